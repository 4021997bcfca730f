/*
 * Shows each string of a fixed array as a row and passes the tapped index to the listener set by
 * setOnListen. The array reference is kept, so element changes appear after the caller notifies
 * the adapter, but the row count follows the array's fixed length.
 */
package com.privalio.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

public class NumRlvAdapter extends RecyclerView.Adapter {
    private static final String TAG = "NumRlvAdapter";

    private OnListen mListen;

    private String[] mList;
    public NumRlvAdapter(String[] list) {
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Inflated with a null root, so the item root's layout_width and layout_height are not
       // applied.
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ennnum,null,false);
        return new RlvViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder)holder;
        rlvViewHolder.mTv_ennnum.setText(mList[position]);
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListen != null) {
                    // Reports the bind-time position, which equals the array index because rows
                    // map one to one to elements.
                    mListen.setOnClickListener(position);
                }

            }

        });
    }



    @Override
    public int getItemCount() {

        // Both branches return the array length; a null array throws here.
        return mList.length== 0 ? 0 : mList.length;
    }

    class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_ennnum;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);

            mTv_ennnum = itemView.findViewById(R.id.tv_ennnum);
        }
    }

    public interface OnListen {
        void setOnClickListener(int position);
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }
}
