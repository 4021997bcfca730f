/*
 * Binds search result rows, each showing a name, address, consult count, rounded cover image and
 * distance from the device. Callers fill the public mList and notify the adapter. Tapping a row
 * builds a MeshResultBean with the row's id, phone and name and starts
 * TherapistsPrivate_WebActivity with it under "resultBean". mContext serves both for inflation and
 * for starting that activity.
 */
package com.privalio.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzj.gallery.library.transformer.CornerTransform;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.SearchKFJGlistBean;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import java.util.ArrayList;

public class KfzxListAdapters extends RecyclerView.Adapter {
    private static final String TAG = "TherapisteAdapter";
    public ArrayList<SearchKFJGlistBean.DataBean.ResultBean> mList = new ArrayList<>();
    private OnListen mListen;
    private Context mContext;
    public KfzxListAdapters(Context applicationContext) {
        mContext = applicationContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's layout parameters are kept.
        View view = LayoutInflater.from(mContext).inflate(R.layout.kfzx_list_item, parent,false);
        return new RlvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RlvViewHolder rlvViewHolder =(RlvViewHolder) holder;
        SearchKFJGlistBean.DataBean.ResultBean orgsBean = mList.get(position);
        rlvViewHolder.mTv_therapist_name.setText(orgsBean.getName());
        rlvViewHolder.mTv_therapist_place.setText(orgsBean.getAddress());
        rlvViewHolder.mTv_therpists_zixunnum.setText("咨询量  " + orgsBean.getConsultNum());
        // Device coordinates are stored as strings. The distance line is filled only when both are
        // non-blank, and cleared otherwise.
        String longitude = SPUtil.getString("Longitude","");
        String Latitude = SPUtil.getString("Latitude","");

        if (orgsBean.getCoverImage()!=null){
            // The cover path is joined to WAApplication.DEFOULTPICAILURL with "/" and drawn with
            // corners of radius 4.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/" + orgsBean.getCoverImage())
                    .apply(RequestOptions.bitmapTransform(new CornerTransform(mContext,4)))
                    .into(rlvViewHolder.mIv_theraptis_pic);
        } else {
            // Clearing the view cancels any load still pending for a recycled row and removes the
            // earlier row's image.
            Glide.with(mContext).clear(rlvViewHolder.mIv_theraptis_pic);
            rlvViewHolder.mIv_theraptis_pic.setImageDrawable(null);
        }
        rlvViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id, phone and name are copied into the bean sent to the next screen.
                MeshResultBean resultBean =  new MeshResultBean();
                resultBean.setId(orgsBean.getId());
                resultBean.setPhone(orgsBean.getPhone());
                resultBean.setName(orgsBean.getName());
                Intent intent = new Intent(mContext, TherapistsPrivate_WebActivity.class);
                intent.putExtra("resultBean",resultBean);
                mContext.startActivity(intent);
            }
        });

        if (!StringUtil.isBlank(longitude)  && !StringUtil.isBlank(Latitude)  ){
            // Stored strings go through Double.valueOf, which throws NumberFormatException for
            // non-numeric text. LatLng takes latitude first.
            LatLng pointStart =new LatLng(Double.valueOf(Latitude), Double.valueOf(longitude));
            // Row coordinates come from getBdlat and getBdlng.
            LatLng pointEnd =new LatLng(orgsBean.getBdlat(), orgsBean.getBdlng());
            String latLngDistance = StringUtil.getLatLngDistance(pointStart, pointEnd);
            rlvViewHolder.adress.setText(latLngDistance);
        } else {
            // Emptied so a recycled row does not keep a distance computed for another entry.
            rlvViewHolder.adress.setText("");
        }
    }
    @Override
    public int getItemCount() {
        // Both branches return the list size.
        return mList.size()==0?0: mList.size();
    }


    class RlvViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIv_theraptis_pic;
        private final ImageView mIv_dingwei;
        private final TextView mTv_therapist_name,adress;
        private final TextView mTv_therapist_place;
        private final TextView mTv_therpists_zixunnum;


        public RlvViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_theraptis_pic = (ImageView) itemView.findViewById(R.id.iv_three);
            mIv_dingwei = (ImageView) itemView.findViewById(R.id.iv_dingwei);
            mTv_therapist_name = (TextView) itemView.findViewById(R.id.tv_therapists_name);
            mTv_therapist_place = (TextView) itemView.findViewById(R.id.tv_therapist_place);
            mTv_therpists_zixunnum = (TextView) itemView.findViewById(R.id.tv_therpists_zixunnum);
            adress = (TextView) itemView.findViewById(R.id.adress);

        }
    }

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }


    public interface OnListen {
        void setOnClickListener(int position);//点击某一个item

        void setOnLongClickListener(int position);//长摁事件
    }

}
