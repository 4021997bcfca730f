/*
 * Shows a list of DataBean.ResultBean records, one row per record, and picks each row's layout
 * from the record's status. Statuses 1 and 8 share a layout that has an extra tappable result
 * view. Statuses 4 and 5 each have their own layout. A record with any other status is removed
 * from mList after it is bound. Every row shows an avatar, a name, the title and the formatted
 * creation time, and the stored utype decides whether the doctor's or the record's own avatar and
 * name appear. Taps reach the OnListen given to setOnListen as row positions.
 */
package com.privalio.question.takeresovequestion;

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
import com.privalio.theraptiesterhome.bean.DataBean;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.MyTimerUtils;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import java.util.ArrayList;

public class RlvHistoryResolveQuestionAdapter extends RecyclerView.Adapter {

    /**
     * Rows shown, in order. The field is public, so the owning screen fills it and then notifies
     * the adapter. Binding removes beans whose status is outside 1, 4, 5 and 8, so the size can
     * shrink without the owner doing anything.
     */
    public ArrayList<DataBean.ResultBean> mList = new ArrayList<>();
    private Context mContext;
    private static final String TAG = "RlvHistoryResolveQuesti";

    /**
     * Receives row taps and result taps. It stays null until setOnListen is called, and every
     * click handler checks for null, so taps made before then are ignored.
     */
    private OnListen mListen;

    public RlvHistoryResolveQuestionAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Each callback gets the row position as it was at bind time, and the owner reads mList at
     * that index. Here setOnClickListener fires on row taps, and setOnToSayClickListener fires on
     * the result view of status 1 and 8 rows.
     */
    public interface OnListen {
        void setOnClickListener(int postion);

        void setOnToSayClickListener(int position);

        void setOnLongClickListener(int postion);
    }

    /**
     * Maps the bean's status to a view type. Statuses 1, 4, 5 and 8 pass through unchanged, so
     * status 4 selects item_defoult_resolvequestion_history in onCreateViewHolder. Any other
     * status, say 3, becomes 20, which onBindViewHolder treats as a row to drop.
     */
    @Override
    public int getItemViewType(int position) {
        DataBean.ResultBean resultBean = mList.get(position);
        int status = resultBean.getStatus();
        if (mList.size() == 0) {
            return 0;
        } else if (1 == status) {
            return 1;
        } else if (4 == status) {
            return 4;
        } else if (5 == status) {
            return 5;
        } else if (8 == status) {
            return 8;
        } else {
            return 20;
        }
    }

