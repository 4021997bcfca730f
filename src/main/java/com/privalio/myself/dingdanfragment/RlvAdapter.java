/*
 * Binds order rows from a list owned by the calling fragment into rlv_aitem views and forwards
 * taps through the OnListen callbacks. The adapter keeps the caller's list reference and never
 * changes it; the caller edits the list and notifies. Each bind fills code, amounts, creation time
 * and service name, then picks the status icon and which buttons act from payStatus and status.
 */
package com.privalio.myself.dingdanfragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RlvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RlvAdapter";
    private OnListen mListen;
    /**
     * The constructor overwrites this with the caller's list, so the adapter reads the same object
     * the fragment edits.
     */
    private ArrayList<TakeAskBean.DataBean.OrderBean> mMessage = new ArrayList<>();
    Context context;
    public RlvAdapter(Context context , ArrayList<TakeAskBean.DataBean.OrderBean> mMessage) {
        this.mMessage = mMessage;
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rlv_aitem, parent, false);

        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates RlvViewHolder, so this cast holds for every holder
        // passed in.
        RlvViewHolder rlvViewholder = (RlvViewHolder) holder;
        TakeAskBean.DataBean.OrderBean dataBean = mMessage.get(position);
        rlvViewholder.mTv_code.setText(dataBean.getOrderCode());
        // Both amounts get two decimal places, e.g. total 12.5 and paid 10 render as
        // "￥12.50[实际支付￥10.00]".
        rlvViewholder.mTv_money.setText("￥" + dataBean.getTotal().setScale(2) + "[实际支付￥" + dataBean.getRealTotal().setScale(2) + "]");
        // Minute precision in the device's default time zone; format takes a Date or a millisecond
        // Number.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dataBean.getCreateTime());
        rlvViewholder.mTv_time.setText(time);
        rlvViewholder.mTv_type.setText(""+dataBean.getServeName());
        rlvViewholder.mIv_undingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // a recycled holder must not keep the click action of a previously bound order
        rlvViewholder.mIv_stadio.setOnClickListener(null);
        // The click cleared above is set again only in the consulting branch and the unpaid
        // branch, so in every other status the status icon does nothing when tapped.
        TakeAskBean.DataBean.OrderBean orderBean = mMessage.get(position);
        // payStatus 4 hides the cancel button and shows the paid icon; within it, status 11 swaps
        // in the reply icon and makes it open the reply screen, and status 15 keeps the paid icon.
        if (4 == orderBean.getPayStatus()) {//已支付状态分两种
            rlvViewholder.mIv_undingdan.setVisibility(View.GONE);
            rlvViewholder.mIv_stadio.setImageResource(R.mipmap.already_pay);
            if (11 == orderBean.getStatus()) {//咨询中
                rlvViewholder.mIv_undingdan.setVisibility(View.GONE);
                rlvViewholder.mIv_stadio.setImageResource(R.mipmap.to_say);

                rlvViewholder.mIv_stadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListen!=null) {
                            mListen.toSayWhatClickListener(position);
                        }
                    }
                });
            } else if (15 == orderBean.getStatus()) {//已解决

                rlvViewholder.mIv_undingdan.setVisibility(View.GONE);
                rlvViewholder.mIv_stadio.setImageResource(R.mipmap.already_pay);
            }
        } else if (orderBean.getPayStatus() < 4) {//去支付
            rlvViewholder.mIv_undingdan.setVisibility(View.VISIBLE);
            rlvViewholder.mIv_stadio.setImageResource(R.mipmap.toplay);
            rlvViewholder.mIv_stadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen!=null) {
                        mListen.toPlayClickListener(position);
                    }
                }
            });
        } else if (7 == orderBean.getPayStatus()) {
            rlvViewholder.mIv_undingdan.setVisibility(View.GONE);
            rlvViewholder.mIv_stadio.setImageResource(R.mipmap.already_cancel);
        } else if (9 == orderBean.getPayStatus()) {
            rlvViewholder.mIv_undingdan.setVisibility(View.GONE);
            rlvViewholder.mIv_stadio.setImageResource(R.mipmap.alreadytuikuan);
        } else if (8 == orderBean.getPayStatus()) {
            rlvViewholder.mIv_undingdan.setVisibility(View.GONE);
            rlvViewholder.mIv_stadio.setImageDrawable(null);
            Log.d(TAG, "onBindViewHolder: 退款中");
        }

        // Replaces the empty listener set earlier in this bind.
        rlvViewholder.mIv_undingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen!=null) {
                    mListen.toReturnClickListener(position);
                }
            }
        });
        rlvViewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }

            }
        });

        // Returning true consumes the long press, so no plain click is delivered after it.
        rlvViewholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: " + mMessage.size());
        // Both branches return the list size.
        return mMessage.size()==0?0:mMessage.size();
    }




    /**
     * Holds one row's views, found once when the row is inflated and reused on every bind.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_type;
        private final TextView mTv_time;
        private final TextView mTv_code;
        private final TextView mTv_money;
        public final ImageView mIv_stadio;
        public final ImageView mIv_undingdan;

        public RlvViewHolder(@NonNull View view) {
            super(view);
            mTv_type = view.findViewById(R.id.tv_type);
            mTv_time = view.findViewById(R.id.tv_result);
            mTv_code = view.findViewById(R.id.tv_code);
            mTv_money = view.findViewById(R.id.tv_need_price);

            mIv_stadio = view.findViewById(R.id.iv_stadio);
            mIv_undingdan = view.findViewById(R.id.iv_undingdan);

        }
    }
    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }
    /**
     * Each callback gets the position captured at bind time; the fragment indexes its own list
     * with it, which works because both hold the same list.
     */
    public interface OnListen {
        void setOnClickListener(int position);
        void toPlayClickListener(int position);
        void toSayWhatClickListener(int position);
        void toReturnClickListener(int position);
        void setOnLongClickListener(int position);
    }
}
