/*
 * Backs a list-style view in the category popup with one TextView chip per ChildrenBean, labelled
 * by its typeName. The list and the choice stay with the caller: it changes the list it passed in
 * and calls changeState with the tapped position, after which getView paints that chip in the
 * highlight colours and every other chip in the plain ones.
 */
package com.privalio.question.takeresovequestion;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.question.bean.ChildrenBean;

import java.util.List;

/**
 * 业务分类：one chip per type; the chosen one is highlighted.
 */
public class MyTwoSelectPopAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, shared: the popup refills it in place and calls notifyDataSetChanged.
     */
    private List<? extends ChildrenBean> mList;
    /**
     * Position of the chosen chip, -1 for none.
     */
    private int mSelect = -1;

    public MyTwoSelectPopAdapter(Context context, List<? extends ChildrenBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Marks the chip at position as chosen (-1 clears it) and redraws.
     */
    public void changeState(int position) {
        // The position is not range-checked; a value past the end matches no row, so no chip is
        // highlighted.
        mSelect = position;
        notifyDataSetChanged();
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
        // The position doubles as the id, so an id names a slot, not a category, once the list is
        // refilled.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row brings its ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_pop_type, viewGroup, false);
            holder = new ViewHolder();
            holder.mTv_type_name = view.findViewById(R.id.tv_type_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mTv_type_name.setText(mList.get(position).getTypeName());
        // Both branches set background and text colour, because a recycled row keeps whatever
        // colours it was last given.
        if (position == mSelect) {
            holder.mTv_type_name.setBackgroundColor(Color.parseColor("#2B8CF0"));
            holder.mTv_type_name.setTextColor(Color.WHITE);
        } else {
            holder.mTv_type_name.setBackgroundColor(Color.parseColor("#F0F0F0"));
            holder.mTv_type_name.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }

    private static class ViewHolder {
        private TextView mTv_type_name;
    }
}