    /**
     * Types 1 and 8 share one layout and one holder class, so their binding code is
     * interchangeable. Type 0 and every unrecognised type, including 20, get the empty-page
     * layout, which gives a status 20 row a placeholder view until its removal runs.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {//空页面
            View view = LayoutInflater.from(mContext).inflate(R.layout.sheshixiangqing_nullzhiye, null, false);
            RlvViewnullHolder holder = new RlvViewnullHolder(view);
            return holder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tosay_resolvequestion_history, null, false);
            RlvToSayViewHolder holder = new RlvToSayViewHolder(view);
            return holder;
        } else if (viewType == 4) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_defoult_resolvequestion_history, null, false);
            RlvDefoultViewHolder holder = new RlvDefoultViewHolder(view);
            return holder;
        } else if (viewType == 5) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_resolvequestion_history, null, false);
            RlvViewHolder holder = new RlvViewHolder(view);
            return holder;
        } else if (viewType == 8) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tosay_resolvequestion_history, null, false);
            RlvToSayViewHolder holder = new RlvToSayViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.sheshixiangqing_nullzhiye, null, false);
            return new RlvViewnullHolder(view);
        }
    }

    /**
     * Branches on the holder's view type, which getItemViewType gave for this position, so each
     * cast below matches the holder class that onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read on every bind rather than cached, so a changed value shows up as rows rebind. A
        // value of 1 selects the doctor's avatar and name; any other value shows the record's own.
        int utype = SPUtil.getInt("utype", 0);
        DataBean.ResultBean resultBean = mList.get(position);
        if (holder.getItemViewType() == 0) {
            RlvViewnullHolder viewHolder = (RlvViewnullHolder) holder;
            viewHolder.mTv_tishi.setVisibility(View.VISIBLE);
        } else if (holder.getItemViewType() == 1) {//真正有话没说
            RlvToSayViewHolder viewHolder = (RlvToSayViewHolder) holder;
            if (1 == utype) {
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getDoctorHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
                viewHolder.mTv_name.setText(resultBean.getDoctorName());
            } else {
                // A non-blank own sign loads remotely and is cropped to a circle. A blank one
                // falls back to a bundled drawable that HeadSigns picks from the default sign, so
                // no network load is made.
                if (!StringUtil.isBlank(resultBean.getHeadfsign())) {
                    Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
                } else {
                    viewHolder.mIv_headfsign.setImageResource(HeadSigns.setResId(resultBean.getDefaultHeadfsign()));
                }
                viewHolder.mTv_name.setText(resultBean.getName());
            }
            Log.d(TAG, "onBindViewHolder: " + resultBean.getHeadfsign());
            // Concatenating with an empty string turns the title into text, so a null title
            // appears as the word null.
            viewHolder.mTv_company.setText(resultBean.getMyTitle() + "");
            viewHolder.mTv_time.setText(MyTimerUtils.longToData(resultBean.getCreateTime()));
            // Both listeners are reassigned on each bind, replacing the ones a recycled holder
            // carried, and they capture this bind's position. A row that moves without rebinding
            // still reports its old index.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
            // Only the status 1 and 8 branches wire tv_result; a tap passes the position to
            // setOnToSayClickListener.
            viewHolder.mTv_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnToSayClickListener(position);
                    }
                }
            });
        } else if (holder.getItemViewType() == 4) {
            // Status 4 rows bind the same fields as status 1 rows but register only the row click,
            // so tapping tv_result does nothing here.
            RlvDefoultViewHolder viewHolder = (RlvDefoultViewHolder) holder;

            if (1 == utype) {
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getDoctorHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
                viewHolder.mTv_name.setText(resultBean.getDoctorName());
            } else {
                if (!StringUtil.isBlank(resultBean.getHeadfsign())) {
                    Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
                } else {
                    viewHolder.mIv_headfsign.setImageResource(HeadSigns.setResId(resultBean.getDefaultHeadfsign()));
                }
                viewHolder.mTv_name.setText(resultBean.getName());
            }
            Log.d(TAG, "onBindViewHolder: " + WAApplication.PICAILURL + resultBean.getHeadfsign());
            viewHolder.mTv_company.setText(resultBean.getMyTitle() + "");
            viewHolder.mTv_time.setText(MyTimerUtils.longToData(resultBean.getCreateTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
        } else if (holder.getItemViewType() == 5) {
            // Status 5 rows use item_resolvequestion_history and, like status 4 rows, react only
            // to whole-row taps.
            RlvViewHolder viewHolder = (RlvViewHolder) holder;
            if (1 == utype) {
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getDoctorHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
                viewHolder.mTv_name.setText(resultBean.getDoctorName());
            } else {
                if (!StringUtil.isBlank(resultBean.getHeadfsign())) {
                    Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
                } else {
                    viewHolder.mIv_headfsign.setImageResource(HeadSigns.setResId(resultBean.getDefaultHeadfsign()));
                }
                viewHolder.mTv_name.setText(resultBean.getName());
            }
            viewHolder.mTv_company.setText(resultBean.getMyTitle() + "");
            Log.d(TAG, "onBindViewHolder: " + WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign());
            viewHolder.mTv_time.setText(MyTimerUtils.longToData(resultBean.getCreateTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
        } else if (holder.getItemViewType() == 8) {
            // Matches the status 1 branch: both bind RlvToSayViewHolder with the same fields and
            // both listeners. Edit the two together to keep the statuses alike.
            RlvToSayViewHolder viewHolder = (RlvToSayViewHolder) holder;
            if (1 == utype) {
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getDoctorHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
                viewHolder.mTv_name.setText(resultBean.getDoctorName());
            } else {
                if (!StringUtil.isBlank(resultBean.getHeadfsign())) {
                    Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.mIv_headfsign);
                } else {
                    viewHolder.mIv_headfsign.setImageResource(HeadSigns.setResId(resultBean.getDefaultHeadfsign()));
                }
                viewHolder.mTv_name.setText(resultBean.getName());
            }
            Log.d(TAG, "onBindViewHolder: " + WAApplication.PICAILURL + resultBean.getHeadfsign());
            viewHolder.mTv_company.setText(resultBean.getMyTitle() + "");
            viewHolder.mTv_time.setText(MyTimerUtils.longToData(resultBean.getCreateTime()));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
            viewHolder.mTv_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnToSayClickListener(position);
                    }
                }
            });
        } else if (holder.getItemViewType() == 20) {
            // Deferred with post so that mList and the full refresh change after this bind call
            // returns, not while RecyclerView is binding. remove(Object) drops the first equal
            // bean and does nothing if it is already gone. notifyDataSetChanged then rebinds every
            // visible row.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    mList.remove(resultBean);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both branches yield mList.size(), so an empty list means zero rows and nothing is bound.
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Holder for status 5 rows. All three row holders find views by the same ids, so each layout
     * must supply those ids; otherwise findViewById returns null.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_headfsign;
        private final TextView mTv_name;
        private final TextView mTv_company;
        private final TextView mTv_ask_type;
        private final TextView mTv_time;
        private final TextView mTv_result;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_headfsign = (ImageView) itemView.findViewById(R.id.iv_headfsign);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_company = (TextView) itemView.findViewById(R.id.tv_company);
            mTv_ask_type = (TextView) itemView.findViewById(R.id.tv_ask_type);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_result = (TextView) itemView.findViewById(R.id.tv_result);
        }
    }

    /**
     * Holder for status 1 and 8 rows, the only rows whose tv_result gets a click listener.
     */
    private class RlvToSayViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_headfsign;
        private final TextView mTv_name;
        private final TextView mTv_company;
        private final TextView mTv_ask_type;
        private final TextView mTv_time;
        private final TextView mTv_result;

