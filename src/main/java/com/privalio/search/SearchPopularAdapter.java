/*
 * Feeds a numbered list of hot keywords to an AdapterView: each row shows the entry's name and its
 * 1-based rank. Row views are inflated once and reused through a holder stored in each view's tag.
 */
package com.privalio.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.base.HotKeywordListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索 展示
 */

public class SearchPopularAdapter  extends BaseAdapter {

   public List<HotKeywordListBean.HotKeywordList> mList = new ArrayList<>();

    private Context mContext;
    private OnListen mListen;

    public SearchPopularAdapter(Context context,List<HotKeywordListBean.HotKeywordList> hotKeywordListList) {
        mContext = context;
        // Keeps the caller's list itself in place of the empty default, so getCount and getView
        // read whatever the caller later puts in it; a null list makes getCount throw.
        mList = hotKeywordListList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RlvViewHolder rlvViewHolder = null;
        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_popular_defoult,null);
            rlvViewHolder = new RlvViewHolder(view);
            view.setTag(rlvViewHolder);
        }else {
            rlvViewHolder = (RlvViewHolder) view.getTag();
        }
        rlvViewHolder.mTv_content.setText(mList.get(position).getName());
        // The rank is position + 1, so the first row shows "1".
        rlvViewHolder.num.setText("" + (position + 1));


        return view;
    }

    public interface OnListen{
        void setOnClickListener(int position);

    }

    public void setOnListen(OnListen mListen) {
        this.mListen = mListen;
    }


    /**
     * Extends RecyclerView.ViewHolder only to hold the two TextViews; this BaseAdapter never
     * passes it to a RecyclerView.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder{
        private TextView mTv_content;
        private  TextView num;


        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_content = itemView.findViewById(R.id.tv_content);
            num = itemView.findViewById(R.id.num);


        }
    }
}
