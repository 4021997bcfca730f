/*
 * Hosts a three-page ViewPager of consultation lists (text, voice, business) with tappable tab
 * labels, a sliding underline indicator and two count badges. onViewCreated binds the views and
 * calls initData, which installs the pager adapter, sizes the indicator, attaches the page
 * listener and requests the counts. Page changes drive both the indicator position and the tab
 * highlight through updateTitle. The count request runs again whenever the fragment is un-hidden.
 * Its subscriptions are gathered in a CompositeDisposable that is cleared in onDestroyView, so
 * late responses no longer reach the views.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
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

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseFragment;
import com.privalio.base.ChatConfigNumBean;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.takeresovequestion.ResolveQuestionHistoyActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.updateapk.FragmentAdapter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 用户--展示三个小栏目
 */
public class UserConsultationFragment extends BaseFragment implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.user_consultation;
    }
    /**
     * Badge labels over the tabs: img_num shows the audio order count and tv_num the text order
     * count returned by getChatconfigNum, and each is hidden when its count is zero or the data is
     * absent.
     */
    private TextView tv_num,img_num;
    private ArrayList<Fragment> fragments;
    private ViewPager mVp;
    private LinearLayout indicator;
    private TextView tv_kfs;
    private TextView tv_kfjg;
    private TextView tv_gcwt;
    private ImageView iv_history;
    FragmentManager fragmentManager;
    /**
     * Collects every count-request subscription so onDestroyView can cancel them together; clear()
     * leaves the container usable for the next view, which is why it can stay final.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    /**
     * Views must be found before initData runs, because initData and the listeners it installs
     * read mVp, indicator and the tab labels.
     */
    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mVp = rootView.findViewById(R.id.vp);
        indicator = rootView.findViewById(R.id.indicator);
        tv_kfs = rootView.findViewById(R.id.tv_kfs);
        tv_kfjg = rootView.findViewById(R.id.tv_kfjg);
        tv_gcwt = rootView.findViewById(R.id.tv_gcwt);
        iv_history = rootView.findViewById(R.id.iv_history);
        img_num = rootView.findViewById(R.id.img_num);
        tv_num = rootView.findViewById(R.id.tv_num);
        tv_kfs.setOnClickListener(this);
        tv_kfjg.setOnClickListener(this);
        tv_gcwt.setOnClickListener(this);
        iv_history.setOnClickListener(this);
        initData();
    }

    /**
     * The three tab labels select pages 0, 1 and 2 in the order the fragments are added in
     * initData; the history icon opens ResolveQuestionHistoyActivity instead of changing page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kfs:
                mVp.setCurrentItem(0);
                break;
            case R.id.tv_kfjg:
                mVp.setCurrentItem(1);
                break;
            case R.id.tv_gcwt:
                mVp.setCurrentItem(2);
                break;
            case R.id.iv_history:
                //跳转问题解决历史页
                Intent intent = new Intent(getContext(), ResolveQuestionHistoyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Order matters: the adapter must be set before updateTitle reads the current item, fragments
     * must be filled before initIndicatorLine divides by its size, and the count request goes last
     * because its response moves the pager.
     */
    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(new TextConsultationFragment());
        fragments.add(new VoiceConsultationFragment());
        fragments.add(new BusinConsultationFragment());
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mVp.setAdapter(adapter);
        updateTitle();
        //指示器宽度
        initIndicatorLine();
        //ViewPager
        intIndicator();
        getChatconfigNum();
    }

    private void intIndicator() {
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)   {
                // Underline offset is whole pages times one indicator width plus the in-page
                // scroll scaled down by the page count, using integer division for the pixels;
                // with a 1080 px screen the indicator is 360 px, so position 1 with 540 px
                // scrolled gives 360 + 540/3 = 540 px.
                float x = indicator.getWidth()* position + positionOffsetPixels /fragments.size();
                ViewCompat.setTranslationX(indicator, x);
            }
            @Override
            public void onPageSelected(int position) {
                // Re-highlights the tab of the new page; the indicator itself is moved only by
                // onPageScrolled.
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initIndicatorLine() {
        //动态设置“指示器”的宽度
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // One share of the screen width per page, e.g. 1080 px / 3 = 360 px, so the underline
        // spans one tab when the labels divide the width equally.
        int w = display.getWidth() / fragments.size();
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        params.width = w;
        indicator.setLayoutParams(params);
    }

    /**
     * Every label is first reset to color_33, and only the current page's label is marked selected
     * and given color_31; a current item outside 0..2 leaves all three in the reset colour.
     */
    private void updateTitle() {
        int currentItem = mVp.getCurrentItem();
        tv_kfs.setSelected(currentItem == 0);
        tv_kfjg.setSelected(currentItem == 1);
        tv_gcwt.setSelected(currentItem == 2);
        tv_kfs.setTextColor(getResources().getColor(R.color.color_33));
        tv_kfjg.setTextColor(getResources().getColor(R.color.color_33));
        tv_gcwt.setTextColor(getResources().getColor(R.color.color_33));
        if (currentItem == 0) {
            tv_kfs.setTextColor(getResources().getColor(R.color.color_31));
        } else if (currentItem == 1) {
            tv_kfjg.setTextColor(getResources().getColor(R.color.color_31));
        } else if (currentItem == 2) {
            tv_gcwt.setTextColor(getResources().getColor(R.color.color_31));
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible triggers a new count request; hiding does nothing.
        if(!hidden){
            getChatconfigNum();
        }
    }
    /**
     * 获取tab 进行中订单数量
     *
     */
    private void getChatconfigNum() {
        // The request body is {"data":{}}, an empty params object wrapped under data; a failed put
        // is only logged.
        JSONObject jsonObject = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            jsonObject.put("data", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The call runs on a new thread and its result is delivered on the main thread, where
        // onNext updates views directly.
        WADataService.getService().getChatconfigNumInit(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read once into json and reused for both the returnCode check and
                    // the Gson parse, since a ResponseBody can be consumed only once.
                    String json = responseBody.string();
                    JSONObject codeJsonObject = new JSONObject(json);
                    String code = codeJsonObject.getString("returnCode");
                    codeJsonObject.getString("message");
                    // 6006 is handled as success; 6013 clears the two login flags and opens
                    // LoginActivity; any other code leaves the badges and page unchanged.
                    if ("6006".equals(code)) {
                        //成功
                        ChatConfigNumBean chatConfigNumBean=new Gson().fromJson(json,ChatConfigNumBean.class);
                        if(chatConfigNumBean.getData()!=null){
                            // Counts above 9 collapse to "9+": 12 shows "9+", 3 shows "3", and 0
                            // or less hides the badge; the text count below follows the same rule.
                            if(chatConfigNumBean.getData().getAudioOrderNum()>0){
                                img_num.setVisibility(View.VISIBLE);
                                if(9<chatConfigNumBean.getData().getAudioOrderNum()){
                                    img_num.setText("9+");
                                }else {
                                    img_num.setText(""+chatConfigNumBean.getData().getAudioOrderNum());
                                }
                            }else {
                                img_num.setVisibility(View.GONE);
                            }
                            if(chatConfigNumBean.getData().getTxtOrderIngNum()>0){
                                tv_num.setVisibility(View.VISIBLE);
                                if(9<chatConfigNumBean.getData().getTxtOrderIngNum()){
                                    tv_num.setText("9+");
                                }else {
                                    tv_num.setText(""+chatConfigNumBean.getData().getTxtOrderIngNum());
                                }
                            }else {
                                tv_num.setVisibility(View.GONE);
                            }
                        }else {
                            img_num.setVisibility(View.GONE);
                            tv_num.setVisibility(View.GONE);
                        }
                        // After each successful refresh the pager jumps to the voice page (1) when
                        // there is at least one audio order and to the text page (0) otherwise, so
                        // a refresh on becoming visible again overrides the page the user left
                        // open.
                        if(chatConfigNumBean.getData()!=null && chatConfigNumBean.getData().getAudioOrderNum()>0){
                            mVp.setCurrentItem(1);
                        }else {
                            mVp.setCurrentItem(0);
                        }
                    } else if ("6013".equals(code)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing, such as a missing returnCode, is
                    // printed and swallowed, leaving the badges as they were.
                    e.printStackTrace();
                }
            }

            // Network errors are ignored; badges and page stay as last set.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity()); //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics timing covers only the time this
        // fragment is resumed.
        MobclickAgent.onPause(getActivity());
    }
    @Override
    public void onDestroyView() {
        // Cleared before super so pending count responses are dropped before the views they would
        // update are released.
        disposables.clear();
        super.onDestroyView();
    }
}
