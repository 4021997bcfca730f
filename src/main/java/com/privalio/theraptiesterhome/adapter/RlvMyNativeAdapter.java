/*
 * Lists the entries in mList as item_my_huoyue rows, each showing a name, a "+" prefixed addAv
 * amount and a date text produced from createTime. Callers fill the public mList and may register
 * an OnListen whose click callback gets the row position; unlike the other adapters, it needs no
 * Context.
 */
package com.privalio.theraptiesterhome.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.theraptiesterhome.bean.HuoyueNumBean;
import com.privalio.utils.MyTimerUtils;

import java.util.ArrayList;

public class RlvMyNativeAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvMyNativeAdapter";
    /**
     * Public list filled by callers; each entry becomes one row, in list order.
     */
    public ArrayList<HuoyueNumBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_huoyue, null, false);
        RlvViewHolder rlvViewHolder = new RlvViewHolder(inflate);
        return rlvViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder vh = (RlvViewHolder) holder;
        HuoyueNumBean.DataBean.ResultBean huoyueNumBean = mList.get(position);
        huoyueNumBean.getAvType();
        vh.mTv_name.setText(huoyueNumBean.getName());
        // addAv is shown with a leading plus, so an amount of 3 reads "+3".
        vh.mTv_upnum.setText("+" + huoyueNumBean.getAddAv());

        // MyTimerUtils.longToData turns the raw createTime long into the display text.
        String date = MyTimerUtils.longToData(huoyueNumBean.getCreateTime());
        vh.mMDate.setText(date);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are forwarded only after a listener has been set.
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: " + mList.size());
        return mList.size() == 0 ? 0 : mList.size();
    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }


    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_name;
        private final TextView mMDate;
        private final TextView mTv_upnum;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_name);
            // The date text goes into the view with id tv_result.
            mMDate = itemView.findViewById(R.id.tv_result);
            mTv_upnum = itemView.findViewById(R.id.tv_upnum);

        }
    }
}
