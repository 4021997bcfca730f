/*
 * Shows AttutedBean result entries as rows of R.layout.activity_my_attuted: an avatar, a name, a
 * company, the EvaLevel value, three labelled counters and a badge chosen by the job code. The
 * caller fills the public mList and notifies the adapter. onBindViewHolder reads each entry by
 * position, logs it and fills the holder's cached views. Taps on the row's ConstraintLayout are
 * forwarded, by position, to the OnListen given to setOnListen.
 */
package com.privalio.myself.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.myself.bean.AttutedBean;
import com.privalio.utils.HeadSigns;

import java.util.ArrayList;

/**
 * 存适配器的代码
 **/
public class RlvTheraptisterAttutedAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvTheraptisterAttutedA";

    public ArrayList<AttutedBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;

    private Context mContext;


    public RlvTheraptisterAttutedAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row root's layout attributes
        // resolve while RecyclerView still attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_attuted, parent, false);
        return new RlvViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;
        AttutedBean.DataBean.ResultBean resultBean = mList.get(position);
        Log.d(TAG, "onBindViewHolder: " + resultBean.toString());
        // Each counter shows a label, a space and then the number; an aqNum of 12, for example,
        // shows as 咨询量 12. String concatenation turns the number into text.
        rlvHolder.mTv_asknum.setText("咨询量 " + resultBean.getAqNum());

        rlvHolder.mTv_avnum.setText("活跃值 " + resultBean.getAvNum());
        rlvHolder.mTv_guannum.setText("关注量 " + resultBean.getAssociateNum());
        rlvHolder.mTv_hospital.setText(resultBean.getCompany());
        // Appending an empty string turns the EvaLevel value into text for setText(CharSequence).
        rlvHolder.mTv_start_conte.setText(resultBean.getEvaLevel() + "");
        rlvHolder.mTv_therapisters_name.setText(resultBean.getName());
        // A non-null head sign is loaded from PICAILURL plus that path and cropped to a circle.
        // Without one, a bundled image is used: HeadSigns.setResId maps the default head sign, and
        // DEFOULTPIC is used when that is null too.
        if (resultBean.getHeadfsign() != null) {

            Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvHolder.mIv_therapisters_picture);
        } else {
            if (resultBean.getDefaultHeadfsign() != null) {
                rlvHolder.mIv_therapisters_picture.setImageResource(HeadSigns.setResId(resultBean.getDefaultHeadfsign()));

            } else {
                rlvHolder.mIv_therapisters_picture.setImageResource(WAApplication.DEFOULTPIC);

            }
        }
        // Four job codes each set their own badge icon; for example, 100 shows gjkfs_ic.
        int level = resultBean.getJob();
        switch (level) {
            case 10:
                rlvHolder.iv_bodybiaoshi.setImageResource(R.mipmap.kfs_ic);
                break;
            case 100:
                rlvHolder.iv_bodybiaoshi.setImageResource(R.mipmap.gjkfs_ic);

                break;
            case 110:
                rlvHolder.iv_bodybiaoshi.setImageResource(R.mipmap.zskfs_ic);

                break;
            case 140:
                rlvHolder.iv_bodybiaoshi.setImageResource(R.mipmap.zjikfs_ic);
                break;
            default:
                // Any other code clears the badge, so a recycled holder does not keep the badge
                // from the entry it showed before.
                rlvHolder.iv_bodybiaoshi.setImageDrawable(null);
                break;
        }

        // Only the layout with id lay_cons takes clicks. The listener is read at click time, and a
        // null listener ignores the tap.
        rlvHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Logs the size on every count query; an empty list gives zero rows.
        Log.d(TAG, "getItemCount: " + mList.size());
        return mList.size() == 0 ? 0 : mList.size();
    }


    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * view tree again.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_three;
        private ImageView mIv_one;
        private ImageView mIv_two;

        private ImageView iv_bodybiaoshi;
        private ImageView mIv_therapisters_picture;
        private TextView mTv_therapisters_name;
        private TextView mTv_hospital;
        private TextView mTv_start_conte;
        private TextView mTv_avnum;
        private TextView mTv_guannum;
        private TextView mTv_asknum;
        private ConstraintLayout mLayout;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_three = (ImageView) itemView.findViewById(R.id.iv_three);
            mIv_one = (ImageView) itemView.findViewById(R.id.iv_one);
            mIv_two = (ImageView) itemView.findViewById(R.id.iv_two);
            iv_bodybiaoshi = (ImageView) itemView.findViewById(R.id.iv_bodybiaoshi);
            mIv_therapisters_picture = (ImageView) itemView.findViewById(R.id.iv_therapisters_picture);
            mTv_therapisters_name = (TextView) itemView.findViewById(R.id.tv_therapisters_name);
            mTv_hospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            mTv_start_conte = (TextView) itemView.findViewById(R.id.tv_start_conte);
            mTv_avnum = (TextView) itemView.findViewById(R.id.tv_avnum);
            mTv_guannum = (TextView) itemView.findViewById(R.id.tv_guannum);
            mTv_asknum = (TextView) itemView.findViewById(R.id.tv_asknum);
            mLayout = (ConstraintLayout) itemView.findViewById(R.id.lay_cons);
        }

    }

    //定义接口
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }
}
