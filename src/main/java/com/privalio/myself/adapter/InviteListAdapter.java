/*
 * Binds invite records into rows of R.layout.activity_invite_list that show the registered phone,
 * the registered name and the invite time. There is no data setter: the caller fills the public
 * mList directly and must notify the adapter afterwards so the rows are rebuilt.
 */
package com.privalio.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.myself.bean.InviteListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 存适配器的代码
 **/
public class InviteListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvTheraptisterAttutedA";

    /**
     * getItemCount and onBindViewHolder read this list directly, so the caller's changes here
     * decide what is shown.
     */
    public ArrayList<InviteListBean.DataBean.ResultBean> mList = new ArrayList<>();

    private Context mContext;


    public InviteListAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_invite_list, null, false);
        return new RlvViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;
        InviteListBean.DataBean.ResultBean resultBean = mList.get(position);
        rlvHolder.phone.setText(resultBean.getRegisterPhone() );
        rlvHolder.name.setText(resultBean.getRegisterName() );
        // A new formatter on each bind reads the invite time as epoch milliseconds. It prints
        // year.month.day followed by 24-hour hours:minutes in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String format = sdf.format(Long.valueOf(resultBean.getInviteTime()));
        rlvHolder.time.setText(format);

    }


    @Override
    public int getItemCount() {

        // An empty list yields zero rows; otherwise the row count is the list size.
        return mList.size() == 0 ? 0 : mList.size();
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private TextView phone;
        private TextView name;
        private TextView time;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            phone = (TextView) itemView.findViewById(R.id.phone);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
