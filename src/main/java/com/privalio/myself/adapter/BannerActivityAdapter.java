/*
 * Shows BannerActivityModel result entries as rows of R.layout.officil_list_item, each a rounded
 * server image with its creation time underneath. The adapter keeps the list passed to its
 * constructor rather than copying it. Row taps are forwarded, by position, to the OnListen set
 * through setOnListen.
 */
package com.privalio.myself.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BannerActivityModel;
import com.privalio.utils.MyTimerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerActivityAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private List<BannerActivityModel.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;


    public BannerActivityAdapter(Context context, List<BannerActivityModel.DataBean.ResultBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's. attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.officil_list_item, parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;
        BannerActivityModel.DataBean.ResultBean resultBean = mList.get(position);
        // The image path from getImageAndroid is appended to PICAILURL. The placeholder shows
        // until the load finishes, corners are rounded with a 16 px radius, and into() starts the
        // request for this row's ImageView.
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getImageAndroid());
        builder.apply(RequestOptions.placeholderOf(R.mipmap.hot_more_item));
        builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                .into(rlvHolder.mIv_pic);
        // MyTimerUtils.longToHm turns the creation timestamp into the displayed text.
        rlvHolder.mTv_time.setText(MyTimerUtils.longToHm(resultBean.getCreateTime()));
        // Clicks anywhere on the row go to the listener if one is registered. The position passed
        // is the one captured when the row was bound.
        rlvHolder.itemView.setOnClickListener(new View.OnClickListener() {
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

        return mList.size();
    }


    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_time;
        private ImageView mIv_pic;


        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);

            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mIv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    public void setOnListen(OnListen listen) {

        mListen = listen;
    }

    /**
     * Callbacks for row gestures; each receives the bound position, which indexes the adapter's
     * list.
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }
}
