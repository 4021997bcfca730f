/*
 * Shows the user's saved items as two swipeable pages in a ViewPager, with two header tabs that
 * act as page switches. initFragment must run before initViews, because the pager adapter is built
 * from mFragments, whose order sets the page indexes the tabs use. Swiping or tapping a tab leads
 * to onPageSelected, which restyles both tabs.
 */
package com.privalio.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.myself.vp.ProguardArtivlesFragment;
import com.privalio.myself.vp.TheraptisCenterFragment;
import com.privalio.myself.vp.UserCollectVpAdapter;

import java.util.ArrayList;

/**
 * 收藏页面，有两个可以左右滑动的Fragment
 */
public class UserCollectActivity extends BaseActivity implements View.OnClickListener {
    private TextView mIvBack;
    private Toolbar mToolbar;
    private ArrayList<Fragment> mFragments;
    private TextView mTv_center;
    private TextView mTv_article;
    private ViewPager mVp;
    private UserCollectVpAdapter mVpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collect);
        initFragment();
        initViews();
    }

    /**
     * The centre fragment is added first and the articles fragment second; these become pages 0
     * and 1.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        TheraptisCenterFragment centerFragment = new TheraptisCenterFragment();
          ProguardArtivlesFragment articlesFragment = new ProguardArtivlesFragment();
           mFragments.add(centerFragment);
           mFragments.add(articlesFragment);
     }



    private void initViews()  {
        mIvBack = (TextView) findViewById(R.id.iv_back);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTv_center = (TextView) findViewById(R.id.tv_center);
        mTv_article = (TextView) findViewById(R.id.tv_article);
        mVp = (ViewPager) findViewById(R.id.vp);

        mIvBack.setOnClickListener(this);
        mTv_center.setOnClickListener(this);
        mTv_article.setOnClickListener(this);
        mVpAdapter = new UserCollectVpAdapter(getSupportFragmentManager(),mFragments);
        mVp.setAdapter(mVpAdapter);
        mVp.addOnPageChangeListener( new ViewPager.OnPageChangeListener( ) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

          // The selected tab shows its image background with a blank label, and the other gets a
          // white background and its text. Page 0 selects the centre tab, and any other page
          // selects the articles tab.
          if (position==0){
              mTv_center.setBackgroundResource(R.mipmap.therapscenter);
              mTv_center.setText(" ");
              mTv_article.setBackgroundColor(getResources().getColor(R.color.color_w));
              mTv_article.setText("广场微帖");
          } else {
              mTv_center.setBackgroundColor(getResources().getColor(R.color.color_w));
              mTv_center.setText("康复中心");
              mTv_article.setBackgroundResource(R.mipmap.articleselct);
              mTv_article.setText(" ");
          }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        } );
      }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_center:
              // Indexes match the order in initFragment; moving the pager triggers the same
              // restyling as a swipe.
              mVp.setCurrentItem(0);
               break;
            case R.id.tv_article:
               mVp.setCurrentItem(1);
                 break;
        }
    }
}
