/*
 * Lists search history strings in a RecyclerView, one TextView row each, and reports a tap as the
 * row's position to the OnListen set through setOnListen. The adapter does not copy the list it
 * gets; the caller changes that same list and must notify the adapter for the rows to follow. Rows
 * are inflated with the constructor's context, not the parent's.
 */
package com.privalio.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.util.List;

/**
 * 搜索历史
 */
public class RlvSearchHistoryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Null until setOnListen is called; taps are ignored until then.
     */
    private OnListen mListen;
    /**
     * The caller's list, shared: clearing it there empties this adapter.
     */
    private List<String> mList;

    public RlvSearchHistoryAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        rlvViewHolder.mTv_history.setText(mList.get(position));
        // The listener gets the index from the latest bind; the caller looks it up in its own
        // list, which is the same object as mList.
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as empty, so onBindViewHolder is never reached and never reads it.
        return mList == null ? 0 : mList.size();
    }

    class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_history;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_history = itemView.findViewById(R.id.tv_history);
        }
    }

    public interface OnListen {
        void setOnClickListener(int position);
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }
}
