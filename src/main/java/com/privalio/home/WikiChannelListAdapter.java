/*
 * Shows wiki channels as cells with an icon and a name, and highlights at most one selected cell.
 * selectedPosition starts at -1, so no cell is highlighted until setSelectedPosition is called,
 * and that call redraws every row. The selected cell loads iconHit with color_35 text, and the
 * other cells load icon with color_33 text. Taps on the icon go to OnListen as a position, and the
 * adapter does not change the selection itself.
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
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.home.bean.WikiChannelBean;

import java.util.ArrayList;

/**
 * 百科内容分类列表适配器
 */
public class WikiChannelListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Public channel list filled by callers, who must notify the adapter after changing it.
     */
    public ArrayList<WikiChannelBean.DataBean.ChannelTreeBean> mList = new ArrayList<>();
    private OnListen mListen;

    /**
     * -1 matches no adapter position, so nothing is highlighted at first.
     */
    private int selectedPosition = -1;// 默认没有选中的

    public WikiChannelListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the inflater does not apply the root layout parameters
        // from the item layout.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wiki_child_lsit_item, null, false);
        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) viewHolder;
        WikiChannelBean.DataBean.ChannelTreeBean mBean = mList.get(position);
        rlvViewHolder.name_tv.setText(mBean.getName());
        Glide.with(mContext).load(WAApplication.PICAILURL + mBean.getIcon()).into(rlvViewHolder.iv_bg);
        // Only the icon image listens for taps; taps on the name text are not passed on.
        rlvViewHolder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
        // The branch loads the icon into the same view again, and Glide replaces the earlier
        // request for that view, so the selection decides which icon shows. Both branches set the
        // text color because a recycled holder keeps the color from the row it showed before.
        if (selectedPosition == position) {
            // 这里加载颜色选中图标
            Glide.with(mContext).load(WAApplication.PICAILURL + mBean.getIconHit()).into(rlvViewHolder.iv_bg);
            rlvViewHolder.name_tv.setTextColor(mContext.getResources().getColor(R.color.color_35));
        } else {
            // 这里加载原来的图标
            Glide.with(mContext).load(WAApplication.PICAILURL + mBean.getIcon()).into(rlvViewHolder.iv_bg);
            rlvViewHolder.name_tv.setTextColor(mContext.getResources().getColor(R.color.color_33));
        }
    }

    /**
     * Every row is redrawn because both the old and the new selected rows change; passing -1
     * removes the highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Finds the icon and name views once for each inflated cell.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_bg;
        private TextView name_tv;


        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            name_tv = itemView.findViewById(R.id.name_tv);

        }
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    /**
     * The adapter only calls setOnClickListener, passing the tapped icon's bound position;
     * setOnLongClickListener must still be implemented.
     */
    public interface OnListen {
        void setOnClickListener(int position);

        void setOnLongClickListener(int position);
    }
}
