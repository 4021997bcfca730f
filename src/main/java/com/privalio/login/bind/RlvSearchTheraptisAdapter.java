/*
 * Shows one row per entry of mList with its name, and reports row taps to the registered OnListen
 * by position. Because the list is public, the owner fills it directly; RecyclerView redraws only
 * after the adapter is notified of the change.
 */
package com.privalio.login.bind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.login.bean.SearchTheraptisBean;

import java.util.ArrayList;

public class RlvSearchTheraptisAdapter extends RecyclerView.Adapter {

    public ArrayList<SearchTheraptisBean.DataBean.ResultBean> mList = new ArrayList<>();
    /**
     * Null until setOnListen is called; taps are ignored while it is null.
     */
    private OnListen mListen;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent keeps the root layout params of rlv_search, so each row
        // uses the size declared in its layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rlv_search,
                parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        String name = mList.get(position).getName();
        rlvViewHolder.mTv_name.setText(name);
        // Each bind replaces the row's click listener, so a tap reports the position the row had
        // when it was last bound.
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
        // Both branches return the list size, so an empty list gives 0 rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_name;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            // tv_name inside rlv_search holds the row's name.
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }

    /**
     * Callback for row events; this adapter calls setOnClickListener with the tapped position.
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }
}
