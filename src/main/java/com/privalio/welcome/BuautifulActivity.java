/*
 * Shows a three-page swipeable intro built from inflated layouts, and leaves for MainActivity when
 * one of the tap targets on the pages is tapped. onCreate runs initImages before initViews because
 * the adapter is built from the mImages list that initImages fills; in the other order VPAdapter
 * would get a null list. Each tap target, one per page, starts MainActivity and finishes this
 * activity so Back does not return to the intro.
 */
package com.privalio.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.privalio.MainActivity;
import com.privalio.R;

import java.util.ArrayList;

public class BuautifulActivity extends AppCompatActivity {

    /**
     * Pages in swipe order, filled once by initImages and handed by reference to VPAdapter, which
     * adds and removes these same view objects.
     */
    private ArrayList<View> mImages;

    private ViewPager mVp;
    private VPAdapter mVpAdaper;
    private ImageView mTv_go;
    private ImageView one_tg_iv;
    private ImageView two_tg_iv;
    private TextView mTvSomeName;
    private ImageView mIvWaitOne;
    private ImageView mIvWaitTwo;
    private ImageView mIvWaitThree;
    private TextView mTvName;
    private ImageView mRbWaitOkOne;
    private ImageView mRbWaitOkTwo;
    private ImageView mRbWaitOkThree;
    private RadioGroup mRbWait;
    private RadioGroup mRbWaitOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buautiful);
        // Translucent status and navigation bars let the pages draw behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        initImages();
        initViews();

    }

    private void initImages() {
        mImages = new ArrayList<>();
        // Inflated with a null root and without attaching, because VPAdapter adds each page to the
        // pager container itself and a view can have only one parent.
        final View imageView1 = LayoutInflater.from(this).inflate(R.layout.beautiful_one, null, false);
        final View imageView2 = LayoutInflater.from(this).inflate(R.layout.beautiful_two, null, false);
        final View imageView3 = LayoutInflater.from(this).inflate(R.layout.beautiful_three, null, false);

        // Looked up in each page's own view tree; these views are not in the activity's content
        // until the pager adds them, so the activity's findViewById would not find them.
        mTv_go = (ImageView) imageView3.findViewById(R.id.tv_go);
        one_tg_iv = (ImageView) imageView1.findViewById(R.id.one_tg_iv);
        two_tg_iv = (ImageView) imageView2.findViewById(R.id.two_tg_iv);
        mImages.add(imageView1);
        mImages.add(imageView2);
        mImages.add(imageView3);
        mTv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuautifulActivity.this,MainActivity.class));
                // Finishing removes the intro from the back stack, so Back from MainActivity does
                // not reopen it.
                finish();
            }
        });
        one_tg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuautifulActivity.this,MainActivity.class));
                finish();
            }
        });
        two_tg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BuautifulActivity.this,MainActivity.class));
                finish();
            }
        });

    }

    private void initViews() {
        mVp = findViewById(R.id.vp);
        // The adapter gets the three pages built in initImages, so the pager has exactly three
        // pages.
        mVpAdaper = new VPAdapter(mImages);
        mVp.setAdapter(mVpAdaper);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
