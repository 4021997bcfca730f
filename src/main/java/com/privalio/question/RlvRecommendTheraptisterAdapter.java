/*
 * Binds a list of DoctorDetailsBean entries to recommendation cards in a RecyclerView, showing no
 * more than the first two. The caller fills the public mList and registers an OnListen. For each
 * card, onBindViewHolder loads a circle-cropped head image with Glide, switches three
 * qualification badges and the job label on or off, and wires three touch targets that report the
 * bound position back through OnListen. RlvViewHolder looks up its views once per inflated card,
 * so binding only sets content and visibility.
 */
package com.privalio.question;

import android.content.Context;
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
import com.privalio.question.bean.DoctorDetailsBean;

import java.util.ArrayList;

/**
 * <p>Title: RlvRecommendTheraptisterAdapter</p>
 * <p>Description: 推荐问诊师列表适配器</p>
 */
public class RlvRecommendTheraptisterAdapter extends RecyclerView.Adapter {
    /**
     * Filled directly by the caller and never copied here, so after changing it the caller has to
     * notify the adapter before the RecyclerView redraws.
     */
    public ArrayList<DoctorDetailsBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Stays null until setOnListen is called; every handler checks it, so taps before then do
     * nothing.
     */
    private OnListen mListen;

    /**
     * This context is the one each Glide request in onBindViewHolder is started with.
     */
    public RlvRecommendTheraptisterAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_theraptister, null, false);
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder viewHolder = (RlvViewHolder) holder;
        DoctorDetailsBean doctorDetailsBean = mList.get(position);
        // Only a null head image falls back to getDefaultHeadfsign; both branches apply the same
        // circle crop.
        if (doctorDetailsBean.getHeadfsign() == null) {
            Glide.with(mContext)
                    .load(doctorDetailsBean.getDefaultHeadfsign())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(viewHolder.mIv_headfsign);
        } else {
            Glide.with(mContext)
                    .load(doctorDetailsBean.getHeadfsign())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(viewHolder.mIv_headfsign);
        }

        // Hide the badge of each qualification code (A, B, C) the doctor lacks
        if (doctorDetailsBean.getQualificationsList().size() == 0) {
            // Every badge is set explicitly in both branches because RecyclerView reuses holders,
            // and a badge left visible by an earlier card would otherwise stay visible.
            viewHolder.mIv_one.setVisibility(View.GONE);
            viewHolder.mIv_two.setVisibility(View.GONE);
            viewHolder.mIv_three.setVisibility(View.GONE);
        } else {
            // The loop body does not depend on j, so the result matches a single pass: with the
            // list ["A", "C"] the first and third badges show and the second is hidden, while
            // codes other than A, B and C change nothing.
            for (int j = 0; j < doctorDetailsBean.getQualificationsList().size(); j++) {
                if (!doctorDetailsBean.getQualificationsList().contains("A")) {
                    viewHolder.mIv_one.setVisibility(View.GONE);
                } else {
                    viewHolder.mIv_one.setVisibility(View.VISIBLE);
                }

                if (!doctorDetailsBean.getQualificationsList().contains("B")) {
                    viewHolder.mIv_two.setVisibility(View.GONE);
                } else {
                    viewHolder.mIv_two.setVisibility(View.VISIBLE);
                }

                if (!doctorDetailsBean.getQualificationsList().contains("C")) {
                    viewHolder.mIv_three.setVisibility(View.GONE);
                } else {
                    viewHolder.mIv_three.setVisibility(View.VISIBLE);
                }
            }
        }

        // Name and company are set on every bind, overwriting whatever a reused holder showed.
        viewHolder.mTv_name.setText(doctorDetailsBean.getName());
        viewHolder.mTv_company.setText(doctorDetailsBean.getCompany());
        // A job value of 2 hides the job label and any other value shows it. The label's text is
        // not set here, so it keeps what the layout gives it.
        if(2==doctorDetailsBean.getJob()){
            viewHolder.mTv_job.setVisibility(View.GONE);
        } else {
            viewHolder.mTv_job.setVisibility(View.VISIBLE);
        }
        // The position is captured when the card is bound, and that index is what OnListen
        // receives.
        viewHolder.mTv_toask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnToAskClickListener(position);
                }
            }
        });
        // Taps on the rest of the card go to setOnClickListener; tv_toask has its own listener
        // above.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true even with no listener means a long press never falls through to
                // the click handler.
                return true;
            }
        });

    }

    /**
     * For mList sizes 0, 1 and 5 this returns 0, 1 and 2, so only the first two entries are ever
     * bound.
     */
    @Override
    public int getItemCount() {
        // Show at most two recommendations
        return mList.size() == 0 ? 0 : Math.min(mList.size(), 2);
    }

    /**
     * Replaces any earlier listener. Handlers read mListen at tap time, so the change also reaches
     * cards already bound.
     */
    public void setOnListen(OnListen onListen) {
        mListen = onListen;
    }

    /**
     * Holds the card's views, found once when the card is inflated.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_headfsign;
        private final ImageView mIv_start;
        private final ImageView mIv_one;
        private final ImageView mIv_two;
        private final ImageView mIv_three;
        private final TextView mTv_name;
        private final TextView mTv_company;
        private final TextView mTv_toask;
        private final TextView mTv_job;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_headfsign = itemView.findViewById(R.id.iv_headfsign);
            mIv_start = itemView.findViewById(R.id.iv_start);
            mIv_one = itemView.findViewById(R.id.iv_one);
            mIv_two = itemView.findViewById(R.id.iv_two);
            mIv_three = itemView.findViewById(R.id.iv_three);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_company = itemView.findViewById(R.id.tv_company);
            mTv_toask = itemView.findViewById(R.id.tv_toask);
            mTv_job = itemView.findViewById(R.id.tv_job);
        }
    }

    /**
     * 自定义点击事件
     */
    public interface OnListen {
        /**
         * Called with the bound position when tv_toask is tapped.
         */
        void setOnToAskClickListener(int position);

        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }

}
