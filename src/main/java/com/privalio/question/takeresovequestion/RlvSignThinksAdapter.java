/*
 * Shows each string in the public mList as one tappable tag row. A tap tints that row's text and
 * reports its position to the OnListen given to setOnListen. Because getItemViewType returns the
 * position itself, every row has its own view type, and RecyclerView never hands one row's holder
 * to another. That keeps the tint with the row that was tapped.
 */
package com.privalio.question.takeresovequestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.util.ArrayList;

public class RlvSignThinksAdapter extends RecyclerView.Adapter {

    public ArrayList<String> mList = new ArrayList<>();
    private Context mContext;

    /**
     * Null until setOnListen is called. The click handler checks for null, so the tint still
     * applies when no listener is set.
     */
    private OnListen mListen;

    public RlvSignThinksAdapter(Context context) {
        this.mContext = context;
    }

    public interface OnListen {
        void setOnClickListener(int postion);

        void setOnAddSignClickListener(int position);

        void setOnLongClickListener(int postion);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type builds the same holder, so the per-position types affect only reuse, not
        // layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_thinks, null, false);
        RlvViewHolder viewHolder = new RlvViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        RlvViewHolder viewHolder = (RlvViewHolder) holder;
        viewHolder.mTv_sign.setText(mList.get(position));
        // The handler captures this bind's position, and the listener receives that value.
        viewHolder.mTv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background is only ever set here, never cleared, so a tapped row stays
                // tinted while its holder lives. The listener takes the tag.
                viewHolder.mTv_sign.setBackgroundColor(mContext.getResources().getColor(R.color.color_bl));
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per string. Entries are not filtered, so empty or duplicate strings each get
        // their own row.
        return mList.size();
    }


    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_sign;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_sign = (TextView) itemView.findViewById(R.id.tv_sign);

        }
    }


    private class RlvAddViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_addsign;

        public RlvAddViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_addsign = (ImageView) itemView.findViewById(R.id.iv_addsign);
        }
    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }
}
