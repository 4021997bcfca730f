/*
 * Adapter that turns the history entries in its public mList into rows; the activity fills and
 * clears that list directly and then calls notifyDataSetChanged. Each row shows a name, a
 * formatted creation time, an evaluation label chosen from the entry's status, and a round avatar
 * loaded with Glide or a default picture. Click and long-click listeners are attached once per
 * holder and report the row's current position to an optional OnListen. Entries with status 8 or
 * 20 remove themselves after binding.
 */
package com.privalio.theraptiesterhome;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.theraptiesterhome.bean.DataBean;
import com.privalio.utils.MyTimerUtils;

import java.util.ArrayList;

public class RlvHistoryAskTheraptisterAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvHistoryAskTheraptist";
    private Context mContext;
    /**
     * Owned by this adapter but filled by callers; final, so the reference never changes, only its
     * contents.
     */
    public final ArrayList<DataBean.ResultBean> mList = new ArrayList<>();
    /**
     * Until setOnListen is called this is null and clicks are ignored.
     */
    private OnListen mListen;

    public interface OnListen {
        public void setOnClickListener(int position);
        public void setOnLongClickListener(int position);
    }

    public RlvHistoryAskTheraptisterAdapter( Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_ask_theraptister, null, false);
        final RlvViewHolder holder = new RlvViewHolder(view);
        // Listeners are set once per holder rather than on each bind, and read the position at
        // click time, so a recycled or moved row reports its current index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION is returned while the holder is not tied to a current item, e.g.
                // after its item was removed and before the next layout; such clicks are dropped.
                if (mListen != null && pos != RecyclerView.NO_POSITION) {
                    mListen.setOnClickListener(pos);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListen != null && pos != RecyclerView.NO_POSITION) {
                    mListen.setOnLongClickListener(pos);
                    return true;
                }
                // Returning false leaves the long press unconsumed when there is no listener or no
                // valid position.
                return false;
            }
        });
        return holder;
    }

    @Override

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder rlvViewHolder = (RlvViewHolder) holder;
        DataBean.ResultBean item = mList.get(position);
        rlvViewHolder.mTv_name.setText(item.getName());
        String s = MyTimerUtils.longToData(item.getCreateTime());
        rlvViewHolder.mTv_time.setText(s);
        int status = item.getStatus();
        // Entries with status 8 or 20 are dropped from the list
        switch (status) {
            // Statuses 1 and 4 both show the not-evaluated label in color_o; status 5 restores the
            // layout's original color, so a recycled row that was tinted for status 1 or 4 does
            // not keep that color.
            case 1:
                rlvViewHolder.mTv_result.setText("未评价");
                rlvViewHolder.mTv_result.setTextColor(mContext.getResources().getColor(R.color.color_o));
                break;
            case 4:
                rlvViewHolder.mTv_result.setText("未评价");
                rlvViewHolder.mTv_result.setTextColor(mContext.getResources().getColor(R.color.color_o));
                break;
            case 5:
                rlvViewHolder.mTv_result.setText("已评价");
                rlvViewHolder.mTv_result.setTextColor(rlvViewHolder.mDefaultResultColors);
                break;
            case 8:
            case 20:
                // Dropped once this layout pass is over: the list may not change while it is laid out.
                rlvViewHolder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove(Object) matches by equals and does nothing if the item is already
                        // gone, e.g. when a refresh cleared the list before this runs.
                        mList.remove(item);
                        notifyDataSetChanged();
                    }
                });
                break;
        }


        if (item.getHeadfsign() != null) {
            // The avatar URL is the base address, a slash and the headfsign value, e.g. "a.png"
            // gives the base plus "/a.png"; CircleCrop makes the image round.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+item.getHeadfsign())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(rlvViewHolder.mIv_headfsign);
            Log.d(TAG, "onBindViewHolder: "+WAApplication.DEFOULTPICAILURL+"/"+item.getHeadfsign());
            Log.d(TAG, "onBindViewHolder: "+item.getHeadfsign());
        } else {
            // Clearing first cancels a load still pending on this recycled view, so an earlier
            // row's avatar cannot arrive later and replace the default picture.
            Glide.with(mContext).clear(rlvViewHolder.mIv_headfsign);
            rlvViewHolder.mIv_headfsign.setImageResource(WAApplication.DEFOULTPIC);
        }

    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0 rows.
        return mList.size() == 0 ? 0 : mList.size();
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_name;
        private final TextView mTv_type;
        private final TextView mTv_time;
        private final TextView mTv_result;
        private final ImageView mIv_headfsign;
        private final ColorStateList mDefaultResultColors;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_type = itemView.findViewById(R.id.tv_type);
            mTv_time = itemView.findViewById(R.id.tv_time);
            mTv_result = itemView.findViewById(R.id.tv_result);
            mIv_headfsign = itemView.findViewById(R.id.iv_headfsign);
            // Captured before any binding, so it holds the colors from the item layout; status 5
            // uses it to undo the color_o tint.
            mDefaultResultColors = mTv_result.getTextColors();
        }

    }
}
