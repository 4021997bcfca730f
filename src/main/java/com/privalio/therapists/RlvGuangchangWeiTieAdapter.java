/*
 * Shows a feed of posts in a RecyclerView and picks one of four row layouts by how many images a
 * post has: none, one, two, or three or more. getItemViewType turns each ResultBean in the public
 * mList into a type number. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills in the text, counters, avatar, post images, badges, follow button and
 * love checkbox from that bean. User actions go to a single OnListen as the row's position at bind
 * time; only the follow button also changes the bean, flipping associateAuthor between 1 and 2.
 * Callers fill mList, register a listener through setOnListen, and call a notify method after they
 * change the data.
 */
package com.privalio.therapists;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.proguard.proguargdbean.ResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A raw RecyclerView.Adapter, so each bind casts the holder to the class chosen for its view type.
 * The casts hold only while getItemViewType, onCreateViewHolder and onBindViewHolder agree on the
 * type numbers 0 to 3; adding a layout means changing all three together.
 */
public class RlvGuangchangWeiTieAdapter extends RecyclerView.Adapter {
    /**
     * Log tag for the debug output written during binding. It is 23 characters long, the length
     * Android has long accepted for log tags.
     */
    private static final String TAG = "RlvGuangchangWeiTieAdap";
    /**
     * Every image load goes through Glide.with on this context, so Glide ties those loads to the
     * lifecycle of whatever context was passed in.
     */
    private Context mContext;
    /**
     * The data behind the list. It is public, so callers add, remove or replace posts directly.
     * The adapter only reads it and keeps no copy, so after a change the caller must call a notify
     * method, or setChangeLove, before the rows redraw. Every item needs a non-null image list,
     * because getItemViewType reads its size for every position.
     */
    public ArrayList<ResultBean> mList = new ArrayList<>();
    /**
     * The only target for row actions. It may stay null: every call site checks it before calling,
     * so no callbacks fire until setOnListen is called.
     */
    private OnListen mListen;

    /**
     * Only keeps the context. The list starts empty and the listener starts unset, so the adapter
     * shows nothing until a caller fills mList and notifies.
     */
    public RlvGuangchangWeiTieAdapter(Context context) {
        mContext = context;

    }

