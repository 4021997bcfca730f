/*
 * Shows each string of mList as one text row in a RecyclerView. Taps and long presses are handed
 * to an optional OnListen as the row's position. Callers fill mList directly, and setOnListen may
 * come before or after binding, because the listener is read at tap time.
 */
package com.privalio.question;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.util.ArrayList;

public class NavQuestionAListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "NavQuestionAListAdapter";
    public ArrayList<String> mList = new ArrayList<>();
    private OnListen mListen;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, null, false);
        RlvViewHolder holder = new RlvViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        String bean = mList.get(position);
        rlvViewHolder.mTv_name.setText(bean);
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing.
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        rlvViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true marks the long press as handled even with no listener, so the
                // view does not also deliver a normal click for it.
                return true;
            }
        });

    }


    @Override
    public int getItemCount() {
        // Logs the size on each call, which RecyclerView makes often during layout.
        Log.d(TAG, "getItemCount: "+mList.size());
        // Both branches give the size, so an empty list gives 0 rows.
        return mList.size() == 0 ? 0 : mList.size();

    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    public interface OnListen {
        void setOnClickListener(int position);


        void setOnLongClickListener(int position);
    }


    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_name;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);

            mTv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
