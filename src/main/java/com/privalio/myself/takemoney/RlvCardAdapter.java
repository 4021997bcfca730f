/*
 * Shows a list of bound payout accounts in a RecyclerView, one row per entry of the public mList,
 * which callers fill and then report to the adapter with a notify call. Each row shows the account
 * and the user name beside a fixed Alipay icon and background. Check changes and row taps go to
 * one optional OnListen, identified by row position.
 */
package com.privalio.myself.takemoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.myself.bindcard.HasBindCardBean;

import java.util.ArrayList;

/**
 * 备注  绑定卡列表适配器
 */
public class RlvCardAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and onBindViewHolder read this list directly, so any change to it must be
     * followed by a notify call on the adapter.
     */
    public ArrayList<HasBindCardBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardlist, null, false);

        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever builds RlvViewHolder.
        RlvViewHolder viewHolder = (RlvViewHolder) holder;
        HasBindCardBean.DataBean.ResultBean resultsBean = mList.get(position);
        viewHolder.mTv_num.setText(resultsBean.getTPayAccount());
        viewHolder.mIv_show.setImageResource(R.drawable.zhifubao2x);
        viewHolder.mTv_back.setBackgroundResource(R.mipmap.alipay);
        viewHolder.mTv_which.setText("用户名："+resultsBean.getUname());
        // Each bind replaces any listener set on this holder before, so the check box reports the
        // position of its latest bind. Both checking and unchecking report that position.
        viewHolder.mCb_en.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListen != null) {
                    mListen.setOnCheckListener(position);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnCardClickListener(position);
                }
            }
        });
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView therefore builds a
     * fresh holder per position and only reuses a holder for the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder{
        private final TextView mTv_which;
        private final TextView mTv_back;
        private final TextView mTv_num;
        private final ImageView mIv_show;
        private final CheckBox mCb_en;

        public RlvViewHolder( @NonNull View itemView) {
            super(itemView);

            mTv_which = (TextView) itemView.findViewById(R.id.tv_which);
            mTv_back = (TextView) itemView.findViewById(R.id.tv_back);
            mTv_num = (TextView) itemView.findViewById(R.id.tv_num);
            mIv_show = (ImageView) itemView.findViewById(R.id.iv_show);
            mCb_en = (CheckBox) itemView.findViewById(R.id.cb_en);
        }
    }
    /**
     * Callbacks receive the row's adapter position; with no listener set, both handlers do
     * nothing.
     */
    public interface OnListen{
        public void setOnCheckListener(int position);
        public void setOnCardClickListener(int position);
        public void setOnLongClickListener(int position);
    }

    public void setOnListen(OnListen mListen) {
        this.mListen = mListen;
    }
}