    /**
     * Maps the image count to a type number: 0 images gives 0, 1 gives 1, 2 gives 2, and 3 or more
     * gives 3. For example, a post with 7 images gets type 3, uses the three-image layout, and
     * shows only its first three pictures. The list is read several times here, so the count must
     * not change during the call.
     */
    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType图片数量: "+mList.get(position).getImages().size());
        if (mList.get(position).getImages().size()==0) {
            return 0;
        } else if (mList.get(position).getImages().size() >= 3) {
            return 3;
        } else if(mList.get(position).getImages().size()==1){
            return 1;
        }else {
            // Reached only with exactly 2 images, because the branches above take 0, 1, and 3 or
            // more. This exact count is what lets the two-image bind read indexes 0 and 1 safely.
            return 2;
        }

    }

    /**
     * Inflates one layout per type and wraps it in the holder whose findViewById calls match that
     * layout's ids. Any type other than 0, 3 or 2 gets the one-image layout; since getItemViewType
     * only returns 0 to 3, that fallback covers type 1.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder mHolder;
        if (viewType==0) {
            // Inflating with a null parent drops the layout params written on the XML root. The
            // item then takes whatever params RecyclerView assigns when it adds the view.
            view = inflater.inflate(R.layout.rlv_therapistcenter_proguarweitiezero, null, false);
            mHolder = new RlvWeiTieZerowViewHolder(view);
        }else if (viewType == 3) {
            view = inflater.inflate(R.layout.rlv_therapistcenter_proguarweitie, null, false);
            mHolder = new RlvWeiTieSanwViewHolder(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.rlv_therapistcenter_proguarweitietwo, null, false);
            mHolder = new RlvWeiTieTwoViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.rlv_therapistcenter_proguarweitieone, null, false);
            mHolder = new RlvWeiTieOneViewHolder(view);
        }
        return mHolder;
    }

    /**
     * Dispatches on the holder's own type, which RecyclerView set from getItemViewType for this
     * position, so each branch's cast matches the holder built for it. Each branch rebinds every
     * view it touches, because holders are reused for different posts. The listeners capture
     * position as it was at bind time and read mList at that index when they fire.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int type = holder.getItemViewType();

        if (type==0) {
            final RlvWeiTieZerowViewHolder holder1 = (RlvWeiTieZerowViewHolder) holder;
            // The bean is read once here. The 全文 click handler below also captures it, so that
            // handler checks this bean's content even if mList changes later.
            final ResultBean resultBean = mList.get(position);
            holder1.mTv_therapistcenter_therapistknowledge.setText(resultBean.getContent());
            // Posted so the check runs after layout. That way the toggle matches this post's line
            // count, not the count left from a post the holder showed before.
            showFullTextToggle(holder1.mTv_therapistcenter_therapistknowledge, holder1.mTextView62);
            // The title is concatenated with an empty string, so setText gets a String; a null
            // title shows as the text null.
            holder1.mTv_therapister_price.setText(resultBean.getMyTitle() + "");
            holder1.mTv_therpisters_name.setText(resultBean.getName());
            holder1.mTv_looknum.setText(resultBean.getViewNum() + "");
            holder1.mTv_lovenum.setText(resultBean.getLoveNum() + "");
            holder1.mTv_pinlunnum.setText(resultBean.getAnswerNum() + "");
            // Avatar source. A non-empty headfsign is a path under DEFOULTPICAILURL, joined with
            // "/". Otherwise a non-null defaultHeadfsign is appended to PICAILURL with no
            // separator. Both kinds of image are circle-cropped. If both values are missing, no
            // load starts and the ImageView keeps whatever it last showed.
            if (resultBean.getHeadfsign() != null && resultBean.getHeadfsign().length() != 0) {
                Log.d(TAG, "getHeadfsign: " + resultBean.getHeadfsign());
                Log.d(TAG, "getHeadfsign:hou " + WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign());
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
            } else if (resultBean.getDefaultHeadfsign() != null) {
                Log.d(TAG, "getDefaultHeadfsign: " + resultBean.getDefaultHeadfsign());
                Log.d(TAG, "getDefaultHeadfsign:hou  " + WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()+".png");
                // A value that contains defaultHeadfsign gets ".png" appended; any other value is
                // used as it is. For example, "a/defaultHeadfsign2" loads PICAILURL +
                // "a/defaultHeadfsign2.png", while "a/b.jpg" loads PICAILURL + "a/b.jpg".
                if (resultBean.getDefaultHeadfsign().contains("defaultHeadfsign")){
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()+".png").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
                }else {
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
                }
            }
            // A tap on the whole row reports through setOnClickListener, which is kept apart from
            // the inner layout's callback below.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
            // A tap on the inner layout reports through setOnItemClickListener. Android hands the
            // tap to this clickable child, so the row-level click listener above does not also
            // fire for it.
            holder1.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnItemClickListener(position);
                    }
                }
            });
            // Cleared first so that setChecked below cannot fire the listener left by this
            // holder's previous bind. That listener would report a tap at the old post's position.
            holder1.mIv_love.setOnCheckedChangeListener(null);
            int haveLove = mList.get(position).getHaveLove();
            // haveLove 1 checks the box and 2 clears it. Any other value leaves the checked state
            // from the holder's previous bind.
            if (haveLove == 1) {
                holder1.mIv_love.setChecked(true);
            } else if (haveLove == 2) {
                holder1.mIv_love.setChecked(false);
            }
            // The listener only reports the position and does not change haveLove in mList. It is
            // set after the checked state above, so only a tap fires it.
            holder1.mIv_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int haveLove = mList.get(position).getHaveLove();

                    if (mListen != null) {
                        mListen.setOnLoveClickListener(position);
                    }
                }
            });
            // associateAuthor 1 labels the button 关注 and 2 labels it 取消关注. Any other value keeps
            // the label from the previous bind.
            int associateAuthor = mList.get(position).getAssociateAuthor();
            if (1 == associateAuthor) {
                //未关注
                holder1.mBtn_atcuted.setText("关注");
            } else if (2 == associateAuthor) {
                //取消关注
                holder1.mBtn_atcuted.setText("取消关注");
            }
            // Flips the bean's associateAuthor between 1 and 2 and updates the label to match, so
            // a later rebind shows the new state. Then it tells the listener. A value other than 1
            // or 2 stays as it is, but the listener is still called.
            holder1.mBtn_atcuted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetched from mList when the button is tapped, using the position from bind
                    // time. The flip therefore lands on whatever bean sits at that index at that
                    // moment.
                    ResultBean resultBean = mList.get(position);
                    int associateAuthor = resultBean.getAssociateAuthor();
                    if (1 == associateAuthor) {
                        //变成取消关注
                        holder1.mBtn_atcuted.setText("取消关注");
                        resultBean.setAssociateAuthor(2);
                    } else if (2 == associateAuthor) {
                        holder1.mBtn_atcuted.setText("关注");
                        resultBean.setAssociateAuthor(1);
                    }
                    if (mListen != null) {
                        mListen.setOnAttutedListener(position);
                    }
                }
            });
            // Returning true consumes the long press, so no click is delivered after it.
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //长按

                    if (mListen != null) {
                        mListen.setOnLongClickListener(position);
                    }
                    return true;
                }
            });
            // Expand and collapse. While the label reads 全文, a tap lets the text grow to 100 lines
            // and changes the label to 收起. While it reads 收起, a tap returns the text to 3 lines
            // and hides the label. When the bean's content is null, a tap does nothing.
            holder1.mTextView62.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getContent()!=null) {
                        // The label's own text holds the toggle state. trim removes surrounding
                        // spaces so a padded label still matches one of the two strings.
                        String trim = holder1.mTextView62.getText().toString().trim();
                        if (trim.equals("全文")) {
                            holder1.mTv_therapistcenter_therapistknowledge.setMaxLines(100);
                            holder1.mTextView62.setText("收起");
                        } else if (trim.equals("收起")) {
                            holder1.mTv_therapistcenter_therapistknowledge.setMaxLines(3);
                            holder1.mTextView62.setVisibility(View.GONE);
                        }
                    }

                }
            });
            // utype picks the badges: 1 hides all three, 2 shows only mIv_xiaoxinxin, and 4 shows
            // mIv_guanfang and mIv_huangguan. Any other value leaves the badge visibility from the
            // previous bind.
            if (1 == resultBean.getUtype()) {
                holder1.mIv_xiaoxinxin.setVisibility(View.GONE);
                holder1.mIv_guanfang.setVisibility(View.GONE);
                holder1.mIv_huangguan.setVisibility(View.GONE);
            } else if (2 == resultBean.getUtype()) {
                holder1.mIv_xiaoxinxin.setVisibility(View.VISIBLE);
                holder1.mIv_guanfang.setVisibility(View.GONE);
                holder1.mIv_huangguan.setVisibility(View.GONE);
            } else if (4 == resultBean.getUtype()) {
                holder1.mIv_xiaoxinxin.setVisibility(View.GONE);
                holder1.mIv_guanfang.setVisibility(View.VISIBLE);
                holder1.mIv_huangguan.setVisibility(View.VISIBLE);
            }
        } else if (type == 3) {
            // Three-image branch. getItemViewType sends only lists of three or more images here,
            // so the reads at indexes 0, 1 and 2 below are in range.
            final RlvWeiTieSanwViewHolder holder1 = (RlvWeiTieSanwViewHolder) holder;
            final ResultBean resultBean = mList.get(position);
            holder1.mTv_therapistcenter_therapistknowledge.setText(resultBean.getContent());
            showFullTextToggle(holder1.mTv_therapistcenter_therapistknowledge, holder1.mTextView62);
            holder1.mTv_looknum.setText(resultBean.getViewNum() + "");
            holder1.mTv_lovenum.setText(resultBean.getLoveNum() + "");
            holder1.mTv_pinlunnum.setText(resultBean.getAnswerNum() + "");
            holder1.mTv_therpisters_name.setText(resultBean.getName());
            holder1.mTv_therapister_price.setText(resultBean.getMyTitle() + "");
            // Shows the full size of the image list: a post with 5 images shows 5 next to its
            // three thumbnails.
            holder1.mTv_shengyupic.setText(resultBean.getImages().size() + "");
            List<String> images1 = resultBean.getImages();
            for (int i = 0; i < images1.size(); i++) {
                String s = images1.get(i);
            }
            if (resultBean.getHeadfsign() != null && resultBean.getHeadfsign().length() != 0) {

                Log.d(TAG, "onBindViewHolder:三张 " + WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign());
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL + "/" + resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);

            } else if (resultBean.getDefaultHeadfsign() != null) {
                Log.d(TAG, "onBindViewHolder:三张 " + resultBean.getDefaultHeadfsign());
                if (resultBean.getDefaultHeadfsign().contains("defaultHeadfsign")){
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()+".png").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
                }else {
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
                }
            }
            // Post images use the same DEFOULTPICAILURL plus "/" prefix as an uploaded avatar, but
            // are loaded without the circle crop.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getImages().get(0)).into(holder1.mIv_therapiscenter_therapister_pictureone);
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getImages().get(1)).into(holder1.mIv_therapiscenter_therapister_picturetwo);
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getImages().get(2)).into(holder1.mIv_therapiscenter_therapister_picturethree);

            Log.d(TAG, "onBindViewHolder三张: " + resultBean.getImages().get(0));
            Log.d(TAG, "onBindViewHolder:hou 三张： " + WAApplication.DEFOULTPICAILURL+"/"+resultBean.getImages().get(2));
            //点赞
            holder1.mIv_love.setOnCheckedChangeListener(null);
            int haveLove = mList.get(position).getHaveLove();
            if (haveLove == 1) {
                holder1.mIv_love.setChecked(true);
            } else if (haveLove == 2) {
                holder1.mIv_love.setChecked(false);
            }
            // As in the other layouts, the listener only reports the position. The caller updates
            // haveLove and loveNum in mList and redraws, for example with setChangeLove.
            holder1.mIv_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int haveLove = mList.get(position).getHaveLove();
                    if (mListen != null) {
                        mListen.setOnLoveClickListener(position);
                    }
                }
            });
            int associateAuthor = mList.get(position).getAssociateAuthor();
            if (1 == associateAuthor) {
                //未关注
                holder1.mBtn_atcuted.setText("关注");
            } else if (2 == associateAuthor) {
                //取消关注
                holder1.mBtn_atcuted.setText("取消关注");
            }
            // A tap on the whole row reports through setOnClickListener.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
            // iv_love in this holder is a ConstraintLayout, not the love checkbox. Tapping it
            // reports setOnItemClickListener, the same role layout and two_ly play in the zero-
            // and two-image layouts.
            holder1.iv_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnItemClickListener(position);
                    }
                }
            });
            // Consumes the long press by returning true, after reporting it.
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListen != null) {
                        mListen.setOnLongClickListener(position);
                    }
                    return true;
                }
            });

            // Same flip as in the other layouts: the bean is fetched at tap time, associateAuthor
            // switches between 1 and 2, and the label follows before the listener is called.
            holder1.mBtn_atcuted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResultBean resultBean1 = mList.get(position);
                    int associateAuthor = resultBean1.getAssociateAuthor();
                    if (1 == associateAuthor) {
                        //变成取消关注
                        holder1.mBtn_atcuted.setText("取消关注");
                        resultBean1.setAssociateAuthor(2);
                    } else if (2 == associateAuthor) {
                        holder1.mBtn_atcuted.setText("关注");
                        resultBean1.setAssociateAuthor(1);
                    }
                    if (mListen != null) {
                        mListen.setOnAttutedListener(position);
                    }
                }
            });
            // Here a collapse also resets the label to 全文 before hiding it, so the next expand
            // starts from the 全文 state if the label is shown again.
            holder1.mTextView62.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getContent()!=null) {
                        String trim = holder1.mTextView62.getText().toString().trim();

                        if (trim.equals("全文")) {
                            holder1.mTv_therapistcenter_therapistknowledge.setMaxLines(100);
                            holder1.mTextView62.setText("收起");
                        } else if (trim.equals("收起")) {
                            holder1.mTv_therapistcenter_therapistknowledge.setMaxLines(3);
                            holder1.mTextView62.setText("全文");
                            holder1.mTextView62.setVisibility(View.GONE);
                        }
                    }

                }
            });

            // In the three-image layout, utype 1 also hides the follow button, and any other utype
            // shows it again. No other layout in this adapter changes that button's visibility.
            holder1.mBtn_atcuted.setVisibility(View.VISIBLE);
            if (1==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.GONE);
                holder1.mBtn_atcuted.setVisibility(View.GONE);
                holder1.mIv_guanfang.setVisibility(View.GONE);
                holder1.mIv_huangguan.setVisibility(View.GONE);
            } else if (2==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.VISIBLE);
                holder1.mIv_guanfang.setVisibility(View.GONE);
                holder1.mIv_huangguan.setVisibility(View.GONE);
            }else if (4==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.GONE);
                holder1.mIv_guanfang.setVisibility(View.VISIBLE);
                holder1.mIv_huangguan.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            // Two-image branch. Only lists of exactly two images reach type 2, so the reads at
            // indexes 0 and 1 below are in range.
            final RlvWeiTieTwoViewHolder holder1 = (RlvWeiTieTwoViewHolder) holder;
            final ResultBean resultBean = mList.get(position);
            holder1.mTv_therapistcenter_therapistknowledge.setText(resultBean.getContent());
            showFullTextToggle(holder1.mTv_therapistcenter_therapistknowledge, holder1.mTextView62);
            holder1.mTv_looknum.setText(resultBean.getViewNum() + "");
            holder1.mTv_lovenum.setText(resultBean.getLoveNum() + "");
            holder1.mTv_pinlunnum.setText(resultBean.getAnswerNum() + "");
            holder1.mTv_therpisters_name.setText(resultBean.getName());
            holder1.mTv_therapister_price.setText(resultBean.getMyTitle() + "");
            // Both thumbnails load from DEFOULTPICAILURL plus "/" plus the stored path, without a
            // crop transform.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getImages().get(0)).into(holder1.mIv_therapiscenter_therapister_pictureone);
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getImages().get(1)).into(holder1.mIv_therapiscenter_therapister_picturetwo);
            //头像
            if (resultBean.getHeadfsign() != null && resultBean.getHeadfsign().length() != 0) {
                Log.d(TAG, "getHeadfsign: " + resultBean.getHeadfsign());
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
            } else if (resultBean.getDefaultHeadfsign() != null) {
                Log.d(TAG, "getDefaultHeadfsign: " + resultBean.getDefaultHeadfsign());
                if (resultBean.getDefaultHeadfsign().contains("defaultHeadfsign")){
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()+".png").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
                }else {
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
                }
            }

            Log.d(TAG, "onBindViewHolder:两张 "+resultBean.getImages().get(0));
            Log.d(TAG, "onBindViewHolder: ");
            // Here the listener is set before the label. The order does not matter, because the
            // handler reads associateAuthor from the bean only when the button is tapped.
            holder1.mBtn_atcuted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResultBean resultBean1 = mList.get(position);
                    int associateAuthor = resultBean1.getAssociateAuthor();
                    if (1 == associateAuthor) {
                        //变成取消关注
                        holder1.mBtn_atcuted.setText("取消关注");
                        resultBean1.setAssociateAuthor(2);
                    } else if (2 == associateAuthor) {
                        holder1.mBtn_atcuted.setText("关注");
                        resultBean1.setAssociateAuthor(1);
                    }
                    if (mListen != null) {
                        mListen.setOnAttutedListener(position);
                    }
                }
            });
            // Sets the label from the bean's current state, so a recycled holder does not keep the
            // previous post's label, except for values other than 1 or 2.
            int associateAuthor = mList.get(position).getAssociateAuthor();
            if (1 == associateAuthor) {
                //未关注
                holder1.mBtn_atcuted.setText("关注");
            } else if (2 == associateAuthor) {
                //取消关注
                holder1.mBtn_atcuted.setText("取消关注");
            }
            // Detached before the programmatic setChecked, then attached again, so the bind does
            // not report a love tap.
            holder1.mIv_love.setOnCheckedChangeListener(null);
            int haveLove = mList.get(position).getHaveLove();
            if (haveLove == 1) {
                holder1.mIv_love.setChecked(true);
            } else if (haveLove == 2) {
                holder1.mIv_love.setChecked(false);
            }
            holder1.mIv_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int haveLove = mList.get(position).getHaveLove();
                    if (mListen != null) {
                        mListen.setOnLoveClickListener(position);
                    }
                }
            });
            // A tap on the whole row reports through setOnClickListener.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
            // A tap on two_ly reports setOnItemClickListener instead of the row-level callback.
            holder1.two_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnItemClickListener(position);
                    }
                }
            });

            // Consumes the long press by returning true.
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListen != null) {
                        mListen.setOnLongClickListener(position);
                    }
                    return true;
                }
            });
            // Same label-driven expand and collapse as the other layouts; the collapse resets the
            // label to 全文 and hides it.
            holder1.mTextView62.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getContent()!=null) {
                        String trim = holder1.mTextView62.getText().toString().trim();
                        if (trim.equals("全文")) {
                            holder1.mTv_therapistcenter_therapistknowledge.setMaxLines(100);
                            holder1.mTextView62.setText("收起");

                        } else if (trim.equals("收起")) {
                            holder1.mTv_therapistcenter_therapistknowledge.setMaxLines(3);
                            holder1.mTextView62.setText("全文");
                            holder1.mTextView62.setVisibility(View.GONE);
                        }
                    }

                }
            });
            // Badges by utype: 1 none, 2 only mIv_xiaoxinxin, 4 mIv_guanfang and mIv_huangguan;
            // other values leave the badges as they were.
            if (1==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.GONE);
                holder1.mIv_guanfang.setVisibility(View.GONE);
                holder1.mIv_huangguan.setVisibility(View.GONE);
            } else if (2==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.VISIBLE);
                holder1.mIv_guanfang.setVisibility(View.GONE);
                holder1.mIv_huangguan.setVisibility(View.GONE);
            }else if (4==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.GONE);
                holder1.mIv_guanfang.setVisibility(View.VISIBLE);
                holder1.mIv_huangguan.setVisibility(View.VISIBLE);
            }
        }  else {
            // Reached for type 1, the only type not handled above, with exactly one image in the
            // list.
            final RlvWeiTieOneViewHolder holder1 = (RlvWeiTieOneViewHolder) holder;
            final ResultBean resultBean = mList.get(position);
            holder1.mTv_therapistcenter_therapistknowledge.setText(resultBean.getContent());
            showFullTextToggle(holder1.mTv_therapistcenter_therapistknowledge, holder1.mTextView62);
            holder1.mTv_looknum.setText(resultBean.getViewNum() + "");
            holder1.mTv_lovenum.setText(resultBean.getLoveNum() + "");
            holder1.mTv_pinlunnum.setText(resultBean.getAnswerNum() + "");
            holder1.mTv_therpisters_name.setText(resultBean.getName());
            holder1.mTv_therapister_price.setText(resultBean.getMyTitle() + "");
            // Loads the single post image. getItemViewType sends exactly one image here, so index
            // 0 is always present.
            Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getImages().get(0)).into(holder1.mIv_therapiscenter_therapister_pictureone);
            Log.d(TAG, "onBindViewHolder: "+resultBean.getImages().get(0));
            //头像
            if (resultBean.getHeadfsign() != null && resultBean.getHeadfsign().length() != 0) {
                Log.d(TAG, "getHeadfsign: " + resultBean.getHeadfsign());
                Glide.with(mContext).load(WAApplication.DEFOULTPICAILURL+"/"+resultBean.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
            } else if (resultBean.getDefaultHeadfsign() != null) {
                Log.d(TAG, "getDefaultHeadfsign: " + resultBean.getDefaultHeadfsign());
                if (resultBean.getDefaultHeadfsign().contains("defaultHeadfsign")){
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()+".png").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
                }else {
                    Glide.with(mContext).load(WAApplication.PICAILURL + resultBean.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder1.mIv_therapister_picture);
                }
            }
            // A tap on the whole row reports through setOnClickListener. Unlike the other layouts,
            // no inner container reports a tap here.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListen != null) {
                        mListen.setOnClickListener(position);
                    }
                }
            });
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListen != null) {
                        mListen.setOnLongClickListener(position);
                    }
                    return true;
                }
            });
            // con_ly responds to a long press, not a tap, and reports setOnItemClickListener.
            // Returning true consumes the press, so the row's own long-click callback is not also
            // run for it.
            holder1.con_ly.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListen != null) {
                        mListen.setOnItemClickListener(position);
                    }
                    return true;
                }
            });
            // Same expand and collapse as the other layouts: 全文 allows 100 lines, and 收起 goes back
            // to 3 lines, resets the label and hides it.
            holder1.mTextView62.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultBean.getContent()!=null) {
                        String trim = holder1.mTextView62.getText().toString().trim();
                        if (trim.equals("全文")) {
                            holder1.mTv_therapistcenter_therapistknowledge.setMaxLines(100);
                            holder1.mTextView62.setText("收起");
                        } else if (trim.equals("收起")) {
                            holder1.mTv_therapistcenter_therapistknowledge.setMaxLines(3);
                            holder1.mTextView62.setText("全文");
                            holder1.mTextView62.setVisibility(View.GONE);
                        }
                    }

                }
            });
            // Label from associateAuthor: 1 gives 关注, 2 gives 取消关注, and other values keep the old
            // text.
            int associateAuthor = mList.get(position).getAssociateAuthor();
            if (1 == associateAuthor) {
                //未关注
                holder1.mBtn_atcuted.setText("关注");
            } else if (2 == associateAuthor) {
                //取消关注
                holder1.mBtn_atcuted.setText("取消关注");
            }
            // Flips associateAuthor in the bean fetched at tap time and updates the label, then
            // reports setOnAttutedListener.
            holder1.mBtn_atcuted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResultBean resultBean1 = mList.get(position);
                    int associateAuthor = resultBean1.getAssociateAuthor();
                    if (1 == associateAuthor) {
                        //变成取消关注
                        holder1.mBtn_atcuted.setText("取消关注");
                        resultBean1.setAssociateAuthor(2);
                    } else if (2 == associateAuthor) {
                        holder1.mBtn_atcuted.setText("关注");
                        resultBean1.setAssociateAuthor(1);
                    }
                    if (mListen != null) {
                        mListen.setOnAttutedListener(position);
                    }
                }
            });
            // Cleared before setChecked so that restoring haveLove does not run the previous
            // bind's listener.
            holder1.mIv_love.setOnCheckedChangeListener(null);
            int haveLove = mList.get(position).getHaveLove();
            if (haveLove == 1) {
                holder1.mIv_love.setChecked(true);
            } else if (haveLove == 2) {
                holder1.mIv_love.setChecked(false);
            }
            // Reports only the position. The bean's haveLove is not changed here, so the caller
            // updates it before any rebind.
            holder1.mIv_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int haveLove = mList.get(position).getHaveLove();
                    if (mListen != null) {
                        mListen.setOnLoveClickListener(position);
                    }
                }
            });
            Log.d(TAG, "onBindViewHolder: ");
            // Badges by utype, as in the other layouts; values other than 1, 2 and 4 leave them
            // unchanged.
            if (1==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.GONE);
                holder1.mIv_guanfang.setVisibility(View.GONE);
                holder1.mIv_huangguan.setVisibility(View.GONE);
            } else if (2==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.VISIBLE);
                holder1.mIv_guanfang.setVisibility(View.GONE);
                holder1.mIv_huangguan.setVisibility(View.GONE);
            }else if (4==resultBean.getUtype()){
                holder1.mIv_xiaoxinxin.setVisibility(View.GONE);
                holder1.mIv_guanfang.setVisibility(View.VISIBLE);
                holder1.mIv_huangguan.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The line count only reflects the bound text after layout, so the 全文 toggle is shown or
     * hidden then: shown from three lines on.
     */
    public static void showFullTextToggle(final TextView content, final View toggle) {
        // post queues the check on the view's message queue, so it runs after the pending layout
        // pass and sees the line count of the text just set.
        content.post(new Runnable() {
            @Override
            public void run() {
                // Worked case: text that wraps to 2 lines hides the toggle, and text that wraps to
                // 5 shows it. After a collapse sets maxLines to 3, a long post reports 3 lines, so
                // the toggle is shown again on the next bind. Both branches set visibility, so a
                // reused toggle never keeps another post's state.
                if (content.getLineCount() >= 3) {
                    toggle.setVisibility(View.VISIBLE);
                } else {
                    toggle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the number of posts in mList.
     */
    @Override
    public int getItemCount() {
        // Same as mList.size(): the conditional yields 0 exactly when the size is 0.
        return mList.size() == 0 ? 0 : mList.size();
    }

    //一张图片
    private class RlvWeiTieOneViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_xiaoxinxin;

        private final ImageView mIv_therapister_picture;
        private final ImageView mIv_therapiscenter_therapister_pictureone;
        private final CheckBox mIv_love;
        private final TextView mTv_therapistcenter_therapistknowledge;
        private final TextView mTv_looknum;
        private final TextView mTv_lovenum;
        private final TextView mTv_pinlunnum;
        private final TextView mTextView62;
        private final ImageView mIv_huangguan;
        private final ImageView mIv_guanfang;
        private final Button mBtn_atcuted;
        private final TextView mTv_therapister_price;
        private final TextView mTv_therpisters_name;
        /**
         * The one-image layout's container; the bind attaches the long-press callback that reports
         * setOnItemClickListener to it.
         */
        private ConstraintLayout con_ly;

        /**
         * Looks up every view of the one-image layout once per holder, so binds reuse the
         * references instead of searching the tree again.
         */
        public RlvWeiTieOneViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_xiaoxinxin = itemView.findViewById(R.id.iv_xiaoxinxin);
            con_ly = itemView.findViewById(R.id.con_ly);

            mIv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);
            mIv_therapiscenter_therapister_pictureone = itemView.findViewById(R.id.iv_therapiscenter_therapister_pictureone);
            mIv_love = itemView.findViewById(R.id.iv_zannum);
            // A transparent button drawable removes the default check-box graphic; tapping still
            // toggles the checked state and fires the change listener.
            mIv_love.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            mTv_therapistcenter_therapistknowledge = itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);
            mTv_looknum = itemView.findViewById(R.id.tv_looknum);
            mTv_lovenum = itemView.findViewById(R.id.tv_lovenum);
            mTv_pinlunnum = itemView.findViewById(R.id.tv_pinlunnum);
            mTextView62 = itemView.findViewById(R.id.textView62);
            mIv_huangguan = itemView.findViewById(R.id.iv_huangguan);
            mIv_guanfang = itemView.findViewById(R.id.iv_guanfang);
            mBtn_atcuted = itemView.findViewById(R.id.btn_atcuted);
            mTv_therapister_price = itemView.findViewById(R.id.tv_therapister_price);
            mTv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            // No text is bound yet when the holder is created, so this leaves the toggle as the
            // layout file sets it. Each bind sets it again once its text is laid out.
            if (mTv_therapistcenter_therapistknowledge.getLineCount() >= 3) {
                mTextView62.setVisibility(View.VISIBLE);
            }
            // At construction the view has not been measured yet, so getWidth and getHeight return
            // 0 and neither branch below runs.
            int width = mIv_therapiscenter_therapister_pictureone.getWidth();
            int height = mIv_therapiscenter_therapister_pictureone.getHeight();
            if (width>height){
                mIv_therapiscenter_therapister_pictureone.setScaleY(height);
            }else if (height>width){
                mIv_therapiscenter_therapister_pictureone.setScaleY(width);
            }
        }
    }

    //没有图片
    private class RlvWeiTieZerowViewHolder extends RecyclerView.ViewHolder {


        private final ImageView mIv_therapister_picture;
        private final CheckBox mIv_love;
        private final TextView mTv_therapistcenter_therapistknowledge;
        private final TextView mTv_looknum;
        private final TextView mTv_lovenum;
        private final TextView mTv_pinlunnum;
        private final TextView mTextView62;
        private final ImageView mIv_huangguan;
        private final ImageView mIv_guanfang;
        private final ImageView mIv_xiaoxinxin;
        private final Button mBtn_atcuted;
        private final TextView mTv_therpisters_name;
        private final TextView mTv_therapister_price;
        /**
         * The zero-image layout's inner container; a tap on it reports setOnItemClickListener.
         */
        private ConstraintLayout layout;
        private ImageView mIv_icon;


        /**
         * Looks up the zero-image layout's views once, for reuse by every bind of this holder.
         */
        public RlvWeiTieZerowViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            mIv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);

            mIv_love = itemView.findViewById(R.id.iv_zannum);
            // Hides the default check-box graphic while keeping the checkbox's checked state and
            // listener behavior.
            mIv_love.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            mTv_therapistcenter_therapistknowledge = itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);
            mTv_looknum = itemView.findViewById(R.id.tv_looknum);
            mTv_lovenum = itemView.findViewById(R.id.tv_lovenum);
            mTv_pinlunnum = itemView.findViewById(R.id.tv_pinlunnum);
            mTextView62 = itemView.findViewById(R.id.textView62);
            mIv_huangguan = itemView.findViewById(R.id.iv_huangguan);
            mIv_guanfang = itemView.findViewById(R.id.iv_guanfang);
            mIv_xiaoxinxin = itemView.findViewById(R.id.iv_xiaoxinxin);
            mBtn_atcuted = itemView.findViewById(R.id.btn_atcuted);
            mTv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            mTv_therapister_price = itemView.findViewById(R.id.tv_therapister_price);
            // The text view has not been laid out here, so getLineCount returns 0 and the toggle
            // starts hidden. Each bind sets it again through showFullTextToggle.
            if (mTv_therapistcenter_therapistknowledge.getLineCount() >= 3) {
                mTextView62.setVisibility(View.VISIBLE);
            }else {
                mTextView62.setVisibility(View.GONE);
            }
        }
    }

    //三张图片
    private class RlvWeiTieSanwViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_xiaoxinxin;
        private final ImageView mIv_therapister_picture;
        private final ImageView mIv_therapiscenter_therapister_pictureone;
        private final ImageView mIv_therapiscenter_therapister_picturetwo;
        private final ImageView mIv_therapiscenter_therapister_picturethree;
        private final CheckBox mIv_love;
        private final TextView mTv_shengyupic;
        private final TextView mTv_therapistcenter_therapistknowledge;
        private final TextView mTv_looknum;

        private final TextView mTv_lovenum;
        private final TextView mTv_pinlunnum;
        private final TextView mTv_therpisters_name;
        private final TextView mTv_therapister_price;

        private final TextView mTextView62;
        private final ImageView mIv_huangguan;
        private final ImageView mIv_guanfang;
        private final Button mBtn_atcuted;
        /**
         * A ConstraintLayout named iv_love; a tap on it reports setOnItemClickListener. The love
         * checkbox itself is mIv_love.
         */
        private ConstraintLayout iv_love;


        /**
         * Looks up the three-image layout's views once, including the three thumbnails and the
         * image-count label.
         */
        public RlvWeiTieSanwViewHolder(@NonNull View itemView) {

            super(itemView);
            mIv_xiaoxinxin = itemView.findViewById(R.id.iv_xiaoxinxin);
            iv_love = itemView.findViewById(R.id.iv_love);
            mIv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);
            mIv_therapiscenter_therapister_pictureone = itemView.findViewById(R.id.iv_therapiscenter_therapister_pictureone);
            mIv_therapiscenter_therapister_picturetwo = itemView.findViewById(R.id.iv_therapiscenter_therapister_picturetwo);
            mIv_therapiscenter_therapister_picturethree = itemView.findViewById(R.id.iv_therapiscenter_therapister_picturethree);
            mIv_love = itemView.findViewById(R.id.iv_zannum);
            // Removes the default check-box graphic; the state still toggles on tap.
            mIv_love.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            mTv_shengyupic = itemView.findViewById(R.id.tv_shengyupic);
            mTv_therapistcenter_therapistknowledge = itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);
            mTv_looknum = itemView.findViewById(R.id.tv_looknum);
            mTv_lovenum = itemView.findViewById(R.id.tv_lovenum);
            mTv_pinlunnum = itemView.findViewById(R.id.tv_pinlunnum);
            mTv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            mTv_therapister_price = itemView.findViewById(R.id.tv_therapister_price);

            mTextView62 = itemView.findViewById(R.id.textView62);
            mIv_huangguan = itemView.findViewById(R.id.iv_huangguan);
            mIv_guanfang = itemView.findViewById(R.id.iv_guanfang);
            mBtn_atcuted = itemView.findViewById(R.id.btn_atcuted);
            // Before layout the line count is 0, so the toggle starts hidden until a bind runs
            // showFullTextToggle.
            if (mTv_therapistcenter_therapistknowledge.getLineCount() >= 3) {
                mTextView62.setVisibility(View.VISIBLE);
            }else {
                mTextView62.setVisibility(View.GONE);
            }
            // Width and height are read before measurement and are 0 here, so the scale branches
            // below do not run at construction.
            int width = mIv_therapiscenter_therapister_pictureone.getWidth();
            int height = mIv_therapiscenter_therapister_pictureone.getHeight();
            // FIT_XY stretches the avatar image to the view's bounds on both axes.
            mIv_therapister_picture.setScaleType(ImageView.ScaleType.FIT_XY);
            if (width>height){
                mIv_therapiscenter_therapister_pictureone.setScaleY(height);
            }else if (height>width){
                mIv_therapister_picture.setScaleY(width);
            }
        }
    }

    //两张图片
    private class RlvWeiTieTwoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_xiaoxinxin;
        private final ImageView mIv_therapister_picture;
        private final ImageView mIv_therapiscenter_therapister_pictureone;
        private final ImageView mIv_therapiscenter_therapister_picturetwo;
        private final CheckBox mIv_love;
        private final TextView mTv_therapistcenter_therapistknowledge;
        private final TextView mTv_looknum;
        private final TextView mTv_lovenum;
        private final TextView mTv_pinlunnum;
        private final TextView mTextView62;
        private final ImageView mIv_huangguan;
        private final ImageView mIv_guanfang;
        private final Button mBtn_atcuted;
        private final TextView mTv_therpisters_name;
        private final TextView mTv_therapister_price;
        /**
         * The two-image layout's container; a tap on it reports setOnItemClickListener.
         */
        private ConstraintLayout two_ly;

        /**
         * Looks up the two-image layout's views once, including both thumbnail views.
         */
        public RlvWeiTieTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_xiaoxinxin = itemView.findViewById(R.id.iv_xiaoxinxin);
            two_ly = itemView.findViewById(R.id.two_ly);
            mIv_therapister_picture = itemView.findViewById(R.id.iv_therapister_picture);
            mIv_therapiscenter_therapister_pictureone = itemView.findViewById(R.id.iv_therapiscenter_therapister_pictureone);
            mIv_therapiscenter_therapister_picturetwo = itemView.findViewById(R.id.iv_therapiscenter_therapister_picturetwo);
            mIv_love = itemView.findViewById(R.id.iv_zannum);
            // Removes the default check-box graphic; the state still toggles on tap.
            mIv_love.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            mTv_therapistcenter_therapistknowledge = itemView.findViewById(R.id.tv_therapistcenter_therapistknowledge);
            mTv_looknum = itemView.findViewById(R.id.tv_looknum);
            mTv_lovenum = itemView.findViewById(R.id.tv_lovenum);
            mTv_pinlunnum = itemView.findViewById(R.id.tv_pinlunnum);
            mTextView62 = itemView.findViewById(R.id.textView62);
            mIv_huangguan = itemView.findViewById(R.id.iv_huangguan);
            mIv_guanfang = itemView.findViewById(R.id.iv_guanfang);
            mBtn_atcuted = itemView.findViewById(R.id.btn_atcuted);
            mTv_therpisters_name = itemView.findViewById(R.id.tv_therpisters_name);
            mTv_therapister_price = itemView.findViewById(R.id.tv_therapister_price);
            // The line count is 0 before layout, so the toggle starts hidden until
            // showFullTextToggle runs in a bind.
            if (mTv_therapistcenter_therapistknowledge.getLineCount() >= 3) {
                mTextView62.setVisibility(View.VISIBLE);
            }else {
                mTextView62.setVisibility(View.GONE);
            }

            // Both thumbnails are unmeasured at construction, so all four sizes read 0 and none of
            // the scale branches below run.
            int width = mIv_therapiscenter_therapister_pictureone.getWidth();
            int height = mIv_therapiscenter_therapister_pictureone.getHeight();
            int width1 = mIv_therapiscenter_therapister_picturetwo.getWidth();
            int height1 = mIv_therapiscenter_therapister_picturetwo.getHeight();
            if (width1>height1){
                mIv_therapiscenter_therapister_picturetwo.setScaleY(height);
            }else if (height1>width1){
                mIv_therapiscenter_therapister_picturetwo.setScaleY(width);
            }

            if (width>height){
                mIv_therapiscenter_therapister_pictureone.setScaleY(height);
            }else if (height>width){
                mIv_therapiscenter_therapister_pictureone.setScaleY(width);
            }

        }
    }

    /**
     * Replaces any earlier listener. Passing null stops all callbacks, because each call site
     * checks for null first.
     */
    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }

    /**
     * Callbacks get only the row's position from its last bind; the implementer looks the post up
     * in mList at that index.
     */
    public interface OnListen {
        /**
         * Fired by a tap on an inner container (layout, iv_love or two_ly), or by a long press on
         * con_ly in the one-image layout.
         */
        void setOnItemClickListener(int Position);

        /**
         * Fired by a tap on the whole row.
         */
        void setOnClickListener(int Position);

        /**
         * Called when a tap changes the love checkbox, with no new state passed.
         */
        void setOnLoveClickListener(int Position);

        /**
         * Fired after the follow button has already flipped associateAuthor in the bean and
         * updated its label, so the bean already holds the new state.
         */
        void setOnAttutedListener(int Position);

        /**
         * Fired by a long press on the whole row, which is also consumed.
         */
        void setOnLongClickListener(int Position);
    }

    /**
     * Rebinds every row, which reads haveLove, associateAuthor, the counters and the images from
     * mList again. The caller updates the beans first and then calls this.
     */
    public void setChangeLove(int Position) {

        notifyDataSetChanged();
    }
}
