/*
 * Binds case evaluation entries into rows of the rlv_newpingjia layout for a RecyclerView. Callers
 * fill the public mList and notify the adapter, and getItemCount then caps the visible rows at
 * three. onBindViewHolder fills each recycled RlvViewHolder with the reviewer's text, formatted
 * time and name, a circle-cropped avatar loaded with Glide, and five star images picked from the
 * entry's status. Row taps and long presses are passed by position to an optional OnListen set
 * through setOnListen.
 */
package com.privalio.theraptiester;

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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.theraptiesterhome.bean.TheraptisterHomeBean;
import com.privalio.utils.MyTimerUtils;

import java.util.ArrayList;

public class RlvNewPingjiaAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvNewPingjiaAdapter";
    /**
     * Public so callers can replace or append entries directly. After changing it they must call a
     * notify method, because the adapter does not observe the list.
     */
    public ArrayList<TheraptisterHomeBean.DataBean.DoctorDetailsBean.CaseEvaluatesBean.CaseEvaluateListBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Stays null until setOnListen is called; the click handlers check for null, so taps are
     * ignored until then.
     */
    private OnListen mListen;

    public RlvNewPingjiaAdapter(Context context) {
        this.mContext = context;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied as layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rlv_newpingjia, null, false);
        RlvViewHolder viewHolder = new RlvViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RlvViewHolder holder = (RlvViewHolder) viewHolder;
        // Position i is always below getItemCount, so with the cap of three only the first three
        // entries of mList are ever read.
        final TheraptisterHomeBean.DataBean.DoctorDetailsBean.CaseEvaluatesBean.CaseEvaluateListBean caseEvaluateListBean = mList.get(i);

        holder.mTv_content.setText(caseEvaluateListBean.getContent());
        String data = MyTimerUtils.longToData(caseEvaluateListBean.getCreateTime());
        holder.mTv_data.setText(data);
        holder.mTv_name.setText(caseEvaluateListBean.getName());

        // A non-null headfsign wins and is loaded under DEFOULTPICAILURL with a "/" separator.
        // Otherwise defaultHeadfsign is joined straight onto PICAILURL with no separator, and
        // ".png" is appended only when it contains "defaultHeadfsign". For example,
        // "defaultHeadfsign2" becomes PICAILURL + "defaultHeadfsign2.png", while any other value
        // is used as is. When both are null, no request is made.
        if ( null != caseEvaluateListBean.getHeadfsign()) {
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + caseEvaluateListBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mIv_picture);
        } else {
            if (null != caseEvaluateListBean.getDefaultHeadfsign()) {
                if (caseEvaluateListBean.getDefaultHeadfsign().contains("defaultHeadfsign")) {
                    Glide.with(mContext).load(WAApplication.PICAILURL + caseEvaluateListBean.getDefaultHeadfsign()+".png").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mIv_picture);
                } else {
                    Glide.with(mContext).load(WAApplication.PICAILURL + caseEvaluateListBean.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mIv_picture);
                }
            }
        }
        // Status sets the star backgrounds through s = 5 - status. For example, status 3 gives s =
        // 2, so stars one, four and five get the drawable. Status 5 gives s = 0, so only star one
        // is set. A status of 0 or below skips the loop entirely. Every star starts from the
        // layout's little_star.
        holder.mIv_startone.setBackgroundResource(R.mipmap.little_star);
        holder.mIv_starttwo.setBackgroundResource(R.mipmap.little_star);
        holder.mIv_startthree.setBackgroundResource(R.mipmap.little_star);
        holder.mIv_startfour.setBackgroundResource(R.mipmap.little_star);
        holder.mIv_startfive.setBackgroundResource(R.mipmap.little_star);
        // The five resets above run on every bind because holders are recycled; without them a row
        // would keep star drawables set for an earlier entry.
        int status = caseEvaluateListBean.getStatus();
        Log.d(TAG, "onBindViewHolder：status "+status);
        // The body never reads j, so running it status times has the same effect as running it
        // once; only s decides which stars change.
        for (int j = 0; j < status; j++) {
            int s = 5 - status;
            holder.mIv_startone.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
            if (s == 1) {
                holder.mIv_startfive.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
            }
            if (s == 2) {
                holder.mIv_startfour.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
                holder.mIv_startfive.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
            }
            if (s == 3) {
                holder.mIv_startthree.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
                holder.mIv_startfour.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
                holder.mIv_startfive.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
            }
            if (s == 4) {
                holder.mIv_starttwo.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
                holder.mIv_startthree.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
                holder.mIv_startfour.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
                holder.mIv_startfive.setBackgroundResource(R.mipmap.xinzhuang2fuben9kaobei_kangfuzhongxinxangqin17);
            }
        }

        // The listener captures the position i given to this bind and hands that to mListen; with
        // no listener set, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(i);
                }
            }
        });
        // Returning true marks the long press as consumed even when no listener is set, so Android
        // does not also deliver a normal click for it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(i);
                }
                return true;
            }
        });

    }

    // At most three evaluations are shown
    @Override
    public int getItemCount() {
        // For example, 5 entries give 3 rows, 2 give 2 and an empty list gives 0; in each branch
        // the ternary yields the same value the branch would give without it.
        if (mList.size() > 3) {
            return mList.size() == 0 ? 0 : 3;
        } else {
            return mList.size() == 0 ? 0 : mList.size();
        }

    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }

    /**
     * Looks up the row's views once when the row is inflated, so each bind only sets content.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_picture;
        private final TextView mTv_name;
        private final TextView mTv_data;
        private final View mIv_start;
        private final ImageView mIv_startone;
        private final ImageView mIv_starttwo;
        private final ImageView mIv_startthree;
        private final ImageView mIv_startfour;
        private final ImageView mIv_startfive;
        private final TextView mTv_content;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_content = itemView.findViewById(R.id.tv_content);
            mTv_data = itemView.findViewById(R.id.tv_data);
            mIv_picture = itemView.findViewById(R.id.iv_picture);
            mIv_start = itemView.findViewById(R.id.iv_start);

            mIv_startone = itemView.findViewById(R.id.iv_startone);
            mIv_starttwo = itemView.findViewById(R.id.iv_starttwo);
            mIv_startthree = itemView.findViewById(R.id.iv_startthree);
            mIv_startfour = itemView.findViewById(R.id.iv_startfour);
            mIv_startfive = itemView.findViewById(R.id.iv_startfive);

        }
    }

    /**
     * Callbacks receive the adapter position captured at bind time, not a view or an entry.
     */
    public interface OnListen {
        public abstract void setOnClickListener(int i);

        public abstract void setOnLongClickListener(int i);
    }


}
