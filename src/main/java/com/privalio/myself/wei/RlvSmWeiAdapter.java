/*
 * Shows one date group's posts as rows of my_wt_item_view. Each row gets the post text, its view,
 * like and answer counts, a like-state icon, and an image strip chosen by how many image paths the
 * post has. The adapter keeps the very list passed to its constructor, so removals the caller
 * makes on that list appear on the next rebind. A tap on a row is reported as that row's position
 * to the OnListen set through setOnListen; with none set, taps do nothing.
 */
package com.privalio.myself.wei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.myself.bean.TheraptisterWeiBean;

import java.util.ArrayList;
import java.util.List;

public class RlvSmWeiAdapter extends RecyclerView.Adapter{
    /**
     * The constructor always replaces this empty default with the caller's list, so binding and
     * getItemCount read the caller's list directly.
     */
    public List<TheraptisterWeiBean.DataBean.ResultBean.QuestionListBean> mList=new ArrayList<>();
    private Context mContext;
    private OnListen mListen;

    public RlvSmWeiAdapter(Context context, List<TheraptisterWeiBean.DataBean.ResultBean.QuestionListBean> questionList) {
        mList=questionList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params but RecyclerView attaches it itself.
        return new RlvWeiTieSanwViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_wt_item_view,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RlvWeiTieSanwViewHolder myViewHolder = (RlvWeiTieSanwViewHolder) holder;
        myViewHolder.tv_content.setText(mList.get(position).getContent());
        myViewHolder.tv_looknum.setText(mList.get(position).getViewNum()+"");
        myViewHolder.tv_lovenum.setText(mList.get(position).getLoveNum()+"");
        myViewHolder.tv_pinlunnum.setText(mList.get(position).getAnswerNum()+"");

        // Three or more images use the three-slot strip, which shows only the first three, while
        // tv_iv_num shows the full count; five images fill three slots and the label reads "5图".
        if (2<mList.get(position).getImages().size()){//三张图片

            myViewHolder.ly_three.setVisibility(View.VISIBLE);
            myViewHolder.ly_two.setVisibility(View.GONE);
            myViewHolder.tv_iv_num.setText(mList.get(position).getImages().size()+"图");
            // Each stored image path is loaded as WAApplication.PICAILURL followed by that path.
            Glide.with(mContext).load(WAApplication.PICAILURL+mList.get(position).getImages().get(0)).into(myViewHolder.iv_th_one);

            Glide.with(mContext).load(WAApplication.PICAILURL+mList.get(position).getImages().get(1)).into(myViewHolder.iv_th_two);

            Glide.with(mContext).load(WAApplication.PICAILURL+mList.get(position).getImages().get(2)).into(myViewHolder.iv_th_ree);
        }else if (mList.get(position).getImages().size()>0){//一张或两张图片

            // One or two images use the two-slot strip. Both strips are set in every branch
            // because a recycled holder keeps whatever visibility its previous row had.
            myViewHolder.ly_two.setVisibility(View.VISIBLE);
            myViewHolder.ly_three.setVisibility(View.GONE);
            if (1<mList.get(position).getImages().size()){//两张
                myViewHolder.iv_tw_two.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(WAApplication.PICAILURL+mList.get(position).getImages().get(0)).into(myViewHolder.iv_tw_one);
                Glide.with(mContext).load(WAApplication.PICAILURL+mList.get(position).getImages().get(1)).into(myViewHolder.iv_tw_two);
            }else {//一张
                // INVISIBLE rather than GONE keeps the empty second slot's layout space, so a
                // single image keeps its place in the strip.
                myViewHolder.iv_tw_two.setVisibility(View.INVISIBLE);
                Glide.with(mContext).load(WAApplication.PICAILURL+mList.get(position).getImages().get(0)).into(myViewHolder.iv_tw_one);
            }
        } else{
            // With no images, both strips are hidden.
            myViewHolder.ly_two.setVisibility(View.GONE);
            myViewHolder.ly_three.setVisibility(View.GONE);
        }

        // A haveLove value of 1 picks the liked icon; any other value, including 0, picks the
        // not-liked icon.
        if (1==mList.get(position).getHaveLove()){//已点赞
            myViewHolder.iv_zannum.setImageResource(R.drawable.shiliangzhinengduixiangfuben10_kangfuzhongxinxangqin17);
        }else {//未点赞
            myViewHolder.iv_zannum.setImageResource(R.drawable.shiliangzhinengduixiangfuben11_kangfuzhongxinxangqin17);
        }

        // The divider is hidden only under the last row of this group, so adjacent groups don't
        // show a double line.
        if (position==mList.size()-1){
            myViewHolder.line.setVisibility(View.GONE);
        }else {
            myViewHolder.line.setVisibility(View.VISIBLE);
        }

        // The listener is rebuilt on every bind and captures the position at bind time. The index
        // it reports is therefore the row's index when it was last bound.
        myViewHolder.ly_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=mListen){
                    mListen.setOnClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Looks up every child view once per holder, so binding does no findViewById calls.
     */
    private class RlvWeiTieSanwViewHolder extends RecyclerView.ViewHolder {

        private  TextView tv_content; //文字内容
        private  View line;
        private LinearLayout ly_three;
        private  ImageView iv_th_one;
        private  ImageView iv_th_two;
        private  ImageView iv_th_ree;
        private  TextView tv_iv_num;//多张图片张数
        private LinearLayout ly_two;
        private  ImageView iv_tw_one;
        private  ImageView iv_tw_two;
        private  TextView tv_looknum;
        private  ImageView iv_zannum;
        private  TextView tv_lovenum;
        private  TextView tv_pinlunnum;
        private LinearLayout ly_item;//item

        public RlvWeiTieSanwViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content=itemView.findViewById(R.id.tv_content);
            line=itemView.findViewById(R.id.line);
            ly_three=itemView.findViewById(R.id.ly_three);
            iv_th_one=itemView.findViewById(R.id.iv_th_one);
            iv_th_two=itemView.findViewById(R.id.iv_th_two);
            iv_th_ree=itemView.findViewById(R.id.iv_th_ree);
            tv_iv_num=itemView.findViewById(R.id.tv_iv_num);
            ly_two=itemView.findViewById(R.id.ly_two);
            iv_tw_one=itemView.findViewById(R.id.iv_tw_one);
            iv_tw_two=itemView.findViewById(R.id.iv_tw_two);
            tv_looknum=itemView.findViewById(R.id.tv_looknum);
            iv_zannum=itemView.findViewById(R.id.iv_zannum);
            tv_lovenum=itemView.findViewById(R.id.tv_lovenum);
            tv_pinlunnum=itemView.findViewById(R.id.tv_pinlunnum);
            ly_item=itemView.findViewById(R.id.ly_item);
        }
    }

    /**
     * Receives the tapped row's index in this adapter's list.
     */
    public interface OnListen{
        void setOnClickListener(int position);
    }

    public void setOnListen(OnListen onListen) {
        mListen = onListen;
    }
}
