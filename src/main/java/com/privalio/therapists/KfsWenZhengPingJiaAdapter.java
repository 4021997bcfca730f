/*
 * Supplies ListView rows for consultation evaluations held in the public mList. getView reuses a
 * recycled row when one is given, keeping its view holder as the row tag. It fills each row with
 * the reviewer name, the formatted creation time, a service-type icon, the review text, a star
 * rating and an avatar. Taps and long presses are passed with the row position to the OnListen set
 * through setOnListen.
 */
package com.privalio.therapists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.theraptiesterhome.bean.DoctorDetailsServeBean;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.StarBar;
import com.privalio.utils.StringUtil;
import com.privalio.utils.TestDate;

import java.util.ArrayList;
import java.util.List;

//问诊评价
public class KfsWenZhengPingJiaAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Filled by the caller, who must call notifyDataSetChanged after changing it; getCount,
     * getItem and getView all index it.
     */
    public List<DoctorDetailsServeBean.DataBean.DoctorDetailsBean.CaseEvaluatesBean.CaseEvaluateListBean> mList = new ArrayList<>();
    private static final String TAG = "WenZhengPingJiaAdapter";

    public KfsWenZhengPingJiaAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids don't stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RlvViewHolder rlvViewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes are not applied;
            // the holder is saved as the tag so reused rows skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.kfs_therapistcenter_wenzhengthink, null);
            rlvViewHolder = new RlvViewHolder(convertView);
            convertView.setTag(rlvViewHolder);
        } else {
            rlvViewHolder = (RlvViewHolder) convertView.getTag();
        }

        DoctorDetailsServeBean.DataBean.DoctorDetailsBean.CaseEvaluatesBean.CaseEvaluateListBean caseEvaluateListBean = mList.get(position);
        rlvViewHolder.mTv_therpisters_name.setText(caseEvaluateListBean.getName());
        // getCreateTime goes through Long.valueOf and is formatted with TestDate.sdf1, and that
        // text is passed to TestDate.getTime to get what is displayed.
        String time = TestDate.getTime(TestDate.sdf1.format(Long.valueOf(caseEvaluateListBean.getCreateTime())));
        rlvViewHolder.mTv_time.setText(time);
        //根据情况设置显示
        if ("audioServe".equals(caseEvaluateListBean.getServeDictionaryValue())){
            // Only audioServe and txtImgServe set an icon; any other value leaves serve_iv showing
            // whatever the reused row had before.
            rlvViewHolder.serve_iv.setImageResource(R.mipmap.audio_serve_ic);
        }else if ("txtImgServe".equals(caseEvaluateListBean.getServeDictionaryValue())){
            rlvViewHolder.serve_iv.setImageResource(R.mipmap.txtimg_serve_ic);
        }

        rlvViewHolder.mTv_wenzhen_thinks.setText(caseEvaluateListBean.getContent());

        // Scores are halved for the star bar, so a score of 8 shows 4 stars.
        rlvViewHolder.rb_appraise.setStarRating(caseEvaluateListBean.getScore()/2);
        // A non-blank headfsign is loaded from the server. Otherwise HeadSigns.setResId maps the
        // default name to a bundled drawable. With neither, the layout's default picture is shown.
        if (!StringUtil.isBlank(caseEvaluateListBean.getHeadfsign())) {
            // 加载图片
            Glide.with(mContext)
                    .load(WAApplication.DEFOULTPICAILURL + "/" + caseEvaluateListBean.getHeadfsign())//路径
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))//圆形
                    .into(rlvViewHolder.mIv_therapister_picture);//显示
        } else if (caseEvaluateListBean.getDefaultHeadfsign() != null) {
            // Clearing cancels any Glide load still pending from this row's previous item before
            // the bundled drawable is set, so that load can't overwrite it.
            Glide.with(mContext).clear(rlvViewHolder.mIv_therapister_picture);
            // 设置图片
            rlvViewHolder.mIv_therapister_picture.setImageResource(HeadSigns.setResId(caseEvaluateListBean.getDefaultHeadfsign()));
        } else {
            Glide.with(mContext).clear(rlvViewHolder.mIv_therapister_picture);
            rlvViewHolder.mIv_therapister_picture.setImageResource(R.drawable.defaultheadfsign1);
        }


        // itemView is the row view the holder was built with; both listeners are replaced on every
        // getView call and capture this call's position.
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListen) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        rlvViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != mListen) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press so no click follows.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Used only as the row tag; the RecyclerView.ViewHolder base just keeps the row view as
     * itemView.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_therpisters_name;
        private StarBar rb_appraise;
        private TextView mTv_wenzhen_thinks;
        private TextView mTv_time;
        private ImageView serve_iv;
        private ImageView mIv_therapister_picture;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_wenzhen_thinks = itemView.findViewById(R.id.tv_wenzhen_thinks);
            mTv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            // The time text goes into the view with id tv_result.
            mTv_time = itemView.findViewById(R.id.tv_result);
            rb_appraise = itemView.findViewById(R.id.rb_appraise);
            serve_iv = itemView.findViewById(R.id.serve_iv);
            mIv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);
        }

    }

    //点击
    private OnListen mListen;

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }
}
