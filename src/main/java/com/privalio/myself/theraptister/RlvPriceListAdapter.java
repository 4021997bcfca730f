/*
 * Shows a list of income and payout records in a RecyclerView, with one item_price row for each
 * entry in the public mList, which callers fill and then notify the adapter about.
 * onCreateViewHolder inflates the row, and RlvViewHolder looks up its four text views once.
 * onBindViewHolder writes the order id, mark, signed amount and formatted creation time into those
 * views. Row taps go to the listener registered through setOnListen, which receives the adapter
 * position.
 */
package com.privalio.myself.theraptister;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.myself.bean.TakeMonyListBean;
import com.privalio.utils.MyTimerUtils;

import java.util.ArrayList;

public class RlvPriceListAdapter extends RecyclerView.Adapter {

    /**
     * Public so the owner can add or clear rows directly. The adapter reads this same list, so
     * changes only show after a notify call.
     */
    public ArrayList<TakeMonyListBean.DataBean.ResultBean> mList = new ArrayList<>();
    private Context mContext;
    private OnListen mListen;

    public RlvPriceListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price, parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;

        TakeMonyListBean.DataBean.ResultBean resultBean = mList.get(position);

        rlvViewHolder.mTv_code.setText(resultBean.getOid());
        rlvViewHolder.mTv_name.setText(resultBean.getMark());

        String action = resultBean.getAction();

        // The action decides the sign prefix. An "add" record with price 30 shows "+30", a
        // "subtract" record shows the price with no prefix, and any other action leaves the amount
        // view unwritten in this bind.
        if ("add".equals(action)) {
            rlvViewHolder.mTv_upnum.setText("+" + resultBean.getPrice());
        } else if ("subtract".equals(action)) {
            rlvViewHolder.mTv_upnum.setText("" + resultBean.getPrice());
        }

        String date = MyTimerUtils.longToData(resultBean.getCreateTime());

        rlvViewHolder.mMDate.setText(date);

        // A new listener is set on every bind and keeps the position from that bind. When mListen
        // is null, taps do nothing.
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // Both branches return the list size, so an empty list reports 0 rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_name;
        private final TextView mMDate;
        private final TextView mTv_upnum;
        private final TextView mTv_code;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mMDate = itemView.findViewById(R.id.tv_result);
            mTv_upnum = itemView.findViewById(R.id.tv_upnum);
            mTv_code = itemView.findViewById(R.id.tv_code);
        }
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    public interface OnListen {

        /**
         * The adapter calls only this callback, from row taps. setOnLongClickListener is part of
         * the interface, but no code here invokes it.
         */
        void setOnClickListener(int Position);

        void setOnLongClickListener(int Position);

    }
}