        public RlvToSayViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_headfsign = (ImageView) itemView.findViewById(R.id.iv_headfsign);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_company = (TextView) itemView.findViewById(R.id.tv_company);
            mTv_ask_type = (TextView) itemView.findViewById(R.id.tv_ask_type);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_result = (TextView) itemView.findViewById(R.id.tv_result);
        }
    }

    /**
     * Holder for status 4 rows, inflated from item_defoult_resolvequestion_history.
     */
    private class RlvDefoultViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_headfsign;
        private final TextView mTv_name;
        private final TextView mTv_company;
        private final TextView mTv_ask_type;
        private final TextView mTv_time;
        private final TextView mTv_result;

        public RlvDefoultViewHolder(@NonNull View itemView) {
            super(itemView);

            mIv_headfsign = (ImageView) itemView.findViewById(R.id.iv_headfsign);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_company = (TextView) itemView.findViewById(R.id.tv_company);
            mTv_ask_type = (TextView) itemView.findViewById(R.id.tv_ask_type);
            mTv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mTv_result = (TextView) itemView.findViewById(R.id.tv_result);
        }
    }

    /**
     * Holder for the empty-page layout, used for type 0 and as the fallback for any other type,
     * such as 20.
     */
    private class RlvViewnullHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_tishi;

        public RlvViewnullHolder(@NonNull View itemView) {
            super(itemView);
            mTv_tishi = (TextView) itemView.findViewById(R.id.tv_tishi);
        }
    }

    /**
     * Replaces any earlier listener. Passing null silences all taps, since each handler checks for
     * null.
     */
    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }
}
