/*
 * Outer list of post groups. Each row shows a date label and a nested RecyclerView whose
 * RlvSmWeiAdapter lists that group's questions. Callers fill the public mList and then notify. The
 * date label is hidden when a row's date string equals the previous row's, so consecutive groups
 * with one date show it once. Taps in an inner list reach the outer OnListen as (group position,
 * post position), and notifyDate removes a post from a group's list before rebinding everything.
 */
package com.privalio.myself.wei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.myself.bean.TheraptisterWeiBean;

import java.util.ArrayList;

public class RlvTheraptisterWeiAdapter extends RecyclerView.Adapter {
    public ArrayList<TheraptisterWeiBean.DataBean.ResultBean> mList = new ArrayList<>();

    private Context mContext;
    private OnListen mListen;
    /**
     * Holds only the inner adapter created by the most recent bind; each bind overwrites it.
     */
    private RlvSmWeiAdapter rlvSmWeiAdapter;

    public RlvTheraptisterWeiAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wei, parent, false);
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder myViewHolder = (RlvViewHolder) holder;

        final TheraptisterWeiBean.DataBean.ResultBean resultBean = mList.get(position);

        myViewHolder.mTv_date.setText(resultBean.getDateStr());

        // Skipped when the inflated row has no view with id rlv.
        if (null != myViewHolder.mRlv) {
            myViewHolder.mRlv.setLayoutManager(new LinearLayoutManager(mContext));

            // A fresh inner adapter is built on every bind over the bean's own question list, not
            // a copy. A removal from that list therefore shows once the row is rebound.
            rlvSmWeiAdapter = new RlvSmWeiAdapter(mContext, resultBean.getQuestionList());
            myViewHolder.mRlv.setAdapter(rlvSmWeiAdapter);
            rlvSmWeiAdapter.notifyDataSetChanged();
            rlvSmWeiAdapter.setOnListen(new RlvSmWeiAdapter.OnListen() {
                @Override
                public void setOnClickListener(int childPosition) {
                    // Pairs the outer row's position with the inner index; tapping the third post
                    // in the second group reports (1, 2).
                    mListen.setOnClickListener(position, childPosition);
                }
            });
        }

        // 同一日期只在第一条显示日期
        if (0 != position) {
            // Compares with the previous group's date; dates A, A, B show the label on rows 0 and
            // 2 only. Each branch sets visibility because recycled holders keep the old state.
            if (mList.get(position).getDateStr().equals(mList.get(position - 1).getDateStr())) {
                myViewHolder.mTv_date.setVisibility(View.GONE);
            } else {
                myViewHolder.mTv_date.setVisibility(View.VISIBLE);
            }
        } else {
            myViewHolder.mTv_date.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size() == 0 ? 0 : mList.size();
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRlv;
        private TextView mTv_date;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_date = itemView.findViewById(R.id.tv_data);
            mRlv = itemView.findViewById(R.id.rlv);
        }
    }

    public interface OnListen {
        void setOnClickListener(int groupPosition, int position);
    }

    public void setOnListen(OnListen onListen) {
        mListen = onListen;
    }

    /**
     * Removes the post at position from the date group at groupPosition. The group's inner adapter
     * shares the bean's question list, so rebinding shows the list without it.
     */
    public void notifyDate(int groupPosition, int position) {
        mList.get(groupPosition).getQuestionList().remove(position);
        // A full refresh is needed because the affected row rebuilds its inner adapter only when
        // it is rebound.
        notifyDataSetChanged();
    }
}
