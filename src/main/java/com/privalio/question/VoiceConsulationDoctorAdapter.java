/*
 * Binds doctor-side voice order records to rows of the same item layout, showing the record's own
 * name, creation time, a round avatar and a coloured status tag, with the job and count views
 * hidden. Callers fill the public mList, and taps are reported through OnListen with the bound
 * position; no long-press listener is installed.
 */
package com.privalio.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.myself.bean.AudipprdersBean;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.StringUtil;
import com.privalio.utils.TestDate;

import java.util.ArrayList;

public class VoiceConsulationDoctorAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvHomeTheraptisterList";
    private Context mContext;
    /**
     * Callers fill this list directly and must notify the adapter after changing it, since the
     * adapter reads it as-is on every bind.
     */
    public ArrayList<AudipprdersBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;
    public VoiceConsulationDoctorAdapter(Context context) {
        this.mContext = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int pos) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_consultation_lsit_item, null, false);
        RlvViewHolder viewHolder = new RlvViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder viewHolder = (RlvViewHolder) holder;
        // The item and position are captured once per bind, and the click callback reports that
        // position.
        final AudipprdersBean.DataBean.ResultBean resultBean = mList.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListen) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        // Job title and count badge are hidden on every bind, so a recycled row never shows them.
        viewHolder.tv_num.setVisibility(View.GONE);
        viewHolder.tv_job.setVisibility(View.GONE);
        // The row shows the record's own name field rather than the doctor name that
        // VoiceConsulationAdapter uses.
        viewHolder.mTv_name.setText(resultBean.getName());
        viewHolder.tv_time.setText(TestDate.getTime(TestDate.sdf1.format(Long.valueOf(resultBean.getCreateTime()))));
        // isBlank also rejects empty or whitespace keys, so those fall through to the default
        // avatar; if the default key is null too, the image view keeps its previous drawable.
        if (!StringUtil.isBlank(resultBean.getHeadfsign())) {
            RequestOptions options = RequestOptions
                    .bitmapTransform(new CircleCrop());
            Glide.with(mContext)
                    .load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign())
                    .apply(options)
                    .into(viewHolder.mIv_headfsign);
        } else if (null != resultBean.getDefaultHeadfsign()) {
            int resId = HeadSigns.setResId(resultBean.getDefaultHeadfsign());
            viewHolder.mIv_headfsign.setImageResource(resId);
        }
        // Status 15 shows the completed tag in color_7f, 11 the awaiting-review tag in color_e2,
        // and any other value the in-progress tag in color_f0.
        if(resultBean.getStatus()==15){
            viewHolder.zx_type.setText("已完成");
            viewHolder.zx_type.setTextColor(mContext.getResources().getColor(R.color.color_7f));
            viewHolder.zx_type.setBackgroundResource(R.drawable.zx_type_h_bg);
        }else if(resultBean.getStatus()==11){
            viewHolder.zx_type.setText("待点评");
            viewHolder.zx_type.setTextColor(mContext.getResources().getColor(R.color.color_e2));
            viewHolder.zx_type.setBackgroundResource(R.drawable.zx_type_l_bg);
        }else {
            viewHolder.zx_type.setText("进行中");
            viewHolder.zx_type.setTextColor(mContext.getResources().getColor(R.color.color_f0));
            viewHolder.zx_type.setBackgroundResource(R.drawable.zx_type_bg);
        }
        // Replaces the listener set at the start of the bind with an equivalent one; the last
        // setOnClickListener call is the one that stays.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListen) {
                    mListen.setOnClickListener(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // Both branches give mList.size(), so an empty list yields 0 rows.
        return mList.size() == 0 ? 0 : mList.size();
    }
    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_job;
        private TextView mTv_name;
        private ImageView mIv_headfsign;
        private TextView tv_time, tv_num,zx_type,mTv_company;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_job = (TextView) itemView.findViewById(R.id.tv_job);
            mIv_headfsign = (ImageView) itemView.findViewById(R.id.iv_headfsign);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            zx_type = (TextView) itemView.findViewById(R.id.zx_type);
        }
    }
    /**
     * This adapter invokes only setOnClickListener; setOnLongClickListener is never called from
     * here.
     */
    public interface OnListen {
        void setOnClickListener(int pos);
        void setOnLongClickListener(int pos);
    }
}
