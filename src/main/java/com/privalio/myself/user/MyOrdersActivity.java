/*
 * Shows the user's orders as a tabbed pager. initTitles and initParameters build two parallel
 * six-entry lists. initView hands both to VpMyOrdersAdapter and links the TabLayout to the
 * ViewPager. onResume records a user_myOrder analytics event each time the screen comes back.
 */
package com.privalio.myself.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.myself.adapter.VpMyOrdersAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersActivity extends BaseActivity {
    private static final String TAG = "MyOrdersActivity";
    private ImageView mIv_back;
    private TextView mTv_tool_name;
    private TabLayout mTab;
    private ViewPager mVp;
    private ArrayList<String> mTitles;
    private ArrayList<String> mParameters;
    private List<TakeAskBean.DataBean.OrderBean> mResult;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
      /*  根据TabLayout设置viewpager请求数据的参数*/
        initTitles();
        // Both lists must exist before initView, because the pager adapter is built from them
        // there.
        initParameters();
        initView();

    }

    private void initParameters() {
        mParameters = new ArrayList<>();
        // The order must match mTitles, since index i of one pairs with index i of the other. For
        // example, index 1 pairs "nopay" with "未支付", and index 5 pairs "cancel" with "已取消".
        mParameters.add("all");
        mParameters.add("nopay");
        mParameters.add("havepay");
        mParameters.add("over");
        mParameters.add("refund");
        mParameters.add("cancel");

    }

    private void initView() {

        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mTv_tool_name = (TextView) findViewById(R.id.tv_tool_name);
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTv_tool_name.setText("我的订单");

        mTab = (TabLayout) findViewById(R.id.tab);

        mVp = (ViewPager) findViewById(R.id.vp);

        VpMyOrdersAdapter myOrdersAdapter = new VpMyOrdersAdapter(getSupportFragmentManager(), mParameters, mTitles);

        mVp.setAdapter(myOrdersAdapter);
        // setupWithViewPager makes the tabs follow the adapter's pages and keeps the selected tab
        // and the shown page in step.
        mTab.setupWithViewPager(mVp);

    }

    private void initTitles() {
        mTitles = new ArrayList<>();
        mTitles.add("全部");
        mTitles.add("未支付");
        mTitles.add("已支付");
        mTitles.add("已完成");
        mTitles.add("已退款");
        mTitles.add("已取消");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The event is counted every time the screen comes to the front, not only when it is first
        // opened.
        MobclickAgent.onEvent(this, "user_myOrder");
    }

}
