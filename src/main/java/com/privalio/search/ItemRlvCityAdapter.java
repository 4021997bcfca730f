/*
 * Shows each district name from mCityNameList as a tappable row and passes the tapped position to
 * the OnListen set through setOnListen. Callers fill the public list directly and must notify the
 * adapter themselves. A tap before a listener is set does nothing.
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

public class ItemRlvCityAdapter extends RecyclerView.Adapter {

    private OnListen mListen;

    public ArrayList<SearchConuntryBean.DataBean.ResultBean.DistrictListBean> mCityNameList = new ArrayList<>();
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_width and layout_height of the item's root view
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_city, null, false);
        return new RlvViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        SearchConuntryBean.DataBean.ResultBean.DistrictListBean districtListBean = mCityNameList.get(position);
        rlvViewHolder.mTv_city_name.setText(districtListBean.getCnname());

        rlvViewHolder.mTv_city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListen != null) {
                    // position is the value captured at bind time, not re-read on click.
                    mListen.setOnClickListener(position);
                }

            }

        });
    }


    @Override
    public int getItemCount() {
        // Both branches return the list size.
        return mCityNameList.size() == 0 ? 0 : mCityNameList.size();
    }

    class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_city_name;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);

            mTv_city_name = itemView.findViewById(R.id.tv_city_name);
        }
    }

    public interface OnListen {
        void setOnClickListener(int position);
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }
}
