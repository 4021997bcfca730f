/*
 * Shows hot cities in a RecyclerView, one TextView row per HotDistrictBean with its cnname. Taps
 * and long taps are reported as the row's position to the single OnListen set through setOnListen,
 * and the caller maps that position back into mList. The list is public and starts empty, so
 * nothing shows until the caller fills it and notifies the adapter.
 */
package com.privalio.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
 */
public class HotCityAdapter extends RecyclerView.Adapter {

    /**
     * Null until setOnListen is called; until then taps and long taps do nothing.
     */
    private OnListen mListen;

    /**
     * Filled by the caller, which then calls notifyDataSetChanged.
     */
    public List<SearchConuntryBean.DataBean.ResultBean.HotDistrictBean> mList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_city, parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        rlvViewHolder.mTv_hot_city.setText(mList.get(position).getCnname());
        // The click handlers are made again on each bind, so each one carries the position of the
        // row's latest binding.
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        rlvViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's TextView so onBindViewHolder does not search the view tree on every bind.
     */
    class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_hot_city;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_hot_city = itemView.findViewById(R.id.tv_hot_city);
        }
    }

    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }
}
