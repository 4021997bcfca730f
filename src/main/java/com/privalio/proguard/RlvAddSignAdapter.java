/*
 * Lists text tags followed by an add-tag tile, using two view types chosen by position. The
 * position equal to mList.size() is type 0, the add tile (layout add_sign), and every other
 * position is type 1, a tag with a delete icon (layout item_sign). getItemCount decides how many
 * of these slots exist. The listener set through setOnListen receives add taps and delete taps
 * with the bound position.
 */
package com.privalio.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.util.ArrayList;

/**
 * 添加标签rlv 适配器
 */
public class RlvAddSignAdapter extends RecyclerView.Adapter {
    private OnListen mListen;

    /**
     * Tags are shown in list order; the caller edits the list, and each entry becomes one row's
     * text.
     */
    public ArrayList<String> mList=new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // With two tags, positions 0 and 1 are tags (type 1) and position 2 is the add tile (type
        // 0).
        return position==mList.size()?0:1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder=null;
        if (viewType==0){ //添加标签的ui布局
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.add_sign,null,false);
            holder=new RlvAddViewHolder(view);
        }else {//标签的Ui布局
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign,null,false);
            holder=new RlvViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Re-derives the type from the position, so the cast below matches the holder built in
        // onCreateViewHolder.
        if (getItemViewType(position)==0){
            RlvAddViewHolder  rlvViewHolder = (RlvAddViewHolder) holder;
            //item 点击
            rlvViewHolder.mIv_addsign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen!=null){
                        mListen.setAddSignClickListener(position);
                    }
                }
            });
        }else {
            RlvViewHolder  rlvViewHolder = (RlvViewHolder) holder;
            // The position here is always below mList.size(), since the one position equal to the
            // size is type 0.
            rlvViewHolder.mTv_sign.setText(mList.get(position));
            //删除点击事件
            rlvViewHolder.mIv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen!=null){
                        // Reports the position captured at bind time; the caller does the actual
                        // removal.
                        mListen.setondeleteClickListener(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Worked: 0 tags gives 0 items, so not even the add tile shows; 1 or 2 tags give 2 or 3; 3
        // tags give 4, the last being the add tile. 5 tags also give 4, all of them tags, because
        // position 3 no longer equals the size, so the add tile is gone and only the first four
        // tags show.
        return mList.size()>=3 ?(mList.size()!=0?4:0):(mList.size()!=0?mList.size()+1:0);
    }

    public void setOnListen(OnListen onListen) {
        mListen = onListen;
    }

    public interface OnListen{
        void setAddSignClickListener(int pos);//item 点击
        void setondeleteClickListener(int pos);//删除点击
        /**
         * None of the shown code calls this.
         */
        void setOnLongClickListener(int pos);//item 长按
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {//标签
        private final ImageView mIv_delete;//删除
        private final TextView mTv_sign;//文字
        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_delete=(ImageView) itemView.findViewById(R.id.iv_delete);
            mTv_sign=(TextView) itemView.findViewById(R.id.tv_sign);
        }
    }

    private class RlvAddViewHolder extends RecyclerView.ViewHolder {//添加标签
        private final ImageView mIv_addsign;//添加标签
        public RlvAddViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_addsign=(ImageView)itemView.findViewById(R.id.iv_addsign);
        }
    }
}
