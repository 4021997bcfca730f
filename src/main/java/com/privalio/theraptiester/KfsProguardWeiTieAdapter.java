/*
 * A RecyclerView adapter that draws one card per entry of the public mList, a list of question
 * entries. onCreateViewHolder inflates the card layout, and the holder caches its child views
 * once. onBindViewHolder then fills the counters, an optional highlighted answer and one of two
 * image grids, and it attaches click handlers. Callers fill mList directly and must then call the
 * adapter's notify methods, because this class never refreshes itself. A listener registered
 * through setOnListen receives whole-card clicks and long presses by position. A click on the
 * inner item_ly opens WeiTiePivateActivity with the entry's id.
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

import com.privalio.R;
import com.privalio.proguard.WeiPrivateImagesAdapter;
import com.privalio.proguard.WeiPrivateImagesTowAdapter;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.theraptiesterhome.bean.DoctorDetailsServeBean;
import com.privalio.utils.MyGridView;

import java.util.ArrayList;

public class KfsProguardWeiTieAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RlvProguardWeiTieAdapte";
    /**
     * Public and mutable. getItemCount reads its size on every call, so changes to it must be
     * followed by a notify call or the list and the screen fall out of step.
     */
    public ArrayList<DoctorDetailsServeBean.DataBean.DoctorDetailsBean.QuestionsBean.QuestionListBean> mList = new ArrayList<>();

    /**
     * Used to start the detail activity and passed, together with activity, to each image-grid
     * adapter.
     */
    private Context mContext;
    /**
     * Stays null until setOnListen is called; the card's click handlers check for null before
     * forwarding.
     */
    private OnListen mListen;
    private Activity activity;

    public KfsProguardWeiTieAdapter(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against the RecyclerView. Only one holder type is ever created, so the cast in
        // onBindViewHolder always succeeds.
        return new RlvWeiTieSanwViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kfs_mechanism_micro_paste_item, null, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvWeiTieSanwViewHolder rlvWeiTieSanwViewHolder = (RlvWeiTieSanwViewHolder) holder;
        rlvWeiTieSanwViewHolder.tv_therapistcenter_therapistknowledge.setText(mList.get(position).getContent());
        // Concatenating with "" turns each count into a String. Passing the bare int to setText
        // would make TextView treat it as a resource id.
        rlvWeiTieSanwViewHolder.tv_looknum.setText("" + mList.get(position).getViewNum());
        rlvWeiTieSanwViewHolder.tv_lovenum.setText("" + mList.get(position).getLoveNum());
        rlvWeiTieSanwViewHolder.tv_pinlunnum.setText("" + mList.get(position).getAnswerNum());

        // Holders are reused, so both branches set answer_ly's visibility; otherwise a card with
        // no answer could show the answer left over from an earlier row.
        if (mList.get(position).getQuestionAnswer() != null) {
            rlvWeiTieSanwViewHolder.answer_ly.setVisibility(View.VISIBLE);
            // utype 1 colours the answerer's name #6CB2F8; any other value uses #fe4d45. For
            // example, name "A" and content "B" build <font color='#6CB2F8'>A</font>：B, and
            // Html.fromHtml renders that as styled text.
            if (1 == mList.get(position).getQuestionAnswer().getUtype()) {
                String contentManage1 = "<font color='#6CB2F8'>" + mList.get(position).getQuestionAnswer().getName() + "</font>" + "：" + mList.get(position).getQuestionAnswer().getContent();
                rlvWeiTieSanwViewHolder.content.setText(Html.fromHtml(contentManage1));
            } else {
                String contentManage1 = "<font color='#fe4d45'>" + mList.get(position).getQuestionAnswer().getName() + "</font>" + "：" + mList.get(position).getQuestionAnswer().getContent();
                rlvWeiTieSanwViewHolder.content.setText(Html.fromHtml(contentManage1));
            }
            // Only a best value of exactly 3 shows best_iv; any other value hides it.
            if (3 == mList.get(position).getQuestionAnswer().getBest()) {
                rlvWeiTieSanwViewHolder.best_iv.setVisibility(View.VISIBLE);
            } else {
                rlvWeiTieSanwViewHolder.best_iv.setVisibility(View.GONE);
            }
        } else {
            rlvWeiTieSanwViewHolder.answer_ly.setVisibility(View.GONE);
        }

        // More than two images use grid_view with WeiPrivateImagesAdapter: 3 images take this
        // branch, while 0, 1 or 2 use grid_two_view. The grid not chosen is set to GONE so a
        // reused holder never shows both.
        if (2 < mList.get(position).getImages().size()) {
            rlvWeiTieSanwViewHolder.mRlv_images.setVisibility(View.VISIBLE);
            rlvWeiTieSanwViewHolder.mRlv_Two_images.setVisibility(View.GONE);
            // A new grid adapter is built on every bind, so nothing carries over from the row this
            // holder showed before.
            WeiPrivateImagesAdapter weiPrivateImagesAdapter = new WeiPrivateImagesAdapter(mContext, activity, mList.get(position).getImages());
            rlvWeiTieSanwViewHolder.mRlv_images.setAdapter(weiPrivateImagesAdapter);
            weiPrivateImagesAdapter.notifyDataSetChanged();
        } else {
            rlvWeiTieSanwViewHolder.mRlv_images.setVisibility(View.GONE);
            rlvWeiTieSanwViewHolder.mRlv_Two_images.setVisibility(View.VISIBLE);
            WeiPrivateImagesTowAdapter weiPrivateImagesAdapter = new WeiPrivateImagesTowAdapter(mContext, activity, mList.get(position).getImages());
            rlvWeiTieSanwViewHolder.mRlv_Two_images.setAdapter(weiPrivateImagesAdapter);
            weiPrivateImagesAdapter.notifyDataSetChanged();
        }

        // Touches that land on item_ly are handled here and open the detail screen, passing the
        // entry's id under the key "id".
        rlvWeiTieSanwViewHolder.item_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeiTiePivateActivity.class);
                // Uses the position captured at bind time, so mList must be rebound after any
                // change or this reads a different entry.
                intent.putExtra("id", mList.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        // Whole-card clicks go to the external listener only if one is set, again using the
        // position captured at bind time.
        rlvWeiTieSanwViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListen) {
                    mListen.setOnClickListener(position);
                }
            }
        });

        rlvWeiTieSanwViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mListen) {
                    mListen.setOnLongClickListener(position);
                }
                // Returning true marks the long press as consumed even when no listener is set, so
                // no ordinary click follows it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both branches of the conditional give mList.size().
        return mList.size() == 0 ? 0 : mList.size();
    }

    public void setOnListen(OnListen onListen) {
        this.mListen = onListen;
    }

    /**
     * The callback for setOnListen. Both methods receive the adapter position that was bound when
     * the handler was attached.
     */
    public interface OnListen {

        void setOnLongClickListener(int position);

        void setOnClickListener(int position);

    }

    /**
     * Looks up each child view once per holder, so onBindViewHolder can reuse them without calling
     * findViewById again.
     */
    private class RlvWeiTieSanwViewHolder extends RecyclerView.ViewHolder {
        private MyGridView mRlv_images;
        private MyGridView mRlv_Two_images;
        private TextView tv_therapistcenter_therapistknowledge;
        private RelativeLayout answer_ly, item_ly;
        private TextView tv_looknum;
        private TextView tv_lovenum;
        private TextView tv_pinlunnum;
        private TextView content;
        private ImageView best_iv;

        public RlvWeiTieSanwViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each cast requires the view with that id in kfs_mechanism_micro_paste_item to be of
            // the named type; a mismatch throws ClassCastException when the holder is built.
            mRlv_images = (MyGridView) itemView.findViewById(R.id.grid_view);
            mRlv_Two_images = (MyGridView) itemView.findViewById(R.id.grid_two_view);
            tv_therapistcenter_therapistknowledge = (TextView) itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);
            answer_ly = (RelativeLayout) itemView.findViewById(R.id.answer_ly);
            item_ly = (RelativeLayout) itemView.findViewById(R.id.item_ly);
            content = (TextView) itemView.findViewById(R.id.content);
            best_iv = (ImageView) itemView.findViewById(R.id.best_iv);
            tv_looknum = (TextView) itemView.findViewById(R.id.tv_looknum);
            tv_lovenum = (TextView) itemView.findViewById(R.id.tv_lovenum);
            tv_pinlunnum = (TextView) itemView.findViewById(R.id.tv_pinlunnum);
        }
    }

}
