/*
 * RecyclerView adapter that renders one row per result bean, showing the name, address, consult
 * count and a cover image loaded with Glide. The owner fills the public mList and calls a notify
 * method itself. Each bound row forwards clicks and long clicks, with its position, to an optional
 * OnListen callback.
 */
package com.privalio.search.sousuofragment;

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
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.login.bean.SearchTheraptisBean;

import java.util.ArrayList;

public class RlvTheraptisSearchAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvTheraptisSearchAdapt";
    /**
     * Public so owners can clear and append rows directly; they must call a notify method
     * afterwards for the list to redraw.
     */
    public ArrayList<SearchTheraptisBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;
    private Context mContext;

    public RlvTheraptisSearchAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without attaching it; RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.therapist_rlv_list, parent, false);
        return new RlvViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder viewHolder = (RlvViewHolder) holder;
        SearchTheraptisBean.DataBean.ResultBean resultBean = mList.get(position);
        viewHolder.mTv_therapist_place.setText(resultBean.getAddress());
        viewHolder.mTv_therapists_name.setText(resultBean.getName());
        // Appending "" turns the number into text; passing an int to setText would be read as a
        // string resource id.
        viewHolder.mTv_therpists_zixunnum.setText(resultBean.getConsultNum() + "");
        // The image URL is the application's base URL, a slash, and the bean's cover path.
        if (resultBean.getCoverImage() != null) {
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getCoverImage())
                    .into(viewHolder.mIv_theraptis_pic);
            Log.d(TAG, "onBindViewHolder:img " + WAApplication.DEFOULTPICAILURL + "/" + resultBean.getCoverImage());
        } else {
            // For a null cover, any pending Glide load is cancelled and the drawable is cleared,
            // so a recycled row does not keep the previous item's picture.
            Glide.with(mContext).clear(viewHolder.mIv_theraptis_pic);
            viewHolder.mIv_theraptis_pic.setImageDrawable(null);
        }


        // 设置条目点击事件监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            // position is captured at bind time, so the callback gets the index the row had when
            // it was last bound.
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }

            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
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

        // Both branches give mList.size(), so an empty list yields 0 rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Caches the four views found in the row layout so binding does not search the view tree
     * again.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_theraptis_pic;
        private final TextView mTv_therapists_name;
        private final TextView mTv_therapist_place;
        private final TextView mTv_therpists_zixunnum;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_theraptis_pic = itemView.findViewById(R.id.iv_three);
            mTv_therapists_name = itemView.findViewById(R.id.tv_therapists_name);
            mTv_therapist_place = itemView.findViewById(R.id.tv_therapist_place);
            mTv_therpists_zixunnum = itemView.findViewById(R.id.tv_therpists_zixunnum);
        }
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    public interface OnListen {
        void setOnClickListener(int postion);

        void setOnLongClickListener(int postion);
    }
}
