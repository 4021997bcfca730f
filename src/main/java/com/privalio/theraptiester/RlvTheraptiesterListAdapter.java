/*
 * Lists therapist entries from the public mList as rows of the therapisters_rlv_list layout.
 * onBindViewHolder fills each RlvViewHolder with labelled counters, name, company and level. It
 * loads a circle-cropped avatar with Glide or falls back to a bundled image, and shows at most one
 * of three qualification badges. Row taps and long presses are reported by position to an optional
 * OnListen set through setOnListen.
 */
package com.privalio.theraptiester;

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

import java.util.ArrayList;
import java.util.List;

public class RlvTheraptiesterListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvTheraptiesterListAda";
    private Context mContext;

    /**
     * These adapter-level view fields are never read during binding, which uses RlvViewHolder's
     * own fields.
     */
    private ImageView mIvThree;
    private ImageView mIvOne;
    private ImageView mImageView3;
    private ImageView mIvTherapistersPicture;
    private TextView mTvTherapistersName;
    private TextView mTvHospital;
    private TextView mTvTherapistsZixunnum;
    private TextView mTvTherapistsersGuanzhunum;
    private TextView mTvTherpistserHuoyuenum;
    private ImageView mIvTwo;
    private ImageView mIvStart;
    private TextView mTvStartConte;
    private TextView mTvTuijian;
    private TextView mTvName;
    private TextView mTvStartnum;
    private ImageView mIvStartShow;

    /**
     * Filled directly by callers, who must notify the adapter after changing it; every entry gets
     * a row.
     */
    public ArrayList<ResultBean> mList = new ArrayList<>();
    private OnListen mListen;

    public RlvTheraptiesterListAdapter(Context mContext) {
        this.mContext = mContext;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied as layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.therapisters_rlv_list, null, false);
        RlvViewHolder holder = new RlvViewHolder(view);



        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RlvViewHolder holder = (RlvViewHolder) viewHolder;
        final ResultBean bean = mList.get(i);

        // Each counter text is a fixed label followed by the value. The concatenation also keeps a
        // numeric value from being read as a resource id.
        holder.mTvTherapistsersGuanzhunum.setText("关注值" + bean.getConsultNum());
        holder.mTvTherapistsZixunnum.setText("咨询量" + bean.getAqNum());
        holder.mTvTherpistserHuoyuenum.setText("活跃值" + bean.getAvNum());
        // The star count text is always "1", whatever the entry holds.
        holder.mTvStartnum.setText(1 + "");
        holder.mTvTherapistersName.setText(bean.getName());
        holder.mTvHospital.setText(bean.getCompany());
        holder.mTvStartConte.setText(bean.getEvaLevel() + "");

        // Same avatar rule as the evaluation list. A non-null headfsign is loaded under
        // DEFOULTPICAILURL plus "/". Otherwise defaultHeadfsign is loaded under PICAILURL, with
        // ".png" appended when it contains "defaultHeadfsign". When both are null, nothing is
        // loaded and the layout's default head is shown.
        if (null != bean.getHeadfsign()) {
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + mList.get(i).getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mIvTherapistersPicture);
        } else {
            if (null != bean.getDefaultHeadfsign()) {
                if (bean.getDefaultHeadfsign().contains("defaultHeadfsign")){
                    Glide.with(mContext).load(WAApplication.PICAILURL + mList.get(i).getDefaultHeadfsign()+".png").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mIvTherapistersPicture);

                }else{
                    Glide.with(mContext).load(WAApplication.PICAILURL + mList.get(i).getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mIvTherapistersPicture);

                }
            } else {
                // With both names null, any pending Glide load for this recycled view is cancelled
                // first, so it cannot later replace the bundled defaultheadfsign1 image set next.
                Glide.with(mContext).clear(holder.mIvTherapistersPicture);
                holder.mIvTherapistersPicture.setImageResource(R.drawable.defaultheadfsign1);
            }
        }
        // Taps and long presses report the position i captured at bind time and do nothing until
        // setOnListen has supplied a listener. Returning true from the long press stops a plain
        // click from following it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(i);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(i);
                }
                return true;
            }
        });


        // All three badges are hidden first, then at most one is shown, with ACSM taking priority
        // over WCPT. For example, ["WCPT", "ACSM"] shows only iv_one, ["WCPT"] shows only iv_two,
        // any other non-empty list shows only iv_three, and an empty list shows none. Hiding every
        // badge on each bind stops recycled rows from keeping an earlier entry's badge.
        List<String> list = bean.getQualificationsList();
        if (list.size() > 0) {
            holder.mIvOne.setVisibility(View.GONE);
            holder.mIvTwo.setVisibility(View.GONE);
            holder.mIvThree.setVisibility(View.GONE);
            if (list.contains("ACSM")) {
                holder.mIvOne.setVisibility(View.VISIBLE);
            } else if (list.contains("WCPT")) {
                holder.mIvTwo.setVisibility(View.VISIBLE);
            } else {
                holder.mIvThree.setVisibility(View.VISIBLE);
            }

        } else {
            holder.mIvOne.setVisibility(View.GONE);
            holder.mIvTwo.setVisibility(View.GONE);
            holder.mIvThree.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout; the returned value
        // is simply the list size.
        Log.d(TAG, "getItemCount: " + mList.size());
        return mList.size() == 0 ? 0 : mList.size();
    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets content and visibility.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvThree;
        private ImageView mIvOne;
        private ImageView mIvTherapistersPicture;
        private TextView mTvTherapistersName;
        private TextView mTvHospital;
        private TextView mTvTherapistsZixunnum;
        private TextView mTvTherapistsersGuanzhunum;
        private TextView mTvTherpistserHuoyuenum;
        private ImageView mIvTwo;
        private ImageView mIvStart;
        private TextView mTvStartConte;
        private TextView mTvTuijian;
        private TextView mTvName;
        private TextView mTvStartnum;
        private ImageView mIvStartShow;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvThree = itemView.findViewById(R.id.iv_three);
            mIvOne = itemView.findViewById(R.id.iv_one);
            // RlvViewHolder has no mImageView3 field, so this writes the adapter's field, and each
            // newly created holder overwrites it.
            mImageView3 = itemView.findViewById(R.id.iv_bodybiaoshi);
            mIvTherapistersPicture = itemView.findViewById(R.id.iv_therapisters_picture);
            mTvTherapistersName = itemView.findViewById(R.id.tv_therapisters_name);
            mTvHospital = itemView.findViewById(R.id.tv_hospital);
            mTvTherapistsZixunnum = itemView.findViewById(R.id.tv_therapists_zixunnum);
            mTvTherapistsersGuanzhunum = itemView.findViewById(R.id.tv_therapistsers_guanzhunum);
            mTvTherpistserHuoyuenum = itemView.findViewById(R.id.tv_therpistser_huoyuenum);
            mIvTwo = itemView.findViewById(R.id.iv_two);
            mIvStart = itemView.findViewById(R.id.iv_start);
            mTvStartConte = itemView.findViewById(R.id.tv_start_conte);
            mTvTuijian = itemView.findViewById(R.id.tv_tuijian);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvStartnum = itemView.findViewById(R.id.tv_startnum);
        }
    }

    /**
     * Callbacks receive only the row position captured at bind time.
     */
    public interface OnListen {
        public abstract void setOnClickListener(int i);

        public abstract void setOnLongClickListener(int i);
    }


}
