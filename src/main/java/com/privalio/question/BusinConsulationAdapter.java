/*
 * Renders a list of chat conversations. Each row's JSON payload is parsed with Gson into an
 * ImExtBean, whose first message body decides the preview text. The row also shows the
 * organisation name, a formatted time, an unread badge capped at "9+" and a circular avatar loaded
 * with Glide. Callers fill the public mList directly. Taps and long presses are forwarded to an
 * optional OnListen with the bound position.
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

public class BusinConsulationAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Public and filled by callers. Nothing in this adapter calls notify, so whoever changes the
     * list must notify the adapter afterwards.
     */
    public ArrayList<ImsgChatListBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;

    public BusinConsulationAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_width and layout_height attributes
        // are not applied from the item layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.busin_consultation_lsit_item, null, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder viewHolder = (RlvViewHolder) holder;
        ImsgChatListBean.DataBean.ResultBean bean = mList.get(position);
        // Parsing runs on every bind. Gson returns null for a null payload, and a payload without
        // bodies or ext makes the following calls throw.
        ImExtBean ext = new Gson().fromJson(bean.getPayload(), ImExtBean.class);
        // Only the first body is used for the preview, even if the message has several.
        String type = ext.getBodies().get(0).getType();
        if ("img".equals(type)) {
            viewHolder.mTv_company.setText("[图片]");
        } else if ("txt".equals(type)) {
            // Converts the text into a Spannable through EaseSmileUtils. The SPANNABLE buffer type
            // keeps those spans in the TextView.
            Spannable span = EaseSmileUtils.getSmiledText(mContext, ext.getBodies().get(0).getMsg());
            //设置内容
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
            // Also covers a null type, because "img".equals(null) and the other checks are all
            // false.
            viewHolder.mTv_company.setText("[未知内容]");
        }

        // tv_job and zx_type are hidden on every bind, because recycled holders carry over
        // whatever visibility they had.
        viewHolder.tv_job.setVisibility(View.GONE);
        viewHolder.mTv_name.setText(ext.getExt().getOrgName());
        viewHolder.tv_time.setText(TestDate.getTime(TestDate.sdf1.format(bean.getCreateTime())));

        // For example, 3 unread shows "3", 12 shows "9+", and 0 or less hides the badge. The GONE
        // branch is needed so a recycled badge does not keep an old count.
        if (bean.getNoReadNum() > 0) {
            viewHolder.tv_num.setVisibility(View.VISIBLE);
            if (9 < bean.getNoReadNum()) {
                viewHolder.tv_num.setText("9+");
            } else {
                viewHolder.tv_num.setText(bean.getNoReadNum() + "");
            }
        } else {
            viewHolder.tv_num.setVisibility(View.GONE);
        }
        // The URL joins the base and the image path with "/". A null path is appended as the text
        // "null".
        Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + ext.getExt().getDoctorImgUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
        viewHolder.zx_type.setVisibility(View.GONE);
        // The listener is read at click time, so a listener set after binding still applies. The
        // position is the one captured when the row was bound.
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
        // Returns mList.size() in both branches, which is 0 for an empty list.
        return mList.size() == 0 ? 0 : mList.size();
    }


    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their
     * content.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_name;
        private TextView mTv_company;
        private TextView tv_job;
        private ImageView mIv_headfsign;
        private TextView tv_time;
        private TextView tv_num;
        private TextView zx_type;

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
     * Passing null turns off click handling, and long presses then return false.
     */
    public void setOnListen(OnListen onListen) {
        this.mListen = onListen;
    }

    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }
}
