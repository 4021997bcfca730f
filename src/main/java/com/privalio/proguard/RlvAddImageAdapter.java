/*
 * Shows a grid of picked photos followed by one trailing plus tile, capped at nine photos. The
 * caller fills mList, and getItemCount adds one slot for the plus tile until the list holds nine.
 * onBindViewHolder treats the slot whose position equals the list size as that tile. Every tap, on
 * a photo or on the plus tile, goes to the listener's setAddSignClickListener with the bound
 * position, so the caller tells the two apart by comparing it with mList.size().
 */
package com.privalio.proguard;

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

/**
 *添加图片适配器
 */
public class RlvAddImageAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvAddImageAdapter";
    private Context mContext;//上下文
    private OnListen mListen;//点击接口
    /**
     * Stored by the constructor; none of the shown methods read it.
     */
    private int mType;

    /**
     * The caller fills and edits this directly, and each Photo's path is handed to Glide.
     */
    public ArrayList<Photo> mList=new ArrayList<>();//集合

    public RlvAddImageAdapter(Context context,int type) {
        mContext = context;
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_image, null, false);
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder  rlvViewHolder = (RlvViewHolder) holder;
        // For example, with three photos, positions 0 to 2 show them and position 3 is the plus
        // tile.
        if (position== mList.size()){//图片数量 和item 位置做对比。当做加号使用
            // Cancels any Glide load still pending on this recycled view, so a late photo cannot
            // replace the plus icon.
            Glide.with(mContext).clear(rlvViewHolder.mIv_pic);
            rlvViewHolder.mIv_pic.setImageResource(R.mipmap.addbig_pushthinks);
            if (position==9){//当图片数量为9时，当做隐藏加号使用。
                rlvViewHolder.mIv_pic.setVisibility(View.GONE);
            }
        }else {
            Glide.with(mContext).load(mList.get(position).path).into(rlvViewHolder.mIv_pic);
        }
        //item 点击
        rlvViewHolder.mIv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnListen has been called.
                if (mListen!=null){
                    mListen.setAddSignClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Worked: 0 photos gives 1 item (the plus tile alone), 5 gives 6, and 9 gives 9, so the
        // plus tile disappears once the list is full.
        return mList.size() == 9 ? mList.size() : mList.size() + 1;
    }

    public void setOnListen(OnListen onListen) {
        mListen = onListen;
    }

    public interface OnListen{//点击事件
        void setAddSignClickListener(int pos);//item 点击
        void setOnClickListener(int pos);
        void setOnLongClickListener(int pos);//item 长按
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_pic;
        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_pic = (ImageView) itemView.findViewById(R.id.iv_addimg);
        }
    }
}
