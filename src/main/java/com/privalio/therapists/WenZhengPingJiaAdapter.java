/*
 * Fills the rows of a RecyclerView with CaseEvaluateBean evaluations. Each row shows a heading
 * built from the doctor's name and job, the evaluator's name, a formatted creation time, the text,
 * a star rating and a round head image. The owner fills the public mList and notifies the adapter.
 * Row clicks and long clicks are passed on by position to the OnListen set through setOnListen.
 */
package com.privalio.therapists;

import android.content.Context;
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
import com.privalio.proguard.bean.CaseEvaluateBean;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.MyTimerUtils;
import com.privalio.utils.StarBar;
import com.privalio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WenZhengPingJiaAdapter extends RecyclerView.Adapter {

    private static final String TAG = "WenZhengPingJiaAdapter";
    private Context mContext;
    private OnListen mListen;

    public WenZhengPingJiaAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Filled by the owner, and the adapter does not notify itself. Each change needs a notify call
     * before getItemCount and the bound rows agree.
     */
    public List<CaseEvaluateBean> mList = new ArrayList<>();


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null root drops the row root's layout size attributes. RecyclerView
        // then gives the row default layout params when it adds it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rlv_therapistcenter_wenzhengthink,null,false);

        return new RlvViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        RlvViewHolder holder1 = (RlvViewHolder) holder;

        // The position must index into mList, which is valid only while the list matches the last
        // notify.
        CaseEvaluateBean caseEvaluateBean = mList.get(position);

        // With doctor name "A" and job name "B", the heading reads 评价'A'B.
        holder1.mTv_name.setText("评价'"+caseEvaluateBean.getDoctorName()+"'"+caseEvaluateBean.getDoctorJobName());//"评价'治疗师姓名'职位"
        holder1.mTv_therpisters_name.setText(caseEvaluateBean.getName());

        String s = MyTimerUtils.longMMData(caseEvaluateBean.getCreateTime());

        holder1.mTv_time.setText(s);//结果的时间
        holder1.mTv_wenzhen_thinks.setText(caseEvaluateBean.getContent());//文字评价
        // The score is halved before it is shown. For example, a score of 8 gives 4 stars.
        holder1.rb_appraise.setStarRating(caseEvaluateBean.getScore()/2);



        // An uploaded head image takes priority. When it is blank, a built-in image is picked
        // through HeadSigns. When both are absent, the layout's default image is shown.
        boolean headfsignBlank = StringUtil.isBlank(caseEvaluateBean.getHeadfsign());
        if (!headfsignBlank){
            // An uploaded head image is loaded from the base URL plus a slash plus its name, then
            // cropped to a circle.
            Glide.with(mContext).
                    load(WAApplication.DEFOULTPICAILURL+"/"+caseEvaluateBean.getHeadfsign())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder1.mIv_therapister_picture);
        }else if (caseEvaluateBean.getDefaultHeadfsign()!=null){

            // Clearing the Glide target first stops a load started for this row's previous entry
            // from replacing the built-in image.
            Glide.with(mContext).clear(holder1.mIv_therapister_picture);
            holder1.mIv_therapister_picture.setImageResource(HeadSigns.setResId(caseEvaluateBean.getDefaultHeadfsign()));

        }else {
            Glide.with(mContext).clear(holder1.mIv_therapister_picture);
            // Used when both the uploaded and the built-in image names are absent.
            holder1.mIv_therapister_picture.setImageResource(R.drawable.defaultheadfsign1);
        }


        // The position captured here is the row's index at its last bind.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {//item 点击事件
            @Override
            public void onClick(View v) {

                if (mListen!=null){
                    mListen.setOnClickListener(position);//谁点击谁就是这个position
                }

            }
        });

        holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {//长按事件
            @Override
            public boolean onLongClick(View v) {
                if (mListen!=null){
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press even without a listener, so no click
                // follows it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size()==0?0:mList.size();
    }

    /**
     * Caches the row's views, looked up once when the row is inflated.
     */
    private class RlvViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_wenzhen_thinks;
        private ImageView mIv_therapister_picture;
        private TextView mTv_therpisters_name;
        private TextView mTv_name;
        private TextView mTv_time;
        private StarBar rb_appraise;

        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);

            mTv_wenzhen_thinks = itemView.findViewById(R.id.tv_wenzhen_thinks);//问诊评价的内容
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            mTv_time = itemView.findViewById(R.id.tv_result);
            rb_appraise = itemView.findViewById(R.id.rb_appraise);
            mIv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);
        }

    }
    /**
     * Both callbacks receive the adapter position of the row that was touched.
     */
    public interface OnListen{
        void setOnClickListener(int position);
        void setOnLongClickListener(int position);
    }
    /**
     * Replaces any previous listener. Passing null turns off forwarding.
     */
    public void setOnListen(OnListen o){
        mListen=o;
    }

}
