/*
 * Shows notification entries as rows of R.layout.notification_list, each with an icon picked by
 * message type, a title, content and a date. The caller fills the public mList and notifies the
 * adapter. onBindViewHolder reads the list by position and hands row taps to the OnListen set with
 * setOnListen.
 */
package com.privalio.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.myself.bean.NotificationListBean;
import com.privalio.utils.MyTimerUtils;

import java.util.ArrayList;

/**
 * 存适配器的代码
 **/
public class RlvNotifacationAdapter extends RecyclerView.Adapter {

    public ArrayList<NotificationListBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;
    private Context mContext;


    public RlvNotifacationAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context and without a parent; RecyclerView attaches the row
        // when it lays it out.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notification_list, null, false);
        return new RlvViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;
        NotificationListBean.DataBean.ResultBean resultBean = mList.get(position);


        String type = resultBean.getType();
        // Calling equals on the literal keeps a null type from throwing. Three type strings each
        // have their own icon, and any other type sets no image in this bind.
        if ("starfishMsg".equals(type)) {
            rlvHolder.mIv_pic.setImageResource(R.mipmap.little_star);

        } else if ("sysMsg".equals(type)) {
            rlvHolder.mIv_pic.setImageResource(R.mipmap.message_com);
        } else if ("active".equals(type)) {
            rlvHolder.mIv_pic.setImageResource(R.mipmap.active_life);
        }

        rlvHolder.mTv_name.setText(resultBean.getTitle());
        rlvHolder.mTv_content.setText(resultBean.getContent());
        // The date is a long passed to MyTimerUtils.longToData, which produces the displayed text.
        long date = resultBean.getDate();
        String time = MyTimerUtils.longToData(date);
        rlvHolder.mTv_time.setText(time);
        // Each bind sets a new click listener on the holder, replacing the previous one, so a
        // reused row reports the position it was last bound to.
        rlvHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {

        return mList.size();
    }
    public void setOnListen(OnListen listen) {

        mListen = listen;
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_time;
        private final TextView mTv_content;
        private final TextView mTv_name;
        private final ImageView mIv_pic;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_content = (TextView) itemView.findViewById(R.id.tv_content);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mIv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);

        }
    }
    /**
     * Row callbacks; the adapter passes the bound position, which indexes mList.
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }
}
