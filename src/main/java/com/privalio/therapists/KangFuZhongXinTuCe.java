/*
 * Shows the pictures of an album passed in the "albums" intent extra as a three-column grid.
 * onCreate reads the album's object file list, then initView builds the grid with an
 * RlvCarmerasListAdapter and fills its mCameraList before attaching it. When no list is available,
 * the grid is hidden and the empty-state image and text are shown instead.
 */
package com.privalio.therapists;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.therapists.bean.TheraptisPrivateBean;
import com.privalio.theraptiester.RlvCarmerasListAdapter;

import java.util.List;

public class KangFuZhongXinTuCe extends AppCompatActivity {

     private static final String TAG = "KangFuZhongXinTuCe";
     /**
      * Stays null when the extra is missing or the album has no file list; initView checks it to
      * choose between the grid and the empty state.
      */
     private List<TheraptisPrivateBean.DataBean.OrgDetailsBean.ObjectFileListBean> mObjectFileList;
     private TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean mAlbums;
     private RecyclerView mRlv;
     private RlvCarmerasListAdapter mAdapter;
     private ImageView mIv_nullpic;
     private TextView mTv_nullcon;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_kang_fu_zhong_xin_tu_ce);
          // The placeholder views are found before initView runs, since initView may make them
          // visible.
          mIv_nullpic = findViewById(R.id.iv_nullpic);
          mTv_nullcon = findViewById(R.id.tv_nullcon);


          Intent intent = getIntent();
          mAlbums = (TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean) intent.getSerializableExtra("albums");
          if (mAlbums != null) {
               mObjectFileList = mAlbums.getObjectFileList();
               Log.d(TAG, "onCreate: " + mAlbums);
          }
          initView();
     }

     private void initData() {
     }

     private void initView() {
          mRlv = findViewById(R.id.rlv);
          mRlv.setLayoutManager(new GridLayoutManager(this,3));
          mAdapter = new RlvCarmerasListAdapter(this);

          //先判断
          if (mObjectFileList!=null) {
               // Items go in before setAdapter, so the first layout shows them without a notify
               // call; a non-null but empty list still shows the grid, just with no items.
               mAdapter.mCameraList.addAll(mObjectFileList);
          }else {
               Log.d(TAG, "initView: 该机构没有图片");
               mIv_nullpic.setVisibility(View.VISIBLE);
               mTv_nullcon.setVisibility(View.VISIBLE);
               mRlv.setVisibility(View.GONE);
          }
          mRlv.setAdapter(mAdapter);

     }

}
