/*
 * Adapter that shows consultation messages in a RecyclerView, one row per ZiXinMessageBean from
 * the public mMessageList. onBindViewHolder fills the row's text views and loads the avatar with
 * Glide. It forwards taps and long presses to an optional OnListen callback with the row's
 * position.
 */
package com.privalio.question.zixunmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.question.ZiXinMessageBean;

import java.util.ArrayList;

/**
 * Raw RecyclerView.Adapter, so holders arrive typed as the base ViewHolder and onBindViewHolder
 * casts them to RlvViewHolder.
 */
public class RlvMessageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnListen mListen;

    public RlvMessageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Callers fill and change this list directly. Nothing in the adapter copies it or calls a
     * notify method, so refreshing the RecyclerView after a change is the caller's job.
     */
    public ArrayList<ZiXinMessageBean> mMessageList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout params declared on the item layout's
        // root are not applied and RecyclerView gives the row its default params.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, null, false);
        return new RlvViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder myholder = (RlvViewHolder) holder;
        ZiXinMessageBean bean = mMessageList.get(position);
        myholder.mTvBiaoshi.setText(bean.getBiaoshi());
        myholder.mTvName.setText(bean.getName());
        myholder.mTvStudioLanguage.setText(bean.getStudioLanguage());
        myholder.mTvTime.setText(bean.getTime());
        // Glide loads whatever getPersonPic returns into the avatar view, with the request tied to
        // the Context passed to the constructor.
        Glide.with(mContext).load(bean.getPersonPic()).into(myholder.mIvPersonPic);
        // Listeners are attached again on every bind and capture the position at bind time. A
        // row's callbacks report the index it had when it was last bound.
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListen !=null){
                    mListen.setOnClickListener(position);
                }
            }
        });

        myholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mListen !=null){
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press, so a normal click is not also delivered
                // when the finger lifts.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both branches yield the list size, so an empty list simply reports 0 rows.
        return mMessageList.size() == 0 ? 0 : mMessageList.size();
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {
        //头像
        private ImageView mIvPersonPic;
        //昵称
        private TextView mTvName;
        //标识
        private TextView mTvBiaoshi;
        //社区语言
        private TextView mTvStudioLanguage;
        //时间
        private TextView mTvTime;
        //留言
        private TextView mIvMessageShow;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvPersonPic = itemView.findViewById(R.id.iv_person_pic);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvBiaoshi = itemView.findViewById(R.id.tv_biaoshi);
            mTvStudioLanguage = itemView.findViewById(R.id.tv_studio_language);
            mTvTime = itemView.findViewById(R.id.tv_result);
            mIvMessageShow = itemView.findViewById(R.id.iv_message_show);
        }
    }


    public void setOnListen(OnListen listen){
        this.mListen = listen;
    }

    /**
     * Callbacks receive the adapter position. While no listener is set through setOnListen,
     * mListen stays null and taps and long presses are ignored.
     */
    public interface OnListen{
        void setOnClickListener(int position);
        void setOnLongClickListener(int position);
    }
}
