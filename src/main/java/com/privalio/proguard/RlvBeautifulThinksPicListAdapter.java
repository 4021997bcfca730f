/*
 * Shows a list of remote pictures with rounded corners and opens a full-screen viewer on tap.
 * Before Glide loads an entry from mList, it is joined with a slash to
 * WAApplication.DEFOULTPICAILURL. The layout for every row depends on how many entries there are,
 * not on which row it is. Tapping any row starts ImageViewer on the host activity with the whole
 * list and that row selected.
 */
package com.privalio.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;

import java.util.ArrayList;

public class RlvBeautifulThinksPicListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvBeautifulThinksPicLi";

    private Context mContext;

    private OnListen mListen;

    /**
     * Needed because the viewer is started from an Activity rather than a plain Context.
     */
    private Activity mActivity;

    public ArrayList<String> mList = new ArrayList<>();

    public RlvBeautifulThinksPicListAdapter(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the same type for every position: one or two pictures use layout pic, and three
        // or more use pictwo, so adding a third entry switches every row at once when the rows are
        // rebound.
        return mList.size() <= 2 ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View inflate = null;
        switch (viewType) {
            case 1:
                inflate = layoutInflater.inflate(R.layout.pic, null, false);
                break;
            // Covers type 2 and any other value.
            default:
                inflate = layoutInflater.inflate(R.layout.pictwo, null, false);
                break;
        }
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        // If the list shrank without the adapter being notified, get(position) throws here, before
        // any loading happens.
        Log.d(TAG, "onBindViewHolder:图标  ：" + mList.get(position));
        // A null entry skips loading and clears what the view showed before.
        if (mList.get(position) != null) {
            // For example, the entry "a.jpg" loads from the base URL plus "/a.jpg", with 16-pixel
            // rounded corners.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + mList.get(position)).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(rlvViewHolder.mIv_pic);
        } else {
            Glide.with(mContext).clear(rlvViewHolder.mIv_pic);
            rlvViewHolder.mIv_pic.setImageDrawable(null);
        }

        //item 点击
        rlvViewHolder.mIv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the list entries themselves, opens on the tapped position, shows
                // a page indicator and stays in portrait.
                ImageViewer.load(mList)
                        .selection(position)
                        .indicator(true)
                        .imageLoader(new GlideImageLoader())
                        .theme(R.style.ImageViewerTheme)
                        .orientation(Configuration.ORIENTATION_PORTRAIT)
                        .start(mActivity);

            }
        });
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: "+mList.size());
        // Both branches yield mList.size(), so an empty list yields 0 rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Stores the listener, but none of the shown code calls it.
     */
    public void setOnListen(OnListen onListen) {
        mListen = onListen;
    }

    public interface OnListen {
        void setOnClickListener(int pos);

        void setOnLongClickListener(int pos);//长按
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIv_pic;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
