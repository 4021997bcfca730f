/*
 * Feeds a ListView or GridView with remote pictures, reusing row views through a holder kept in
 * each view's tag. getView inflates item_wei_pic only when no recycled view is passed in. It then
 * loads the path joined to WAApplication.DEFOULTPICAILURL, with corners rounded by CornerTransform
 * at 4. Tapping a picture opens ImageViewer on the supplied activity with the full list, starting
 * at that position.
 */
package com.privalio.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzj.gallery.library.transformer.CornerTransform;
import com.privalio.R;
import com.privalio.WAApplication;

import java.util.List;

public class WeiPrivateImagesAdapter extends BaseAdapter {
    private Context mContext;
    private Activity activity;
    /**
     * The adapter keeps the caller's list itself, not a copy; its size is read on each getCount
     * call, so a null list fails there.
     */
    private List<String> mImageList;

    public WeiPrivateImagesAdapter(Context context, Activity activity, List<String> imageList) {
        mContext = context;
        this.activity = activity;

        mImageList = imageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    /**
     * Caches the image view so a recycled row skips findViewById.
     */
    private class RlvViewHolder {
        private final ImageView mIc;

        public RlvViewHolder(@NonNull View itemView) {
            mIc = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RlvViewHolder mlvViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wei_pic, null);
            mlvViewHolder = new RlvViewHolder(convertView);
            //将ViewHolder存储在View中
            // （即将标签放入衣服中）
            convertView.setTag(mlvViewHolder);
        } else {
            //取出holder
            // （人从衣服上取下标签）
            mlvViewHolder = (RlvViewHolder) convertView.getTag();
        }
        // The load runs on every call, reused view or not, so a recycled row is pointed at this
        // position's picture.
        Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + mImageList.get(position))
                .apply(RequestOptions.bitmapTransform(new CornerTransform(mContext, 4))).into(mlvViewHolder.mIc);
        //item 点击
        mlvViewHolder.mIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewer.load(mImageList)
                        .selection(position)
                        .indicator(true)
                        .imageLoader(new GlideImageLoader())
                        .theme(R.style.ImageViewerTheme)
                        .orientation(Configuration.ORIENTATION_PORTRAIT)
                        .start(activity);
            }
        });
        return convertView;
    }
}
