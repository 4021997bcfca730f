/*
 * Shows search-result posts as rows of a RecyclerView. Callers fill the public mList and call
 * notify themselves, and getItemCount reads the same list. onBindViewHolder fills each recycled
 * row from the item at its position: post text, counters, author name tinted by utype, and an
 * avatar from Glide or a local drawable. It also shows or hides an optional answer preview and
 * picks one of two image grids by image count. Clicks on the avatar and on the post area open
 * activities directly, while whole-row clicks go to the optional OnListen set through setOnListen.
 */
package com.privalio.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.privalio.base.SearchWeiTlistBean;
import com.privalio.proguard.WeiPrivateImagesAdapter;
import com.privalio.proguard.WeiPrivateImagesTowAdapter;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.MyGridView;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/** 你的查询详情list */

public class WeiTieListAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RlvProguardWeiTieAdapte";

    /**
     * Used for Glide requests, resource colors and starting activities, so it must outlive the
     * adapter's visible rows.
     */
    private Context  mContext;

    /**
     * Passed to both image-grid adapters.
     */
    private Activity activity;

    /**
     * Bound positions index straight into this list, so callers must notify the adapter after
     * every change to it.
     */
    public  List<SearchWeiTlistBean.DataBean.ResultBean> mList = new ArrayList<>();

    /**
     * Stays null until setOnListen is called, and while null, row clicks do nothing.
     */
    private OnListen mListen;

    public WeiTieListAdapter(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The row is inflated without a parent, so layout_ attributes on the item's root are not
        // resolved against the RecyclerView.
        RlvWeiTieSanwViewHolder viewHolder = new RlvWeiTieSanwViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mechanism_micro_paste_item, null, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, final int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        RlvWeiTieSanwViewHolder holder = (RlvWeiTieSanwViewHolder) hold;

        holder.tv_therapistcenter_therapistknowledge.setText(mList.get(position).getContent());
        // Appending "" makes setText take a String; passing the int alone would make TextView
        // treat the count as a resource id.
        holder.tv_looknum.setText(mList.get(position).getViewNum() + "");
        holder.tv_lovenum.setText(mList.get(position).getLoveNum() + "");
        holder.tv_pinlunnum.setText(mList.get(position).getAnswerNum() + "");

        holder.tv_therpisters_name.setText(mList.get(position).getName());
        holder.tv_therapister_price.setText(mList.get(position).getMyTitle() + "");


        // Authors with utype 2 or 4 get color_45; every other utype, including 0, gets color_66.
        if (2 == mList.get(position).getUtype() || 4 == mList.get(position).getUtype()) {
            holder.tv_therpisters_name.setTextColor(mContext.getResources().getColor(R.color.color_45));
        } else {
            holder.tv_therpisters_name.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }

        // Utype 4 always gets the fixed drawable. Any other utype loads base URL + "/" + headfsign
        // as a circle crop. A blank headfsign falls back to the default sign resolved through
        // HeadSigns. If that is null too, the layout's default avatar is shown.
        if(4!=mList.get(position).getUtype()){
            if (!StringUtil.isBlank(mList.get(position).getHeadfsign())) {
                Glide.with(mContext)
                        .load(WAApplication.DEFOULTPICAILURL + "/" + mList.get(position).getHeadfsign())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.iv_therapister_picture);
            }else {
                // A load still pending from the row's earlier item would replace the avatar set here.
                Glide.with(mContext).clear(holder.iv_therapister_picture);
                if(mList.get(position).getDefaultHeadfsign()!=null){
                    String string=mList.get(position).getDefaultHeadfsign();
                    int resId = HeadSigns.setResId(string);
                    holder. iv_therapister_picture.setImageResource(resId);
                }else {
                    holder.iv_therapister_picture.setImageResource(R.drawable.defaultheadfsign1);
                }
            }
        }else {
            // Cleared for the same reason as the blank-headfsign branch, so a recycled row's URL
            // load cannot replace the fixed drawable.
            Glide.with(mContext).clear(holder.iv_therapister_picture);
            holder.iv_therapister_picture.setImageResource(R.drawable.defaultheadfsignstarfish);
        }


        //最佳回复
        if (mList.get(position).getQuestionAnswer() != null) {

            // Visibility is set in both branches because a recycled row may still show the
            // previous item's answer.
            holder.answer_ly.setVisibility(View.VISIBLE);

            // An answer author with utype 1 is tinted blue and any other utype red; Html.fromHtml
            // renders the font tag. For name "A" and content "hi", the markup is <font
            // color='#6CB2F8'>A</font>：hi, which shows a blue A, a full-width colon and then hi.
            if (1 == mList.get(position).getQuestionAnswer().getUtype()) {
                String info = "<font color='#6CB2F8'>" + mList.get(position).getQuestionAnswer().getName() +
                        "</font>" + "：" + mList.get(position).getQuestionAnswer().getContent();
                holder.content.setText(Html.fromHtml(info));
            }else {
                String info = "<font color='#fe4d45'>" + mList.get(position).getQuestionAnswer().getName() +
                        "</font>" + "：" + mList.get(position).getQuestionAnswer().getContent();
                holder.content.setText(Html.fromHtml(info));
            }

            // Only best == 3 shows the badge; it is hidden otherwise so a recycled row cannot keep
            // it.
            if (3 == mList.get(position).getQuestionAnswer().getBest()){
                holder.best_iv.setVisibility(View.VISIBLE);
            }else {
                holder.best_iv.setVisibility(View.GONE);
            }

        }else {
            holder.answer_ly.setVisibility(View.GONE);
        }

        // More than two images use mRlv_images and hide the other grid, so 3 images take this
        // branch. Zero, one or two images use mRlv_Two_images. Each bind builds a new adapter over
        // the item's image list.
        if(2<mList.get(position).getImages().size()){
            holder.mRlv_images.setVisibility(View.VISIBLE);
            holder.mRlv_Two_images.setVisibility(View.GONE);
            WeiPrivateImagesAdapter adapter=new WeiPrivateImagesAdapter(mContext,activity,mList.get(position).getImages());
            holder.mRlv_images.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            holder.mRlv_images.setVisibility(View.GONE);
            holder.mRlv_Two_images.setVisibility(View.VISIBLE);
            WeiPrivateImagesTowAdapter adapter=new WeiPrivateImagesTowAdapter(mContext,activity,mList.get(position).getImages());
            holder.mRlv_Two_images.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }





        holder.iv_therapister_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web profile only when the stored user type is 1, the author's utype is
                // 2 and isForeign is 1. In every other case the tap does nothing. docId is sent
                // empty and the author is identified by uId alone.
                if(1 == SPUtil.getInt("utype", 0) && 2== mList.get(position).getUtype() && 1== mList.get(position).getIsForeign()){
                    Intent intent = new Intent(mContext, ThersptiersPrivate_WebActivity.class);
                    intent.putExtra("docId","");
                    intent.putExtra("uId",mList.get(position).getUid());
                    mContext.startActivity(intent);
                }
            }
        });


        // Opens the post detail screen, keyed by the post id.
        holder.item_ly.setOnClickListener(new View.OnClickListener(){// 帖子点击事件

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, WeiTiePivateActivity.class);
                intent.putExtra("id",mList.get(position).getId());
                mContext.startActivity(intent);
            }
        });



        // Forwards the bound position to the listener, if one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListen != null) {
                    mListen.setOnClickListener(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListen != null) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list yields 0.
        if (mList.size() == 0) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Both methods receive the adapter position that was current when the row was bound.
     */
    public interface OnListen {

        void setOnClickListener(int i);

        void setOnLongClickListener(int i);
    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }

    /**
     * Looks up each child view once per inflated row, and onBindViewHolder reuses those references
     * on every rebind.
     */
    private class RlvWeiTieSanwViewHolder extends RecyclerView.ViewHolder  {

        /**
         * Grid for posts with more than two images; only one of the two grids is visible at a
         * time.
         */
        private  MyGridView mRlv_images;

        /**
         * Grid for posts with two or fewer images.
         */
        private  MyGridView mRlv_Two_images;

        private RelativeLayout item_ly;

        private ImageView iv_therapister_picture;//头像

        private TextView tv_therpisters_name;// 姓名

        private TextView tv_therapister_price;

        private TextView tv_therapistcenter_therapistknowledge;// 主题事件

        private RelativeLayout answer_ly;

        private TextView content;// 最佳回复
        private ImageView best_iv; //是否是最佳回复

        private TextView tv_looknum;// 多少人查看

        private TextView tv_lovenum;// 多少人点赞

        private TextView tv_pinlunnum;// 多少人评论

        public RlvWeiTieSanwViewHolder( View itemView) {
            super(itemView);

            mRlv_images =(MyGridView) itemView.findViewById(R.id.grid_view);
            mRlv_Two_images =(MyGridView) itemView.findViewById(R.id.grid_two_view);
            item_ly=(RelativeLayout)itemView.findViewById(R.id.item_ly);

            iv_therapister_picture = (ImageView) itemView.findViewById(R.id.iv_therapister_picture);

            tv_therpisters_name = (TextView) itemView.findViewById(R.id.tv_therpisters_name);
            tv_therapister_price = (TextView) itemView.findViewById(R.id.tv_therapister_price);
            tv_therapistcenter_therapistknowledge = (TextView) itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);

            answer_ly = (RelativeLayout) itemView.findViewById(R.id.answer_ly);
            content = (TextView) itemView.findViewById(R.id.content);
            best_iv = (ImageView) itemView.findViewById(R.id.best_iv);


            tv_looknum = (TextView) itemView.findViewById(R.id.tv_looknum);


            tv_lovenum = (TextView) itemView.findViewById(R.id.tv_lovenum);
            tv_pinlunnum = (TextView) itemView.findViewById(R.id.tv_pinlunnum);

        }
    }
}
