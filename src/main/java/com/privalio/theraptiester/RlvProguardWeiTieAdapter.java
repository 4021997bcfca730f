/*
 * Shows question posts from the public mList as rows of the mechanism_micro_paste_item layout. For
 * each row, onBindViewHolder writes the text and counters, colors the author name and picks an
 * avatar by user type. It also renders an optional answer as colored HTML and chooses one of two
 * image grids by image count, building a fresh nested adapter for that grid with the stored
 * Activity. Taps on the inner layout open WeiTiePivateActivity, avatar taps may open
 * ThersptiersPrivate_WebActivity, and taps and long presses on the whole row go to an optional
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
import com.privalio.proguard.WeiPrivateImagesAdapter;
import com.privalio.proguard.WeiPrivateImagesTowAdapter;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.proguard.bean.QuestionBean;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.MyGridView;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import java.util.ArrayList;

public class RlvProguardWeiTieAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RlvProguardWeiTieAdapte";



    /**
     * Kept only to hand on to the nested image adapters built in onBindViewHolder.
     */
    private Activity activity;

    private Context mContext;


    /**
     * Filled directly by callers, who must notify the adapter after changing it; every entry gets
     * a row.
     */
    public ArrayList<QuestionBean> mList = new ArrayList<>();

    private OnListen mListen;

    public RlvProguardWeiTieAdapter(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the RecyclerView so the root's layout_ attributes take effect, with
        // attachToRoot false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mechanism_micro_paste_item, viewGroup, false);
        RlvWeiTieSanwViewHolder holder = new RlvWeiTieSanwViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RlvWeiTieSanwViewHolder holder = (RlvWeiTieSanwViewHolder) viewHolder;
        holder.tv_therapistcenter_therapistknowledge.setText(mList.get(i).getContent());
        // Appending "" turns the counter into text. If the getter returns an int, passing it bare
        // would select the setText overload that treats it as a string resource id.
        holder.tv_looknum.setText(mList.get(i).getViewNum() + "");
        holder.tv_lovenum.setText(mList.get(i).getLoveNum() + "");
        holder.tv_pinlunnum.setText(mList.get(i).getAnswerNum() + "");
        holder.tv_therpisters_name.setText(mList.get(i).getName());
        holder.tv_therapister_price.setText(mList.get(i).getMyTitle() + "");

        // Both branches set a color, so a recycled row never keeps the name color of the entry it
        // showed before.
        if (2 == mList.get(i).getUtype() || 4 == mList.get(i).getUtype()) {
            holder.tv_therpisters_name.setTextColor(mContext.getResources().getColor(R.color.color_45));
        } else {
            holder.tv_therpisters_name.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }

        // Cancels any Glide request still pending for this recycled view, so a load started for an
        // earlier row cannot finish later and overwrite the image chosen below. Order of choice:
        // utype 4 gets the fixed starfish drawable. Next, a non-blank headfsign is fetched from
        // DEFOULTPICAILURL. Otherwise defaultHeadfsign is turned into a resource id by
        // HeadSigns.setResId, and with neither the view shows defaultheadfsign1.
        Glide.with(mContext).clear(holder.iv_therapister_picture);
        if (4 == mList.get(i).getUtype()) {
            holder.iv_therapister_picture.setImageResource(R.drawable.defaultheadfsignstarfish);

        } else {
            if (!StringUtil.isBlank(mList.get(i).getHeadfsign())) {
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + mList.get(i).getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iv_therapister_picture);
            } else {
                if (mList.get(i).getDefaultHeadfsign() != null) {
                    String headfsign = mList.get(i).getDefaultHeadfsign();
                    holder.iv_therapister_picture.setImageResource(HeadSigns.setResId(headfsign));
                } else {
                    holder.iv_therapister_picture.setImageResource(R.drawable.defaultheadfsign1);
                }
            }
        }

        // An attached answer shows answer_ly with the responder's name in a font tag, blue when
        // its utype is 1 and red otherwise, followed by a full-width colon and the answer text.
        // Html.fromHtml turns the tag into color. best_iv appears only when best equals 3, and
        // with no answer the whole block is hidden.
        if (mList.get(i).getQuestionAnswer() != null) {
            holder.answer_ly.setVisibility(View.VISIBLE);
            if (1 == mList.get(i).getQuestionAnswer().getUtype()) {
                String s = "<font color='#6CB2F8'>" + mList.get(i).getQuestionAnswer().getName() + "</font>" + "：" + mList.get(i).getQuestionAnswer().getContent();
                holder.content.setText(Html.fromHtml(s));
            } else {
                String s = "<font color='#fe4d45'>" + mList.get(i).getQuestionAnswer().getName() + "</font>" + "：" + mList.get(i).getQuestionAnswer().getContent();
                holder.content.setText(Html.fromHtml(s));
            }
            if (3 == mList.get(i).getQuestionAnswer().getBest()) {
                holder.best_iv.setVisibility(View.VISIBLE);
            } else {
                holder.best_iv.setVisibility(View.GONE);

            }
        } else {
            holder.answer_ly.setVisibility(View.GONE);
        }
        // More than two images use grid_view with WeiPrivateImagesAdapter; two or fewer, including
        // none, use grid_two_view with WeiPrivateImagesTowAdapter. For example, 3 images fill the
        // first grid and 2 fill the second. The other grid is hidden, so a recycled row never
        // shows both.
        if (2 < mList.get(i).getImages().size()) {
            holder.mRlv_images.setVisibility(View.VISIBLE);
            holder.mRlv_Two_images.setVisibility(View.GONE);
            WeiPrivateImagesAdapter adapter = new WeiPrivateImagesAdapter(mContext, activity, mList.get(i).getImages());
            holder.mRlv_images.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            holder.mRlv_images.setVisibility(View.GONE);
            holder.mRlv_Two_images.setVisibility(View.VISIBLE);
            WeiPrivateImagesTowAdapter adapter = new WeiPrivateImagesTowAdapter(mContext, activity, mList.get(i).getImages());
            holder.mRlv_Two_images.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        holder.iv_therapister_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page only when the stored utype preference is 1 (read as 0 when
                // absent) and the author has utype 2 and isForeign 1. In any other case the tap is
                // ignored. docId is sent empty and uId names the author.
                if (1 == SPUtil.getInt("utype", 0)) {
                    if (2 == mList.get(i).getUtype() && 1 == mList.get(i).getIsForeign()) {
                        Intent intent = new Intent(mContext, ThersptiersPrivate_WebActivity.class);
                        intent.putExtra("docId", "");
                        intent.putExtra("uId", mList.get(i).getUid());
                        mContext.startActivity(intent);

                    }
                }

            }
        });
        holder.item_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id is read from mList at tap time, using the position captured at bind.
                Intent intent = new Intent(mContext, WeiTiePivateActivity.class);
                intent.putExtra("id", mList.get(i).getId());
                mContext.startActivity(intent);
            }
        });

        // Row-level tap and long press report the bound position i to mListen and do nothing when
        // none is set. Returning true consumes the long press, so no plain click follows it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListen != null) {
                    mListen.setOnClickListener(i);
                }
            }
        });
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

    @Override
    public int getItemCount() {
        // The ternary returns the size in both cases, so the count is simply mList.size() with no
        // cap.
        return mList.size() == 0 ? 0 : mList.size();
    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }

    /**
     * Caches the row's views at inflation, so each bind only updates content and visibility.
     */
    private class RlvWeiTieSanwViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_therapister_picture;
        private TextView tv_therpisters_name;
        private TextView tv_therapister_price;
        private TextView tv_therapistcenter_therapistknowledge;
        private MyGridView mRlv_images;
        private MyGridView mRlv_Two_images;
        private ImageView best_iv;

        private RelativeLayout item_ly;
        private RelativeLayout answer_ly;
        private TextView content;
        private TextView tv_looknum;
        private TextView tv_lovenum;
        private TextView tv_pinlunnum;

        public RlvWeiTieSanwViewHolder(@NonNull View itemView) {
            super(itemView);
            mRlv_images = itemView.findViewById(R.id.grid_view);
            mRlv_Two_images = itemView.findViewById(R.id.grid_two_view);

            iv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);
            tv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            tv_therapister_price = itemView.findViewById(R.id.tv_therapister_price);
            tv_therapistcenter_therapistknowledge = itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);
            answer_ly = itemView.findViewById(R.id.answer_ly);
            item_ly = itemView.findViewById(R.id.item_ly);
            content = itemView.findViewById(R.id.content);
            best_iv = itemView.findViewById(R.id.best_iv);
            tv_looknum = itemView.findViewById(R.id.tv_looknum);
            tv_lovenum = itemView.findViewById(R.id.tv_lovenum);
            tv_pinlunnum = itemView.findViewById(R.id.tv_pinlunnum);
        }
    }

    /**
     * Callbacks receive only the row position captured when the row was bound.
     */
    public interface OnListen {
        public abstract void setOnClickListener(int i);

        public abstract void setOnLongClickListener(int i);
    }


}
