/*
 * Fragment that shows an album grid and, for a person, their name and title. onViewCreated reads
 * the "type" and "sign" arguments, and for type 2 with sign 2 the serialized user bean, before it
 * calls initView. initView relies on those fields already being set. It fills a three-column grid
 * adapter from either the "albums" bean (type 1) or the user's credentials files (type 2, sign 2),
 * and shows a placeholder when the credentials list is empty. Tapping a grid cell opens a dialog
 * with the picture loaded by Glide.
 */
package com.privalio.theraptiester.zhengjiandangan;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseFragment;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.therapists.bean.TheraptisPrivateBean;
import com.privalio.theraptiester.RlvCarmerasListAdapter;
import com.privalio.theraptiester.weitie.WeiTiewArticles;

import java.util.ArrayList;
import java.util.List;

public class JiChuZiLiaoFragment extends BaseFragment {

    private static final String TAG = "JiChuZiLiaoFragment";
    private RecyclerView mRlv_jichuziliao_xiangce;

    private RlvCarmerasListAdapter mAdapter;
    private TextView mTv_xaingcenum;
    private TextView mTvBiaqianone;
    private TextView mTvBiaqianone2;
    private TextView mTvBiaqianone3;
    private TextView mIvBiaoqian;
    private WeiTiewArticles mData;
    private int mType;
    private TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean mAlbums;
    private TheraptisPrivateBean.DataBean.OrgDetailsBean.FacilitiesBean mFacilities;
    private Bundle mBundle;
    private String mId;
    private TextView mTvName;
    private TextView mTvWeizhi;
    private TextView mTvJianjie;
    private ImageView mIv_nullpic;
    private TextView mTv_nullcon;
    private int mSign;
    private TheraptisterPersonBean.DataBean.UserBean mBean;
    private TextView mTvXaingcenum;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because initView reads the type-1 "albums" and "facilities" beans from
        // it later.
        mBundle = getArguments();
        if (getArguments() != null) {
            // A missing "type" gives 0, which matches no branch here or in initView. In that case
            // only the empty grid and its click listener are set up. A missing "sign" also reads
            // as 0.
            mType  = mBundle.getInt("type",0);
            mSign  = mBundle.getInt("sign");
            if(1==mType){
            }else if(2 ==mType){
                if(mSign ==2){
                    // mBean is set only for type 2 with sign 2, the same case in which initView
                    // reads it. Every other combination leaves it null.
                    mBean = (TheraptisterPersonBean.DataBean.UserBean) mBundle.getSerializable("bean");
                }
            }
        }
        initView(view);
    }

    private void initView(View view) {
        mIv_nullpic = view.findViewById(R.id.iv_nullpic);
        mTv_nullcon = view.findViewById(R.id.tv_nullcon);
        mTvBiaqianone2 = view.findViewById(R.id.tv_biaqianone2);
        mTvBiaqianone3 = view.findViewById(R.id.tv_biaqianone3);

        mIvBiaoqian = view.findViewById(R.id.iv_biaoqian);
        mTvName = view.findViewById(R.id.tv_name);
        mTvWeizhi = view.findViewById(R.id.tv_weizhi);
        mTvJianjie = view.findViewById(R.id.tv_jianjie);
        mTvBiaqianone = view.findViewById(R.id.tv_biaqianone);
        //相册个数：
        mTvXaingcenum = view.findViewById(R.id.tv_xaingcenum);

        // This looks up the same id as the line above, so both fields refer to one view. Only this
        // field has its text set below.
        mTv_xaingcenum = view.findViewById(R.id.tv_xaingcenum);
        //资质相册
        mRlv_jichuziliao_xiangce = view.findViewById(R.id.rlv_jichuziliao_xiangce);
        //3列
        mRlv_jichuziliao_xiangce.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // The adapter is created before the branches so they can fill its mCameraList directly. It
        // is attached to the RecyclerView only afterwards, which is why the type-1 path needs no
        // notifyDataSetChanged.
        mAdapter = new RlvCarmerasListAdapter(getContext());
        if(1 ==mType){
            mAlbums = (TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean) mBundle.getSerializable("albums");
            mFacilities = (TheraptisPrivateBean.DataBean.OrgDetailsBean.FacilitiesBean) mBundle.getSerializable("facilities");

                // A null file list is skipped and leaves the grid empty.
                List<TheraptisPrivateBean.DataBean.OrgDetailsBean.ObjectFileListBean> objectFileList = mAlbums.getObjectFileList();
                if(objectFileList!=null){
                    for (int i = 0; i < objectFileList.size(); i++) {
                        mAdapter.mCameraList.add(objectFileList.get(i));

                    }
                }
            // The header shows the bean's total, not the number of files copied above. A total of
            // 4 gives "相册(4)".
            mTv_xaingcenum.setText("相册("+mAlbums.getTotal()+")");
        }else if(2==mType){
            if(mSign ==2){
                //资质信息
                TheraptisterPersonBean.DataBean.UserBean.CredentialsBean credentialsBeans = mBean.getCredentials();
                // Here the count is the size of the credentials file list, so three files give
                // "相册(3)". The list must be non-null.
                mTv_xaingcenum.setText("相册("+credentialsBeans.getObjectFileList().size()+")");
                mTvName.setText(mBean.getName());
                // Both this view and the next one show the same getMyTitle value.
                mTvWeizhi.setText(""+mBean.getMyTitle());
                mTvJianjie.setText((mBean.getMyTitle()));
               //加载资质相册的图片




                List objectFileList = credentialsBeans.getObjectFileList();

                // A non-empty list fills the grid. An empty list hides the grid and shows the
                // placeholder image and text instead.
                if(objectFileList.size()!=0  ){
                    // The raw cast requires the returned list to be an ArrayList at runtime,
                    // otherwise it throws ClassCastException.
                    mAdapter.mCameraList.addAll((ArrayList) objectFileList);
                    Log.d(TAG, "initView:资质图片 "+objectFileList.toString());
                    mAdapter.notifyDataSetChanged();
                }else {
                    mRlv_jichuziliao_xiangce.setVisibility(View.GONE);
                    mIv_nullpic.setVisibility(View.VISIBLE);
                    mTv_nullcon.setVisibility(View.VISIBLE);
                }

            }
        }



        mRlv_jichuziliao_xiangce.setAdapter(mAdapter);

        // position indexes mAdapter.mCameraList, so the picture URL is WAApplication.PICAILURL
        // followed by that entry's file URL.
        mAdapter.setOnListen(new RlvCarmerasListAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {

                // Inflated with no parent because the dialog supplies the container once setView
                // is called.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_to_bigpic, null, false);

                ImageView viewById = inflate.findViewById(R.id.iv_bidpic);
                Glide.with(getContext()).load(WAApplication.PICAILURL + mAdapter.mCameraList.get(position).getFileUrl()).into(viewById);
                // show() builds and displays the dialog in one call and returns it, so the click
                // listener below can dismiss it.
                AlertDialog show = new AlertDialog.Builder(getContext())
                        .setView(inflate)
                        .show();
                // Tapping the enlarged picture closes the dialog.
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });
            }

            // Long presses are ignored.
            @Override
            public void setOnLongClickListener(int position) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jichuxiliaofragment;
    }

    @Override
    protected boolean isNeedToAddBackStack() {
        return false;
    }
}
