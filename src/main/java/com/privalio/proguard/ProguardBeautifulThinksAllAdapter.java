/*
 * Fills a ListView-style BaseAdapter with QuestionAnswerListBean posts, one rlv_proguard_beautiful
 * row each, showing avatar, time, like count and state, coloured name, title, content with a
 * full-text toggle and a three-column image grid. Callers fill the public mList and notify the
 * adapter. getView reuses each row's RlvViewHolder through the view tag and rebinds every field.
 * Like and delete taps go by position to OnListen, and the like state coming back through
 * changeLoveChange updates the bean and redraws the list.
 */
package com.privalio.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.proguard.bean.QuestionAnswerListBean;
import com.privalio.therapists.RlvGuangchangWeiTieAdapter;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.MyTimerUtils;
import com.privalio.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ProguardBeautifulThinksAllAdapter extends BaseAdapter {
    /**
     * getCount reads this list live, so after adding or removing posts the caller must call
     * notifyDataSetChanged.
     */
    public ArrayList<QuestionAnswerListBean> mList;
    public ProguardBeautifulThinksAllAdapter(Context context, Activity activity){
        mList = new ArrayList<>();
        mContext = context;
        mActivity = activity;
    }

    private Context mContext;
    private Activity mActivity;
    /**
     * getView replaces this on every call, so it refers only to the picture adapter of the most
     * recently bound row.
     */
    private RlvBeautifulThinksPicListAdapter mPicListAdapter;


    @Override

    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself and shifts when posts are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RlvViewHolder rlvViewHolder;
        // Rows are recycled, so each field below is set on every call so that no values from an
        // earlier post are left over.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rlv_proguard_beautiful,null);
            rlvViewHolder = new RlvViewHolder(convertView);
            convertView.setTag(rlvViewHolder);
        }else {
            rlvViewHolder =(RlvViewHolder) convertView.getTag();
        }

        //获取到数据
        QuestionAnswerListBean questionAnswerListBean = mList.get(position);

        //头像
        if (4 == questionAnswerListBean.getUtype()){
               // Cancelling Glide before setting the fixed picture for utype 4 stops a slower
               // earlier load from replacing it later.
               Glide.with(mContext).clear(rlvViewHolder.mIv_therapister_picture);
               rlvViewHolder.mIv_therapister_picture.setImageResource(R.drawable.defaultheadfsignstarfish);
        }else if(questionAnswerListBean.getHeadfsign() != null && !"".equals(questionAnswerListBean.getHeadfsign())){

            // E.g. headfsign "b.jpg" loads DEFOULTPICAILURL + "/b.jpg" and shows it cropped to a
            // circle.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/"+questionAnswerListBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rlvViewHolder.mIv_therapister_picture);
        }else if(questionAnswerListBean.getDefaultHeadfsign() != null){
            // If headfsign is empty and defaultHeadfsign is null, no branch runs and the recycled
            // avatar stays.
            Glide.with(mContext).clear(rlvViewHolder.mIv_therapister_picture);
            rlvViewHolder.mIv_therapister_picture.setImageResource(HeadSigns.setResId(questionAnswerListBean.getDefaultHeadfsign()));
        }

        //时间
        long createTime = questionAnswerListBean.getCreateTime();
        rlvViewHolder.mTv_time.setText(MyTimerUtils.longToData(createTime));

        //点赞数量
        rlvViewHolder.mTv_lovenum.setText(""+ questionAnswerListBean.getLoveNum());


        //姓名
        rlvViewHolder.mTv_therpisters_name.setText(questionAnswerListBean.getName());
        // The name is drawn in color_45 for utype 2 or 4 and in color_66 for any other utype.
        if (2 == questionAnswerListBean.getUtype()|| (4 == questionAnswerListBean.getUtype()) ){
            rlvViewHolder.mTv_therpisters_name.setTextColor(mContext.getResources().getColor(R.color.color_45));
        }else {
            rlvViewHolder.mTv_therpisters_name.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }

        //头衔
        rlvViewHolder.mTv_therapister_price.setText(""+ questionAnswerListBean.getMyTitle());

        //内容
        rlvViewHolder.mTv_therapistcenter_therapistknowledge.setText(questionAnswerListBean.getContent());
        // Placed after setText so the toggle works on this post's content.
        RlvGuangchangWeiTieAdapter.showFullTextToggle(rlvViewHolder.mTv_therapistcenter_therapistknowledge, rlvViewHolder.mTextView62);
        //头像的点击事件

        rlvViewHolder.mIv_therapister_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only for a saved utype of 1 and a poster with utype 2 and
                // isForeign 1; the intent carries an empty docId and the poster's uid as uId.
                if (1 == SPUtil.getInt("utype",0)){ //咨询者版
                    if (2 == questionAnswerListBean.getUtype() && 1 == questionAnswerListBean.getIsForeign()){
                        //咨询者版跳转 进入私人空间
                        Intent intent = new Intent(mContext, ThersptiersPrivate_WebActivity.class);
                        intent.putExtra("docId","");
                        intent.putExtra("uId",questionAnswerListBean.getUid());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        //RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // Every bind installs a new three-column manager that cannot scroll sideways.
        rlvViewHolder.mRlv_piclist.setLayoutManager(gridLayoutManager);
        // A new picture adapter per bind keeps a recycled grid from mixing images of different
        // posts; getImages must return a non-null list, because addAll is called on it.
        mPicListAdapter = new RlvBeautifulThinksPicListAdapter(mContext,mActivity);
        //获取到数据
        List<String> images = mList.get(position).getImages();
        mPicListAdapter.mList.addAll(images);
        rlvViewHolder.mRlv_piclist.setAdapter(mPicListAdapter);

        //点赞的监听点击事件
        rlvViewHolder.mIv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time; without a listener the tap does nothing.
                if (mListen != null){
                    mListen.setOnLoveClickListener(position);
                }
            }
        });

        //自己的文章才可以删除
        if (SPUtil.getString("uid","").equals(questionAnswerListBean.getUid())){
            //显示删除按钮
            rlvViewHolder.mBtn_atcuted.setVisibility(View.VISIBLE);
        }else {
            // The delete button is hidden unless the saved uid equals the post's uid.
            rlvViewHolder.mBtn_atcuted.setVisibility(View.GONE);
        }
        rlvViewHolder.mBtn_atcuted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is reported only while the button label contains the delete wording.
                if (rlvViewHolder.mBtn_atcuted.getText().toString().contains("删除")){
                    if (mListen != null){
                        mListen.setOnClickListener(position);
                    }
                }
            }
        });

        //点赞状态图标
        int haveLove = mList.get(position).getHaveLove();
        // Values other than 1 and 2 leave the icon from the row's previous post.
        if (haveLove == 1){
            //已点赞
            rlvViewHolder.mIv_love.setImageResource(R.drawable.shiliangzhinengduixiangfuben10_kangfuzhongxinxangqin17);
        }else if (haveLove == 2){
            //未点赞
            rlvViewHolder.mIv_love.setImageResource(R.drawable.shiliangzhinengduixiangfuben11_kangfuzhongxinxangqin17);
        }
        return convertView;
    }


    /**
     * Receives positions rather than beans, so the owner reads mList to find the post.
     */
    private OnListen mListen;

    public void setOnListen(OnListen listen) {
        mListen = listen;
    }

    public interface OnListen {
        //按钮回调
        void setOnClickListener(int position);
        void setOnLongClickListener(int position);
        void setOnLoveClickListener(int position);
    }

    /**
     * haveLove 1 sets liked and adds one, 2 sets unliked and subtracts one with a floor of zero,
     * and other values leave the bean alone; e.g. 1 with loveNum 3 gives 4, and 2 with loveNum 0
     * stays 0. The list is then redrawn.
     */
    public void changeLoveChange(int haveLove,int position){
        //当前的点赞数量
        int loveNum = mList.get(position).getLoveNum();
        if (haveLove == 1){
            mList.get(position).setHaveLove(1);
            mList.get(position).setLoveNum(loveNum+1);
        }else if (haveLove == 2){
            mList.get(position).setHaveLove(2);
            if (loveNum == 0){
                mList.get(position).setLoveNum(0);
            }else {
                loveNum--;
                mList.get(position).setLoveNum(loveNum);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    private class RlvViewHolder{
        private ImageView mIv_therapister_picture;
        private TextView mTv_therpisters_name;
        private TextView mTv_therapister_price;
        private TextView mTv_therapistcenter_therapistknowledge;
        private RecyclerView mRlv_piclist;
        private TextView mTv_time;
        private ImageView mIv_love;
        private TextView mTv_lovenum;
        private TextView mTextView62;
        private Button mBtn_atcuted;
        private ImageView mIv_xiaoxinxin;

        public RlvViewHolder(@NonNull View itemView) {
            mIv_xiaoxinxin = itemView.findViewById(R.id.iv_xiaoxinxin);
            mIv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);
            mIv_love = itemView.findViewById(R.id.iv_zannum);
            mTv_time = itemView.findViewById(R.id.tv_result);
            mRlv_piclist = itemView.findViewById(R.id.rlv_piclist);
            mTv_therapistcenter_therapistknowledge = itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);
            mBtn_atcuted = itemView.findViewById(R.id.btn_atcuted);
            mTv_therapister_price = itemView.findViewById(R.id.tv_therapister_price);
            mTextView62 = itemView.findViewById(R.id.textView62);
            mTv_lovenum = itemView.findViewById(R.id.tv_lovenum);
            mTv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            // Set once per inflated row, so raising maxLines to 500 applies to whatever post the
            // row shows when tapped.
            mTextView62.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mTv_therapistcenter_therapistknowledge.setMaxLines(500);
                }
            });


        }
    }
}
