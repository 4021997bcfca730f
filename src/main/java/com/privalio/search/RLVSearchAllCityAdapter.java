package com.privalio.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.util.ArrayList;

/**
 * Outer list adapter. Each row holds its own nested RecyclerView, filled with that row's entry of
 * mList.
 */
public class RLVSearchAllCityAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RLVSearchAllCityAdapter";
    /**
     * Public so the activity can fill it directly. Call notifyDataSetChanged after changing it, or
     * rows will not update.
     */
    public ArrayList<SearchConuntryBean.DataBean.ResultBean.DistrictListBean> mList = new ArrayList<>();
    private Context mContext;
    private String[] mGroubNum;
    private OnListen mListen;


    public RLVSearchAllCityAdapter(Context context, String[] strings) {
        mContext = context;
        mGroubNum =  strings;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_allcity, null,false);
        RlvViewHolder viewHolder = new RlvViewHolder(view);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;

        // A new layout manager and inner adapter are built on every bind, so each row shows its
        // entry of mList as it is at bind time.
        rlvHolder.mItem_rlv_city.setLayoutManager(new LinearLayoutManager(mContext));
        ItemRlvCityAdapter adapter = new ItemRlvCityAdapter();
        if (mList != null) {
            Log.d(TAG, "onBindViewHolder: " + adapter.mCityNameList.size());
            adapter.mCityNameList.add(mList.get(position));
        }
        rlvHolder.mItem_rlv_city.setAdapter(adapter);

        // The inner list holds only this row's district, so the tapped district is mList at the
        // outer row position, which is passed along as the second argument.
        adapter.setOnListen(new ItemRlvCityAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position1) {
                if (mListen != null) {
                    mListen.setChnceCityDataCallBackListener(mList.get(position), position);
                }
                }
        });

    }

    @Override
    public int getItemCount() {
        // Same as mList.size(); an empty list gives zero rows.
        return mList.size() == 0 ? 0 : mList.size();
    }


    public void setOnListen(OnListen mListen) {
        this.mListen = mListen;
    }

    /**
     * Receives the tapped district and the outer row position.
     */
    public interface OnListen{
        void  setChnceCityDataCallBackListener(SearchConuntryBean.DataBean.ResultBean.DistrictListBean bean, int position);
    }

   class RlvViewHolder extends RecyclerView.ViewHolder{
        private final TextView  mTv_group;
        private final RecyclerView mItem_rlv_city;

        public RlvViewHolder(@NonNull View itemView) {
        super(itemView);
        mTv_group = itemView.findViewById(R.id.tv_group);
        mItem_rlv_city = itemView.findViewById(R.id.item_rlv_city);
        mItem_rlv_city.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
    }
}
