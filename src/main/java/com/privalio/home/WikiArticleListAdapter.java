/*
 * Binds wiki article summaries to cards in a RecyclerView. Callers fill the public mList directly
 * and must notify the adapter themselves after changing it. Each card shows the title, summary,
 * channel name, like and view counts and a cover with rounded corners loaded by Glide. A tap on a
 * card is passed to the OnListen callback as the card's bound position.
 */
package com.privalio.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzj.gallery.library.transformer.CornerTransform;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.theraptiester.im.bean.WikiArticleBean;

import java.util.ArrayList;

/**
 * 文章列表适配器
 */
public class WikiArticleListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Public and filled by callers; the adapter only reads it, so any change needs a notify call
     * from the caller before the list refreshes.
     */
    public ArrayList<WikiArticleBean.DataBean.ResultBean> mList = new ArrayList<>();
    /**
     * Optional; taps on cards are ignored while it is null.
     */
    private OnListen mListen;

    public WikiArticleListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the inflater does not apply the layout parameters set on
        // the item layout's root.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wiki_article_lsit_item, null, false);
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) viewHolder;
        WikiArticleBean.DataBean.ResultBean mBean = mList.get(position);
        rlvViewHolder.sumarry.setText(mBean.getSumarry());
        rlvViewHolder.title.setText(mBean.getTitle());
        // The like and view counts are turned into text by joining them with an empty string.
        rlvViewHolder.love_num.setText(mBean.getLoveNum() + "");
        rlvViewHolder.view_num.setText(mBean.getViewNum() + "");
        rlvViewHolder.channel_name.setText(mBean.getChannelName());
        // The cover URL is WAApplication.PICAILURL followed by the bean's cover path, and the
        // image is drawn with corners rounded by CornerTransform using 5.
        CornerTransform transformation1 = new CornerTransform(mContext, 5);
        Glide.with(mContext)
                .load(WAApplication.PICAILURL + mBean.getCoverImg())
                .apply(RequestOptions.bitmapTransform(transformation1))
                .into(rlvViewHolder.iv_bg);
        // The listener receives the position this holder was bound with, which was captured when
        // onBindViewHolder ran.
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Finds the six child views once for each inflated card, so binding only sets their values.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_bg;
        private TextView title, love_num, sumarry, view_num, channel_name;


        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            sumarry = itemView.findViewById(R.id.sumarry);
            title = itemView.findViewById(R.id.title);
            love_num = itemView.findViewById(R.id.love_num);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            view_num = itemView.findViewById(R.id.view_num);
            channel_name = itemView.findViewById(R.id.channel_name);
        }
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    /**
     * This adapter only calls setOnClickListener; setOnLongClickListener is part of the interface
     * that implementers must still provide.
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }
}
