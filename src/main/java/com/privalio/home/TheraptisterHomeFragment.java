/*
 * Builds a home screen for a therapist from one server call. onViewCreated binds the views, wires
 * their clicks and creates the list adapter, and only then sends the request, because the response
 * callback writes into those views. The request is a JSON body with the app version; it runs on a
 * new thread and its result is handled on the main thread. The handler fills the adapter with
 * messages and the header with doctor details, avatar and badges, or sends the user to login on
 * one return code. The subscription is kept in mDisposable and dropped in onDestroyView.
 */
package com.privalio.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseFragment;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.takeresovequestion.WriteWhatActivity;
import com.privalio.theraptiesterhome.HistoryAskTheraptisterActivity;
import com.privalio.theraptiesterhome.HuoyueActivity;
import com.privalio.theraptiesterhome.RlvTheraptisterHomeAdapter;
import com.privalio.theraptiesterhome.bean.DataBean;
import com.privalio.theraptiesterhome.bean.ImMsgListModel;
import com.privalio.theraptiesterhome.bean.TheraptisterHomeBean;
import com.privalio.utils.Logger;
import com.privalio.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TheraptisterHomeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mIvPersonPicture;
    private TextView mTvTheraptiesterName;
    private ImageView mIvOne;
    private ImageView mIvTwo;
    private ImageView mIvThree;
    private TextView mTvWhereTheraptiesname;
    private TextView mTvHuoyuenum;
    private TextView mTvAsknum;
    private TextView mTvPinjianum;
    private RlvTheraptisterHomeAdapter mAdapter;
    private RecyclerView mRlvAskcontent;
    private TextView mTvPeoplenum;
    /**
     * Filled from the response's data object and then read straight away to fill the header texts,
     * the avatar and the badges.
     */
    private TheraptisterHomeBean.DataBean.DoctorDetailsBean mDoctorDetails;
    private ImageView mIv_history;
    private TextView mTv_history;
    private SmartRefreshLayout mSmart;
    private int pagenum = 1;
    private static final String TAG = "TheraptisterHomeFragmen";
    private ArrayList<DataBean.ResultBean> mList;
    private int reTimes = 0;
    private ImMsgListModel mBean;
    private ImageView mIv_tomyself;
    private ConstraintLayout mCl;
    private TextView mTv_towrite;
    private TextView mTv_activ;
    /**
     * Set in onSubscribe so that onDestroyView can cancel a request that is still in flight.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theraptister_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initTherPerson();
    }

    @SuppressLint("NewApi")
    private void initViews(View view) {
        mTv_history = view.findViewById(R.id.textView99);
        mIvPersonPicture = view.findViewById(R.id.iv_person_picture);
        mTvTheraptiesterName = view.findViewById(R.id.tv_theraptiester_name);
        mIvOne = view.findViewById(R.id.iv_one);
        mIvTwo = view.findViewById(R.id.iv_two);
        mIvThree = view.findViewById(R.id.iv_three);
        mTvWhereTheraptiesname = view.findViewById(R.id.tv_where_theraptiesname);
        mTvHuoyuenum = view.findViewById(R.id.tv_huoyuenum);
        mTvAsknum = view.findViewById(R.id.tv_avnum);
        mTv_activ = view.findViewById(R.id.textView98);
        mTvPinjianum = view.findViewById(R.id.tv_pinjianum);
        mRlvAskcontent = view.findViewById(R.id.rlv_askcontent);
        mTvPeoplenum = view.findViewById(R.id.tv_peoplenum);
        mIv_history = view.findViewById(R.id.iv_history);
        mSmart = view.findViewById(R.id.smart);
        mCl = view.findViewById(R.id.cl);
        mIv_tomyself = view.findViewById(R.id.iv_tomyself);
        mTv_towrite = view.findViewById(R.id.tv_towrite);
        mTv_towrite.setOnClickListener(this);
        mTv_history.setOnClickListener(this);
        mIv_tomyself.setOnClickListener(this);
        mIv_history.setOnClickListener(this);
        mTvHuoyuenum.setOnClickListener(this);
        mTv_activ.setOnClickListener(this);
        mTvAsknum.setOnClickListener(this);
        mTvPinjianum.setOnClickListener(this);
        mIvOne.setOnClickListener(this);
        mIvTwo.setOnClickListener(this);
        mIvThree.setOnClickListener(this);
        mRlvAskcontent.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RlvTheraptisterHomeAdapter(getContext());
        mRlvAskcontent.setAdapter(mAdapter);
        mRlvAskcontent.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        Log.d(TAG, "initViews: mAdapter.mList.size()" + mAdapter.mList.size());
    }

    private void initTherPerson() {
        // jsonObject is the outer envelope and jobject its "data" member, so the body sent is
        // {"data":{"version":"<versionName>"}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject jobject = new JSONObject();
        {
            try {
                jobject.put("version", SPUtil.getVersionName(getActivity()));
                jsonObject.put("data", jobject);
                Log.d(TAG, "康复师首页: " + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Uses OkHttp's create(MediaType, String) form; the string is encoded as UTF-8, as the
            // content type says.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            // The call is subscribed on a fresh thread, and results are moved to the main thread
            // so that onNext and onError can touch views directly.
            WADataService.getService().getTheraptisterPerson(body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // string() reads the whole body, so the text is kept in a variable and
                            // parsed twice: once with JSONObject to read returnCode, and once with
                            // Gson into the full bean.
                            String string = null;
                            try {
                                string = responseBody.string();
                                JSONObject object = new JSONObject(string);
                                String returnCode = object.getString("returnCode");
                                // Only "6006" leads to the display path; "6013" is handled below,
                                // and any other code is ignored without feedback.
                                if ("6006".equals(returnCode)) {
                                    Gson gson = new Gson();
                                    TheraptisterHomeBean bean = gson.fromJson(string, TheraptisterHomeBean.class);
                                    // Messages are appended only when the list exists and is not
                                    // empty; addAll adds to whatever the adapter already holds.
                                    if (bean.getData() != null && bean.getData().getImMsgList() != null && bean.getData().getImMsgList().size() > 0) {
                                        List<ImMsgListModel> imMsgList = bean.getData().getImMsgList();
                                        Log.d(TAG, "onNext:康复师 " + imMsgList.toString());
                                        mAdapter.mList.addAll(imMsgList);
                                        mAdapter.notifyDataSetChanged();
                                        if (mAdapter.mList.size() == 0) {
                                            mRlvAskcontent.setVisibility(View.GONE);
                                            mCl.setVisibility(View.VISIBLE);
                                        }
                                        // The loading page is dismissed only on this branch, where
                                        // messages arrived.
                                        dismissLoadingPage();
                                    } else {
                                        // With no messages, the list is hidden and the mCl
                                        // placeholder layout is shown in its place.
                                        mRlvAskcontent.setVisibility(View.GONE);
                                        mCl.setVisibility(View.VISIBLE);
                                    }

                                    // The header needs a data object, but the message list may be
                                    // empty. Numbers are joined with "" so that setText receives a
                                    // String; setText(int) would treat the number as a resource
                                    // id.
                                    if (bean.getData() != null) {
                                        mDoctorDetails = bean.getData().getDoctorDetails();
                                        // This assumes doctorDetails is present whenever data is.
                                        // If it is null, this line throws, the catch below takes
                                        // over, and the rest of the header stays unset.
                                        mTvTheraptiesterName.setText(mDoctorDetails.getName());
                                        mTvHuoyuenum.setText(mDoctorDetails.getAvNumToday() + "");
                                        mTvAsknum.setText(mDoctorDetails.getCaseInquiryNumToday() + "");
                                        mTvPinjianum.setText(mDoctorDetails.getEvaLevel() + "");
                                        mTvPeoplenum.setText(bean.getData().getImMsgNum() + "");
                                        mTvWhereTheraptiesname.setText(mDoctorDetails.getMyTitle());
                                        // Avatar choice: a headfsign value is loaded from
                                        // DEFOULTPICAILURL with a "/" between the two parts.
                                        // Otherwise a defaultHeadfsign value is loaded from
                                        // PICAILURL, and if neither is set no image is loaded.
                                        if (mDoctorDetails.getHeadfsign() != null) {
                                            Glide.with(getContext())
                                                    .load(WAApplication.DEFOULTPICAILURL + "/" + mDoctorDetails.getHeadfsign())
                                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                                    .into(mIvPersonPicture);
                                        } else {
                                            if (mDoctorDetails.getDefaultHeadfsign() != null) {
                                                // A default value containing "defaultHeadfsign" gets
                                                // ".png" appended. For example, "defaultHeadfsign3"
                                                // becomes PICAILURL + "defaultHeadfsign3.png"; any
                                                // other value is appended as it is.
                                                if (mDoctorDetails.getDefaultHeadfsign().contains("defaultHeadfsign")) {
                                                    Glide.with(getContext())
                                                            .load(WAApplication.PICAILURL + mDoctorDetails.getDefaultHeadfsign() + ".png")
                                                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                                            .into(mIvPersonPicture);
                                                } else {
                                                    Glide.with(getContext())
                                                            .load(WAApplication.PICAILURL + mDoctorDetails.getDefaultHeadfsign())
                                                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                                            .into(mIvPersonPicture);
                                                }

                                                Log.d(TAG, "getDefaultHeadfsign: " + WAApplication.PICAILURL
                                                        + mDoctorDetails.getDefaultHeadfsign());
                                            }
                                        }
                                        // Each of "A", "B" and "C" in the list makes its own badge
                                        // visible. Badges are only ever shown here, never hidden,
                                        // so their starting visibility comes from the layout. A
                                        // null list throws into the catch below.
                                        List<String> qualificationsList = mDoctorDetails.getQualificationsList();
                                        if (qualificationsList.size() > 0) {
                                            if (qualificationsList.contains("A")) {
                                                mIvOne.setVisibility(View.VISIBLE);
                                            }
                                            if (qualificationsList.contains("B")) {
                                                mIvTwo.setVisibility(View.VISIBLE);
                                            }
                                            if (qualificationsList.contains("C")) {
                                                mIvThree.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // With no data object, the server's message is shown as a
                                        // toast; a missing "message" key throws and is caught
                                        // below.
                                        Logger.d("%code%" + returnCode);
                                        String message = object.getString("message");
                                        showToast(message);
                                    }
                                } else if ("6013".equals(returnCode)) {
                                    // Both login flags are cleared before LoginActivity opens, so
                                    // the app treats the user as logged out of both sessions.
                                    SPUtil.putBoolean("islogin", false);
                                    SPUtil.putBoolean("isHxlogin", false);
                                    Log.d(TAG, "onNext: " + returnCode);
                                    String message = object.getString("message");
                                    showToast(message);
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            } catch (Exception e) {
                                // Any read, JSON, Gson or null-pointer failure in the handler is
                                // printed and swallowed, and the screen keeps whatever was filled
                                // before the failure.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or stream errors reach here instead of onNext, and the
                            // error message is shown as a toast.
                            Log.d(TAG, "onError: " + e.getMessage());
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Several ids share a target: iv_history, tv_avnum and textView99 all open the history
        // list, and tv_huoyuenum and textView98 both open HuoyueActivity. Ids with no case start
        // nothing.
        switch (view.getId()) {
            case R.id.iv_history:
                startActivity(new Intent(getContext(), HistoryAskTheraptisterActivity.class));
                break;
            case R.id.tv_huoyuenum:
            case R.id.textView98:
                startActivity(new Intent(getContext(), HuoyueActivity.class));
                break;
            case R.id.tv_avnum:
            case R.id.textView99:
                startActivity(new Intent(getContext(), HistoryAskTheraptisterActivity.class));
                break;
            case R.id.tv_towrite:
                startActivity(new Intent(getContext(), WriteWhatActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "doctor_home" event each time the fragment resumes, then starts the page session
        // that onPause closes.
        MobclickAgent.onEvent(getActivity(), "doctor_home");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops a late response from reaching onNext after the views are
        // gone. The field is then cleared, so a repeat call skips this step.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroyView();
    }
}
