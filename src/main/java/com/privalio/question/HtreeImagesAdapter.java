/*
 * Shows a list of images whose paths are held in mImageList, one image view per cell. getView
 * reuses a recycled cell through the holder stored in its tag. It loads the image with Glide from
 * the app's base picture URL plus the path. On tap it opens a full-screen ImageViewer over the
 * whole list, starting at that cell. mContext serves inflation and loading, while activity is what
 * the viewer is started from.
 */
package com.privalio.question;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.proguard.GlideImageLoader;
import com.privalio.proguard.ImageViewer;

import java.util.List;

public class HtreeImagesAdapter extends BaseAdapter {
    private Context mContext;
    private Activity activity;
    private List<String> mImageList;

    public HtreeImagesAdapter(Context context, Activity activity, List<String> mImageList) {
        this.mContext = context;
        this.activity = activity;
        this.mImageList = mImageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RlvViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zx_img_pic, null);
            holder = new RlvViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RlvViewHolder) convertView.getTag();
        }
        // The address is the base URL, a slash, then the stored path, so a path of a.jpg becomes
        // base/a.jpg.
        Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + mImageList.get(position)).into(holder.mIc);
        // The listener is set again on every call, so a recycled cell opens the viewer at its
        // current position rather than the one it first showed.
        holder.mIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewer.load(mImageList)
                        .selection(position)
                        .indicator(true)         //显示指示器
                        .imageLoader(new GlideImageLoader())   //图片加载库
                        .theme(R.style.ImageViewerTheme)    //自定义对话框样式
                        .orientation(LinearLayout.VERTICAL)     //指示器方向
                        .start(activity);            //开启预览界面
            }
        });
        return convertView;
    }


    private class RlvViewHolder {
        private final ImageView mIc;


        public RlvViewHolder(@NonNull View itemView) {


            mIc = (ImageView) itemView.findViewById(R.id.pic);
        }
    }
}
