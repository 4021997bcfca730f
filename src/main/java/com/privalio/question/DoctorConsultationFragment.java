/*
 * Hosts two consultation pages, text and voice, in a ViewPager, with tab labels, a sliding
 * indicator bar and two badge counts loaded from the server. onViewCreated wires the clicks and
 * calls initData. initData sets the pager adapter, sizes the indicator to screen width divided by
 * page count, attaches the page listener, and requests the counts. The counts response updates the
 * badges and also picks the page: voice if there are audio orders, else text. Subscriptions go
 * into a CompositeDisposable that is cleared in onDestroyView.
 */
package com.privalio.question;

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

public class DoctorConsultationFragment extends BaseFragment implements View.OnClickListener {
    FragmentManager fragmentManager;// 管理器
    private TextView tv_kfjg;//语音
    private TextView tv_kfs;//图文
    private ViewPager mVp;
    private LinearLayout indicator;
    private ArrayList<Fragment> fragments;
    private ImageView iv_history;
    private TextView img_num, tv_num;
    /**
     * Collects request subscriptions so that onDestroyView can dispose any still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.doctor_consultation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVp = (ViewPager) view.findViewById(R.id.vp);
        indicator = (LinearLayout) view.findViewById(R.id.indicator);
        tv_kfs = (TextView) view.findViewById(R.id.tv_kfs);
        tv_kfjg = (TextView) view.findViewById(R.id.tv_kfjg);
        iv_history = (ImageView) view.findViewById(R.id.iv_history);
        img_num = (TextView) view.findViewById(R.id.img_num);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_kfs.setOnClickListener(this);
        tv_kfjg.setOnClickListener(this);
        iv_history.setOnClickListener(this);
        initData();
    }

    /**
     * Tab labels switch pages directly, and the resulting page change refreshes their colours
     * through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kfs://图文
                mVp.setCurrentItem(0);
                break;
            case R.id.tv_kfjg://语音
                mVp.setCurrentItem(1);
                break;
            case R.id.iv_history:
                startActivity(new Intent(getContext(), ResolveQuestionHistoyActivity.class));
                break;
        }
    }

    /**
     * The order matters: fragments must be filled before initIndicatorLine and intIndicator divide
     * by fragments.size().
     */
    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(new TextConsultationDoctorFragment());
        fragments.add(new VoiceConsultationDoctorFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter( getChildFragmentManager(), fragments);
        mVp.setAdapter(fragmentAdapter);
        updateTitle();
        initIndicatorLine();
        intIndicator();
        getChatconfigNum();
    }

    private void intIndicator() {
        mVp.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Division happens before addition, in integers. With a 1080 px screen and two
                // pages the indicator is 540 px wide. At position 0 with 500 px offset it moves 0
                // + 250 = 250 px, and at position 1 it sits at 540. It therefore travels half as
                // far as the page.
                float transx = indicator.getWidth() * position + positionOffsetPixels / fragments.size();
                ViewCompat.setTranslationX(indicator, transx);
            }

            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        } );
    }

    private void initIndicatorLine() {
        // For example, a 1080 px screen with 2 fragments gives a 540 px indicator, so it covers
        // one tab.
        int screenwidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int width = screenwidth / fragments.size();
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        layoutParams.width = width;
        indicator.setLayoutParams(layoutParams);
    }

    /**
     * Resets both labels to the normal colour, then highlights and marks selected only the current
     * page's label.
     */
    private void updateTitle() {
        int currentItem = mVp.getCurrentItem();
        tv_kfs.setSelected(currentItem == 0);
        tv_kfjg.setSelected(currentItem == 1);
        tv_kfs.setTextColor(getResources().getColor(R.color.color_33));
        tv_kfjg.setTextColor(getResources().getColor(R.color.color_33));
        if (currentItem == 0) {
            tv_kfs.setTextColor(getResources().getColor(R.color.color_31));
        } else if (currentItem == 1) {
            tv_kfjg.setTextColor(getResources().getColor(R.color.color_31));
        }
    }
    /**
     * Refreshes the badges when the fragment is shown again through show/hide. This runs in
     * addition to the load in onViewCreated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getChatconfigNum();
        }
    }

    /**
     * Posts an empty {"data":{}} body and reads the audio and text order counts from the reply.
     */
    private void getChatconfigNum() {
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject1.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());
        WADataService.getService().getChatconfigNumInit(body)
                .subscribeOn( Schedulers.newThread() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer< ResponseBody >() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody b) {
                        try {
                            String s = b.string();
                            JSONObject jsonObj = new JSONObject(s);
                            String code = jsonObj.getString("returnCode");
                            // The value is unused, but getString throws if "message" is missing,
                            // which sends control to the catch below.
                            jsonObj.getString("message");
                            if ("6006".equals(code)) {
                                ChatConfigNumBean chatConfigNumBean = new Gson().fromJson(s, ChatConfigNumBean.class);
                                if (chatConfigNumBean.getData() != null) {
                                    if (chatConfigNumBean.getData().getAudioOrderNum() > 0) {
                                        img_num.setVisibility(View.VISIBLE);
                                        // Counts above 9 show "9+", so 12 shows "9+" and 3 shows
                                        // "3". Zero or a negative count hides the badge.
                                        if (9 < chatConfigNumBean.getData().getAudioOrderNum()) {
                                            img_num.setText("9+");
                                        } else {
                                            img_num.setText(chatConfigNumBean.getData().getAudioOrderNum() + "");
                                        }
                                    } else {
                                        img_num.setVisibility(View.GONE);
                                    }
                                    if (chatConfigNumBean.getData().getTxtOrderIngNum() > 0) {
                                        tv_num.setVisibility(View.VISIBLE);
                                        if (9 < chatConfigNumBean.getData().getTxtOrderIngNum()) {
                                            tv_num.setText("9+");
                                        } else {
                                            tv_num.setText(chatConfigNumBean.getData().getTxtOrderIngNum() + "");
                                        }
                                    } else {
                                        tv_num.setVisibility(View.GONE);
                                    }
                                }
                                // This sits outside the null check, so null data throws and is
                                // caught, skipping the page switch. Because it runs on every badge
                                // refresh, showing the fragment again can move the user to another
                                // page.
                                if (chatConfigNumBean.getData().getAudioOrderNum()>0){
                                    mVp.setCurrentItem(1);
                                }else {
                                    mVp.setCurrentItem(0);
                                }
                            } else if ("6013".equals(code)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The analytics agent's resume call here is paired with its pause call in onPause, for each
     * activity session.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Disposing pending requests before the view goes means a late response cannot reach badge or
     * pager views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
