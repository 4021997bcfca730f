/*
 * Binds voice order records to rows of the shared text consultation item layout, showing doctor
 * name, job title, creation time, a round avatar and a coloured status tag. Callers fill the
 * public mList and receive row taps and long presses through the OnListen callback set with
 * setOnListen.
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
import com.privalio.utils.TestDate;

import java.util.ArrayList;

public class VoiceConsulationAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvHomeTheraptisterList";
    private Context mContext;
    /**
     * Callers fill this list directly and the adapter never copies it, so changes must be followed
     * by a notify call before the RecyclerView shows them.
     */
    public ArrayList<AudipprdersBean.DataBean.ResultBean> mList = new ArrayList<>();
    /**
     * Optional; while null, taps do nothing and long presses are not consumed.
     */
    private OnListen mListen;
    public VoiceConsulationAdapter(Context context) {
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
        // Listeners are re-created on every bind, and each reports the position captured at bind
        // time rather than looking it up at click time.
        final AudipprdersBean.DataBean.ResultBean resultBean = mList.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListen) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mListen) {
                    mListen.setOnLongClickListener(position);
                }
                // The long press is consumed when a listener handles it, so the normal click does
                // not also fire on release.
                return null != mListen;
            }
        });
        // The count badge of the shared layout is not used for voice orders and is hidden on every
        // bind.
        viewHolder.tv_num.setVisibility(View.GONE);
        viewHolder.tv_job.setText(resultBean.getJobName());
        // Prefixing an empty string makes a null doctor name show as the text "null" instead of
        // passing null to setText.
        viewHolder.mTv_name.setText(""+resultBean.getDoctorName());
        viewHolder.tv_time.setText(TestDate.getTime(TestDate.sdf1.format(Long.valueOf(resultBean.getCreateTime()))));
        // A doctor avatar key is loaded from WAApplication.DEFOULTPICAILURL plus "/" and cropped
        // to a circle; without one, the default key is mapped to a local drawable by
        // HeadSigns.setResId, and when both are null the image view keeps its previous image.
        if (null != resultBean.getDoctorHeadfsign()) {
            RequestOptions options = RequestOptions
                    .bitmapTransform(new CircleCrop());
            Glide.with(mContext)
                    .load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getDoctorHeadfsign())
                    .apply(options)
                    .into(viewHolder.mIv_headfsign);
        } else if (null != resultBean.getDoctorDefaultHeadfsign()) {
            int resId = HeadSigns.setResId(resultBean.getDoctorDefaultHeadfsign());
            viewHolder.mIv_headfsign.setImageResource(resId);
        }

        // Status 15 shows the completed tag in color_7f, 11 the awaiting-review tag in color_e2,
        // and every other value the in-progress tag in color_f0.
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
    }
    @Override
    public int getItemCount() {
        // Both branches give mList.size(), so an empty list yields 0 rows.
        return mList.size() == 0 ? 0 : mList.size();
    }
    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }
    /**
     * Finds the row views once at creation so that binding does not repeat findViewById.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_job;
        private TextView mTv_name;
        private ImageView mIv_headfsign;
        private TextView tv_time, tv_num,zx_type;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_job = (TextView) itemView.findViewById(R.id.tv_job);
            mIv_headfsign = (ImageView) itemView.findViewById(R.id.iv_headfsign);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            zx_type = (TextView) itemView.findViewById(R.id.zx_type);
        }
    }
    public interface OnListen {
        void setOnClickListener(int pos);
        void setOnLongClickListener(int pos);
    }
}
