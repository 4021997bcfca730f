/*
 * RecyclerView adapter that reports no items, so RecyclerView does not request or bind any row
 * from it. It declares a holder that looks up an image and three text views in a row layout, and a
 * click and long-click callback interface that callers can register through setOnListen.
 */
package com.privalio.search.sousuofragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

public class RlvTheraptisCenterSearchAdapter extends RecyclerView.Adapter {

    /**
     * Callback stored by setOnListen; it stays null until one is set.
     */
    private OnListen mListen;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.rlv_therapister_proguarweitie, null, false);
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // With a count of 0, RecyclerView does not call onCreateViewHolder or onBindViewHolder on
        // this adapter.
        return 0;
    }

    /**
     * Looks up the picture and the name, place and consult-count text views once per row view.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_theraptis_pic;
        private final TextView mTv_therapists_name;
        private final TextView mTv_therapist_place;
        private final TextView mTv_therpists_zixunnum;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_theraptis_pic = itemView.findViewById(R.id.iv_three);
            mTv_therapists_name = itemView.findViewById(R.id.tv_therapists_name);
            mTv_therapist_place = itemView.findViewById(R.id.tv_therapist_place);
            mTv_therpists_zixunnum = itemView.findViewById(R.id.tv_therpists_zixunnum);
        }
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    /**
     * Both callbacks take a row position as their only argument.
     */
    public interface OnListen {
        void setOnClickListener(int postion);

        void setOnLongClickListener(int postion);
    }
}
