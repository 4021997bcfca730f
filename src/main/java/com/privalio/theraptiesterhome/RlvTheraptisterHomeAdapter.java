/*
 * Shows at most three message entries from mList in a RecyclerView, one item_ask_history row each.
 * Binding parses each entry's JSON payload with Gson to get the message text, fills name, time and
 * a 1-based order label, and loads the avatar through Glide as a circle or falls back to a
 * built-in drawable. Callers fill the public mList directly and register an OnListen, whose click
 * callback receives the row position.
 */
package com.privalio.theraptiesterhome;

import android.content.Context;
import android.util.Log;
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
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.theraptiesterhome.bean.ImExtBean;
import com.privalio.theraptiesterhome.bean.TheraptisterHomeBean;
import com.privalio.utils.TestDate;

import java.util.ArrayList;

public class RlvTheraptisterHomeAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvTheraptisterHomeAdap";
    /**
     * Public and filled by callers; the adapter never copies or clears it, so callers must notify
     * the adapter after changing it.
     */
    public ArrayList<TheraptisterHomeBean.DataBean.ImMsgListBean> mList = new ArrayList<>();
    /**
     * Used only as the Glide request owner when loading avatars.
     */
    private Context mContext;
    private OnListen mListen;

    public RlvTheraptisterHomeAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_history, null, false);
        RlvViewHolder rlvViewHolder = new RlvViewHolder(inflate);
        return rlvViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder vh = (RlvViewHolder) holder;
        TheraptisterHomeBean.DataBean.ImMsgListBean imMsgList = mList.get(position);
        // The payload is a JSON string parsed into ImExtBean, and the text shown is the msg of its
        // first body, so the payload must parse to a non-null bean with at least one body or
        // binding throws.
        ImExtBean imExtBean = new Gson().fromJson(imMsgList.getPayload(), ImExtBean.class);
        vh.mTv_content.setText(imExtBean.getBodies().get(0).getMsg());
        vh.mTv_name.setText(imMsgList.getName());
        // createTime is first formatted with TestDate.sdf1, and that string is then passed to
        // TestDate.getTime for the displayed text.
        vh.mTv_time.setText(TestDate.getTime(TestDate.sdf1.format(imMsgList.getCreateTime())));
        // The order label is 1-based with a trailing slash: position 0 shows "1/" and position 2
        // shows "3/".
        vh.mTv_order.setText((position + 1) + "/");
        // A null or empty headfsign gets the placeholder drawable; otherwise the URL is the
        // application base URL, a slash, then headfsign, loaded with a circular crop.
        if (imMsgList.getHeadfsign() == null || "".equals(imMsgList.getHeadfsign())) {
            vh.mIv_headSign.setImageResource(R.drawable.ic_launcher_background);
        } else {
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + imMsgList.getHeadfsign())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(vh.mIv_headSign);
            Log.d(TAG, "onBindViewHolder: " + imMsgList.getHeadfsign());
            Log.d(TAG, "onBindViewHolder: " + WAApplication.DEFOULTPICAILURL + imMsgList.getHeadfsign());
        }

        // Each bind replaces the listener, so a recycled row reports the position it was last
        // bound at. Clicks do nothing until setOnListen supplies a listener.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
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
        Log.d(TAG, "getItemCount: " + mList.size());
        // Caps the row count at three: 5 entries give 3, 2 give 2, and an empty list gives 0.
        return mList.size() >= 3 ? (mList.size() == 0 ? 0 : 3) : (mList.size() == 0 ? 0 : mList.size());
    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }


    public void hasMore(boolean b) {

    }

    /**
     * Callback for row taps; this adapter invokes only setOnClickListener.
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_content;
        private final TextView mTv_time;
        private final TextView mTv_name;
        private final TextView mTv_order;
        private final ImageView mIv_headSign;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_content = itemView.findViewById(R.id.tv_content);
            mTv_time = itemView.findViewById(R.id.tv_result);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_order = itemView.findViewById(R.id.tv_order);
            mIv_headSign = itemView.findViewById(R.id.iv_headSign);
        }
    }
}
