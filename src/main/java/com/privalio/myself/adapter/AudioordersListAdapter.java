/*
 * Binds AudipprdersBean result entries into rows of R.layout.activity_my_audioorders, each showing
 * a name, a round avatar and a creation time. The adapter keeps the list passed to its constructor
 * rather than copying it, so the caller's later changes appear once the caller notifies the
 * adapter. Which name and avatar a row shows depends on the int stored under key utype, which is
 * read again on every bind. Taps on a row are forwarded, by position, to the OnListen registered
 * with setOnListen.
 */
package com.privalio.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.myself.bean.AudipprdersBean;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AudioordersListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The constructor replaces this list, so the initial empty list only stands until then.
     */
    private ArrayList<AudipprdersBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;

    public AudioordersListAdapter(Context context, ArrayList<AudipprdersBean.DataBean.ResultBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row root's layout attributes
        // resolve against the RecyclerView while RecyclerView still attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_audioorders, parent, false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvViewHolder rlvHolder = (RlvViewHolder) holder;
        AudipprdersBean.DataBean.ResultBean resultBean = mList.get(position);
        // SPUtil.getInt returns 0 when utype is unset, so only a stored 1 takes this branch, which
        // uses the doctor fields. Every other value uses the entry's own name and head sign.
        if (1 == SPUtil.getInt("utype", 0)) {
            rlvHolder.mTv_name.setText(resultBean.getDoctorName());
            Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDoctorHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvHolder.mIv_picture);
        } else {
            rlvHolder.mTv_name.setText(resultBean.getName());
            // A non-empty head sign is loaded from PICAILURL plus that path and cropped to a
            // circle. Otherwise a bundled image is used: HeadSigns.setResId maps the default head
            // sign to a resource, and DEFOULTPIC covers a null one.
            if (resultBean.getHeadfsign() != null && !"".equals(resultBean.getHeadfsign())) {
                Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvHolder.mIv_picture);
            } else {
                if (resultBean.getDefaultHeadfsign() != null) {
                    rlvHolder.mIv_picture.setImageResource(HeadSigns.setResId(resultBean.getDefaultHeadfsign()));
                } else {
                    rlvHolder.mIv_picture.setImageResource(WAApplication.DEFOULTPIC);
                }
            }
        }
        // format(Object) reads the Long as milliseconds since the epoch and prints year-month-day
        // with 24-hour hours:minutes in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format = sdf.format(Long.valueOf(resultBean.getCreateTime()));
        rlvHolder.mTv_conte.setText(format);
        // The listener is looked up at click time, so one registered after binding still receives
        // clicks. With none registered, the tap does nothing.
        rlvHolder.item_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so row 3 gets id 3.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size() ;
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }


    private class RlvViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_ly;
        private TextView mTv_conte;
        private TextView mTv_name;
        private ImageView mIv_picture;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_conte = (TextView) itemView.findViewById(R.id.tv_time);
            item_ly = (RelativeLayout) itemView.findViewById(R.id.item_ly);
        }
    }

    //定义接口
    public interface OnListen {
        void setOnClickListener(int position);
    }
}
