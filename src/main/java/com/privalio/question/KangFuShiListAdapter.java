/*
 * Binds therapist search results from mList into card rows of a RecyclerView. Each bind fills the
 * name, company, rounded score, a job badge, qualification icons, a reply-speed label, activity
 * counts, the avatar and the voice or text service icons. Every optional view is set either way,
 * so recycled rows carry nothing over from an earlier item. Tapping a row starts
 * ThersptiersPrivate_WebActivity with the item's docId and uId extras. mContext serves image
 * loading and starting that activity.
 */
package com.privalio.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import com.privalio.base.SearchKFSlistBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.HeadSigns;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class KangFuShiListAdapter extends RecyclerView.Adapter {
        /**
         * Callers fill this list directly; each bind reads the item at its position, and
         * getItemCount returns its size.
         */
        public ArrayList<SearchKFSlistBean.DataBean.ResultBean> mList = new ArrayList<>();
    private static final String TAG = "RlvHomeTheraptisterList";
    private OnListen mListen;
    private Context mContext;

    public KangFuShiListAdapter(Context mContext) {
        this.mContext = mContext;

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kfs_lsit_item, null, false);

        RlvViewHolder holder = new RlvViewHolder(view);
        Log.d(TAG, "onCreateViewHolder: "+mList.size());

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        SearchKFSlistBean.DataBean.ResultBean doctorsBean = mList.get(position);
        rlvViewHolder.mTv_company.setText(doctorsBean.getCompany());
        // The score is rounded half up to one decimal before the unit is appended: 4.85 shows as
        // 4.9, and 4.84 as 4.8.
        rlvViewHolder.evalevel.setText(doctorsBean.getEvaLevel().setScale(1, RoundingMode.HALF_UP)+"分");
        // Job codes 10, 140, 110 and 100 pick a badge; any other code shows the layout's kfs_ic,
        // as a new row does.
        switch (doctorsBean.getJob()){
            case 10:
                rlvViewHolder.kfs_iv.setImageResource(R.mipmap.kfs_ic);
                break;
            case 140:
                rlvViewHolder.kfs_iv.setImageResource(R.mipmap.zjikfs_ic);
                break;
            case 110:
                rlvViewHolder.kfs_iv.setImageResource(R.mipmap.zskfs_ic);
                break;
            case 100:
                rlvViewHolder.kfs_iv.setImageResource(R.mipmap.gjkfs_ic);
                break;
            default:
                rlvViewHolder.kfs_iv.setImageResource(R.mipmap.kfs_ic);
                break;
        }
        // Each qualification icon is set visible or gone on every bind, so a recycled row never
        // keeps the previous item's icons; the list must not be null, or contains would throw.
        List<String> qualificationsList = doctorsBean.getQualificationsList();
        if (qualificationsList.contains("ACSM")){
            rlvViewHolder.mIv_one.setVisibility(View.VISIBLE);
        }else {
            rlvViewHolder.mIv_one.setVisibility(View.GONE);
        }
        if (qualificationsList.contains("T")){
            rlvViewHolder.mIv_two.setVisibility(View.VISIBLE);
        }else {
            rlvViewHolder.mIv_two.setVisibility(View.GONE);
        }
        if (qualificationsList.contains("WCPT")){
            rlvViewHolder.mIv_three.setVisibility(View.VISIBLE);
        }else {
            rlvViewHolder.mIv_three.setVisibility(View.GONE);
        }

        // intValue drops any fraction, so only the exact values 2, 4, 6, 8 and 10 pick their own
        // label; anything else, such as 5, gets the same label as 2.
        int i = doctorsBean.getSpeed().intValue();

        if (2 == i) {
            rlvViewHolder.hfsd.setText("回复速度：一般");
        } else if (4 == i) {
            rlvViewHolder.hfsd.setText("回复速度：较快");
        }else if (6 == i) {
            rlvViewHolder.hfsd.setText("回复速度：快速");
        }else if (8 == i) {
            rlvViewHolder.hfsd.setText("回复速度：急速");
        }else if (10 == i) {
            rlvViewHolder.hfsd.setText("回复速度：神速");
        }else {
            rlvViewHolder.hfsd.setText("回复速度：一般");
        }


        rlvViewHolder.mTv_name.setText(""+doctorsBean.getName());
        // Consult, follow and activity counts share one text, each label followed by its number,
        // with two spaces between them.
        rlvViewHolder.num_iv.setText("咨询量"+doctorsBean.getConsultNum()+"  "+"关注量"+doctorsBean.getAssociateNum()+"  "+"活跃值"+doctorsBean.getActiveNum());


        // A server avatar wins and is circle-cropped; otherwise a built-in one comes from the
        // default sign, or the layout's default head if both are null, after a load still
        // pending from the row's earlier item is cancelled.
        if (doctorsBean.getHeadfsign() != null) {
            Log.d(TAG, "onBindViewHolder: " + WAApplication.DEFOULTPICAILURL + "/" + doctorsBean.getHeadfsign());
            // The avatar address is the base URL, a slash and the sign, and the image is
            // circle-cropped before it is drawn.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + doctorsBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvViewHolder.mIv_headfsign);
        } else {
            Glide.with(mContext).clear(rlvViewHolder.mIv_headfsign);
            // HeadSigns.setResId turns the default sign into a drawable id for the image view.
            rlvViewHolder.mIv_headfsign.setImageResource(doctorsBean.getDefaultHeadfsign() != null
                    ? HeadSigns.setResId(doctorsBean.getDefaultHeadfsign()) : R.drawable.defaultheadfsign1);
        }


        // The click listener is replaced on each bind and captures this item, so the opened page
        // gets the id and uid of what the row shows now.
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, ThersptiersPrivate_WebActivity.class);
                intent.putExtra("docId", doctorsBean.getId());
                intent.putExtra("uId", doctorsBean.getUid());
                mContext.startActivity(intent);
            }
        });


        // A null or empty service list hides the whole service row; the two icons inside it are
        // only updated when the row is shown.
        if (doctorsBean.getDoctorServeList() == null || doctorsBean.getDoctorServeList().size() <= 0) {
            rlvViewHolder.vt_ly.setVisibility(View.GONE);
        } else {
            rlvViewHolder.vt_ly.setVisibility(View.VISIBLE);
            // Flags go from 0 to 1 when any entry has the matching service name; repeats of a name
            // change nothing, and entries may come in any order.
            int yy = 0;
            int wz = 0;
            for (int i1 = 0; i1 < doctorsBean.getDoctorServeList().size(); i1++) {
                if ("语音咨询".equals(doctorsBean.getDoctorServeList().get(i1).getServeName())) {
                    yy = 1;
                }
                if ("图文咨询".equals(doctorsBean.getDoctorServeList().get(i1).getServeName())) {
                    wz = 1;
                }

            }
            if (yy != 0) {
                rlvViewHolder.voice_iv.setVisibility(View.VISIBLE);
            } else {
                rlvViewHolder.voice_iv.setVisibility(View.GONE);
            }
            if (wz != 0) {
                rlvViewHolder.text_iv.setVisibility(View.VISIBLE);
            } else {
                rlvViewHolder.text_iv.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields 0 rows.
        return mList.size() == 0 ? 0 : mList.size();

    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    public interface OnListen {
        void setOnClickListener(int position);


        void setOnLongClickListener(int position);
    }


    /**
     * Looks up every bound view once, when the row is inflated, so binds only set values.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv_name, hfsd, mTv_company, evalevel,num_iv;
        private ImageView mIv_headfsign, kfs_iv, mIv_one, mIv_two, mIv_three, text_iv,voice_iv;
        private LinearLayout vt_ly;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);

            mTv_company = itemView.findViewById(R.id.tv_company);
            kfs_iv = itemView.findViewById(R.id.kfs_iv);
            mTv_name = itemView.findViewById(R.id.tv_name);
            evalevel = itemView.findViewById(R.id.evalevel);
            mIv_headfsign = itemView.findViewById(R.id.iv_headfsign);
            mIv_three = itemView.findViewById(R.id.iv_three);
            mIv_two = itemView.findViewById(R.id.iv_two);
            mIv_one = itemView.findViewById(R.id.iv_one);
            num_iv = itemView.findViewById(R.id.num_iv);
            hfsd = itemView.findViewById(R.id.hfsd);
            vt_ly = itemView.findViewById(R.id.vt_ly);
            text_iv = (ImageView) itemView.findViewById(R.id.text_iv);
            voice_iv = (ImageView) itemView.findViewById(R.id.voice_iv);
        }
    }

}
