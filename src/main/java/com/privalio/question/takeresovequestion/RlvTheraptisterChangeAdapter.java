/*
 * Lists ResultBean entries as one card per bean, each showing an avatar, up to three qualification
 * badges, the company, the consult count and a price. The owner fills the public mList and
 * notifies the adapter. Binding reads the bean at the position and sets every view it touches in
 * each case, so recycled cards carry nothing over. Tapping the price text sends the position to
 * setOnTakeMoneyClickListener on the OnListen given to setOnListen.
 */
package com.privalio.question.takeresovequestion;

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
import java.util.List;

public class RlvTheraptisterChangeAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order, filled by the owner. Each bean must have a non-null qualifications
     * list for binding to succeed.
     */
    public ArrayList<ResultBean> mList = new ArrayList<>();
    private Context mContext;

    private static final String TAG = "RlvTheraptisterChangeAd";

    /**
     * Null until setOnListen is called; the price-text handler skips the callback while it is
     * null.
     */
    private OnListen mListen;

    public RlvTheraptisterChangeAdapter(Context context) {
        this.mContext = context;
    }

    public interface OnListen {
        void setOnClickListener(int postion);

        void setOnTakeMoneyClickListener(int position);

        void setOnLongClickListener(int postion);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout's own width and height
        // parameters apply and RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolve_change_theraptister, parent, false);
        RlvAddViewHolder holder = new RlvAddViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvAddViewHolder viewHolder = (RlvAddViewHolder) holder;
        ResultBean resultBean = mList.get(position);

        // An uploaded avatar wins when non-null and loads from DEFOULTPICAILURL with a "/"
        // inserted. Otherwise the default sign loads from PICAILURL with no separator added, so
        // PICAILURL or the sign must carry the slash. When both are null the image view is
        // cleared.
        if (mList.get(position).getHeadfsign() != null) {
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_therapisters_picture);
            Log.d(TAG, "onBindViewHolder: " + WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign());
        } else if (mList.get(position).getDefaultHeadfsign() != null) {
            String headfsign= resultBean.getDefaultHeadfsign();
            Log.d(TAG, "onBindViewHolder: "+headfsign);
            // Values containing defaultHeadfsign get ".png" appended before loading, so
            // defaultHeadfsign2 would load PICAILURL + defaultHeadfsign2.png. Any other value is
            // used as the whole file name.
            if (headfsign.contains("defaultHeadfsign")){
                Glide.with(mContext).load(WAApplication.PICAILURL+resultBean.getDefaultHeadfsign()+".png").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_therapisters_picture);
            }else {
                Glide.with(mContext).load(WAApplication.PICAILURL+resultBean.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_therapisters_picture);
            }
            Log.d(TAG, "onBindViewHolder: " + WAApplication.PICAILURL + resultBean.getDefaultHeadfsign());
        } else {
            // Clearing matters because holders are recycled. Without it, a card with no sign could
            // keep a previous card's avatar, or an in-flight load could land on it.
            Glide.with(mContext).clear(viewHolder.mIv_therapisters_picture);
        }

        // Must not be null, since size() is called on it. An empty list hides all three badges.
        // Otherwise iv_one, iv_two and iv_three are hidden when "A", "B" or "C" is absent, and
        // shown when it is present.
        List<String> qualificationsList = resultBean.getQualificationsList();
        if (qualificationsList.size() == 0) {
            viewHolder.mIv_one.setVisibility(View.GONE);
            viewHolder.mIv_two.setVisibility(View.GONE);
            viewHolder.mIv_three.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < qualificationsList.size(); i++) {
                if (!qualificationsList.contains("A")) {
                    viewHolder.mIv_one.setVisibility(View.GONE);
                } else {
                    viewHolder.mIv_one.setVisibility(View.VISIBLE);
                }
                if (!qualificationsList.contains("B")) {
                    viewHolder.mIv_two.setVisibility(View.GONE);
                } else {
                    viewHolder.mIv_two.setVisibility(View.VISIBLE);
                }
                if (!qualificationsList.contains("C")) {
                    viewHolder.mIv_three.setVisibility(View.GONE);
                } else {
                    viewHolder.mIv_three.setVisibility(View.VISIBLE);
                }
            }
        }
        viewHolder.mTv_hospital.setText(resultBean.getCompany());
        // Job 2 hides tv_name and any other value shows it. Setting both cases resets any
        // visibility a recycled card carried.
        if (2 ==resultBean.getJob()) {
            viewHolder.mTv_name.setVisibility(View.GONE);
        } else {
            viewHolder.mTv_name.setVisibility(View.VISIBLE);
        }
        // The consult count appears twice: with a label here, and as a bare number in
        // tv_start_conte. mTv_asknum is bound to the tv_avnum id.
        viewHolder.mTv_asknum.setText("咨询量 " + resultBean.getConsultNum());
        viewHolder.mTv_therapisters_name.setText(resultBean.getName());
        viewHolder.mTv_start_conte.setText(resultBean.getConsultNum() + "");
        // For a price of 199 the text reads "￥ 199 |  选择Ta", with two spaces after the bar as
        // written.
        viewHolder.mTv_change.setText("￥ " + resultBean.getPrice() + " |  选择Ta");
        // The handler captures this bind's position, so the listener should resolve it against
        // mList at once; later insertions or removals are not reflected until the row rebinds.
        viewHolder.mTv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnTakeMoneyClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often during layout. Both
        // branches return mList.size().
        Log.d(TAG, "getItemCount: " + mList.size());
        return mList.size() == 0 ? 0 : mList.size();
    }


    /**
     * One holder type serves every card, matching the single layout in onCreateViewHolder.
     */
    private class RlvAddViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_therapisters_picture;
        private final ImageView mIv_one;
        private final ImageView mIv_two;
        private final ImageView mIv_three;
        private final TextView mTv_name;
        private final TextView mTv_therapisters_name;
        private final TextView mTv_hospital;
        private final TextView mTv_asknum;
        private final TextView mTv_change;
        private final TextView mTv_start_conte;

        public RlvAddViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_therapisters_picture = (ImageView) itemView.findViewById(R.id.iv_therapisters_picture);
            mIv_one = (ImageView) itemView.findViewById(R.id.iv_one);
            mIv_two = (ImageView) itemView.findViewById(R.id.iv_two);
            mIv_three = (ImageView) itemView.findViewById(R.id.iv_three);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_therapisters_name = (TextView) itemView.findViewById(R.id.tv_therapisters_name);
            mTv_hospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            mTv_asknum = (TextView) itemView.findViewById(R.id.tv_avnum);
            mTv_change = (TextView) itemView.findViewById(R.id.tv_change);
            mTv_start_conte = (TextView) itemView.findViewById(R.id.tv_start_conte);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the price callback.
     */
    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }
}
