/*
 * Binds each QuestionbrowseListModel result in mList into a mechanism_micro_paste_item row. Each
 * row shows the post text, view, love and answer counts, the author's name and title, and an
 * avatar chosen from utype and the head fields. When an answer is attached, it adds a preview with
 * a coloured name and a best marker. Images go into one of two grids, each given a fresh image
 * adapter built with the stored context and activity. Tapping the avatar can open
 * ThersptiersPrivate_WebActivity, and tapping the row forwards its position to an optional
 * OnListen.
 */
package com.privalio.theraptiester;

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
import com.privalio.base.QuestionbrowseListModel;
import com.privalio.proguard.WeiPrivateImagesAdapter;
import com.privalio.proguard.WeiPrivateImagesTowAdapter;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.MyGridView;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import java.util.ArrayList;

public class HomeProguardWeiTieAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RlvProguardWeiTieAdapte";
    /**
     * Public backing list filled by its owner; every bind reads fields from it by position.
     */
    public ArrayList<QuestionbrowseListModel.DataBean.ResultBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Kept only so it can be handed to both image-grid adapters.
     */
    private Activity activity;

    public HomeProguardWeiTieAdapter(Context context, Activity activity) {
        this.mContext = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false; RecyclerView attaches the row
        // itself.
        return new RlvWeiTieSanwViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mechanism_micro_paste_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Safe cast: onCreateViewHolder only creates RlvWeiTieSanwViewHolder.
        final RlvWeiTieSanwViewHolder viewHolder = (RlvWeiTieSanwViewHolder) holder;
        // The content passes through StringUtil.replaceBlank before it is shown.
        viewHolder.tv_therapistcenter_therapistknowledge.setText(StringUtil.replaceBlank(mList.get(position).getContent()));
        // Appending "" makes each count a CharSequence. An int passed to setText(int) would
        // instead be taken as a string resource id.
        viewHolder.tv_looknum.setText(mList.get(position).getViewNum()+"");
        viewHolder.tv_lovenum.setText(mList.get(position).getLoveNum()+"");
        viewHolder.tv_pinlunnum.setText(mList.get(position).getAnswerNum()+"");
        viewHolder.tv_therpisters_name.setText(mList.get(position).getName());
        // Concatenating with "" shows a null title as "null".
        viewHolder.tv_therapister_price.setText(""+mList.get(position).getMyTitle());
        // Author utype 2 or 4 selects color_45, and any other value selects color_66. It is set on
        // every bind, so recycled rows never keep the old colour.
        if (2 == mList.get(position).getUtype() || 4 == mList.get(position).getUtype()) {
            viewHolder.tv_therpisters_name.setTextColor(mContext.getResources().getColor(R.color.color_45));
        } else {
            viewHolder.tv_therpisters_name.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }
        // utype 4 always shows the bundled default head. Otherwise a non-blank headfsign is loaded
        // circle-cropped, and failing that defaultHeadfsign is mapped to a drawable through
        // HeadSigns. If both are missing, the layout's default head is shown.
        Glide.with(mContext).clear(viewHolder.iv_therapister_picture);
        if (4 == mList.get(position).getUtype()){
            viewHolder.iv_therapister_picture.setImageResource(R.drawable.defaultheadfsignstarfish);
        } else {
            if (!StringUtil.isBlank(mList.get(position).getHeadfsign())) {
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + mList.get(position).getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.iv_therapister_picture);
            } else if (mList.get(position).getDefaultHeadfsign() != null) {
                String defaultHeadfsign = mList.get(position).getDefaultHeadfsign();
                viewHolder.iv_therapister_picture.setImageResource(HeadSigns.setResId(defaultHeadfsign));
            } else {
                viewHolder.iv_therapister_picture.setImageResource(R.drawable.defaultheadfsign1);
            }
        }
        // An attached answer shows answer_ly with the answerer's name in a font tag, a full-width
        // colon, then the content. For example, name A and content B give "<font
        // color='#6CB2F8'>A</font>：B", which Html.fromHtml renders; markup inside the name or
        // content is parsed too.
        if (mList.get(position).getQuestionAnswer() != null) {
            viewHolder.answer_ly.setVisibility(View.VISIBLE);
            // Answerer utype 1 gets the blue name colour, and every other utype gets the red one.
            if (1 == mList.get(position).getQuestionAnswer().getUtype()){
                String strHigh1 ="<font color='#6CB2F8'>" + mList.get(position).getQuestionAnswer().getName()+"</font>：";
                strHigh1 += mList.get(position).getQuestionAnswer().getContent();
                viewHolder.content.setText(Html.fromHtml(strHigh1));
            }else {
                String strHigh1 ="<font color='#fe4d45'>" + mList.get(position).getQuestionAnswer().getName()+"</font>：";
                strHigh1 += mList.get(position).getQuestionAnswer().getContent();
                viewHolder.content.setText(Html.fromHtml(strHigh1));
            }
            // Only a best value of 3 shows the marker; any other value hides it with GONE.
            if (3 == mList.get(position).getQuestionAnswer().getBest()){
                viewHolder.best_iv.setVisibility(View.VISIBLE);
            }else {
                viewHolder.best_iv.setVisibility(View.GONE);
            }
        }else {
            viewHolder.answer_ly.setVisibility(View.GONE);
        }
        //Gone使空间被隐藏;Invisible使空间被保留
        if (2 < mList.get(position).getImages().size()){
            // More than two images use grid_view with WeiPrivateImagesAdapter, and two or fewer,
            // including none, use grid_two_view with WeiPrivateImagesTowAdapter. For example, 3
            // images pick grid_view and 2 pick grid_two_view. The unused grid is GONE, and a null
            // images list throws NullPointerException.
            viewHolder.mRlv_images.setVisibility(View.VISIBLE);
            viewHolder.mRlv_Two_images.setVisibility(View.GONE);
            // A new adapter is built on every bind, so a recycled row always gets this item's
            // images.
            WeiPrivateImagesAdapter weiPrivateImagesAdapter = new WeiPrivateImagesAdapter(mContext, activity, mList.get(position).getImages());
            viewHolder.mRlv_images.setAdapter(weiPrivateImagesAdapter);
            weiPrivateImagesAdapter.notifyDataSetChanged();
        }else {
            viewHolder.mRlv_images.setVisibility(View.GONE);
            viewHolder.mRlv_Two_images.setVisibility(View.VISIBLE);
            WeiPrivateImagesTowAdapter weiPrivateImagesTowAdapter = new WeiPrivateImagesTowAdapter(mContext, activity, mList.get(position).getImages());
            viewHolder.mRlv_Two_images.setAdapter(weiPrivateImagesTowAdapter);
            weiPrivateImagesTowAdapter.notifyDataSetChanged();
        }
        // Acts only when the stored "utype" preference is 1 (0 when absent), the author's utype is
        // 2 and isForeign is 1. In that case it opens ThersptiersPrivate_WebActivity with an empty
        // docId and the author's uid; otherwise the tap does nothing.
        viewHolder.iv_therapister_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == SPUtil.getInt("utype", 0)){
                    if (2 == mList.get(position).getUtype()){
                        if (1 == mList.get(position).getIsForeign()) {
                            Intent intent = new Intent(mContext, ThersptiersPrivate_WebActivity.class);
                            intent.putExtra("docId", "");
                            intent.putExtra("uId", mList.get(position).getUid());
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
        // Row taps go to item_ly, and the bind-time position is forwarded if a listener is set.
        viewHolder.item_ly.setOnClickListener(new View.OnClickListener() {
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
        // Both branches yield mList.size().
        return mList.size()==0 ? 0 : mList.size();
    }

    /**
     * Null until setOnListen is called; row taps are ignored while it is null.
     */
    private OnListen mListen;

    public void setOnListen(OnListen mListen) {
        this.mListen = mListen;
    }

    /**
     * Both callbacks receive the adapter position of the bound row.
     */
    public interface OnListen {
        void setOnClickListener(int pos);

        void setOnLongClickListener(int pos);
    }

    /**
     * Finds each child view once per inflated row; the two grids and answer_ly are switched
     * between VISIBLE and GONE during bind.
     */
    private class RlvWeiTieSanwViewHolder extends RecyclerView.ViewHolder {
        private MyGridView mRlv_images, mRlv_Two_images;
        private ImageView iv_therapister_picture,best_iv;
        private TextView tv_therpisters_name,tv_therapister_price,tv_therapistcenter_therapistknowledge,tv_looknum,tv_lovenum,tv_pinlunnum,content;
        private RelativeLayout answer_ly,item_ly;

        public RlvWeiTieSanwViewHolder(@NonNull View itemView) {
            super(itemView);
            mRlv_images = itemView.findViewById(R.id.grid_view);
            mRlv_Two_images = itemView.findViewById(R.id.grid_two_view);
            item_ly = itemView.findViewById(R.id.item_ly);
            iv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);
            tv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            tv_therapister_price = itemView.findViewById(R.id.tv_therapister_price);
            tv_therapistcenter_therapistknowledge = itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);
            answer_ly = itemView.findViewById(R.id.answer_ly);
            content = itemView.findViewById(R.id.content);
            best_iv = itemView.findViewById(R.id.best_iv);
            tv_looknum = itemView.findViewById(R.id.tv_looknum);
            tv_lovenum = itemView.findViewById(R.id.tv_lovenum);
            tv_pinlunnum = itemView.findViewById(R.id.tv_pinlunnum);
        }
    }
}
