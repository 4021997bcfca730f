/*
 * Binds a list of ResultBean entries to rows inflated from one layout, showing at most the first
 * three. Each bind fills in the title, a job label mapped from a numeric code, three qualification
 * icons, the name and an avatar. Glide loads the avatar as a circle crop from
 * WAApplication.DEFOULTPICAILURL plus the bean's head sign; without a head sign, a bundled image
 * is used instead. Callers fill the public mList and may register an OnListen, which receives the
 * adapter position of tapped or long-pressed rows.
 */
package com.privalio.home.wo;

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
import com.privalio.utils.HeadSigns;

import java.util.ArrayList;
import java.util.List;

public class RlvHomeTheraptisterListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvHomeTheraptisterList";
/**
 * Callers fill this list directly, and getItemCount reads it on each layout pass, so only its
 * first three entries are ever bound.
 */
public ArrayList<ResultBean> mList=new ArrayList<ResultBean>();
    /**
     * Context passed to Glide for every avatar request.
     */
    private Context mContext;
    public RlvHomeTheraptisterListAdapter(Context context) {

        mContext=context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_zhimingzhaungjia_list, null, false);
        Log.d(TAG, "onCreateViewHolder: "+mList.size());
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder vh= (RlvViewHolder) holder;
        // The position comes from getItemCount, so it is always below both three and mList.size().
        ResultBean bean = mList.get(position);
        vh.mTv_company.setText(bean.getMyTitle());
        int job = bean.getJob();
        // Only these seven job codes set a title; any other value clears the text.
        switch (job){
            case 10:
                vh.mTv_job.setText("康复师");
                break;
            case 11:
                vh.mTv_job.setText("康复医师");
                break;
            case 12:
                vh.mTv_job.setText("主治医师");
                break;
            case 13:
                vh.mTv_job.setText("主任医师");
                break;
            case 100:
                vh.mTv_job.setText("高级康复师");
                break;
            case 110:
                vh.mTv_job.setText("资深康复师");
                break;
            case 140:
                vh.mTv_job.setText("专家级康复师");
                break;
            default:
                vh.mTv_job.setText("");
                break;
        }

        // The star icon is made visible on every bind, whatever the bean holds.
        vh.mIv_start.setVisibility(View.VISIBLE);
        //资质图标
        Log.d(TAG, "onBindViewHolder: 图标"+bean.getQualificationsList().toString());
        List<String> qualifications = bean.getQualificationsList();
        // Each icon is set to VISIBLE or GONE on every bind, so a recycled row never keeps an icon
        // from an earlier bean. Matching is by exact, case-sensitive string.
        vh.mIv_one.setVisibility(qualifications.contains("ACSM") ? View.VISIBLE : View.GONE);
        vh.mIv_two.setVisibility(qualifications.contains("T") ? View.VISIBLE : View.GONE);
        vh.mIv_three.setVisibility(qualifications.contains("WCPT") ? View.VISIBLE : View.GONE);
        //人物名字
        vh.mTv_name.setText(""+bean.getName());
        //头像

        if (bean.getHeadfsign()!=null){
            Log.d(TAG, "onBindViewHolder: "+WAApplication.DEFOULTPICAILURL+"/"+bean.getHeadfsign());
            // For a head sign of "a.png", the request URL is the base URL, then a slash, then
            // "a.png".
            Glide.with(mContext)
                    .load(WAApplication.DEFOULTPICAILURL+"/"+bean.getHeadfsign())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(vh.mIv_headfsign);
        }else{
            // With no head sign, a bundled image is chosen from the default sign; if both are
            // null, the image is cleared.
            Glide.with(mContext).clear(vh.mIv_headfsign);
            // The clear just above cancels any pending network load on this recycled view, so that
            // load cannot later overwrite the bundled image or the emptied view.
            if (bean.getDefaultHeadfsign()!=null){
                vh.mIv_headfsign.setImageResource(HeadSigns.setResId(bean.getDefaultHeadfsign()));
            }else{
                vh.mIv_headfsign.setImageDrawable(null);
            }
        }

        //点击事件
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still takes effect,
                // and without one a tap does nothing. The position passed is the one captured at
                // bind time.
                if (mListen!=null){
                    mListen.setOnClickListener(position);
                }
            }
        });

        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen!=null){
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: a list of 5 items gives 3, a list of 2 gives 2, and an empty
        // list gives 0.
        return mList.size()>=3?mList.size()!=0?3:0:mList.size()!=0?mList.size():0;
    }

    /**
     * 接口
     */
    public interface OnListen{
        void setOnClickListener(int position);//点击事件
        void setOnLongClickListener(int position);//长按事件
    }

    /**
     * 接口方法
     */
    private OnListen mListen;
    /**
     * May be called at any time, and a later call replaces the earlier listener.
     */
    public void setOnListen(OnListen listen){
        mListen=listen;
    }


    /**
     * Looks up each child view once per inflated row, so every later bind reuses the same
     * references.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_company;
        private final TextView mTv_job;
        private final TextView mTv_name;
        private final ImageView mIv_headfsign;
        private final ImageView mIv_start;
        private final ImageView mIv_three;
        private final ImageView mIv_two;
        private final ImageView mIv_one;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_company = (TextView)itemView.findViewById(R.id.tv_company);
            mTv_job = (TextView)itemView.findViewById(R.id.tv_job);
            mTv_name = (TextView)itemView.findViewById(R.id.tv_name);
            mIv_headfsign = (ImageView)itemView.findViewById(R.id.iv_headfsign);
            mIv_start = (ImageView)itemView.findViewById(R.id.iv_start);
            mIv_three = (ImageView)itemView.findViewById(R.id.iv_three);
            mIv_two = (ImageView)itemView.findViewById(R.id.iv_two);
            mIv_one = (ImageView)itemView.findViewById(R.id.iv_one);
        }
    }
}
