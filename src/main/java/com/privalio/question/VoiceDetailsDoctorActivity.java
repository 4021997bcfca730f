/*
 * Shows one voice consultation order to the therapist and lets them mark themselves ready or send
 * their advice. onResume and pull-to-refresh both call getAudiodetail, which posts the order id,
 * parses the reply with Gson and hands the order to setText. setText decides from the status, the
 * begin time and the current clock which of the seven regions to show. The ready button and the
 * advice dialog both post through sendThenReload, which reloads the order on the success code, so
 * on success the screen is redrawn from the server. caseId is set only by setText, so advice can
 * be sent only after a load.
 */
package com.privalio.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.privalio.utils.ButtonUtils;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.MyGridView;
import com.privalio.utils.MyTimerUtils;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;
import com.privalio.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 康复师语音咨询订单详情: the patient and the case, the consultation time, the ready button, and
 * the advice (诊疗建议) the therapist gives once the 30 minutes are over.
 */
public class VoiceDetailsDoctorActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private TextView break_iv;//返回
    private Button call_phone;//联系客服
    /**
     * As used by setText: one_ly appears when no begin time is set, two_ly and three_ly once it is
     * set, four_ly after the 30 minutes, five_ly when advice exists, six_ly when the service is
     * over, and seven_ly for statuses 6 and 7.
     */
    private LinearLayout one_ly, two_ly, three_ly, four_ly, five_ly, six_ly,
            seven_ly;//七个状态区域
    private TextView title_textview;//标题
    private TextView name;//用户名字
    private TextView begin_time;//开始时间
    private TextView describe;//病情描述
    private TextView end_tv;//结束
    private MyGridView mRlv_images;//图片列表
    private ImageView iv_handsfree;//用户头像
    private TextView create_time;//生成时间
    private TextView begin_msg_time;//语音开始时间
    private TextView begin_msg_time_tv;
    private TextView end_order_time;//订单结束时间
    private ImageView kfs_iv_handsfree;//医生头像
    private TextView kfs_name;//医生名字
    private TextView kfs_describe;//诊疗建议
    private TextView proposal_time;//生成方案时间
    private TextView begin_msg_tv;//开始状态提示
    /**
     * Enabled or greyed out by setText on each load, and sends the ready request when pressed.
     */
    private Button be_on_it;//准备好了
    /**
     * Opens the advice dialog; setText shows it only when the service is over and no advice exists
     * yet.
     */
    private Button to_proposal;//填写诊疗建议
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Replaced each time the advice dialog opens; the dialog's close and OK listeners cancel
     * whichever instance this field holds.
     */
    private SelectDialog selectDialog;
    /**
     * orderId is overwritten in onCreate by the Intent extra. caseId stays empty until the first
     * reply, and then each reload refreshes it.
     */
    private String orderId = "", caseId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_details_doctor);
        // A missing extra makes orderId null. JSONObject.put with a null value stores no key, so
        // requests would then carry no orderId.
        orderId = getIntent().getStringExtra("orderId");
        mRefreshLayout = findViewById(R.id.swipe);
        // The first load is left to onResume, which runs after onCreate.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.RED);

        break_iv = findViewById(R.id.break_iv);
        call_phone = findViewById(R.id.call_phone);
        one_ly = findViewById(R.id.one_ly);
        two_ly = findViewById(R.id.two_ly);
        three_ly = findViewById(R.id.three_ly);
        four_ly = findViewById(R.id.four_ly);
        five_ly = findViewById(R.id.five_ly);
        six_ly = findViewById(R.id.six_ly);
        seven_ly = findViewById(R.id.seven_ly);
        title_textview = findViewById(R.id.title_textview);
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
        begin_msg_tv = findViewById(R.id.begin_msg_tv);
        be_on_it = findViewById(R.id.be_on_it);
        to_proposal = findViewById(R.id.to_proposal);

        break_iv.setOnClickListener(this);
        call_phone.setOnClickListener(this);
        be_on_it.setOnClickListener(this);
        to_proposal.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, so the reload it starts runs with no visible progress.
        mRefreshLayout.setRefreshing(false);
        getAudiodetail();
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
            case R.id.be_on_it:
                if (!ButtonUtils.isFastClick(R.id.be_on_it, 3000)) {
                    //准备好了开始
                    getAaudioready();
                }
                break;
            case R.id.to_proposal:
                showProposalDialog();
                break;
        }
    }

    /**
     * Fills the screen from one order. Every region is hidden first, so a refresh shows only what
     * the new state calls for.
     */
    private void setText(AudioDetailBeam.DataBean.AudioOrderDetailDtoBean audioOrder) {
        one_ly.setVisibility(View.GONE);
        two_ly.setVisibility(View.GONE);
        three_ly.setVisibility(View.GONE);
        four_ly.setVisibility(View.GONE);
        five_ly.setVisibility(View.GONE);
        six_ly.setVisibility(View.GONE);
        seven_ly.setVisibility(View.GONE);

        // Kept so that getProposalSave can send it with the advice.
        caseId = audioOrder.getCaseId();
        title_textview.setText("与 " + audioOrder.getName() + " 语音咨询");
        // A blank server head falls back to a local drawable picked by defaultHeadfsign.
        if (!StringUtil.isBlank(audioOrder.getHeadfsign())) {
            Glide.with(this).load(WAApplication.DEFOULTPICAILURL + "/" + audioOrder.getHeadfsign()).apply(
                            RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_handsfree);
        } else {
            iv_handsfree.setImageResource(HeadSigns.setResId(audioOrder.getDefaultHeadfsign()));
        }
        name.setText(audioOrder.getName());
        create_time.setText(MyTimerUtils.longYMDHMS(audioOrder.getCreateTime()));
        AudioDetailBeam.DataBean.AudioOrderDetailDtoBean.CaseInquiryDtoBean caseInquiry = audioOrder.getCaseInquiryDto();
        if (caseInquiry != null) {
            describe.setText(caseInquiry.getContent());
            // The adapter is set only when there are images. On a refresh whose case has none, the
            // grid keeps the adapter from an earlier load.
            if (caseInquiry.getImages() != null && caseInquiry.getImages().size() > 0) {
                mRlv_images.setAdapter(new HtreeImagesAdapter(this, this, caseInquiry.getImages()));
            }
        }

        // Statuses 6 and 7: the order was closed without a consultation.
        if (6 == audioOrder.getStatus() || 7 == audioOrder.getStatus()) {
            // The early return skips the schedule, ready button and advice regions, so a closed
            // order shows only this region.
            seven_ly.setVisibility(View.VISIBLE);
            return;
        }
        // A begin time of 0 means no start has been scheduled yet.
        if (0 == audioOrder.getBeginMsgTime()) {
            // The return leaves every other region hidden until a begin time arrives on a later
            // load.
            one_ly.setVisibility(View.VISIBLE);
            return;
        }

        // 咨询时长30分钟
        long endOrderTime = audioOrder.getBeginMsgTime() + 1800000;
        // endOrderTime is the begin time plus 30×60×1000 ms, so a begin of 10:00:00 ends at
        // 10:30:00. now is read once, so the ready button, the end region and the over flag all
        // judge against the same instant.
        long now = System.currentTimeMillis();
        two_ly.setVisibility(View.VISIBLE);
        begin_time.setText(MyTimerUtils.longYMDHM(audioOrder.getBeginMsgTime()));
        three_ly.setVisibility(View.VISIBLE);
        // The five-minute notice is fixed text and is not computed from the clock.
        begin_msg_tv.setText(Html.fromHtml("<font color='#EB463D'>5分钟</font>后即将开始语音咨询服务"));
        begin_msg_time.setText(MyTimerUtils.longYMDHMS(audioOrder.getBeginMsgTime()));
        // Only the end time in this prompt is computed, as hours and minutes of endOrderTime.
        String readyPromptHtml = "即将开始服务，咨询时间为<font color='#EB463D'>30</font>分钟，在<font color='#EB463D'>"
                + StringUtil.getHourAndMin(new Date(endOrderTime)) + "</font>结束请确认您已经准备好";
        begin_msg_time_tv.setText(Html.fromHtml(readyPromptHtml));
        // Ready 10 means this side is ready already; after the 30 minutes the button is off too.
        boolean canReady = 10 != audioOrder.getReady() && now <= endOrderTime;
        // With an end of 10:30:00, a load at 10:20 with ready 3 enables the button; a ready value
        // of 10, or a load at 10:31, disables it.
        be_on_it.setEnabled(canReady);
        // The background swaps along with the enabled state, because the disabled look comes from
        // the image and not from the button's own state.
        be_on_it.setBackgroundResource(canReady ? R.mipmap.wyjzbhl_but_ic : R.mipmap.wyjzbhl_hui_ic);

        // Status 11 or 15 ends the service even before the 30 minutes pass; four_ly below still
        // follows only the clock. So at 10:20 with status 11, six_ly shows but four_ly does not.
        boolean over = now > endOrderTime || 11 == audioOrder.getStatus() || 15 == audioOrder.getStatus();
        if (now > endOrderTime) {
            four_ly.setVisibility(View.VISIBLE);
            end_order_time.setText(MyTimerUtils.longYMDHMS(endOrderTime));
        }
        // The advice region depends only on whether advice exists, not on the over flag.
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
            kfs_describe.setText(audioOrder.getCaseInquiryProposal().getContent());
            // The proposal time is checked for null before formatting, so advice without a time
            // leaves the label as it was.
            if (audioOrder.getCaseInquiryProposal().getProposalTime() != null) {
                proposal_time.setText(MyTimerUtils.longYMDHMS(audioOrder.getCaseInquiryProposal().getProposalTime()));
            }
        }
        if (over) {
            // Within this block status 15 is tested before 11; any other status reaches the last
            // branch only because the clock has passed the end.
            six_ly.setVisibility(View.VISIBLE);
            if (15 == audioOrder.getStatus()) {
                end_tv.setText(Html.fromHtml("<font color='#EB463D'>服务结束</font>，用户已评价"));
            } else if (11 == audioOrder.getStatus()) {
                end_tv.setText(Html.fromHtml("<font color='#EB463D'>服务结束</font>，等待用户评价"));
            } else {
                end_tv.setText(Html.fromHtml("<font color='#EB463D'>服务结束</font>"));
            }
            // The advice is given once, after the consultation.
            to_proposal.setVisibility(audioOrder.getCaseInquiryProposal() == null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 填写诊疗建议: sent with getProposalSave; the dialog stays open while the text is blank.
     */
    private void showProposalDialog() {
        // Inflated with no parent, because SelectDialog takes the bare view.
        View view = LayoutInflater.from(this).inflate(R.layout.advice_suggestions_dialog, null);
        LinearLayout cloce_ly = view.findViewById(R.id.cloce_ly);//关闭
        final EditText edit_info = view.findViewById(R.id.edit_info);
        Button ok_but = view.findViewById(R.id.ok_but);
        cloce_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
            }
        });
        ok_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text of only spaces counts as empty; the toast is shown and the
                // dialog stays open.
                String content = edit_info.getText().toString().trim();
                if ("".equals(content)) {
                    showToast("请输入咨询建议");
                } else {
                    // The request is sent and the dialog closed at once, without waiting for the
                    // reply.
                    getProposalSave(content);
                    selectDialog.cancel();
                }
            }
        });
        selectDialog = new SelectDialog(this, view, Gravity.CENTER);
        // A touch outside the dialog does not close it, so typed text is not lost that way.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
    }

    /**
     * Builds the request JSON. With null content it holds only the order id, for example
     * {"data":{"orderId":"A1"}}; otherwise caseId and content are added inside data too.
     */
    private RequestBody orderBody(String content) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("orderId", orderId);
            if (content != null) {
                jsonObject2.put("caseId", caseId);
                jsonObject2.put("content", content);
            }
            jsonObject.put("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the OkHttp 3 form of RequestBody.create, with the media type first.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

    /**
     * Sends {"data":{"orderId":...}} and redraws the screen from the reply.
     */
    private void getAudiodetail() {
        // The request runs on a new thread, and the result is observed on the main thread so that
        // setText can touch the views.
        WADataService.getService().getOrderAudiodetail(orderBody(null)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    // An OkHttp body can be read only once, so the same string feeds both the
                    // returnCode check and Gson.
                    String string = response.string();
                    JSONObject jsonObject = new JSONObject(string);
                    // A reply without returnCode throws here; the catch below only logs it, and
                    // the screen stays as it was.
                    String code = jsonObject.getString("returnCode");
                    if ("6006".equals(code)) {//成功
                        AudioDetailBeam audioDetailBeam = new Gson().fromJson(string, AudioDetailBeam.class);
                        // A reply with the success code but no order leaves the screen unchanged.
                        if (audioDetailBeam != null && audioDetailBeam.getData() != null
                                && audioDetailBeam.getData().getAudioOrderDetailDto() != null) {
                            setText(audioDetailBeam.getData().getAudioOrderDetailDto());
                        }
                    } else {
                        onFailCode(code, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and HTTP errors reach this method rather than onNext, and show the
                // throwable's message.
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Tells the server this side is ready, then reloads the order.
     */
    private void getAaudioready() {
        // Sends only the order id.
        sendThenReload(WADataService.getService().getOrderAaudioready(orderBody(null)));
    }

    /**
     * Saves the advice {"data":{"orderId","caseId","content"}}, then reloads the order.
     */
    private void getProposalSave(String content) {
        // The only request that includes caseId and the content.
        sendThenReload(WADataService.getService().getProposalSave(orderBody(content)));
    }

    /**
     * Shows the server's message and, on success, reloads the order.
     */
    private void sendThenReload(Observable<ResponseBody> call) {
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    // Read once, as in getAudiodetail.
                    JSONObject jsonObject = new JSONObject(response.string());
                    String code = jsonObject.getString("returnCode");
                    String message = jsonObject.optString("message");
                    if ("6006".equals(code)) {//成功
                        // The message is shown before the reload, which runs as a separate
                        // request.
                        showToast(message);
                        getAudiodetail();
                    } else {
                        onFailCode(code, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed send shows the error's message and does not reload.
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * "6013": the session expired, so the user logs in again. Any other code shows its message.
     */
    private void onFailCode(String code, String message) {
        if ("6013".equals(code)) {
            // Both login flags are cleared before LoginActivity opens. This activity is not
            // finished, so it stays underneath the login screen.
            SPUtil.putBoolean("islogin", false);
            SPUtil.putBoolean("isHxlogin", false);
            showToast(message);
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            showToast(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the order on the first show and again whenever the screen comes back.
        getAudiodetail();
    }
}
