/*
 * Shows the detail of one voice-consultation order whose id arrives in the "orderId" intent extra.
 * getAudiodetail posts that id to WADataService on create, on every resume and on pull-to-refresh.
 * A "6006" reply is mapped with Gson and handed to setText, which picks which of seven layout
 * sections to show from the order status, its begin time and the current clock. The be_on_it
 * button posts a ready request through getAaudioready, and on success the detail is fetched again
 * so the button reflects the server's new state. Both requests register their subscriptions in
 * detailDisposables, which onDestroy disposes.
 */
package com.privalio.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.bean.AudioDetailBeam;
import com.privalio.question.takeresovequestion.ResolveQuestionSayThinksActivity;
import com.privalio.utils.ButtonUtils;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.MyGridView;
import com.privalio.utils.MyTimerUtils;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户语音咨询订单详情
 */
public class VoiceDetailsUserActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private ImageView break_iv;//返回
    private Button call_phone;//打电话
    /**
     * Seven status sections; setText shows them by status, begin time, clock and proposal.
     */
    private LinearLayout one_ly, two_ly, three_ly, four_ly, five_ly, six_ly,
            seven_ly;//七个状态区域
    private TextView title_textview;//标题
    private Button to_evaluate;//去评价
    private TextView name;//name
    private TextView begin_time;//开始时间

    private TextView describe;//描述

    private TextView end_tv;//结束
    private MyGridView mRlv_images;//图片列表

    private ImageView iv_handsfree;//头像
    private TextView create_time;//生成时间
    private TextView begin_msg_time;//语音开始时间
    private TextView begin_msg_time_tv;

    private TextView end_order_time;//订单结束时间
    private ImageView kfs_iv_handsfree;//医生头像
    private TextView kfs_name;//医生名字
    private TextView kfs_describe; //描述

    private TextView proposal_time;//生成方案时间
    private SwipeRefreshLayout mRefreshLayout;
    private TextView begin_msg_tv;//开始状态提示
    private Button be_on_it;
    /**
     * caseId is only assigned when a loaded order has status 11, and it is what the evaluation
     * screen receives; before that it stays "".
     */
    private String orderId = "", caseId = "";
    /**
     * Shared by both request types so that a single dispose in onDestroy cancels any request still
     * in flight.
     */
    private final CompositeDisposable detailDisposables = new CompositeDisposable();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_details_user);
        orderId = getIntent().getStringExtra("orderId");
        mRefreshLayout = findViewById(R.id.swipe);
        mRefreshLayout.setOnRefreshListener(this);
        // Both colours are red, so the refresh spinner keeps one colour as it cycles.
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.RED);

        break_iv = findViewById(R.id.break_iv);
        call_phone = findViewById(R.id.call_phone);
        one_ly = findViewById(R.id.one_ly);
        two_ly = findViewById(R.id.two_ly);
        three_ly = findViewById(R.id.three_ly);
        four_ly = findViewById(R.id.four_ly);
        five_ly = findViewById(R.id.five_ly);
        title_textview = findViewById(R.id.title_textview);
        six_ly = findViewById(R.id.six_ly);
        seven_ly = findViewById(R.id.seven_ly);
        to_evaluate = findViewById(R.id.to_evaluate);
        name = findViewById(R.id.name);
        begin_time = findViewById(R.id.begin_time);
        describe = findViewById(R.id.describe);
        end_tv = findViewById(R.id.end_tv);
        mRlv_images = findViewById(R.id.grid_view);
        iv_handsfree = findViewById(R.id.iv_handsfree);

        create_time = findViewById(R.id.create_time);
        begin_msg_time = findViewById(R.id.begin_msg_time);
        begin_msg_time_tv = findViewById(R.id.begin_msg_time_tv);
        end_order_time = findViewById(R.id.end_order_time);
        kfs_iv_handsfree = findViewById(R.id.kfs_iv_handsfree);
        kfs_name = findViewById(R.id.kfs_name);
        kfs_describe = findViewById(R.id.kfs_describe);
        proposal_time = findViewById(R.id.proposal_time);
        begin_msg_tv = (TextView) findViewById(R.id.begin_msg_tv);
        be_on_it = findViewById(R.id.be_on_it);
        be_on_it.setOnClickListener(this);

        break_iv.setOnClickListener(this);
        call_phone.setOnClickListener(this);
        to_evaluate.setOnClickListener(this);

        // onResume also calls getAudiodetail, and it always runs after onCreate, so the first
        // display sends two detail requests.
        getAudiodetail(orderId);
    }


    @Override
    public void onRefresh() {
        // The spinner is stopped at once, not when the reply arrives, so the reload below runs
        // with no progress indicator.
        mRefreshLayout.setRefreshing(false);
        getAudiodetail(orderId);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.break_iv:
                finish();
                break;
            case R.id.call_phone:
                StringUtil.callPhone(WAApplication.PHONE, this);
                break;
            case R.id.to_evaluate:
                // The tap only acts when ButtonUtils.isFastClick returns false for this button id
                // with 3000.
                if (!ButtonUtils.isFastClick(R.id.to_evaluate, 3000)) {
                    Intent intent = new Intent(this, ResolveQuestionSayThinksActivity.class);
                    intent.putExtra("caseId", caseId);
                    startActivity(intent);
                    // finish() removes this screen from the back stack, so leaving the evaluation
                    // screen does not return here.
                    finish();
                }
                break;
            case R.id.be_on_it:
                if (!ButtonUtils.isFastClick(R.id.be_on_it, 3000)) {
                    //准备好了开始
                    getAaudioready(orderId);
                }
                break;

        }
    }

    /**
     * Branches on status 6 or 7 first, then on a non-zero beginMsgTime, and otherwise shows only
     * one_ly.
     */
    private void setText(final AudioDetailBeam.DataBean.AudioOrderDetailDtoBean audioOrder) {
        title_textview.setText("与 " + audioOrder.getDoctorName() + " 语音咨询");
        // A blank headfsign falls back to a local drawable chosen by HeadSigns.setResId from the
        // default head sign.
        if (!StringUtil.isBlank(audioOrder.getHeadfsign())) {
            // The avatar URL is the base URL, a "/" and the stored file name, loaded by Glide with
            // a circular crop.
            Glide.with(this).load(WAApplication.DEFOULTPICAILURL + "/" + audioOrder.getHeadfsign()).apply(
                            RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_handsfree);
        } else {
            iv_handsfree.setImageResource(HeadSigns.setResId(audioOrder.getDefaultHeadfsign()));
        }

        name.setText(audioOrder.getName());
        describe.setText(audioOrder.getCaseInquiryDto().getContent());
        // The adapter is only replaced when there is at least one image; an empty list leaves the
        // grid as it was.
        if (audioOrder.getCaseInquiryDto().getImages().size() > 0) {
            HtreeImagesAdapter imagesAdapter = new HtreeImagesAdapter(VoiceDetailsUserActivity.this, this, audioOrder.getCaseInquiryDto().getImages());
            mRlv_images.setAdapter(imagesAdapter);
            imagesAdapter.notifyDataSetChanged();

        }
        create_time.setText(MyTimerUtils.longYMDHMS(audioOrder.getCreateTime()));
        // Status 6 or 7 hides sections one to six and shows only seven_ly, and this wins over any
        // begin time.
        if (6 == audioOrder.getStatus() || 7 == audioOrder.getStatus()) {
            one_ly.setVisibility(View.GONE);
            two_ly.setVisibility(View.GONE);
            three_ly.setVisibility(View.GONE);
            four_ly.setVisibility(View.GONE);
            five_ly.setVisibility(View.GONE);
            six_ly.setVisibility(View.GONE);
            seven_ly.setVisibility(View.VISIBLE);
        } else if (0 != audioOrder.getBeginMsgTime()) {

            // 咨询时长30分钟
            Long EndOrderTime = audioOrder.getBeginMsgTime() + 1800000;
            one_ly.setVisibility(View.GONE);
            two_ly.setVisibility(View.VISIBLE);
            begin_time.setText(MyTimerUtils.longYMDHM(audioOrder.getBeginMsgTime()));
            // Checks whether at most 300,000 ms (5 minutes) have passed since beginMsgTime. With a
            // begin of 10:00, a time of 10:03 gives 180,000 and takes this branch, while 10:06
            // gives 360,000 and takes the else branch. A begin time still in the future gives a
            // negative value and also lands here.
            if (Long.valueOf(System.currentTimeMillis()-audioOrder.getBeginMsgTime())<=300000){
                three_ly.setVisibility(View.VISIBLE);
                begin_msg_tv.setText(Html.fromHtml("<font color='#EB463D'>5分钟</font>后即将开始语音咨询服务"));
                begin_msg_time.setText(MyTimerUtils.longYMDHMS(audioOrder.getBeginMsgTime()));
                // The prompt shows the end time as hour and minute of begin plus 30 minutes.
                String readyPromptHtml = "即将开始服务，咨询时间为<font color='#EB463D'>30</font>分钟，在<font color='#EB463D'>" + StringUtil.getHourAndMin(new Date(audioOrder.getBeginMsgTime() + 1800000)) + "</font>结束请确认您已经准备好";
                begin_msg_time_tv.setText(Html.fromHtml(readyPromptHtml));
                // Here ready 1 enables the button and ready 10 greys it out; any other value
                // leaves it as the last load set it.
                if (1 == audioOrder.getReady()) {
                    be_on_it.setBackgroundResource(R.mipmap.wyjzbhl_but_ic);
                    be_on_it.setEnabled(true);
                } else if (10 == audioOrder.getReady()) {
                    be_on_it.setBackgroundResource(R.mipmap.wyjzbhl_hui_ic);
                    be_on_it.setEnabled(false);
                }
            }else {
                three_ly.setVisibility(View.VISIBLE);
                begin_msg_tv.setText(Html.fromHtml("<font color='#EB463D'>5分钟</font>后即将开始语音咨询服务"));
                begin_msg_time.setText(MyTimerUtils.longYMDHMS(audioOrder.getBeginMsgTime()));
                String readyPromptHtml = "即将开始服务，咨询时间为<font color='#EB463D'>30</font>分钟，在<font color='#EB463D'>" + StringUtil.getHourAndMin(new Date(audioOrder.getBeginMsgTime() + 1800000)) + "</font>结束请确认您已经准备好";
                begin_msg_time_tv.setText(Html.fromHtml(readyPromptHtml));
                // Ready 10 disables first; otherwise a begin of 10:00 checked at 10:40 is past the
                // 10:30 end and also disables; only a time inside the window enables.
                if (10 == audioOrder.getReady()) {
                    be_on_it.setBackgroundResource(R.mipmap.wyjzbhl_hui_ic);
                    be_on_it.setEnabled(false);
                } else if (System.currentTimeMillis() > EndOrderTime) {//当前时间已超过结束时间
                    be_on_it.setBackgroundResource(R.mipmap.wyjzbhl_hui_ic);
                    be_on_it.setEnabled(false);
                } else {
                    be_on_it.setBackgroundResource(R.mipmap.wyjzbhl_but_ic);
                    be_on_it.setEnabled(true);
                }
            }
            // four_ly appears with the computed end time once the clock passes begin plus 30
            // minutes.
            if (System.currentTimeMillis() > EndOrderTime) {
                four_ly.setVisibility(View.VISIBLE);
                end_order_time.setText(MyTimerUtils.longYMDHMS(EndOrderTime));

            }
            // The doctor section is shown only when a proposal exists; a blank doctor head sign
            // falls back to a local drawable as for the user avatar.
            if (audioOrder.getCaseInquiryProposal() != null) {
                five_ly.setVisibility(View.VISIBLE);
                if (!StringUtil.isBlank(audioOrder.getDoctorHeadfsign())) {
                    Glide.with(this).load(WAApplication.DEFOULTPICAILURL + "/" + audioOrder.getDoctorHeadfsign()).apply(
                                    RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(kfs_iv_handsfree);
                } else {
                    kfs_iv_handsfree.setImageResource(HeadSigns.setResId(audioOrder.getDoctorDefaultHeadfsign()));
                }
                kfs_name.setText(audioOrder.getDoctorName());

                if (audioOrder.getCaseInquiryProposal() != null) {
                    kfs_describe.setText(audioOrder.getCaseInquiryProposal().getContent());//医生诊疗
                    proposal_time.setText(MyTimerUtils.longYMDHMS(audioOrder.getCaseInquiryProposal().getProposalTime()));//生成方案时间
                }
            }
            // Status 11 stores caseId and shows the evaluation button. Status 15 shows the same
            // end text but hides that button and also shows seven_ly.
            if (11 == audioOrder.getStatus()) {
                six_ly.setVisibility(View.VISIBLE);
                caseId = audioOrder.getCaseId();
                end_tv.setText(Html.fromHtml("<font color='#EB463D'>服务结束</font>，诚邀评价服务质量"));
                to_evaluate.setVisibility(View.VISIBLE);
            } else if (15 == audioOrder.getStatus()) {
                end_tv.setText(Html.fromHtml("<font color='#EB463D'>服务结束</font>，诚邀评价服务质量"));
                six_ly.setVisibility(View.VISIBLE);
                to_evaluate.setVisibility(View.GONE);
                seven_ly.setVisibility(View.VISIBLE);
            }

        } else {
            // A beginMsgTime of 0 means no begin time yet, so only the first section is shown.
            one_ly.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a body of the form {"data":{"orderId":...}}, sends it on a new thread and handles the
     * reply on the main thread.
     */
    private void getAudiodetail(String orderId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("orderId", orderId);
            jsonObject.put("data", jsonObject2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().getOrderAudiodetail(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                detailDisposables.add(d);
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    // response.string() reads the whole body, so the text is kept and parsed
                    // twice: once as a JSONObject for returnCode and once by Gson.
                    String string = response.string();
                    JSONObject jsonObject = new JSONObject(string);
                    // A missing returnCode or message key throws JSONException; the catch below
                    // only prints it, so the screen keeps its last content.
                    String code = jsonObject.getString("returnCode");
                    String message = jsonObject.getString("message");
                    if ("6006".equals(code)) {//成功
                        AudioDetailBeam audioDetailBeam = new Gson().fromJson(string, AudioDetailBeam.class);
                        if (audioDetailBeam != null && audioDetailBeam.getData() != null) {
                            // setText is only reached when both the bean and its data are
                            // non-null.
                            setText(audioDetailBeam.getData().getAudioOrderDetailDto());
                        }
                    } else if ("6013".equals(code)) {
                        // On "6013" both login flags are cleared and the login screen is opened on
                        // top of this one, which is not finished.
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        Intent intent = new Intent(VoiceDetailsUserActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Any other code shows the server's message as a toast.
                        showToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures show a toast and the screen keeps its last content.
            @Override
            public void onError(Throwable e) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the same body shape as getAudiodetail to the ready endpoint and shares its threading
     * and disposal.
     */
    private void getAaudioready(String orderId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("orderId", orderId);
            jsonObject.put("data", jsonObject2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().getOrderAaudioready(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                detailDisposables.add(d);
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String string = response.string();
                    JSONObject jsonObject = new JSONObject(string);
                    String code = jsonObject.getString("returnCode");
                    String message = jsonObject.getString("message");
                    if ("6006".equals(code)) {//成功
                        showToast(message);
                        // Reloads the detail so the ready value and the button state come from the
                        // server.
                        getAudiodetail(orderId);
                    } else if ("6013".equals(code)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        Intent intent = new Intent(VoiceDetailsUserActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if ("6007".equals(code)) {
                        showToast(message);
                    } else {
                        showToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast("网络异常，请稍后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, so returning from another
        // screen shows current data.
        getAudiodetail(orderId);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops further callbacks, so none of them update views after the
        // activity is destroyed.
        detailDisposables.dispose();
        super.onDestroy();
    }
}
