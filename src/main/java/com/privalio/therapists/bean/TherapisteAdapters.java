/*
 * Binds DataBean.OrgsBean entries into therapist_rlv_list rows, but shows at most the first four
 * entries of mList. Each bind writes the name, address and consult count, loads or clears the
 * cover image, and wires click and long-click forwarding to an optional OnListen. Only after that
 * does it rewrite the address with a distance appended, and only if SPUtil holds both coordinates.
 * Because the plain address is always written first, the distance step can return early without
 * leaving a previous row's distance on a recycled holder.
 */
package com.privalio.therapists.bean;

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

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.home.bean.DataBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import java.util.ArrayList;

public class TherapisteAdapters extends RecyclerView.Adapter {

    private static final String TAG = "TherapisteAdapter";
    /**
     * Public backing list filled by its owner; getItemCount exposes no more than four of its
     * entries.
     */
    public ArrayList<DataBean.OrgsBean> mList = new ArrayList<>();

    private Context mContext;

    public TherapisteAdapters(Context context) {

        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.therapist_rlv_list, parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Safe cast: onCreateViewHolder only creates RlvViewHolder.
        final RlvViewHolder viewHolder = (RlvViewHolder) holder;
        final DataBean.OrgsBean orgsBean = mList.get(position);
        // The name is passed as is, without the "" concatenation the collection adapter uses.
        viewHolder.mTv_therapist_name.setText(orgsBean.getName());
        // Written unconditionally so the early return further down still leaves correct text.
        viewHolder.mTv_therapist_place.setText(orgsBean.getAddress());
        viewHolder.mTv_therpists_zixunnum.setText("咨询量  " + orgsBean.getConsultNum());
        // Saved coordinates default to "", which later ends binding before the distance step.
        String longitude=SPUtil.getString("Longitude", "");
        String latitude=SPUtil.getString("Latitude", "");
        // A null cover clears the Glide request and the drawable, so recycled rows show no stale
        // image. Otherwise the URL is the base, "/", then the cover path.
        if (orgsBean.getCoverImage() != null) {
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + orgsBean.getCoverImage()).into(viewHolder.mIv_theraptis_pic);
            Log.d(TAG, "onBindViewHolder:tu " + orgsBean.getCoverImage());
            Log.d(TAG, "onBindViewHolder:tu " + WAApplication.DEFOULTPICAILURL + "/" + orgsBean.getCoverImage());
        } else {
            Glide.with(mContext).clear(viewHolder.mIv_theraptis_pic);
            viewHolder.mIv_theraptis_pic.setImageDrawable(null);
        }

        // Forwards the bind-time position when the inner layout is tapped, if a listener is set.
        viewHolder.tv_therapists_huoyuezhinum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });

        // Always consumes the long press, with or without a listener.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                return true;
            }
        });
        // Either coordinate blank means the address stays as set above. Non-numeric, non-blank
        // values make Double.valueOf throw.
        if (StringUtil.isBlank(longitude) || StringUtil.isBlank(latitude)) return;
        //第一个点坐标
        LatLng pointStart = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        //第二个点坐标
        LatLng pointEnd = new LatLng(orgsBean.getBdlat(), orgsBean.getBdlng());
        // The user's latitude and longitude form the first point and the org's bdlat/bdlng the
        // second.
        String LatLngDistance = StringUtil.getLatLngDistance(pointStart, pointEnd);
        // Replaces the plain address with the address, a "|", then the distance text.
        viewHolder.mTv_therapist_place.setText(orgsBean.getAddress()+"|"+LatLngDistance);
    }

    @Override
    public int getItemCount() {
        // The size==0 test in the first branch can never be true, so this is min(size, 4). For
        // example, 7 items give 4, 3 give 3 and 0 give 0.
        return mList.size() >= 4 ? mList.size()==0?0:4 : mList.size()==0?0:mList.size();
    }

    /**
     * Null until setOnListen is called; clicks are ignored while it is null.
     */
    private OnListen mListen;

    public void setOnListen(OnListen mListen) {
        this.mListen = mListen;
    }

    public interface OnListen {
        void setOnClickListener(int pos);

        void setOnLongClickListener(int pos);
    }

    /**
     * Caches the row's views once per inflation.
     */
    class RlvViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIv_theraptis_pic;

        private final TextView mTv_therapist_name;

        private final TextView mTv_therapist_place;

        private final TextView mTv_therpists_zixunnum;

        private ConstraintLayout tv_therapists_huoyuezhinum;

        private final ImageView mIv_dingwei;


        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_theraptis_pic = itemView.findViewById(R.id.iv_three);
            mIv_dingwei = itemView.findViewById(R.id.iv_dingwei);
            mTv_therapist_name = itemView.findViewById(R.id.tv_therapists_name);
            mTv_therapist_place = itemView.findViewById(R.id.tv_therapist_place);
            mTv_therpists_zixunnum = itemView.findViewById(R.id.tv_therpists_zixunnum);
            tv_therapists_huoyuezhinum = itemView.findViewById(R.id.tv_therapists_huoyuezhinum);

        }
    }

}
