/*
 * Fragment that shows one honors picture or an empty placeholder. initViews runs first so that the
 * argument branches can toggle view visibility. Type 2 with sign 2 stores the person bean and
 * always shows the placeholder. Type 2 with any other sign reads an honors bean and loads its
 * first file through Glide, or shows the placeholder when the list is empty. Type 1 or missing
 * arguments leave the layout as inflated.
 */
package com.privalio.theraptiester.zhengjiandangan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseFragment;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.theraptiesterhome.bean.TheraptisterHomeBean;

import java.util.List;

public class RongYuJiangXiangFragment extends BaseFragment {

    private ImageView mIvZhuanyepictureone;
    private TextView mTextview26;
    private ImageView mIv_nullpic;
    private TextView mTv_nullcon;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the branches below, which change the visibility of these views.
        initViews(view);
        mBundle = getArguments();
        if(getArguments()!=null){
            mSign = mBundle.getInt("sign");
            mType = mBundle.getInt("type", 0);

            if (1 == mType) {

            }else if (2 == mType) {
                if(mSign  == 2){
                    mBean = (TheraptisterPersonBean.DataBean.UserBean) mBundle.getSerializable("bean");
                    mTextview26.setVisibility(View.GONE);
                    mIvZhuanyepictureone.setVisibility(View.GONE);
                    mIv_nullpic.setVisibility(View.VISIBLE);
                    mTv_nullcon.setVisibility(View.VISIBLE);

                }else {
                    // The same "bean" key carries a different bean type depending on sign.
                    mHonorsBean = (TheraptisterHomeBean.DataBean.DoctorDetailsBean.HonorsBean) mBundle.getSerializable("bean");
                    // This dereferences the bean, so it must be present for any sign other than 2.
                    Log.d(TAG, "onViewCreated: "+mHonorsBean.toString());
                    if(mHonorsBean.getObjectFileList().size()!=0 && mHonorsBean!=null){

                        List honorsBeans = mHonorsBean.getObjectFileList();
                        // Each raw list entry is concatenated through its string form. An entry
                        // printing as "a.jpg" loads DEFOULTPICAILURL + "/a.jpg". The log line
                        // below prints a PICAILURL-based string instead.
                        Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL+"/"+honorsBeans.get(0) ).into(mIvZhuanyepictureone);
                        Log.d(TAG, "onViewCreated: "+WAApplication.PICAILURL+honorsBeans.get(0));
                    }else {
                        mTextview26.setVisibility(View.GONE);
                        mIvZhuanyepictureone.setVisibility(View.GONE);
                        mIv_nullpic.setVisibility(View.VISIBLE);
                        mTv_nullcon.setVisibility(View.VISIBLE);

                    }
                }
            }
        }
    }

    private static final String TAG = "RongYuJiangXiangFragmen";
    /**
     * Assigned only in the type 2, sign 2 branch. Nothing else in this class reads it.
     */
    private TheraptisterPersonBean.DataBean.UserBean mBean;
    private TheraptisterHomeBean.DataBean.DoctorDetailsBean.HonorsBean mHonorsBean;
    private int mType;
    private int mSign;
    private Bundle mBundle;

    private void initViews(View view) {
        mIvZhuanyepictureone = view.findViewById(R.id.iv_zhuanyepictureone);
        mTextview26 = view.findViewById(R.id.textView26);
        mIv_nullpic = view.findViewById(R.id.iv_nullpic);
        mTv_nullcon = view.findViewById(R.id.tv_nullcon);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rongyunzhengshu;
    }

    @Override
    protected boolean isNeedToAddBackStack() {
        return false;
    }
}
