/*
 * Shows the signed-in therapist's profile page and sends taps on its entries to other screens.
 * onViewCreated registers with EventBus, looks up the views, makes this fragment their click
 * listener and calls initPersonInfo. initPersonInfo loads the profile and fills in the name,
 * title, avatar and counters. The loaded user and its id are kept in fields for the order entry in
 * onClick. onDestroyView cancels the request and unregisters from EventBus if the fragment is
 * still registered.
 */
package com.privalio.myself.theraptister;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.WebView_WebActivity;
import com.privalio.base.BaseFragment;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.myself.user.MyAdvisoryRecordActivity;
import com.privalio.myself.user.MySettingActivity;
import com.privalio.theraptiester.EventBusMessage;
import com.privalio.theraptiesterhome.HistoryAskTheraptisterActivity;
import com.privalio.theraptiesterhome.HuoyueActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 个人信息界面
 */
public class TheraptisterMySelfFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MySelfFragment";
    private ConstraintLayout mClYaoqing;
    private ConstraintLayout mClXitongsettings;
    private ConstraintLayout cl_yyzxjl;
    private ConstraintLayout mCl_mydingdan;
    private ConstraintLayout mCl_myyouhuijuan;

    private ImageView mIv_person_picture;
    private TextView mTv_writesomething;
    private TextView mTv_allprice;
    private TextView mTv_allmoney;
    private TextView mTv_huoyuenum;
    private TextView mTv_activ;
    private TextView mTv_huoyuenum2;
    private TextView mTv_fennum;
    private TextView mTv_weitienum;
    private TextView mTv_article;
    private TextView mTv_name;
    /**
     * Set only by a 6006 response that carries a user. It is null until then, which onClick checks
     * before using it.
     */
    private TheraptisterPersonBean.DataBean.UserBean mUser;
    /**
     * Id of the loaded user, sent in the sticky event for the order entry.
     */
    private String mId;
    /**
     * Subscription of the profile request, disposed in onDestroyView.
     */
    private Disposable mDisposable;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.myself;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered either by onEvent or by onDestroyView, whichever runs
        // first.
        EventBus.getDefault().register(this);

        mClYaoqing = (ConstraintLayout) view.findViewById(R.id.cl_yaoqing);

        cl_yyzxjl = (ConstraintLayout) view.findViewById(R.id.cl_yyzxjl);
        mClXitongsettings = (ConstraintLayout) view.findViewById(R.id.cl_xitongsettings);
        mCl_mydingdan = (ConstraintLayout) view.findViewById(R.id.cl_mydingdan);
        mCl_myyouhuijuan = (ConstraintLayout) view.findViewById(R.id.cl_myyouhuijuan);

        mTv_allprice = (TextView) view.findViewById(R.id.tv_allprice);
        mTv_allmoney = (TextView) view.findViewById(R.id.tv_allmoney);
        mTv_huoyuenum = (TextView) view.findViewById(R.id.tv_huoyuenum);
        mTv_activ = (TextView) view.findViewById(R.id.tv_activ);
        mTv_fennum = (TextView) view.findViewById(R.id.tv_fennum);
        mTv_weitienum = (TextView) view.findViewById(R.id.tv_weitienum);
        mTv_article = (TextView) view.findViewById(R.id.tv_article);


        mTv_name = (TextView) view.findViewById(R.id.tv_name);
        mTv_writesomething = (TextView) view.findViewById(R.id.tv_writesomething);
        mIv_person_picture = (ImageView) view.findViewById(R.id.iv_person_picture);
        mTv_huoyuenum2 = (TextView) view.findViewById(R.id.tv_huoyuenum2);


        // Views that come in pairs share one destination in onClick, for example the post count
        // and the article label both open the post list.
        mTv_weitienum.setOnClickListener(this);
        mTv_article.setOnClickListener(this);
        mTv_activ.setOnClickListener(this);
        mTv_huoyuenum.setOnClickListener(this);
        mClYaoqing.setOnClickListener(this);
        cl_yyzxjl.setOnClickListener(this);
        mTv_allprice.setOnClickListener(this);
        mTv_allmoney.setOnClickListener(this);
        mCl_mydingdan.setOnClickListener(this);
        mClXitongsettings.setOnClickListener(this);
        mCl_myyouhuijuan.setOnClickListener(this);


        // Called each time the view is created, so a fragment whose view was destroyed and rebuilt
        // fetches the profile again.
        initPersonInfo();

    }

    /**
     * EventBus delivers posted String events here through the onEvent method name. "over_drop"
     * opens the login screen. Any String event unregisters the fragment, so only the first one
     * after onViewCreated is handled.
     */
    public void onEvent(String message) {

        if ("over_drop".equals(message)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            Log.d(TAG, "onEvent:不一样他 ");
        }

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // On each resume, records a custom event with id doctor_my_home, plus the session resume
        // call that the onPause call balances.
        MobclickAgent.onEvent(getActivity(), "doctor_my_home");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Checked first because onEvent may already have unregistered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void initPersonInfo() {

        // Results are handled on the main thread because the handler writes to views and starts
        // Glide loads.
        WADataService.getService()

                .getPersonInfo()

                .subscribeOn(Schedulers.newThread())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            String string = responseBody.string();

                            JSONObject jsonObject = new JSONObject(string);

                            String code = jsonObject.getString("returnCode");

                            // Only returnCode 6006 fills in the profile. Any other code shows the
                            // server's message instead.
                            if ("6006".equals(code)) {
                                TheraptisterPersonBean beans = new Gson().fromJson(string, TheraptisterPersonBean.class);

                                // Both the bean and its user must be present. Otherwise no view
                                // changes and the loading page stays up.
                                if (beans != null && beans.getData().getUser() != null) {

                                    mUser = beans.getData().getUser();


                                    if (mUser != null) {

                                        mId = mUser.getId();

                                        mTv_name.setText(mUser.getName());

                                        // The title set a few lines below overwrites this, so once
                                        // the bind finishes the view shows getMyTitle.
                                        mTv_writesomething.setText(mUser.getName());

                                        // Avatar choice: an uploaded head sign loads from
                                        // DEFOULTPICAILURL plus "/" plus the sign. Without one,
                                        // the default sign loads from PICAILURL, with ".png" added
                                        // when the value contains "defaultHeadfsign". Each variant
                                        // is cropped to a circle.
                                        if (mUser.getHeadFsign() != null) {

                                            Glide.with(getContext())
                                                    .load(WAApplication.DEFOULTPICAILURL + "/" + mUser.getHeadFsign())
                                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                                    .into(mIv_person_picture);

                                            Log.d(TAG, "onNext: " + mUser.getHeadFsign());
                                        } else if (mUser.getDefaultHeadfsign() != null) {
                                            String id = mUser.getDefaultHeadfsign();

                                            if (id != null) {
                                                if (id.contains("defaultHeadfsign")) {
                                                    Glide.with(getContext())
                                                            .load(WAApplication.PICAILURL + mUser.getDefaultHeadfsign() + ".png")
                                                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                                            .into(mIv_person_picture);
                                                } else {
                                                    Glide.with(getContext())
                                                            .load(WAApplication.PICAILURL + mUser.getDefaultHeadfsign())
                                                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                                            .into(mIv_person_picture);
                                                }

                                            }
                                        }


                                        mTv_writesomething.setText(mUser.getMyTitle());
                                        // Appending "" makes the value a String, so setText always
                                        // gets text. An int passed directly would pick the
                                        // overload that reads a resource id.
                                        mTv_allprice.setText(mUser.getTotalIncome() + "");
                                        mTv_huoyuenum2.setText(mUser.getAvNum() + "");
                                        mTv_fennum.setText(mUser.getFansNum() + "");
                                        mTv_weitienum.setText(mUser.getMyQuestionNum() + "");

                                    }
                                    Log.d(TAG, "onNext:康复师 " + mUser.toString());

                                    dismissLoadingPage();
                                }


                                Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + beans);
                            } else {


                                Log.d(TAG, "onNext: " + code);
                                String message = jsonObject.getString("message");

                                showToast(message);
                            }
                        } catch (Exception e) {
                            // Parse failures and a missing "message" field are only printed here.
                            // Unlike onError, this path shows no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());

                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weitienum:
            case R.id.tv_article:

                startActivity(new Intent(getContext(), TheraptisterMySelfArticleActivity.class));

                break;
            case R.id.tv_activ:
            case R.id.tv_huoyuenum:
                startActivity(new Intent(getContext(), HuoyueActivity.class));
                break;
            case R.id.tv_allprice:
            case R.id.tv_allmoney:

                startActivity(new Intent(getContext(), AllPriceActivity.class));

                break;
            case R.id.cl_yaoqing:
                showToast("开发中，敬请期待……");
                break;
            case R.id.cl_yyzxjl:
                startActivity(new Intent(getContext(), MyAdvisoryRecordActivity.class));
                break;
            case R.id.cl_xitongsettings:
                startActivity(new Intent(getContext(), MySettingActivity.class));
                break;
            case R.id.cl_mydingdan:
                if (mUser == null) {
                    break;
                }
                // Posted sticky, so EventBus keeps this message after posting and a subscriber
                // that registers later still receives it.
                EventBus.getDefault().postSticky(new EventBusMessage(2,
                        mId));

                Intent intent = new Intent(getContext(), WebView_WebActivity.class);

                // mUser is set only after a successful profile response. Tapping this entry before
                // that does nothing.
                intent.putExtra("id",mUser.getDoctorId());
                // The web screen gets the doctor id under "id" and the number 6 under "type", and
                // the sticky event carries the user id.
                intent.putExtra("type",6);

                startActivity(intent);
                break;
            case R.id.cl_myyouhuijuan:
                startActivity(new Intent(getContext(), HistoryAskTheraptisterActivity.class));

                break;
            default:
                break;
        }
    }


}
