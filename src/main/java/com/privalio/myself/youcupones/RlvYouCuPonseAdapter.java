/*
 * Shows a list of coupons in a RecyclerView, one item_youcuponse row per entry. The owner fills
 * mList and mYouCuponsePrivateBeans in step, index by index. onBindViewHolder reads both lists at
 * the same position: name, dates, mark and status come from the first list, and discount type and
 * amount come from the second. Taps and long presses go to an OnListen set through setOnListen,
 * together with the bound position.
 */
package com.privalio.myself.youcupones;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 我的优惠券适配器
 */
public class RlvYouCuPonseAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Drives getItemCount. It is public so the owner can fill or clear it, then notify the adapter
     * so RecyclerView rebinds.
     */
    public ArrayList<YouCuponseBean.DataBean.ResultBean> mList = new ArrayList<>();
    /**
     * Must hold an entry at every index that mList has. A shorter list makes get(position) throw
     * IndexOutOfBoundsException during binding.
     */
    public ArrayList<YouCuponsePrivateBean> mYouCuponsePrivateBeans = new ArrayList<>();
    /**
     * Reassigned by each RlvViewHolder constructor, so it refers only to the cl view of the most
     * recently created holder.
     */
    public ConstraintLayout mCl;

    @NonNull
    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed to inflate, so layout_* attributes on the item layout's root are
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youcuponse, parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates RlvViewHolder instances.
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;
        YouCuponseBean.DataBean.ResultBean bean = mList.get(position);
        YouCuponsePrivateBean privateBean = mYouCuponsePrivateBeans.get(position);

        //优惠券名称
        rlvHolder.mTv_name.setText(bean.getName());
        //优惠券时间
        String beginStr = new SimpleDateFormat("yyyy.MM.dd").format(Long.valueOf(bean.getBeginDate()));
        String endStr = new SimpleDateFormat("yyyy.MM.dd").format(Long.valueOf(bean.getEndDate()));
        String time = beginStr + "-" + endStr;
        rlvHolder.mTv_data.setText(time);
        //适用什么服务
        rlvHolder.mTv_fitwhat.setText(bean.getMark());
        //可用和不可用
        int status = bean.getStatus();
        //优惠券的类型
        int couponType = privateBean.getDiscountType();

        // Only status 1 counts as usable. Every other value, including 0, takes the unusable
        // branch, which uses the color_h background and the zu33 badge whatever the coupon type.
        if (1 == status) {//可用
            rlvHolder.mTv_canuse.setText("可用");

            rlvHolder.mTv_canuse.setBackgroundResource(R.color.color_a4);
            // For a type other than 1 or 2, neither mTv_decode nor tv_huijuan is set here, so a
            // recycled row keeps the text and badge of its previous binding.
            if (1 == couponType) {//优惠券的类型为代金券
                // discountMoney is a double, so a value of 10 displays as "10.0元".
                rlvHolder.mTv_decode.setText(privateBean.getDiscountMoney() + "元");
                rlvHolder.tv_huijuan.setBackgroundResource(R.mipmap.zu3_youhuiuan);
            } else if (2 == couponType) {
                // discountRule is a boxed Double: 8.5 shows as "8.5折", and a null value shows as
                // "null折".
                rlvHolder.mTv_decode.setText(privateBean.getDiscountRule() + "折");
                rlvHolder.tv_huijuan.setBackgroundResource(R.mipmap.zu31_youhuiuan);
            }
        } else {//不可用
            rlvHolder.mTv_canuse.setText("不可用");
            rlvHolder.mTv_canuse.setBackgroundResource(R.color.color_h);
            rlvHolder.tv_huijuan.setBackgroundResource(R.mipmap.zu33_youhuiuan);
            // The badge is already set above, so only the amount text depends on the type here.
            if (1 == couponType) {//优惠券的类型为代金券
                rlvHolder.mTv_decode.setText(privateBean.getDiscountMoney() + "元");
            } else if (2 == couponType) {
                rlvHolder.mTv_decode.setText(privateBean.getDiscountRule() + "折");
            }
        }

        // The listener captures position as it was at bind time. It is replaced on every bind, so
        // a recycled row reports its new position.
        rlvHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        rlvHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows mList alone, so mYouCuponsePrivateBeans is only read at indexes that
        // exist in mList.
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Null until setOnListen is called. Both handlers check for null, so taps made before then are
     * ignored; a long press still returns true.
     */
    private OnListen mListen;

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }


    /**
     * Implemented by the owner. Both methods are invoked as callbacks with the adapter position of
     * the touched row.
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);


    }

    /**
     * Looks up the six text views once per inflated row, so onBindViewHolder only sets content.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_name;
        private TextView mTv_data;
        private TextView mTv_fitwhat;
        private TextView mTv_canuse;
        private TextView mTv_decode;
        private TextView tv_huijuan;

        public RlvViewHolder(@NonNull View view) {
            super(view);
            tv_huijuan = view.findViewById(R.id.tv_huijuan);
            mTv_name = view.findViewById(R.id.tv_juanname);
            mTv_fitwhat = view.findViewById(R.id.tv_fitwhat);
            mTv_data = view.findViewById(R.id.tv_data);
            mTv_decode = view.findViewById(R.id.tv_decode);
            mTv_canuse = view.findViewById(R.id.tv_canuse);
            // Writes the adapter's shared mCl field, not a field of this holder.
            mCl = view.findViewById(R.id.cl);
        }
    }
}
