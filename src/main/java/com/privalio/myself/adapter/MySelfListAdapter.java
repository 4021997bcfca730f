/*
 * Builds a menu-style list in which each row pairs a text label with an icon resource, both taken
 * from two lists at the same index. Taps and long presses on a row are passed, by position, to the
 * OnListen set through setOnListen or assigned to the public mListen field.
 */
package com.privalio.myself.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.util.ArrayList;

public class MySelfListAdapter extends RecyclerView.Adapter {
   public OnListen mListen;
    private static final String TAG = "MySelfListAdapter";
    /**
     * mNames decides the row count. mIcons must be at least as long, since each bound position
     * also indexes it.
     */
    private ArrayList<String> mNames;
    private ArrayList<Integer> mIcons;


    public MySelfListAdapter(ArrayList<String> mNames, ArrayList<Integer> mIcons) {
        this.mNames = mNames;
        this.mIcons = mIcons;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rlv_myself_list, null, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;
        rlvHolder.mTv_mingcheng.setText(mNames.get(position));
        // The Integer is unboxed to a drawable resource id for setImageResource.
        rlvHolder.mIv_icon.setImageResource(mIcons.get(position));
        rlvHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListen !=null){
                    mListen.setOnClickListener(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mListen != null){
                    mListen.setOnLongClickListener(position);

                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire when the press is released.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the label count on every call; RecyclerView queries the count repeatedly during
        // layout.
        Log.d(TAG, "getItemCount: " + mNames.size());
        return mNames.size() == 0 ? 0 : mNames.size();
    }
    /**
     * Can be called at any time: existing rows pick up the new listener at their next gesture,
     * because the callbacks read mListen when they fire.
     */
    public void setOnListen(OnListen listen) {
        mListen = listen;
    }


    public interface OnListen {
        void setOnClickListener(int Position);

        void setOnLongClickListener(int position);
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_icon;
        private TextView mTv_mingcheng;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTv_mingcheng = (TextView) itemView.findViewById(R.id.tv_mingcheng);
        }
    }
}
