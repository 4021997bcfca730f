/*
 * Shows the signed-in user's profile screen: a header with name, title, avatar and three counters,
 * plus tappable rows that each open another activity. Each time the fragment resumes, it fills the
 * header from values cached in SPUtil. When the "islogin" flag is true, it also asks WADataService
 * for person info, and that reply, delivered later on the main thread, overwrites the header. The
 * single mDisposable field holds the newest request, so a new fetch or onPause disposes the
 * previous one. Views are bound in onViewCreated, which must run before onResume touches them.
 */
package com.privalio.myself;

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
import com.privalio.base.BaseFragment;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.myself.theraptister.TheraptisterMySelfArticleActivity;
import com.privalio.myself.user.MyAdvisoryRecordActivity;
import com.privalio.myself.user.MyAttutedActivity;
import com.privalio.myself.user.MyJiangLiActivity;
import com.privalio.myself.user.MyOrdersActivity;
import com.privalio.myself.user.MySettingActivity;
import com.privalio.myself.user.PersonActivity;
import com.privalio.myself.youcupones.MyYouCuponesActivity;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MySelfFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mIv_timecome;
    private ImageView mIv_person_picture;
    private ImageView mIv_towrite;
    private TextView mTv_name;
    private TextView mTv_writesomething;
    private TextView mTv_lovenum;
    private TextView mTv_guanzhunum;
    private TextView mTv_weitienum;
    private ConstraintLayout mClYaoqing;
    private ConstraintLayout mClXitongsettings;
    private ConstraintLayout mCl_mydingdan;
    private ConstraintLayout mCl_myyouhuijuan;
    /**
     * User parsed from the last getPersonInfo reply with returnCode 6006. It stays null until such
     * a reply arrives, and it is what onClick passes to PersonActivity as the "bean" extra, so a
     * tap before then sends null.
     */
    private TheraptisterPersonBean.DataBean.UserBean mUser;
    private TextView mTextView53;
    private TextView mTextView54;
    private TextView mTextView55;
    private static final String TAG = "MySelfFragment";
    private String mId;
    private ConstraintLayout cl_yyzxjl;
    /**
     * Subscription of the newest getPersonInfo call. It is replaced in onSubscribe and disposed in
     * onPause, so a late reply cannot update views after the fragment pauses.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.usermyself;
    }

    @Override
    protected boolean isNeedToAddBackStack() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking started here is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onEvent(getActivity(), "user_home");
        MobclickAgent.onResume(getActivity());
        // Only a logged-in user triggers a fetch; otherwise the header keeps just the cached
        // values set below.
        if (true == (SPUtil.getBoolean("islogin", false))) {
            intiData();
        }
        // Cached values fill the header at once; the fetch reply comes later through the
        // main-thread scheduler and overwrites them if it carries a user.
        mTv_name.setText(SPUtil.getString("name", ""));
        mTv_writesomething.setText(SPUtil.getString("myTitle", ""));
        // A non-empty cached headfsign is loaded from DEFOULTPICAILURL + "/" + sign and cropped to
        // a circle. Otherwise HeadSigns maps the cached defaultHeadfsign, or "" when nothing is
        // cached, to a drawable resource.
        if (null != SPUtil.getString("headfsign", "") &&
                !"".equals(SPUtil.getString("headfsign", ""))) {
            Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL + "/" + SPUtil.getString("headfsign", "")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIv_person_picture);
        } else {
            mIv_person_picture.setImageResource(HeadSigns.setResId(SPUtil.getString("defaultHeadfsign", "")));
        }
    }

    /**
     * Requests person info on a new thread and handles the reply on the main thread, so every view
     * update in onNext runs on the UI thread.
     */
    private void intiData() {
        WADataService.getService().getPersonInfo().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposes any earlier pending request before keeping this one, so
                        // repeated onResume or onHiddenChanged calls leave only the newest
                        // subscription alive.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        // Network failures only log and toast the exception message; the header
                        // keeps its cached values.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so it is kept as a string and parsed
                            // twice: as a JSONObject to get returnCode, then by Gson into the
                            // bean.
                            String string = responseBody.string();
                            Log.d(TAG, "onNext:返回 " + string);
                            TheraptisterPersonBean theraptisterPersonBean;
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            // Only returnCode 6006 updates the header; 6013 clears the login flags
                            // and opens LoginActivity; any other code shows the server's message
                            // as a toast.
                            if ("6006".equals(returnCode)) {
                                theraptisterPersonBean = new Gson().fromJson(string, TheraptisterPersonBean.class);
                                if (theraptisterPersonBean != null) {
                                    if (theraptisterPersonBean.getData().getUser() != null) {
                                        mUser = theraptisterPersonBean.getData().getUser();
                                        if (mUser != null) {
                                            mId = mUser.getId();
                                            mTv_name.setText(mUser.getName());
                                            // Appending "" turns each value into its string form,
                                            // since the counters may not be strings.
                                            mTv_writesomething.setText(mUser.getMyTitle() + "");
                                            mTv_lovenum.setText(mUser.getMyCollectNum() + "");
                                            mTv_guanzhunum.setText(mUser.getMyAssociateNum() + "");
                                            mTv_weitienum.setText(mUser.getMyQuestionNum() + "");

                                            // Avatar precedence: a non-empty headFsign loads from
                                            // DEFOULTPICAILURL + "/". Otherwise a defaultHeadfsign
                                            // containing "defaultHeadfsign" maps to a bundled
                                            // drawable through HeadSigns. Any other
                                            // defaultHeadfsign is appended directly to PICAILURL
                                            // with no slash. With neither, the image set in
                                            // onResume stays.
                                            if (mUser.getHeadFsign() != null && mUser.getHeadFsign().length() != 0) {
                                                Log.d(TAG, "onNext:getHeadFsign " + mUser.getHeadFsign());
                                                Glide.with(getContext()).load(WAApplication.DEFOULTPICAILURL + "/" + mUser.getHeadFsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIv_person_picture);
                                            } else if (mUser.getDefaultHeadfsign() != null) {
                                                if (mUser.getDefaultHeadfsign().contains("defaultHeadfsign")) {
                                                    mIv_person_picture.setImageResource(HeadSigns.setResId(mUser.getDefaultHeadfsign()));
                                                    Log.d(TAG, "onNext:getDefaultHeadfsign " + mUser.getDefaultHeadfsign());
                                                } else {
                                                    Log.d(TAG, "onNext:getDefaultHeadfsign " + mUser.getDefaultHeadfsign());
                                                    Glide.with(getContext()).load(WAApplication.PICAILURL + mUser.getDefaultHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIv_person_picture);
                                                }
                                            }
                                        }
                                        Log.d(TAG, "onNext:康复师 " + mUser.toString());
                                        // The loading page is dismissed only on this path, that
                                        // is, returnCode 6006 with a user present.
                                        dismissLoadingPage();
                                    }
                                }
                                Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + theraptisterPersonBean);
                            } else if ("6013".equals(returnCode)) {
                                // Both login flags are cleared before LoginActivity opens, so
                                // onResume and onHiddenChanged skip the fetch while "islogin"
                                // stays false.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        // All view fields are bound here; onResume and the reply handler dereference them without
        // null checks.
        intiView(view);

    }

    private void intiView(View view) {
        mIv_timecome = (ImageView) view.findViewById(R.id.iv_timecome);
        mClYaoqing = (ConstraintLayout) view.findViewById(R.id.cl_yaoqing);
        mClXitongsettings = (ConstraintLayout) view.findViewById(R.id.cl_xitongsettings);
        mCl_mydingdan = (ConstraintLayout) view.findViewById(R.id.cl_mydingdan);
        mCl_myyouhuijuan = (ConstraintLayout) view.findViewById(R.id.cl_myyouhuijuan);
        mTv_name = (TextView) view.findViewById(R.id.tv_name);
        mIv_towrite = (ImageView) view.findViewById(R.id.iv_towrite);
        mTv_writesomething = (TextView) view.findViewById(R.id.tv_writesomething);
        mTv_lovenum = (TextView) view.findViewById(R.id.tv_lovenum);
        mTv_guanzhunum = (TextView) view.findViewById(R.id.tv_guanzhunum);
        mTextView54 = (TextView) view.findViewById(R.id.textView54);
        mTv_weitienum = (TextView) view.findViewById(R.id.tv_weitienum);
        mTextView55 = (TextView) view.findViewById(R.id.textView55);
        mIv_person_picture = (ImageView) view.findViewById(R.id.iv_person_picture);
        mTextView53 = (TextView) view.findViewById(R.id.textView53);
        cl_yyzxjl = (ConstraintLayout) view.findViewById(R.id.cl_yyzxjl);
        // Every tappable view routes to this fragment's onClick, which dispatches on the view id.
        mIv_person_picture.setOnClickListener(this);
        mTextView53.setOnClickListener(this);
        mTv_weitienum.setOnClickListener(this);
        mTextView55.setOnClickListener(this);
        mTextView54.setOnClickListener(this);
        mTv_guanzhunum.setOnClickListener(this);
        mClYaoqing.setOnClickListener(this);
        mCl_mydingdan.setOnClickListener(this);
        mTv_lovenum.setOnClickListener(this);
        mIv_towrite.setOnClickListener(this);
        mClXitongsettings.setOnClickListener(this);
        mCl_mydingdan.setOnClickListener(this);
        mTv_name.setOnClickListener(this);
        mCl_myyouhuijuan.setOnClickListener(this);
        mIv_timecome.setOnClickListener(this);
        cl_yyzxjl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Several ids share a destination: the avatar, name and write icon open PersonActivity,
        // and each counter opens the same screen as its label.
        switch (v.getId()) {
            case R.id.iv_towrite:
            case R.id.iv_person_picture:
            case R.id.tv_name:
                Intent intent = new Intent(getContext(), PersonActivity.class);
                intent.putExtra("bean", mUser);
                // Uses request code 8; onActivityResult below only calls super, so the returned
                // result has no effect here.
                startActivityForResult(intent, 8);
                break;
            case R.id.textView53:
            case R.id.tv_lovenum:
                startActivity(new Intent(getContext(), UserCollectActivity.class));
                break;
            case R.id.textView54:
            case R.id.tv_guanzhunum:
                startActivity(new Intent(getContext(), MyAttutedActivity.class));
                break;
            case R.id.textView55:
            case R.id.tv_weitienum:
                startActivity(new Intent(getContext(), TheraptisterMySelfArticleActivity.class));
                break;
            case R.id.iv_timecome:
                startActivity(new Intent(getContext(), SystemNitificationActivity.class));
                break;
            case R.id.cl_yaoqing://福利
                startActivity(new Intent(getContext(), MyJiangLiActivity.class));
                break;
            case R.id.cl_xitongsettings:
                startActivity(new Intent(getContext(), MySettingActivity.class));
                break;
            case R.id.cl_mydingdan:
                startActivity(new Intent(getContext(), MyOrdersActivity.class));
                break;
            case R.id.cl_myyouhuijuan:
                startActivity(new Intent(getContext(), MyYouCuponesActivity.class));
                break;
            case R.id.cl_yyzxjl:
                startActivity(new Intent(getContext(), MyAdvisoryRecordActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-fetches when the fragment is shown again after hide(). That visibility change comes
        // through onHiddenChanged rather than a new onResume, and it happens only while logged in.
        if (!hidden && SPUtil.getBoolean("islogin", false)) {
            intiData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing here drops a request still in flight, so its onNext cannot touch views after
        // pause; the next onResume starts a fresh fetch.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        MobclickAgent.onPause(getActivity());
    }

}
