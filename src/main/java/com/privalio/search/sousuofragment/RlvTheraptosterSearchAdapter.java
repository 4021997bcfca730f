/*
 * Binds therapist search results held in the public mList to rows of the therapisters_rlv_list
 * layout in a RecyclerView. The caller fills mList and notifies the adapter, and getItemCount and
 * onBindViewHolder both read it by position. Each bind fills the text fields from one ResultBean,
 * then picks the avatar in order: headfsign from the server, else a defaultHeadfsign name, else
 * the bundled defaultheadfsign1 drawable. Taps and long presses on a row are passed, with the row
 * position, to the OnListen given through setOnListen; with no listener set they do nothing.
 */
package com.privalio.search.sousuofragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.theraptiester.ResultBean;

import java.util.ArrayList;

public class RlvTheraptosterSearchAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Filled directly by the caller; the adapter never changes it or calls notify itself, so the
     * caller must notify the adapter after each change.
     */
    public ArrayList<ResultBean> mList = new ArrayList<>();
    private static final String TAG = "RlvTheraptosterSearchAd";

    public RlvTheraptosterSearchAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the row's layout_ attributes
        // from the RecyclerView, while RecyclerView itself does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.therapisters_rlv_list, parent, false);
        RlvViewHolder rlvViewHolder = new RlvViewHolder(view);
        return rlvViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        // position is always below mList.size(), since getItemCount reports that size.
        ResultBean resultBean = mList.get(position);
        rlvViewHolder.mTv_hospital.setText(resultBean.getCompany());
        // Concatenating with "" passes a String, so the text form of the level is what appears.
        rlvViewHolder.mTv_start_conte.setText(resultBean.getEvaLevel()+"");
        rlvViewHolder.mTv_therapisters_name.setText(resultBean.getName());
        // Each of the three counts is shown after a fixed Chinese label.
        rlvViewHolder.mTv_therpistser_huoyuenum.setText("活跃值"+ resultBean.getAvNum());
        rlvViewHolder.mTv_therapists_zixunnum.setText("咨询量"+ resultBean.getAqNum());
        rlvViewHolder.mTv_therapistsers_guanzhunum.setText("关注量"+ resultBean.getAssociateNum());
        //如果getHeadSign有值
        if (resultBean.getHeadfsign()!=null){
            // Any non-null headfsign, even an empty one, takes this branch and is loaded as
            // DEFOULTPICAILURL + "/" + name, circle-cropped; for example "a.jpg" becomes
            // DEFOULTPICAILURL/a.jpg.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvViewHolder.mIv_therapisters_picture);
            Log.d(TAG, "getHeadfsign: "+resultBean.getHeadfsign());
            Log.d(TAG, "getHeadfsign: "+WAApplication.DEFOULTPICAILURL+"/"+resultBean.getHeadfsign());

        }else if (resultBean.getDefaultHeadfsign()!=null){

            String defaultHeadfsign = resultBean.getDefaultHeadfsign();
            if (defaultHeadfsign!=null){
                // A name containing defaultHeadfsign gets ".png" appended, so "defaultHeadfsign3"
                // loads PICAILURL + "defaultHeadfsign3.png"; other names load PICAILURL + name as
                // it is.
                if (defaultHeadfsign.contains("defaultHeadfsign")) {
                    //去加载资源
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign() + ".png").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvViewHolder.mIv_therapisters_picture);
                    Log.d(TAG, "onBindViewHolder:getDefaultHeadfsign " + resultBean.getDefaultHeadfsign());
                    Log.d(TAG, "onBindViewHolder:getDefaultHeadfsign " + WAApplication.PICAILURL + resultBean.getDefaultHeadfsign());
                } else {
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvViewHolder.mIv_therapisters_picture);
                }

                // The Glide request above is cancelled; the exact names defaultHeadfsign1 to 6 set
                // a bundled drawable instead. Any other name starts a second Glide load on the path
                // without ".png".
                Glide.with(mContext).clear(rlvViewHolder.mIv_therapisters_picture);
                if ("defaultHeadfsign1".equals(defaultHeadfsign)) {
                    rlvViewHolder.mIv_therapisters_picture.setImageResource(R.drawable.defaultheadfsign1);
                } else if ("defaultHeadfsign2".equals(defaultHeadfsign)) {
                    rlvViewHolder.mIv_therapisters_picture.setImageResource(R.drawable.defaultheadfsign2);
                } else if ("defaultHeadfsign3".equals(defaultHeadfsign)) {
                    rlvViewHolder.mIv_therapisters_picture.setImageResource(R.drawable.defaultheadfsign3);
                } else if ("defaultHeadfsign4".equals(defaultHeadfsign)) {
                    rlvViewHolder.mIv_therapisters_picture.setImageResource(R.drawable.defaultheadfsign4);
                } else if ("defaultHeadfsign5".equals(defaultHeadfsign)) {
                    rlvViewHolder.mIv_therapisters_picture.setImageResource(R.drawable.defaultheadfsign5);
                } else if ("defaultHeadfsign6".equals(defaultHeadfsign)) {
                    rlvViewHolder.mIv_therapisters_picture.setImageResource(R.drawable.defaultheadfsign6);
                } else {
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvViewHolder.mIv_therapisters_picture);
                    Log.d(TAG, "onBindViewHolder:getDefaultHeadfsign " + resultBean.getDefaultHeadfsign());
                    Log.d(TAG, "onBindViewHolder:getDefaultHeadfsign " + WAApplication.PICAILURL + resultBean.getHeadfsign());
                }
            }
        }else {
            // With neither name set, clearing first cancels any Glide request still pending from
            // an earlier binding of this recycled view, so that request cannot replace the bundled
            // drawable.
            Glide.with(mContext).clear(rlvViewHolder.mIv_therapisters_picture);
            rlvViewHolder.mIv_therapisters_picture.setImageResource(R.drawable.defaultheadfsign1);
        }




            // A new listener is set on each bind and captures the position of this binding;
            // nothing happens until setOnListen has supplied a listener.
            rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListen) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
            rlvViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (null != mListen) {
                        mListen.setOnLongClickListener(position);
                    }
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }



    @Override
    public int getItemCount() {
        // Both branches return mList.size(); an empty list yields 0.
        return mList.size() == 0 ? 0 : mList.size();
    }


    /**
     * Holds the views looked up once when a row is inflated, so binds don't search the view tree
     * again.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_therapisters_picture;
        private final ImageView mIv_bodybiaoshi;
        private final TextView mTv_therapisters_name;
        private final TextView mTv_hospital;
        private final TextView mTv_therapists_zixunnum;
        private final TextView mTv_therapistsers_guanzhunum;
        private final TextView mTv_therpistser_huoyuenum;
        private final TextView mTv_start_conte;

        public RlvViewHolder(@NonNull View view) {
            super(view);
            mIv_therapisters_picture = view.findViewById(R.id.iv_therapisters_picture);
            mIv_bodybiaoshi = view.findViewById(R.id.iv_bodybiaoshi);
            mTv_therapisters_name = view.findViewById(R.id.tv_therapisters_name);
            mTv_hospital = view.findViewById(R.id.tv_hospital);
            mTv_therapists_zixunnum = view.findViewById(R.id.tv_therapists_zixunnum);
            mTv_therapistsers_guanzhunum = view.findViewById(R.id.tv_therapistsers_guanzhunum);
            mTv_therpistser_huoyuenum = view.findViewById(R.id.tv_therpistser_huoyuenum);
            mTv_start_conte = view.findViewById(R.id.tv_start_conte);
        }
    }

    //点击
    private OnListen mListen;
    /**
     * Replaces any earlier listener; passing null stops forwarding, because both handlers check
     * for null.
     */
    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    /**
     * Both callbacks receive the position the row was bound at, an index into mList.
     */
    public interface OnListen {
        void setOnClickListener(int position);
        void setOnLongClickListener(int position);
    }
}
