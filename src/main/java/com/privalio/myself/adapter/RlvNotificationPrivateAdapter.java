/*
 * Lists NotificationPushBean entries as rows of R.layout.notification_private, each showing a
 * title, content and push time. The caller fills the public mList and notifies the adapter. Each
 * bound row forwards taps and long presses, by position, to the OnListen given to setOnListen.
 */
package com.privalio.myself.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.myself.bean.NotificationPushBean;
import com.privalio.utils.MyTimerUtils;

import java.util.ArrayList;

/**
 * 存适配器的代码
 **/
public class RlvNotificationPrivateAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvNotificationPrivateA";

    /**
     * Public so the caller can fill or replace it; whatever it holds at bind time is what the rows
     * show.
     */
    public ArrayList<NotificationPushBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;
    private Context mContext;


    public RlvNotificationPrivateAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed at inflation; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notification_private, null, false);
        return new RlvViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;
        NotificationPushBean.DataBean.ResultBean resultBean = mList.get(position);
        rlvHolder.mTv_content.setText(resultBean.getContent());
        rlvHolder.mTv_title.setText(resultBean.getTitle());
        // MyTimerUtils.longToData formats the push time, and the result is logged before it is
        // shown.
        String s = MyTimerUtils.longToData(resultBean.getPushTime());
        Log.d(TAG, "onBindViewHolder: time"+s);
        rlvHolder.mTv_time.setText(s);
        // Click and long-click listeners are set on every bind, replacing those from the row's
        // previous item. Each checks mListen when fired, so with no listener the gesture is
        // ignored.
        rlvHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });

        rlvHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press, so releasing it does not also trigger
                // the click callback.
                return true;
            }
        });

    }


    @Override
    public int getItemCount() {

        // An empty list gives zero rows; otherwise the size is returned unchanged.
        return mList.size() == 0 ? 0 : mList.size();
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_time;
        private final TextView mTv_title;
        private final TextView mTv_content;
        private final ImageView mIv_new_message;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
            mTv_content = (TextView) itemView.findViewById(R.id.tv_content);
            mIv_new_message = (ImageView) itemView.findViewById(R.id.iv_new_message);
        }
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    /**
     * Implementers receive the bound position and can use it to index mList.
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }
}
