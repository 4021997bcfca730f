/*
 * Screen for searching rehabilitation institutions. It shows five result tabs in a ViewPager, and
 * its tab labels and a sliding underline follow the current page. The city and coordinates it
 * receives are handed to the city picker. When a city is picked, it is saved to SPUtil and a
 * SearchEditEvent with the current query is posted on EventBus so subscribers can refresh. Tapping
 * the search box opens AllSearchActivity with type 1.
 */
package com.privalio.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cretin.tools.cityselect.model.CityModel;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.base.SearchEditEvent;
import com.privalio.home.SelectCityActivity;
import com.privalio.search.sousuofragment.KangFuJiGouHyzFragment;
import com.privalio.search.sousuofragment.KangFuJiGouJlFragment;
import com.privalio.search.sousuofragment.KangFuJiGouScFragment;
import com.privalio.search.sousuofragment.KangFuJiGouTjFragment;
import com.privalio.search.sousuofragment.KangFuJiGouZxlFragment;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;
import com.privalio.utils.updateapk.FragmentAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 康复机构搜索
 **/
public class AllKFJGSearchActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout indicator;
    private ViewPager mVp;
    private TextView tv_tj;
    private TextView tv_jl;
    private TextView tv_zxl;
    private TextView tv_sc;
    private TextView tv_hyz;
    private TextView input;
    private ImageView tv_return;
    private ImageView breakIv;
    FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private String mQuery = "";
    private String mCity = "";
    /**
     * getDoubleExtra returns 0 when an extra is missing, so after onCreate these boxed values hold
     * a number, never null.
     */
    private Double dLat, dLog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_search_kfjg);
        fragmentManager = getSupportFragmentManager();
        // getStringExtra returns null when "city" is absent, so mCity can be null even though its
        // field starts as "".
        mCity = getIntent().getStringExtra("city");
        dLat = getIntent().getDoubleExtra("lat", 0);
        dLog=getIntent().getDoubleExtra("log", 0);
        // initView must run first, because initData uses the pager, the tab labels and the
        // indicator it looks up.
        initView();
        initData();
    }

    private void initView() {
        breakIv = findViewById(R.id.break_iv);
        mVp = findViewById(R.id.vp);
        input = findViewById(R.id.input);
        indicator = (LinearLayout) findViewById(R.id.indicator);
        tv_return = findViewById(R.id.tv_return);
        tv_tj = findViewById(R.id.tv_tj);
        tv_jl = findViewById(R.id.tv_jl);
        tv_zxl = findViewById(R.id.tv_zxl);
        tv_sc = findViewById(R.id.tv_sc);
        tv_hyz = findViewById(R.id.tv_hyz);

        breakIv.setOnClickListener(this);
        tv_tj.setOnClickListener(this);
        tv_jl.setOnClickListener(this);
        tv_zxl.setOnClickListener(this);
        tv_sc.setOnClickListener(this);
        tv_hyz.setOnClickListener(this);
        tv_return.setOnClickListener(this);

        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllKFJGSearchActivity.this, AllSearchActivity.class).putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The page indices here must match the order in which initData adds the fragments.
        // Reordering one requires reordering the other.
        switch (v.getId()) {
            case R.id.break_iv:
                finish();
                break;
            case R.id.tv_tj:
                //推荐
                mVp.setCurrentItem(0);
                break;
            case R.id.tv_jl:
                //距离
                mVp.setCurrentItem(1);
                break;
            case R.id.tv_zxl:
                //咨询量
                mVp.setCurrentItem(2);
                break;
            case R.id.tv_sc:
                //收藏
                mVp.setCurrentItem(3);
                break;
            case R.id.tv_hyz:
                mVp.setCurrentItem(4);
                break;
            case R.id.tv_return:
                Intent intent = new Intent(this, SelectCityActivity.class);
                // The stored city is sent together with its coordinates, even when they defaulted
                // to 0. A blank or null city sends the fixed Beijing name and coordinates instead.
                if (!StringUtil.isBlank(mCity)) {
                    intent.putExtra("city", mCity)
                            .putExtra("log", dLog)
                            .putExtra("lat", dLat);
                } else {
                    intent.putExtra("city", "北京市")
                            .putExtra("log", 116.395645)
                            .putExtra("lat", 39.929986);
                }
                // 1001 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 1001);
                break;
        }
    }

    //初始化数据
    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(new KangFuJiGouTjFragment());
        fragments.add(new KangFuJiGouJlFragment());
        fragments.add(new KangFuJiGouZxlFragment());
        fragments.add(new KangFuJiGouScFragment());
        fragments.add(new KangFuJiGouHyzFragment());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mVp.setAdapter(adapter);
        // A new pager starts at item 0, so this call highlights the first tab before any
        // page-change event has fired.
        updateTitle();
        initIndicatorLine();
        intIndicator();
        mVp.setCurrentItem(0);
    }

    private void intIndicator() {
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is one tab wide, that is screen width / 5. position times that
                // width gives the start of the tab, and the page's pixel offset divided by 5
                // (integer division) slides it across one tab. For example, with a 1080-pixel
                // screen, position 1 and an offset of 540, the indicator moves to 216 + 108 = 324.
                float translationX = indicator.getWidth() * position + (positionOffsetPixels / fragments.size());
                ViewCompat.setTranslationX(indicator, translationX);
            }

            @Override
            public void onPageSelected(int position) {
                // Label styling follows the page only through this callback, so swipes and onClick
                // tab jumps both restyle the labels.
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //动态设置ViewPager下标的长度
    private void initIndicatorLine() {
        // For example, a 1080-pixel screen gives 1080 / 5 = 216 pixels per tab. Any remainder is
        // dropped by integer division.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int widthPer = screenWidth / fragments.size();
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        layoutParams.width = widthPer;
        indicator.setLayoutParams(layoutParams);
    }

    /**
     * Sets the selected state only on the current tab's label, for selector-based backgrounds. It
     * then resets every label to color_33 and paints only the current one color_31. A current item
     * outside 0–4 leaves every label in color_33.
     */
    private void updateTitle() {
        int currentItem = mVp.getCurrentItem();

        tv_tj.setSelected(currentItem == 0);
        tv_jl.setSelected(currentItem == 1);
        tv_zxl.setSelected(currentItem == 2);
        tv_sc.setSelected(currentItem == 3);
        tv_hyz.setSelected(currentItem == 4);

        tv_tj.setTextColor(getResources().getColor(R.color.color_33));
        tv_jl.setTextColor(getResources().getColor(R.color.color_33));
        tv_zxl.setTextColor(getResources().getColor(R.color.color_33));
        tv_sc.setTextColor(getResources().getColor(R.color.color_33));
        tv_hyz.setTextColor(getResources().getColor(R.color.color_33));
        if (currentItem == 0) {
            tv_tj.setTextColor(getResources().getColor(R.color.color_31));
        } else if (currentItem == 1) {
            tv_jl.setTextColor(getResources().getColor(R.color.color_31));
        } else if (currentItem == 2) {
            tv_zxl.setTextColor(getResources().getColor(R.color.color_31));
        } else if (currentItem == 3) {
            tv_sc.setTextColor(getResources().getColor(R.color.color_31));
        }else if (currentItem == 4) {
            tv_hyz.setTextColor(getResources().getColor(R.color.color_31));
        }
    }

    /**
     * Stores the query and posts it as a SearchEditEvent on the default EventBus, so subscribed
     * fragments can search with it.
     */
    private void getDate(String string) {
        mQuery = string;
        EventBus.getDefault().post(new SearchEditEvent(mQuery));
    }

    /**
     * Returns mQuery, which stays "" until getDate sets it.
     */
    public String setmQuery() {
        return mQuery;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the result intent is read as carrying a CityModel under "model". Its
            // coordinates are stored as strings by concatenation. This activity's own mCity, dLat
            // and dLog are not changed, so the next picker launch sends the original values.
            CityModel cityModel = (CityModel) data.getSerializableExtra("model");
            SPUtil.putString("city", cityModel.getCityName());
            SPUtil.putString("Longitude", cityModel.getLog() + "");
            SPUtil.putString("Latitude", cityModel.getLat() + "");
            // The query is reposted unchanged, so subscribers run the same search again with the
            // newly stored city.
            EventBus.getDefault().post(new SearchEditEvent(mQuery));
        }
    }

}
