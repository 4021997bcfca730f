/*
 * Binds a list of channel-tree entries to image tiles, loading each icon with Glide from
 * WAApplication.PICAILURL followed by the entry's icon path. One position at a time counts as
 * selected and shows its highlight icon instead. A click on a tile reports the bound position
 * through OnListen, and the owner calls setSelectedPosition to move the highlight, which rebinds
 * every tile.
 */
package com.privalio.home;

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

import java.util.ArrayList;

public class WikiPageListAdapter extends RecyclerView.Adapter  {
    public ArrayList<WikiHomePageBean.DataBean.ChannelTreeBean> mList=new ArrayList<>();
    private Context mContext;
    /**
     * Starts at 0, so the first tile shows its highlight icon before any click.
     */
    private int selectedPosition =0;
    public WikiPageListAdapter(Context context){
        this.mContext=context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.wiki_page_lsit_item,null,false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final RlvViewHolder mRlvViewHolder=(RlvViewHolder) viewHolder;
        WikiHomePageBean.DataBean.ChannelTreeBean mBean=mList.get(i);
        Glide.with(mContext).load(WAApplication.PICAILURL+mBean.getIcon()).into(mRlvViewHolder.iv_bg);
        mRlvViewHolder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListen!=null){
                    // Reports the position bound at this time; the adapter itself does not change
                    // the selection on a click.
                    mListen.setOnClickListener(i);
                }
            }
        });
        // Glide replaces the earlier load into the same view, so the selected tile ends with
        // getIconHit and the others with getIcon.
        if (selectedPosition == i) {
            Glide.with(mContext).load(WAApplication.PICAILURL+mBean.getIconHit()).into(mRlvViewHolder.iv_bg);
        } else {
            Glide.with(mContext).load(WAApplication.PICAILURL+mBean.getIcon()).into(mRlvViewHolder.iv_bg);
        }
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind redraws both the previously selected tile and the newly selected one.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mList.size()==0?0:mList.size();
    }
    private class RlvViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_bg;
        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_bg=itemView.findViewById(R.id.iv_bg);
        }
    }
    private OnListen mListen;
    public void setOnListen(OnListen mListen){
        this.mListen=mListen;
    }
    public interface OnListen{
        void setOnClickListener(int position);
        void setOnLongClickListener(int position);
    }
}
