/*
 * Lists the rules in mList as item_huoyue rows, each showing a name and a "+value/日" increment,
 * with a background colour chosen by position. getItemViewType groups positions into three types
 * and onCreateViewHolder paints each new row for its type, so binding only sets the text and the
 * click listener.
 */
package com.privalio.theraptiesterhome.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.theraptiesterhome.bean.MyHuoYueBean;

import java.util.ArrayList;

public class RlvHUoyueAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvHUoyueAdapter";
    public ArrayList<MyHuoYueBean.DataBean.AvRulesBean> mList = new ArrayList<>();
    private Context mContext;
    private OnListen mListen;

    public RlvHUoyueAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huoyue, null, false);
        // The colour is fixed when the holder is created. This stays consistent because
        // RecyclerView reuses holders only for rows of the same view type: type 0 gets color_blue,
        // 1 gets color_blue2, and anything else gets color_b3.
        if (viewType == 0) {
            inflate.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue));
        } else if (1 == viewType) {
            inflate.setBackgroundColor(mContext.getResources().getColor(R.color.color_blue2));
        } else {
            inflate.setBackgroundColor(mContext.getResources().getColor(R.color.color_b3));
        }
        RlvViewHolder rlvViewHolder = new RlvViewHolder(inflate);
        return rlvViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder vh = (RlvViewHolder) holder;
        MyHuoYueBean.DataBean.AvRulesBean rulesBean = mList.get(position);
        vh.mTv_name.setText(rulesBean.getName());
        // A value of 5 shows as "+5/日".
        vh.mTv_upnum.setText("+" + rulesBean.getValue() + "/日");
        // Each bind replaces the listener, which forwards the bound position to mListen when one
        // is set.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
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
        Log.d(TAG, "getItemCount: " + mList.size());
        return mList.size() == 0 ? 0 : mList.size();
    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 map to type 0, positions 2 and 3 to type 1, and position 4 onward to
        // type 2; with six rules, the last two rows share the third colour.
        if (position == 0 || position == 1) {
            return 0;
        } else if (position == 2 || position == 3) {
            return 1;
        }
        return 2;
    }

    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_name;
        private final TextView mTv_upnum;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_upnum = itemView.findViewById(R.id.tv_upnum);
        }
    }
}
