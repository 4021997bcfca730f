/*
 * Builds consultation rows from the same entry type and layout as TextConsulationAdapter, with the
 * same preview, time, status and unread logic. It differs in three ways: the name comes from the
 * ext block's getName, the head image comes from getHeadfsign instead of the doctor fields, and
 * the job label is always hidden. The caller fills the public mList and registers an OnListen.
 * Binding parses each entry's JSON payload with Gson and then sets the row's text, image and
 * badges. Taps and long presses report the position captured at bind time.
 */
package com.privalio.question;

import android.content.Context;
import android.text.Spannable;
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
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.question.bean.ImsgChatListBean;
import com.privalio.theraptiesterhome.bean.ImExtBean;
import com.privalio.utils.TestDate;

import java.util.ArrayList;

/**
 * <p>Title: TextConsulationDoctorAdapter</p>
 * <p>Description: 图文问诊列表适配器</p>
 */
public class TextConsulationDoctorAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RlvHomeTheraptisterList";
    /**
     * Filled by the caller and bound in full; the adapter keeps no copy, so changes need an
     * adapter notification.
     */
    public ArrayList<ImsgChatListBean.DataBean.ResultBean> mList = new ArrayList<>();
    private Context mContext;
    private OnListen mListen;

    public TextConsulationDoctorAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_consultation_lsit_item, null, false);
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder viewHolder = (RlvViewHolder) holder;
        ImsgChatListBean.DataBean.ResultBean bean = mList.get(position);

        // Parsed anew on every bind; a payload without bodies or ext cannot be shown by the lines
        // below.
        ImExtBean bean1 = new Gson().fromJson(bean.getPayload(), ImExtBean.class);
        // Only the first body sets the preview: text goes through EaseSmileUtils for emoji spans,
        // known media types show a bracketed label, and anything else shows [未知内容].
        String type = bean1.getBodies().get(0).getType();
        if ("img".equals(type)) {
            viewHolder.mTv_company.setText("[图片]");
        } else if ("txt".equals(type)) {
            Spannable span = EaseSmileUtils.getSmiledText(mContext, bean1.getBodies().get(0).getMsg());
            viewHolder.mTv_company.setText(span, TextView.BufferType.SPANNABLE);
        } else if ("loc".equals(type)) {
            viewHolder.mTv_company.setText("[位置]");
        } else if ("audio".equals(type)) {
            viewHolder.mTv_company.setText("[音频]");
        } else if ("video".equals(type)) {
            viewHolder.mTv_company.setText("[视频]");
        } else if ("file".equals(type)) {
            viewHolder.mTv_company.setText("[文件]");
        } else {
            viewHolder.mTv_company.setText("[未知内容]");
        }

        // Hidden on every bind, since this list never fills the job label that the shared layout
        // contains.
        viewHolder.tv_job.setVisibility(View.GONE);
        // The name is read from ext.getName rather than the doctor name field used by
        // TextConsulationAdapter.
        viewHolder.mTv_name.setText(bean1.getExt().getName());
        // createTime holds epoch milliseconds as text. It is parsed to a Long, formatted by
        // TestDate.sdf1 and then reshaped by TestDate.getTime.
        viewHolder.tv_time.setText(TestDate.getTime(TestDate.sdf1.format(Long.valueOf(bean.getCreateTime()))));

        // The head image path from ext is appended to DEFOULTPICAILURL after a slash and cropped
        // to a circle.
        Glide.with(mContext)
                .load(WAApplication.DEFOULTPICAILURL + "/" + bean1.getExt().getHeadfsign())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(viewHolder.mIv_headfsign);

        // 15 maps to 已完成 and 11 to 待点评, each with its own colour and background. Any other status,
        // known or not, shows 进行中, so a reused row always gets all three properties reset.
        if (15 == bean.getOrderStatus()) {
            viewHolder.zx_type.setText("已完成");
            viewHolder.zx_type.setTextColor(mContext.getResources().getColor(R.color.color_7f));
            viewHolder.zx_type.setBackgroundResource(R.drawable.zx_type_h_bg);
        } else if (11 == bean.getOrderStatus()) {
            viewHolder.zx_type.setText("待点评");
            viewHolder.zx_type.setTextColor(mContext.getResources().getColor(R.color.color_e2));
            viewHolder.zx_type.setBackgroundResource(R.drawable.zx_type_l_bg);
        } else {
            viewHolder.zx_type.setText("进行中");
            viewHolder.zx_type.setTextColor(mContext.getResources().getColor(R.color.color_f0));
            viewHolder.zx_type.setBackgroundResource(R.drawable.zx_type_bg);
        }
        // A count of 0 or below hides the badge; 1 to 9 show the digit, and 10 or more show 9+.
        if (bean.getNoReadNum() > 0) {
            viewHolder.tv_num.setVisibility(View.VISIBLE);
            if (9 < bean.getNoReadNum()) {
                viewHolder.tv_num.setText("9+");
            } else {
                viewHolder.tv_num.setText("" + bean.getNoReadNum());
            }
        } else {
            viewHolder.tv_num.setVisibility(View.GONE);
        }

        // The captured position is the row index at bind time and goes to setOnClickListener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                // The long press is consumed when a listener handles it, so the normal click does
                // not also fire on release.
                return mListen != null;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both branches return mList.size(), so an empty list simply gives no rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * The handlers read this field when touched, so replacing or clearing it affects rows already
     * bound.
     */
    public void setOnListen(OnListen onListen) {
        mListen = onListen;
    }

    /**
     * Caches the row's views, found once per inflation from the layout shared with
     * TextConsulationAdapter.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_name;
        private TextView mTv_company;
        private TextView tv_job;
        private TextView tv_time;
        private ImageView mIv_headfsign;
        private TextView tv_num;
        private TextView zx_type;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_company = itemView.findViewById(R.id.tv_company);
            tv_job = itemView.findViewById(R.id.tv_job);
            mIv_headfsign = itemView.findViewById(R.id.iv_headfsign);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_num = itemView.findViewById(R.id.tv_num);
            zx_type = itemView.findViewById(R.id.zx_type);
        }
    }

    /**
     * 自定义点击事件
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }

}
