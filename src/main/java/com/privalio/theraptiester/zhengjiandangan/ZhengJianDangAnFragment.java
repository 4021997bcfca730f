/*
 * Fragment that shows up to three credential pictures, or an empty placeholder. initView finds the
 * views, then reads "sign" and "type" from the arguments. For type 2 it stores either the person
 * credentials bean (sign 2) or the home credentials bean (any other sign). A display step then
 * checks mBean first and mCredentials1 second, and loads up to three file URLs into the three
 * image views. When there are no files, or neither bean is set, it hides the picture container and
 * shows the placeholder.
 */
package com.privalio.theraptiester.zhengjiandangan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseFragment;
import com.privalio.myself.bean.ObjectFileListBean;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.therapists.bean.TheraptisPrivateBean;
import com.privalio.theraptiesterhome.bean.TheraptisterHomeBean;

import java.util.List;

public class ZhengJianDangAnFragment extends BaseFragment {


    private ConstraintLayout mCl;
    private TextView mTv_nullcon;
    private ImageView mIv_nullpic;
    private ImageView mIvZhuanyepictureone;
    private ImageView mIvZhuanyepicturetwo;
    private ImageView mIvZhuanyepicturethree;
    private TextView mTvZhuanyename;
    private TextView mTextView2;
    private TextView mTextView23;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private static final String TAG = "ZhengJianDangAnFragment";
    /**
     * At most one of these three beans is assigned per view creation, depending on type and sign.
     */
    private TheraptisPrivateBean.DataBean.OrgDetailsBean.LicensesBean mLicenses;
    private TheraptisterPersonBean.DataBean.UserBean.CredentialsBean mBean;
    private TheraptisterHomeBean.DataBean.DoctorDetailsBean.CredentialsBean mCredentials1;
    private void initView(View view) {
        mCl = view.findViewById(R.id.cl);
        mTv_nullcon = view.findViewById(R.id.tv_nullcon);
        mIv_nullpic = view.findViewById(R.id.iv_nullpic);
        //图片一
        mIvZhuanyepictureone = view.findViewById(R.id.iv_zhuanyepictureone);
        //图片二
        mIvZhuanyepicturetwo = view.findViewById(R.id.iv_zhuanyepicturetwo);
        //图片三
        mIvZhuanyepicturethree = view.findViewById(R.id.iv_zhuanyepicturethree);
        //文字一
        mTvZhuanyename = view.findViewById(R.id.tv_zhuanyename);
        mTextView2 = view.findViewById(R.id.textView2);
        mTextView23 = view.findViewById(R.id.textView23);
        //接收传递过来的数据

        Bundle arguments = getArguments();

        // A missing "sign" reads as 0, so type 2 then takes the home-credentials branch.
        int sign = arguments != null ? arguments.getInt("sign",0) : 0;
        if(arguments!=null){
            // A missing "type" reads as 0, which matches no branch. Both display beans stay null,
            // and the final else shows the placeholder.
            int type = arguments.getInt("type");
            // For type 1, mBean and mCredentials1 both stay null, so the display step below ends
            // in its last branch and shows the placeholder.
            if(1 == type){
                mLicenses = (TheraptisPrivateBean.DataBean.OrgDetailsBean.LicensesBean) arguments.getSerializable("licenses");
                mLicenses.getObjectFileList();

            }else if(2 == type){
                if(sign ==2){
                    mBean = (TheraptisterPersonBean.DataBean.UserBean.CredentialsBean) arguments.getSerializable("bean");
                    // A null bean skips this early check and reaches the final else below. An
                    // empty list is handled here and again by the display step, with the same
                    // result.
                    if(mBean!=null && mBean.getObjectFileList().size()==0){
                        mCl.setVisibility(View.GONE);
                        mIv_nullpic.setVisibility(View.VISIBLE);
                        mTv_nullcon.setVisibility(View.VISIBLE);
                    }
                }else{
                    mCredentials1 = (TheraptisterHomeBean.DataBean.DoctorDetailsBean.CredentialsBean) arguments.getSerializable("bean");
                    // This branch expects "bean" to hold a home credentials bean. If it is
                    // missing, this call throws.
                    if(mCredentials1.getObjectFileList().size()==0){
                        mCl.setVisibility(View.GONE);
                        mIv_nullpic.setVisibility(View.VISIBLE);
                        mTv_nullcon.setVisibility(View.VISIBLE);
                    }
                    Log.d(TAG, "initView: mCredentials1"+mCredentials1.toString());
                }
            }
        }
        // mBean is tried first. Since at most one bean is set, the order only fixes which branch
        // runs.
        if(mBean!=null){
            List<ObjectFileListBean> objectFileListBeans = mBean.getObjectFileList();
            if(objectFileListBeans!=null && objectFileListBeans.size()>0){
                // Each picture URL is DEFOULTPICAILURL + "/" + fileUrl, so a fileUrl of "x.png"
                // loads base + "/x.png".
                String url1 = objectFileListBeans.get(0).getFileUrl();
                // Missing entries fall back to the first URL. With files [a, b], url1 = a, url2
                // = b and url3 = a.
                String url2 = objectFileListBeans.size() > 1 ? objectFileListBeans.get(1).getFileUrl() : url1;
                String url3 = objectFileListBeans.size() > 2 ? objectFileListBeans.get(2).getFileUrl() : url1;
                // Each load targets its own ImageView: url1, url2 and url3 go to the first,
                // second and third views.
                Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL+"/"+url2).into(mIvZhuanyepicturetwo);
                Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL+"/"+url3).into(mIvZhuanyepicturethree);
                Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL+"/"+url1).into(mIvZhuanyepictureone);
                // Only the first URL is logged.
                Log.d(TAG, "initView: "+url1);
            }else {
                // A null or empty file list hides the container and shows the placeholder.
                mCl.setVisibility(View.GONE);
                mIv_nullpic.setVisibility(View.VISIBLE);
                mTv_nullcon.setVisibility(View.VISIBLE);
            }

        }else if(mCredentials1!=null){
            // Same three-URL fallback as the mBean path, applied to the home credentials bean.
            List<ObjectFileListBean> objectFileListBeans = mCredentials1.getObjectFileList();
            if(objectFileListBeans!=null && objectFileListBeans.size()>0){
                String url1 = objectFileListBeans.get(0).getFileUrl();
                String url2 = objectFileListBeans.size() > 1 ? objectFileListBeans.get(1).getFileUrl() : url1;
                String url3 = objectFileListBeans.size() > 2 ? objectFileListBeans.get(2).getFileUrl() : url1;
                // Same mapping as above: each URL goes to its own view.
                Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL+"/"+url2).into(mIvZhuanyepicturetwo);
                Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL+"/"+url3).into(mIvZhuanyepicturethree);
                Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL+"/"+url1).into(mIvZhuanyepictureone);
                Log.d(TAG, "initView: "+url1);
            }else {

                // This empty case also hides each picture and text view one by one, not just the
                // container.
                mCl.setVisibility(View.GONE);
                mIvZhuanyepictureone.setVisibility(View.GONE);
                mIvZhuanyepicturetwo.setVisibility(View.GONE);
                mIvZhuanyepicturethree.setVisibility(View.GONE);
                mTvZhuanyename.setVisibility(View.GONE);
                mTextView2.setVisibility(View.GONE);
                mTextView23.setVisibility(View.GONE);
                mIv_nullpic.setVisibility(View.VISIBLE);
                mTv_nullcon.setVisibility(View.VISIBLE);
            }

        }else{
            //为空的时候隐藏相关控件
            mCl.setVisibility(View.GONE);
            mIv_nullpic.setVisibility(View.VISIBLE);
            mTv_nullcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_zhengjiandangan;
    }

    @Override
    protected boolean isNeedToAddBackStack() {
        return false;
    }
}
