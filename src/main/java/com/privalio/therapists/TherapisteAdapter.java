/*
 * Fills the rows of a RecyclerView from a list of search result beans, showing each entry's name,
 * address, consult count and cover image. The owner fills the public mList directly and then
 * notifies the adapter. Row clicks and long clicks are passed on by position to the OnListen set
 * through setOnListen. When no listener is set, clicks do nothing and long presses are still
 * consumed.
 */
package com.privalio.therapists;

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
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.login.bean.SearchTheraptisBean;

import java.util.ArrayList;

public class TherapisteAdapter extends RecyclerView.Adapter {

    private static final String TAG = "TherapisteAdapter";
    private Context mContext;
    /**
     * Null until setOnListen is called, so both row handlers check it before forwarding.
     */
    private OnListen mListen;

    public TherapisteAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The owning activity adds to and clears this list directly, and the adapter never notifies
     * itself about it. Each change must be followed by a notify call, or getItemCount and the
     * bound rows fall out of step.
     */
    public ArrayList<SearchTheraptisBean.DataBean.ResultBean> mList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing the parent with attach false keeps the row layout's root size attributes, and
        // leaves attaching the row to RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.therapist_rlv_list, parent, false);

        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        RlvViewHolder holder1 = (RlvViewHolder) holder;

        // The position comes from RecyclerView and must index into mList. It is valid only while
        // the list matches the last notify.
        SearchTheraptisBean.DataBean.ResultBean resultBean = mList.get(position);
        String name = resultBean.getName();
        String address = resultBean.getAddress();

        holder1.mTv_therapist_name.setText(name);//机构名字
        holder1.mTv_therapist_place.setText(address);//机构地址
        Log.d(TAG, "onBindViewHolder: name = "+name);
        Log.d(TAG, "onBindViewHolder: address = "+address);
        // Concatenating with the label always makes text, so the CharSequence overload of
        // setText is used whatever type getConsultNum returns.
        holder1.mTv_therpists_zixunnum.setText("咨询量  " +mList.get(position).getConsultNum());//咨询量

        // The else branch clears any pending Glide load and the old drawable. Without it, a
        // recycled row whose entry has no cover would keep showing the previous entry's image.
        boolean coverImage = resultBean.getCoverImage() != null;

        if (coverImage) {

            // The image URL is the application base URL, a slash, then the cover file name.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + mList.get(position).getCoverImage()).into(holder1.mIv_theraptis_pic);//头像
            Log.d(TAG, "onBindViewHolder: 图片地址：" + WAApplication.DEFOULTPICAILURL + "/" + mList.get(position).getCoverImage());

        } else {
            Glide.with(mContext).clear(holder1.mIv_theraptis_pic);
            holder1.mIv_theraptis_pic.setImageDrawable(null);
        }
        // The listener captures the position at bind time, so the callback reports the index this
        // row had when it was last bound.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {//item 点击事件
            @Override
            public void onClick(View v) {

                if (mListen!=null){
                    mListen.setOnClickListener(position);//谁点击谁就是这个position
                }

            }
        });

        holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {//长按事件
            @Override
            public boolean onLongClick(View v) {
                if (mListen!=null){
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press even when no listener is set, so a normal
                // click does not follow it.
                return true;
            }
        });
    }

    /**
     * 单位转换
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which is 28 px.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public int getItemCount() {
        return mList.size() == 0 ? 0 : mList.size();
    }



    /**
     * Looks up the row's views once per inflated row, so rebinding only sets their content.
     */
    class RlvViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIv_theraptis_pic;
        private final ImageView mIv_dingwei;
        private final TextView mTv_therapist_name;
        private final TextView mTv_therapist_place;
        private final TextView mTv_therpists_zixunnum;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);

            mIv_theraptis_pic = itemView.findViewById(R.id.iv_three);//头像
            mIv_dingwei = itemView.findViewById(R.id.iv_dingwei);//定位
            mTv_therapist_name = itemView.findViewById(R.id.tv_therapists_name);//名字
            mTv_therapist_place = itemView.findViewById(R.id.tv_therapist_place);//地址
            mTv_therpists_zixunnum = itemView.findViewById(R.id.tv_therpists_zixunnum);//咨询量

        }

    }

    /**
     * Both callbacks receive the adapter position of the row that was touched.
     */
    public interface OnListen{
        void setOnClickListener(int position);
        void setOnLongClickListener(int position);

    }
    /**
     * Replaces any previous listener. Passing null turns off forwarding.
     */
    public void setOnListen(OnListen o){
        mListen=o;

    }

}
