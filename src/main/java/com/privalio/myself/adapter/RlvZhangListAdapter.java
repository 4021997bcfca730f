/*
 * Binds a list of bound-account entries to RecyclerView rows. Row 0 shows a string from the
 * parallel mUserBeans list with an "update" action, and every later row shows the entry's nickname
 * with an "unbind" action. Callers fill the public lists directly and register an OnListen, which
 * receives taps by position; a tap does nothing while no listener is set. The row count follows
 * mList alone, so mUserBeans needs at least one element whenever mList is non-empty.
 */
package com.privalio.myself.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.myself.bean.BindListBean;

import java.util.ArrayList;

//用户账号管理适配器
public class RlvZhangListAdapter extends RecyclerView.Adapter {
    /**
     * Row data whose size alone sets getItemCount; callers change it directly, so they must notify
     * the adapter after each change for RecyclerView to redraw.
     */
    public ArrayList<BindListBean.DataBean.ResultBean.BindWebListBean> mList = new ArrayList<>();
    /**
     * Only index 0 is read, for the first row's phone text; an empty list alongside a non-empty
     * mList throws IndexOutOfBoundsException when row 0 binds.
     */
    public ArrayList<String> mUserBeans = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_nnmber_surface, null, false);
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder rlv = (RlvViewHolder) holder;
        BindListBean.DataBean.ResultBean.BindWebListBean bean = mList.get(position);
        rlv.mTv_name.setText(bean.getSitetype());
        // Row 0 gets the label "更新" (update) and the update callback, and other rows get "解绑"
        // (unbind) and the bind callback. Both branches replace the click listener, so a recycled
        // holder never keeps the previous row's action.
        if (position == 0) {
            rlv.mTv_phone.setText(mUserBeans.get(position));
            rlv.mTv_whichone.setText("更新");
            rlv.mTv_whichone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListen != null) {
                        // The position captured here is the one passed at bind time, not a live
                        // adapter position.
                        mListen.setOnUpDateClickListener(position);
                    }
                }
            });
        } else {
            rlv.mTv_phone.setText(bean.getNickname());
            rlv.mTv_whichone.setText("解绑");
            rlv.mTv_whichone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListen != null) {
                        mListen.setOnBindClickListener(position);
                    }
                }
            });
        }
    }

    /**
     * Callback pair; each method receives the position of the tapped row.
     */
    public interface OnListen {
        void setOnUpDateClickListener(int i);

        void setOnBindClickListener(int i);
    }

    private OnListen mListen;

    public void setOnListen(OnListen onListen) {
        this.mListen = onListen;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RlvViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_phone;
        private final TextView mTv_name;
        private final TextView mTv_whichone;
        private final ImageView mIv_tochangenum;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_whichone = (TextView) itemView.findViewById(R.id.tv_whichone);
            mIv_tochangenum = (ImageView) itemView.findViewById(R.id.iv_tochangenum);
        }
    }
}
