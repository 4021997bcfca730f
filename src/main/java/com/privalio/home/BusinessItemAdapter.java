/*
 * Shows a list of strings as tags in a RecyclerView, with one item_business_tag view per string
 * and a single view type.
 */
package com.privalio.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.util.List;

/**
 * 机构主营业务标签
 */
public class BusinessItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mList;

    public BusinessItemAdapter(Context context, List<String> list) {
        mContext = context;
        // Keeps the caller's list without copying it, so changes to that list show only after the
        // caller notifies this adapter.
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_tag, parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an RlvViewHolder.
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        rlvViewHolder.mTv_business.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since a null list throws here when the RecyclerView asks for
        // its size.
        return mList.size();
    }

    class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_business;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_business = itemView.findViewById(R.id.tv_business);
        }
    }
}
