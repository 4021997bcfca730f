/*
 * Grid adapter for picking up to three photos: one cell per Photo in mList, plus a trailing add
 * cell while fewer than three are chosen. Every cell reports its position to the listener's
 * setAddSignClickListener, so the listener compares that position with mList.size() to tell the
 * add cell from a photo.
 */
package com.privalio.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.utils.photos.Photo;

import java.util.ArrayList;

public class RlvAddPicAdapter extends RecyclerView.Adapter {


    public ArrayList<Photo> mList = new ArrayList<>();
    private Context mContext;
    private OnListen mListen;

    public RlvAddPicAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_image,  null, false);
        RlvViewHolder rlvOrderViewHolder = new RlvViewHolder(view);
        return rlvOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder viewHolder = (RlvViewHolder) holder;
        //最后一个添加的图标需要进行特殊的处理
        if (position == mList.size()) {
            viewHolder.mIv_pic.setImageResource(R.mipmap.addbig_pushthinks);
            //选择图片的显示数量
            if (position == 3) {
                viewHolder.mIv_pic.setVisibility(View.GONE);
            }
        } else {
            // Glide loads the photo's path into the cell; rows before the add cell map one-to-one
            // onto mList.
            Glide.with(mContext).load(mList.get(position).path).into(viewHolder.mIv_pic);
        }
        // The position is captured when the view is bound, so calling notify after the list
        // changes keeps the positions passed to the listener correct.
        viewHolder.mIv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加图片的点击事件
                if (mListen != null) {
                    mListen.setAddSignClickListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        //选择图片的显示数量
        if (mList.size() == 3) {
            return mList.size();
        } else {
            return mList.size() + 1;
        }

    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_pic;

        public RlvViewHolder(@NonNull View view) {
            super(view);
            //获取图片控件
            mIv_pic = view.findViewById(R.id.iv_addimg);
        }
    }

    public interface OnListen {


        void setAddSignClickListener(int position);

        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }
}
