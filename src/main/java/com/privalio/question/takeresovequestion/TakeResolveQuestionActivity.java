/*
 * Collects a consultation question (text, a category from a server-supplied list, a privacy flag
 * and up to three photos) and posts it to the server, whose reply carries an order that is handed
 * to PayActivity. On create the category list is fetched, and the popup built from it sets mStrId
 * through onTypeChosen. A submit with no photos calls toRequestPush at once. Otherwise the photos
 * are compressed and each is uploaded on its own. mHandler counts the finished uploads on the main
 * thread and sends the request when all have reported. mNumPic, mListUrl and resultPhotos are the
 * state these steps share.
 */
package com.privalio.question.takeresovequestion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.WebView_WebActivity;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.db.DBUtils;
import com.privalio.db.IMUserBean;
import com.privalio.login.LoginActivity;
import com.privalio.oss.FileToByteUtil;
import com.privalio.question.PayActivity;
import com.privalio.question.RlvAddPicAdapter;
import com.privalio.question.bean.CaseinquiryTypeListBean;
import com.privalio.theraptiesterhome.bean.DoctorDetailsServeBean;
import com.privalio.utils.CompressPhotoUtils;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;
import com.privalio.utils.photos.EasyPhotos;
import com.privalio.utils.photos.GlideEngine;
import com.privalio.utils.photos.Photo;
import com.privalio.utils.pic.DateUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeResolveQuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag, exactly 23 characters, the tag length limit that Log enforced on older Android
     * versions.
     */
    private static final String TAG = "TakeResolveQuestionActi";

    /**
     * Storage endpoint taken from the oss.endpoint system property, falling back to a fixed host
     * when the property is unset; read once per activity instance.
     */
    private final String ENDPOINT = System.getProperty("oss.endpoint", "oss-cn-beijing.aliyuncs.com");
    /**
     * Bucket for every upload made in toUpLoadOss; the folder, date and file name all go into the
     * object name instead.
     */
    private static final String BUCKET_NAME = "starfish-01";
    private ImageView mIvBack;
    private ImageView mIvQuestion;
    private EditText mEtContent;
    private TextView mTvCount;
    private CheckBox mCb_isback;
    private TextView mTvPush;
    private TextView tv_chance;
    private RecyclerView mRlv;
    /**
     * Uploads reported finished in the current batch; reset to zero before each batch and compared
     * with resultPhotos.size() in mHandler.
     */
    private int mNumPic = 0;
    /**
     * Photos chosen in the album picker. The list is replaced in onActivityResult and passed back
     * to the picker as the preselection; an empty list makes a submit skip uploading.
     */
    private ArrayList<Photo> resultPhotos = new ArrayList<>();
    /**
     * Object names of uploaded photos in the order the uploads finished, not the order chosen;
     * sent as the images array.
     */
    private ArrayList<String> mListUrl = new ArrayList<>();
    /**
     * Sent as doctorUid in the request.
     */
    private String mResultBeanId;
    private DoctorDetailsServeBean.DataBean.DoctorDetailsBean mDoctorDetails;
    /**
     * Sent as doctorId in the request.
     */
    private String mId;
    private String jobName = "";
    private TakeAskBean.DataBean.OrderBean mOrder;
    private RlvAddPicAdapter mPicAdapter;
    private RelativeLayout tv_chance_ly;
    private LinearLayout desc_ly;
    /**
     * Shows desc_ly when true and is forwarded to PayActivity.
     */
    private boolean isAudioServe = false;
    /**
     * Chosen category id; the empty string means none is chosen, which blocks a submit.
     */
    private String mStrId = "";
    private String mTypeName = "";
    private String isAudioTv = "";
    private int userType;
    /**
     * Empty until getQuestionListData succeeds with a non-empty list; each popup is built from
     * whatever this holds when it opens.
     */
    private List<CaseinquiryTypeListBean.DataBean.CaseInquiryTypesBean> mTypesBeanList = new ArrayList<>();
    /**
     * Taken from the intent and sent unchanged as doctorServeId.
     */
    private String doctorServeId = "";
    private TakeAskBean.DataBean.CaseInquiryBean mCaseInquiryBean;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each finished upload posts one message with its object name, counted here on the
                // main thread. Only the one that brings the count up to the number of selected
                // photos sends the question. If any upload fails, the count never gets there and
                // nothing is sent until the user submits again.
                mNumPic++;
                mListUrl.add((String) msg.obj);
                // With three photos, the first two messages only record their names; the third
                // makes mNumPic 3 and sends. Content is read from the field at that moment, so
                // edits made during the upload are included.
                if (mNumPic == resultPhotos.size()) {
                    String content = mEtContent.getText().toString();
                    toRequestPush(mStrId, content);
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_resolve_question);
        // Absent string extras come back null; JSONObject.putOpt skips null values, so those keys
        // are left out of the request body.
        mResultBeanId = getIntent().getStringExtra("resultBean");
        mDoctorDetails = (DoctorDetailsServeBean.DataBean.DoctorDetailsBean) getIntent().getSerializableExtra("mDoctorDetails");
        mId = getIntent().getStringExtra("id");
        jobName = getIntent().getStringExtra("jobName");
        doctorServeId = getIntent().getStringExtra("doctorServeId");
        isAudioTv = getIntent().getStringExtra("isAudioTv");
        userType = getIntent().getIntExtra("userType", 0);
        isAudioServe = getIntent().getBooleanExtra("isAudioServe", false);
        Log.d(TAG, "onCreate康复师id  ： " + mResultBeanId);
        initViews();

        // Requested on create so the category list is usually in place before the user opens the
        // picker.
        getQuestionListData();
    }

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvQuestion = (ImageView) findViewById(R.id.iv_question);
        tv_chance_ly = (RelativeLayout) findViewById(R.id.tv_chance_ly);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mCb_isback = (CheckBox) findViewById(R.id.cb_isback);
        // Removes the standard check mark by setting a transparent button drawable.
        mCb_isback.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTvPush = (TextView) findViewById(R.id.tv_push);
        tv_chance = (TextView) findViewById(R.id.tv_chance);
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        desc_ly = (LinearLayout) findViewById(R.id.desc_ly);
        if (isAudioServe) {
            desc_ly.setVisibility(View.VISIBLE);
        } else {
            desc_ly.setVisibility(View.GONE);
        }
        // Selected photos are laid out in a four-column grid.
        mRlv.setLayoutManager(new GridLayoutManager(this, 4));
        mPicAdapter = new RlvAddPicAdapter(this);
        mRlv.setAdapter(mPicAdapter);
        if (mPicAdapter.mList.size() > 4) {
            showToast("最多可上传3张图片");
        }
        mPicAdapter.setOnListen(new RlvAddPicAdapter.OnListen() {
            @Override
            public void setOnClickListener(int i) {

            }

            @Override
            public void setOnLongClickListener(int i) {

            }

            @Override
            public void setAddSignClickListener(int i) {
                // Opens the album picker capped at three photos, with the current selection
                // preselected; the result returns to onActivityResult under request code 101.
                EasyPhotos.createAlbum(TakeResolveQuestionActivity.this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.privalio.fileProvider")
                        .setCount(3)
                        .setSelectedPhotos(resultPhotos)
                        .start(101);
            }
        });
        // Toasts only when checked; unchecking is silent. The state matters only when
        // toRequestPush reads it at send time.
        mCb_isback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCb_isback.isChecked()) {
                    showToast("开启私密咨询");
                }
            }
        });

        mTvCount.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvQuestion.setOnClickListener(this);
        mTvPush.setOnClickListener(this);
        tv_chance_ly.setOnClickListener(this);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 units, so each Chinese character counts one and an emoji usually
                // two; the text shown is a count against 500.
                int textCount = mEtContent.getText().toString().toCharArray().length;
                mTvCount.setText(textCount + "/500");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_question:
                Intent intent = new Intent(this, WebView_WebActivity.class);
                intent.putExtra("type", 11);
                startActivity(intent);
                break;
            case R.id.tv_chance_ly:
                showPop();
                break;

            case R.id.tv_push:
                // Logs an analytics event on every tap, including taps that the checks below then
                // reject.
                MobclickAgent.onEvent(this, "consulting_service");
                String string = mEtContent.getText().toString();
                byte[] bytes = "a".getBytes();
                // "a" is one byte, so only an empty field is stopped here; text made only of
                // spaces passes and is trimmed to nothing in toRequestPush.
                if (string.getBytes().length < bytes.length) {
                    showToast("请输入内容");
                    return;
                }
                // A category must be chosen first; mStrId stays empty until onTypeChosen sets it.
                if ("".equals(mStrId)) {
                    showToast("请选择问题分类");
                    return;
                }
                // Disabled to stop a second submit. It is re-enabled in onNext or onError of the
                // push request or when an upload fails.
                mTvPush.setText("提交中...");
                mTvPush.setEnabled(false);
                String content = mEtContent.getText().toString();
                // No photos: the request goes out at once and images is built from mListUrl as it
                // stands, which onActivityResult empties on each new pick.
                if (resultPhotos.size() == 0) {
                    toRequestPush(mStrId, content);

                } else {
                    // 重新上传前清空上次的上传计数和地址
                    mNumPic = 0;
                    mListUrl.clear();
                    // Paths are collected in selection order and handed to compression, which
                    // starts one upload per path.
                    ArrayList<String> listPath = new ArrayList<>();
                    for (int i = 0; i < resultPhotos.size(); i++) {
                        listPath.add(resultPhotos.get(i).path);
                    }
                    setImageUrl(listPath);
                }

                break;
        }
    }

    //提交咨询问题
    private void toRequestPush(String typeId, String content) {
        /**
         * content	    问题
         * caseTypeId	问题类型id
         * doctorId	    康复师id
         * isSecret  	是否开启私密（1：开启 2：关闭）
         * doctorUid    康复师uid
         * images	    图片
         */
        int secret = 2;
        if (mCb_isback.isChecked()) {
            secret = 1;
        }
        JSONObject obj = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // The field is read again and trimmed here, so the content parameter is not what the
            // server gets; that parameter only goes on to PayActivity.
            data.putOpt("content", mEtContent.getText().toString().trim());
            data.putOpt("caseTypeId", typeId);
            data.putOpt("doctorId", mId);
            data.putOpt("doctorUid", mResultBeanId);
            data.putOpt("isSecret", secret);
            // Built from mListUrl at call time: an empty array without photos, the uploaded object
            // names otherwise.
            data.putOpt("images", new JSONArray(mListUrl));
            data.putOpt("doctorServeId", doctorServeId);

            obj.putOpt("data", data);
            Log.d(TAG, "发布咨询消息去支付: " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the wrapper object, {"data": {...}}, with the fields above nested under
        // data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        // Runs on a new thread and delivers to the main thread, so the callbacks below may touch
        // views directly.
        WADataService.getService().toTakeAsk(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The button is restored before the reply is parsed, so it is usable
                            // again whatever returnCode turns out to be.
                            mTvPush.setText("提交咨询");
                            mTvPush.setEnabled(true);
                            String res = responseBody.string();
                            JSONObject object = new JSONObject(res);

                            Log.d(TAG, "onNext: response" + res);
                            String returnCode = object.getString("returnCode");
                            Log.d(TAG, "returnCode " + returnCode);
                            String messages = object.getString("message");
                            // Code 6006 takes the order path, 6013 clears the login flags and goes
                            // to login, and any other code only shows the server message.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                TakeAskBean bean = gson.fromJson(res, TakeAskBean.class);
                                // A null data object throws on getOrder() and lands in the catch
                                // below, which only prints it, so the screen stays open.
                                if (bean != null && bean.getData().getOrder() != null) {
                                    mOrder = bean.getData().getOrder();
                                    mCaseInquiryBean = bean.getData().getCaseInquiry();
                                    Log.d(TAG, "toRequestPush:id " + mOrder.getId());
                                    if (mOrder != null) {
                                        // PayActivity gets the order, the local photo paths (not
                                        // the uploaded names), the untrimmed content and the
                                        // extras this screen received.
                                        Intent intent = new Intent(TakeResolveQuestionActivity.this, PayActivity.class);
                                        intent.putExtra("order", mOrder);
                                        ArrayList<String> picsArrayList = new ArrayList<>();
                                        for (int i = 0; i < resultPhotos.size(); i++) {
                                            picsArrayList.add(resultPhotos.get(i).path);
                                        }
                                        intent.putStringArrayListExtra("pic", picsArrayList);
                                        intent.putExtra("content", content);
                                        intent.putExtra("jobName", jobName);
                                        intent.putExtra("isAudioTv", isAudioTv);
                                        intent.putExtra("caseInquiryBean", mCaseInquiryBean);
                                        intent.putExtra("mDoctorDetails", mDoctorDetails);
                                        intent.putExtra("isAudioServe", isAudioServe);
                                        intent.putExtra("userType", userType);
                                        startActivity(intent);
                                        // This screen closes right after payment starts; the
                                        // database lookup that follows only writes to the log.
                                        TakeResolveQuestionActivity.this.finish();
                                        // Looks up the doctor's chat username in the local store;
                                        // the result is used only for the log lines.
                                        IMUserBean idxbean = DBUtils.queryItem(mOrder.getDoctorHxUsername());
                                        Log.d(TAG, "onNext:getDoctorHxUsername " + mOrder.getDoctorHxUsername());
                                        if (idxbean != null) {
                                            Log.d(TAG, "onNext:有对应得环信账号");
                                        } else {
                                            Log.d(TAG, "onNext: 没有对应得环信账号");
                                        }
                                    }
                                } else {
                                    Log.d(TAG, "onNext: 订单没生成数据");
                                    showToast(messages);
                                }
                                Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + mOrder.toString());
                            } else if ("6013".equals(returnCode)) {
                                // Both login flags are cleared before the login screen opens and
                                // this one finishes.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(messages);
                                startActivity(new Intent(TakeResolveQuestionActivity.this, LoginActivity.class));
                                TakeResolveQuestionActivity.this.finish();
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(messages);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors restore the button and show the exception message; no
                        // retry is made.
                        Log.d(TAG, "onError: " + e.getMessage());
                        mTvPush.setText("提交咨询");
                        mTvPush.setEnabled(true);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or another request code leaves the current selection as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Names from an earlier batch are dropped so they can't mix into the images for the
            // new selection.
            mListUrl.clear();
            resultPhotos.clear();
            // resultPhotos is replaced by the returned list, so the clear() above empties only the
            // old list object.
            resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            // The adapter's own list is refilled from the new selection and the grid redrawn.
            mPicAdapter.mList.clear();
            mPicAdapter.mList.addAll(resultPhotos);
            mPicAdapter.notifyDataSetChanged();
        }
    }


    //压缩图片   上传图片
    private void setImageUrl(final ArrayList<String> listUrl) {
        // Compression runs first; its callback receives the compressed file paths and starts one
        // upload per path, in that order.
        new CompressPhotoUtils().CompressPhoto(this, listUrl, new CompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<String> listPath) {
                for (int i = 0; i < listPath.size(); i++) {
                    // For "/mnt/sdcard/x/123.jpg" the split gives "/mnt/sdcard/x/123", and
                    // removing "mnt/sdcard/" leaves "/x/123" as the name part. A dot earlier in
                    // the path cuts the name off there.
                    String[] photoName = listPath.get(i).split("\\.");
                    String replace = photoName[0].replace("mnt/sdcard/", "");
                    getOssUrl(listPath.get(i), replace);
                }
            }
        });
    }

    /**
     * Reads the whole file into memory and uploads it under the case prefix, the current date,
     * "/", the name and ".png"; the extension is ".png" whatever format the file has.
     */
    private void getOssUrl(String pictures, String replaceImgId) {
        //本地图片路径
        File f = new File(pictures);
        //读取本地图片转Byte[]
        byte[] buffer = FileToByteUtil.File2byte(f);
        //上传图片
        toUpLoadOss(WAApplication.P_BUCKETNAME_CASE + DateUtil.getCurrentDateOne() + "/" + replaceImgId + ".png", buffer);
    }

    /**
     * Builds a separate client for each photo and uploads asynchronously. Success is handed to
     * mHandler, and failure goes through runOnUiThread, so views change only on the main thread.
     */
    private void toUpLoadOss(final String objectName, final byte[] buffer) {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSClient ossClient = new OSSClient(getApplicationContext(), ENDPOINT, credentialProvider, conf);
        PutObjectRequest putObjectRequest = new PutObjectRequest(BUCKET_NAME, objectName, buffer);
        ossClient.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The object name rides in the message so mHandler can add it to mListUrl.
                Message message = new Message();
                message.what = 1;
                message.obj = objectName;
                mHandler.sendMessage(message);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null and each non-null one restores the button. A failed
                // upload sends no message, so the count stays short and the user must submit
                // again, which resets it.
                if (clientException != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvPush.setText("提交咨询");
                            mTvPush.setEnabled(true);
                        }
                    });
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvPush.setText("提交咨询");
                            mTvPush.setEnabled(true);
                        }
                    });
                    // Service error details are logged under separate tags.
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    /**
     * Kept in a field so onTypeChosen can dismiss the open popup.
     */
    MyReturnBackSelectPopwindow popwindow;

    private void showPop() {
        // A new popup is made on each open from mTypesBeanList as it stands; before the category
        // request returns, that list is empty.
        popwindow = new MyReturnBackSelectPopwindow(this, getApplicationContext(), mTypesBeanList);
        //设置弹窗位置
        View parent = getLayoutInflater().inflate(R.layout.activity_take_resolve_question, null);
        // Placed on the right edge, 500 pixels down.
        popwindow.showAtLocation(parent, Gravity.RIGHT, 0, 500);

        //当弹出Popupwindow时，背景变半透明
        StringUtil.backgroundAlpha(this, 0.5f);

        // The dismiss listener puts the window alpha back to 1 after the 0.5 dim set above.
        popwindow.setOnDismissListener(new popupDismissListener());

        popwindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The popup's submit callback hands the chosen id and name to onTypeChosen.
        popwindow.setCallBack(new MyReturnBackSelectPopwindow.MyPopwindowListener() {

            @Override
            public void btnSubmit(String id, String name) {
                onTypeChosen(id, name);
            }
        });
    }

    //弹窗关闭时，恢复背景透明度
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            StringUtil.backgroundAlpha(TakeResolveQuestionActivity.this, 1f);
        }
    }

    /**
     * The label updates even for an empty id, but the popup closes only for a non-empty one, so an
     * empty choice leaves it open and submit still blocked.
     */
    private void onTypeChosen(String id, String name) {
        mStrId = id;
        mTypeName = name;
        tv_chance.setText(mTypeName);
        if (!"".equals(mStrId)) {
            popwindow.dismiss();
        }

    }

    /**
     * Fetches the categories for the picker. Only a non-empty list replaces mTypesBeanList, so a
     * reply with none leaves the picker empty.
     */
    private void getQuestionListData() {

        WADataService.getService().getQuestionListData()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = responseBody.string();
                            JSONObject object = new JSONObject(res);

                            String returnCode = object.getString("returnCode");
                            String messages = object.getString("message");
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                CaseinquiryTypeListBean typeListBean = gson.fromJson(res, CaseinquiryTypeListBean.class);

                                if (typeListBean.getData().getCaseInquiryTypes() != null && typeListBean.getData().getCaseInquiryTypes().size() > 0) {

                                    mTypesBeanList = typeListBean.getData().getCaseInquiryTypes();
                                }
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(messages);
                                startActivity(new Intent(TakeResolveQuestionActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(messages);
                            }
                        } catch (Exception e) {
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
}
