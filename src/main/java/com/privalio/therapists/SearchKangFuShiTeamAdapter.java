/*
 * Shows the doctors list from a HotKeywordListBean search result, passed in at construction, as
 * rlv_therapistcenter_therapistcenterteam rows in a RecyclerView. Each bind fills the name, job
 * name and title, resets the avatar, then loads a server picture or a bundled default. Tapping a
 * row's item_ly opens ThersptiersPrivate_WebActivity with the doctor's id and uid.
 */
package com.privalio.therapists;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.HotKeywordListBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.StringUtil;

import java.util.List;

//康复医学
public class SearchKangFuShiTeamAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes show after notifying
     * the adapter; it must not be null, since getItemCount calls size on it.
     */
    private List<HotKeywordListBean.DoctorsBean> mList;

    public SearchKangFuShiTeamAdapter(Context context, List<HotKeywordListBean.DoctorsBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the layout_ attributes on the row's root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rlv_therapistcenter_therapistcenterteam, null, false);
        RlvViewHolder rlvViewHolder = new RlvViewHolder(view);
        return rlvViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        rlvViewHolder.mTv_therpisters_name.setText(mList.get(position).getName());
        // Cancelling any pending Glide load and setting the launcher background first keeps a
        // reused row from showing its previous doctor's avatar; that background stays when both
        // names are blank.
        Glide.with(mContext).clear(rlvViewHolder.mIv_therapister_picture);
        rlvViewHolder.mIv_therapister_picture.setImageResource(R.drawable.ic_launcher_background);
        //身份
        rlvViewHolder.job_name.setText(mList.get(position).getJobName());//主治医师
        rlvViewHolder.my_title.setText(mList.get(position).getMyTitle());//国家一级
        // headfsign has priority, so "a.jpg" loads DEFOULTPICAILURL/a.jpg; a blank one falls back
        // to HeadSigns.setResId on a non-blank defaultHeadfsign.
        if (!StringUtil.isBlank(mList.get(position).getHeadfsign())) {
            // 加载图片
            Glide.with(mContext)
                    .load(WAApplication.DEFOULTPICAILURL + "/" + mList.get(position).getHeadfsign())//路径
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))//圆形
                    .into(rlvViewHolder.mIv_therapister_picture);//显示
        } else if (!StringUtil.isBlank(mList.get(position).getDefaultHeadfsign())) {
            //可能为默认头像 ==> 获取默认头像==>默认头像的名字
            String defaultHeadfsign = mList.get(position).getDefaultHeadfsign();
            //通过工具类
            rlvViewHolder.mIv_therapister_picture.setImageResource(HeadSigns.setResId(defaultHeadfsign));
        }

        // mList is read again at tap time with the bound position, so the list must still hold
        // that index.
        rlvViewHolder.item_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ThersptiersPrivate_WebActivity.class);
                intent.putExtra("docId", mList.get(position).getId());
                intent.putExtra("uId", mList.get(position).getUid());
                // Without FLAG_ACTIVITY_NEW_TASK, this start needs mContext to be an Activity.
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size() == 0 ? 0 : mList.size();
    }


    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_therapister_picture;
        private TextView my_title,job_name;
        private TextView mTv_therpisters_name;
        private LinearLayout item_ly;

        public RlvViewHolder(@NonNull View view) {
            super(view);
            mIv_therapister_picture = view.findViewById(R.id.iv_therapister_picture);
            mTv_therpisters_name = view.findViewById(R.id.tv_therpisters_name);

            my_title = view.findViewById(R.id.my_title);
            job_name = view.findViewById(R.id.job_name);
            item_ly = view.findViewById(R.id.item_ly);
        }

    }

}
