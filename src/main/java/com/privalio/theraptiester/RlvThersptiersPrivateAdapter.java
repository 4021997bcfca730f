/*
 * Declares a RecyclerView adapter whose item count is zero, whose bind step does nothing and whose
 * holder factory returns null, so an attached list shows no rows. Its nested holder declares an
 * icon and a text view, and setOnListen stores an OnListen callback that takes row positions for
 * clicks and long clicks.
 */
package com.privalio.theraptiester;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RlvThersptiersPrivateAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_icon;
        private TextView mTv_mingcheng;

        public RlvViewHolder(@NonNull View view) {
            super(view);
        }
    }
    /**
     * Callback registered through setOnListen; held in this field until replaced by the next call.
     */
    private OnListen mListen;

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    /**
     * Both methods receive the adapter position of the row the user acted on.
     */
    public interface OnListen {
        public void setOnClickListener(int position);

        public void setOnLongClickListener(int position);
    }
}
