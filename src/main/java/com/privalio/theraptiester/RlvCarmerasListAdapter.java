/*
 * Feeds a RecyclerView with picture tiles built from the public mCameraList, which callers fill
 * and must then notify the adapter about. onCreateViewHolder inflates xiangce_item and keeps its
 * ImageView in RlvViewHolder. onBindViewHolder loads each entry's image through Glide from
 * WAApplication.PICAILURL joined with the entry's file URL. Taps and long presses on a tile are
 * passed, with the position the tile was bound at, to the OnListen set through setOnListen, and
 * are dropped while none is set.
 */
package com.privalio.theraptiester;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.therapists.bean.TheraptisPrivateBean;

import java.util.ArrayList;

public class RlvCarmerasListAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable. After changing it, callers must call a notify method, since the adapter
     * reads it only when counting rows and binding.
     */
    public ArrayList<TheraptisPrivateBean.DataBean.OrgDetailsBean.ObjectFileListBean> mCameraList = new ArrayList<>();
    private Context mContext;
    private OnListen mListen;
    private static final String TAG = "RlvCarmerasListAdapter";


    public RlvCarmerasListAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.xiangce_item, null, false);
        return new RlvViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;

        if (mCameraList.size() == 0) {
            rlvViewHolder.mIv_picture.setImageResource(R.mipmap.heibai1);
        } else {
            // The base address and the entry's file URL are joined with no separator, so the file
            // URL must supply any path delimiter.
            Glide.with(mContext).load(WAApplication.PICAILURL + mCameraList.get(position).getFileUrl()).into(rlvViewHolder.mIv_picture);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press, so a normal click is not also delivered.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields 0 rows.
        return mCameraList.size() == 0 ? 0 : mCameraList.size();

    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off, because both handlers
     * check for null.
     */
    public void setOnListen(OnListen mListen) {
        this.mListen = mListen;
    }

    //回调接口
    public interface OnListen {

        /**
         * Receives the bound position of the tapped tile.
         */
        public void setOnClickListener(int position);

        public void setOnLongClickListener(int position);


    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_picture;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
        }
    }
}
