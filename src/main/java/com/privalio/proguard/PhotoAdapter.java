/*
 * Shows a list of image path strings in a RecyclerView, one rv_photo_item row per string, loading
 * each into its ImageView with Glide. A tap on an image is passed to the optional
 * OnItemClickListener together with the row index. The list given to the constructor is kept by
 * reference, so changes the caller makes to it appear once the adapter is notified.
 */
package com.privalio.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privalio.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private List<String> mDatas;
    //监听事件
    private OnItemClickListener mOnItemClickListener;

    /**
     * A null list becomes an empty one, so binding and counting never meet null.
     */
    public PhotoAdapter(List<String> imagePaths) {
        if (imagePaths == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas = imagePaths;
        }
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_photo_item, viewGroup, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder photoHolder, final int i) {
        photoHolder.displayImage(mDatas.get(i));
        // The click listener is replaced on every bind, so a recycled holder reports the index it
        // was last bound to.
        photoHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still gets the
                // clicks.
                if (mOnItemClickListener!= null) {
                    mOnItemClickListener.onClick(view,i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas==null ? 0 : mDatas.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        private PhotoHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
        }

        private void displayImage(String url) {
            // Glide is tied to the ImageView itself, so a later load into the same recycled view
            // replaces the earlier request.
            Glide.with(imageView).load(url).into(imageView);
        }
    }


    //定义接口
    public interface OnItemClickListener{
        void onClick(View view,int i);
    }

    //设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

}
