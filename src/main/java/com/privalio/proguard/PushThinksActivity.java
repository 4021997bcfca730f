/*
 * Screen for writing a text post or, when an "id" extra is present, a comment on that post, with
 * up to nine photos from an album. A submit without photos sends the JSON request at once. A
 * submit with photos first compresses each one and uploads it to an OSS bucket under a dated key.
 * mHandler then counts the uploads on the main thread and sends the request with the collected
 * keys once every photo has succeeded, so mNumPic, mListUrl and resultPhotos are shared by the tap
 * handler, album result, upload callbacks and handler. Server code "6006" finishes with result
 * 200, "6013" clears the login flags and opens the login screen, and every failure re-enables the
 * submit button.
 */
package com.privalio.proguard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.oss.FileToByteUtil;
import com.privalio.proguard.bean.PushWeiTie;
import com.privalio.proguard.bean.QuestionAnswerListBean;
import com.privalio.proguard.bean.ThinkArticleBean;
import com.privalio.utils.CompressPhotoUtils;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;
import com.privalio.utils.photos.EasyPhotos;
import com.privalio.utils.photos.GlideEngine;
import com.privalio.utils.photos.Photo;
import com.privalio.utils.pic.DateUtil;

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

/**
 * @Descripe    发表微贴
 * @PACKAGE_NAME: com.privalio.proguard
 */
public class PushThinksActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PushThinksActivity";
    /**
     * Read from the "oss.endpoint" system property when set, otherwise the Beijing endpoint shown
     * is used. It is an instance field, so it is read each time the activity is created.
     */
    private final String ENDPOINT = System.getProperty("oss.endpoint", "oss-cn-beijing.aliyuncs.com");
    // bucket名字
    private static final String BUCKET_NAME = "starfish-01";
    private RecyclerView mRlvPushimage;
    private EditText mEtContent;
    private TextView mTvPush;
    private ImageView mIvQuestion;
    private ImageView mIv_addsign;
    private ImageView mIvNo;
    private TextView mTvCount;
    private TextView textView32;
    private RlvAddSignAdapter mSignAdapter;
    private ArrayList<String> mSignNameList;
    private RlvAddImageAdapter mAdapter;
    private ArrayList<SaveThinks.DataBean.QuestionBean> mSaveThinks;
    /**
     * Number of uploads that have succeeded in the current submit. It is compared with
     * resultPhotos.size() in mHandler and is reset to 0 before each new upload round.
     */
    private int mNumPic = 0;
    /**
     * Photos chosen in the album. The album gets this list as its preselection, and
     * onActivityResult swaps in the returned list, so the album and the adapter stay in step.
     */
    private ArrayList<Photo> resultPhotos = new ArrayList<>();
    /**
     * Target post id. It is null when the intent has no "id" extra; a null or empty value means a
     * new post rather than a comment.
     */
    private String id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_thinks);
        Intent intent = getIntent();
        // Read before initView, because the submit paths and mHandler choose between commenting
        // and posting by this value.
        id = intent.getStringExtra("id");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

        // Type 1 selects post mode, with its own title, hint and the visible question icon. Any
        // other value, including the default 0 when the extra is absent, selects comment mode and
        // hides the icon.
        int type = getIntent().getIntExtra("type", 0);
        mIvQuestion = (ImageView) findViewById(R.id.iv_question);
        mIv_addsign = (ImageView) findViewById(R.id.iv_addsign);
        mIvNo = (ImageView) findViewById(R.id.iv_back);
        textView32 = (TextView) findViewById(R.id.textView32);
        mTvPush = (TextView) findViewById(R.id.tv_push);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mRlvPushimage =  findViewById(R.id.rlv_pushimage);
        mTvCount.setOnClickListener(this);
        mEtContent.setOnClickListener(this);
        mIvNo.setOnClickListener(this);
        mIvQuestion.setOnClickListener(this);
        mIv_addsign.setOnClickListener(this);

        mTvPush.setOnClickListener(this);

        mSignNameList = new ArrayList<>();
        mSaveThinks = new ArrayList<>();

        if (1 == type) {
            textView32.setText("发微贴");

            mEtContent.setHint("请写下您要发布的内容，和这一刻的想法！");
            mIvQuestion.setVisibility(View.VISIBLE);
        } else {
            textView32.setText("发评论");
            mEtContent.setHint("请写下您对微贴的评论吧……");

            mIvQuestion.setVisibility(View.GONE);
        }

        if (mSaveThinks.size()>0){

            mEtContent.setText(mSaveThinks.get(0).getContent());
        }

        // Four thumbnails per row. The adapter starts empty and is filled only from
        // onActivityResult.
        mRlvPushimage.setLayoutManager(new GridLayoutManager(this,4));
        mAdapter = new RlvAddImageAdapter(this, 1);
        ArrayList<Photo> list = new ArrayList<>();
        mAdapter.mList.addAll(list);
        mRlvPushimage.setAdapter(mAdapter);


        // Callbacks from the thumbnail grid. A tap on a picture opens a full-screen popup, and a
        // tap on the add cell opens the same album as the add icon.
        mAdapter.setOnListen(new RlvAddImageAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {

                String path = mAdapter.mList.get(position).path;
                View popupWindow_view = LayoutInflater.from(PushThinksActivity.this).inflate(R.layout.dialog_to_bigpic, null, false);
                ImageView imageView = (ImageView) popupWindow_view.findViewById(R.id.iv_bidpic);
                LinearLayout linearLayout = (LinearLayout) popupWindow_view.findViewById(R.id.codeview);
                // The popup fills the screen and closes when its codeview layout is tapped.
                final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(linearLayout, Gravity.CENTER, 0, 0);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
            @Override
            public void setAddSignClickListener(int position) {
                // Same album call as the iv_addsign case in onClick. It allows at most 9 photos,
                // keeps the current selection, and returns under request code 101.
                EasyPhotos.createAlbum(PushThinksActivity.this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.privalio.fileProvider")
                        .setCount(9)
                        .setSelectedPhotos(resultPhotos)
                        .start(101);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });


        //监听文本的改变
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 chars of the whole text, so typing "你好" shows "2/500". The counter
                // only displays the number and does not stop input past 500.
                char[] chars = mEtContent.getText().toString().toCharArray();
                mTvCount.setText(chars.length + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The add icon opens the photo album; the result comes back in onActivityResult with
            // request code 101.
            case R.id.iv_addsign:
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.privalio.fileProvider")
                        .setCount(9)
                        .setSelectedPhotos(resultPhotos)
                        .start(101);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_question:

                showQuestion();
                break;
            case R.id.tv_push:

                // Trimmed, so text made only of spaces counts as empty and falls through to the
                // "输入不可为空" toast below.
                String content = mEtContent.getText().toString().trim();
                if (!"".equals(content)) {
                    // The button stays disabled until a request or upload fails, or the screen
                    // finishes, which blocks a second submit while one is running.
                    showToast("提交中，请耐心等待...");
                    mTvPush.setText("提交中...");
                    mTvPush.setEnabled(false);
                    if (resultPhotos.size() == 0) {
                        // A null or empty id posts a new item; otherwise the text is sent as a
                        // comment on that id.
                        if (!"".equals(id) && id != null) {
                            toThinkArticle(id, content);
                        } else {
                            toRequestPush();
                        }
                    } else {
                        // 重新提交时重置上传计数和已上传的地址
                        mNumPic = 0;
                        mListUrl.clear();
                        // Hands plain file paths to the compressor. The object keys come back one
                        // at a time through mHandler, and the request is sent from there, not
                        // here.
                        ArrayList<String> strings = new ArrayList<>();
                        for (int i = 0; i < resultPhotos.size(); i++) {
                            strings.add(resultPhotos.get(i).path);
                        }
                        setImageUrl(strings);
                    }
                    break;
                }
                showToast("输入不可为空");
                break;
            default:
                break;
        }
    }
    /*
    压缩 ；上传oss;配置Url
     */
    private void setImageUrl(ArrayList<String> strings) {
        // Compresses all paths in one call. The callback gets the compressed files, and each one
        // starts its own upload, so uploads may run in parallel and finish in any order.
        new CompressPhotoUtils().CompressPhoto(PushThinksActivity.this, strings, new CompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<String> files) {// 压缩成功后调用，返回压缩后的图片文件

                // The key name is the file path cut at its first dot, with "mnt/sdcard/" removed.
                // For example, "/mnt/sdcard/pic/123.jpg" becomes "/mnt/sdcard/pic/123" and then
                // "/pic/123".
                for (int j = 0; j < files.size(); j++) {
                    //设置图片名称：相对路径

                    String s = files.get(j).split("\\.")[0];
                    String picName = s.replace("mnt/sdcard/", "");
                    // 上传阿里云
                    getOssUrl(files.get(j), picName);
                }
            }
        });
    }

    /**
     * OSS object keys of the uploaded photos, filled by mHandler. Both request builders send this
     * list as the "images" array. It is cleared before each upload round and when a new album
     * result arrives.
     */
    List<String> mListUrl = new ArrayList<>();

    /**
     * Sends a new post. The body is {"data":{"content":text,"tags":"","images":[keys]}}. The text
     * is read again from the EditText and trimmed, and with no photos the images array is empty.
     */
    private void toRequestPush() {
        RequestBody requestBody = null;
        JSONObject json = new JSONObject();
        StringBuffer stringBuffer = new StringBuffer();
        try {
            JSONObject data = new JSONObject();
            data.put("content", mEtContent.getText().toString().trim());
            data.put("tags", "");
            JSONArray jsonArray = new JSONArray(mListUrl);
            data.put("images", jsonArray);
            Log.d(TAG, "toRequestPush  jsonArray: " + jsonArray);
            json.put("data", data);
            Log.d(TAG, "toRequestPush: " + json.toString());
        } catch (JSONException e) {
            mTvPush.setText("发布");
            mTvPush.setEnabled(true);
            e.printStackTrace();
        }
        // Built after the try block, so the request is sent even if building the JSON threw.
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WADataService.getService()
                .toPushThink(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String s = null;
                        try {
                            s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);

                            String returnCode = jsonObject.getString("returnCode");
                            // "6006" is treated as success. The body is parsed again into
                            // PushWeiTie, and the returned question goes back to the caller under
                            // "bean" with result code 200.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                PushWeiTie pushWeiTie = gson.fromJson(s, PushWeiTie.class);
                                if (null != pushWeiTie && pushWeiTie.getData().getQuestion() != null) {

                                    showToast(pushWeiTie.getMessage());
                                    Intent intent = getIntent();
                                    intent.putExtra("bean", pushWeiTie.getData().getQuestion());
                                    setResult(200, intent);
                                    finish();
                                } else {
                                    mTvPush.setText("发布");
                                    mTvPush.setEnabled(true);
                                    Log.d(TAG, "onNext: " + pushWeiTie.getReturnCode());
                                    showToast("没有数据 theraptisterAskHistoryBean" + pushWeiTie.getMessage());
                                }
                                Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + pushWeiTie);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);

                                String message = jsonObject.getString("message");
                                showToast(message);
                                mTvPush.setText("发布");
                                mTvPush.setEnabled(true);
                                Intent intent = new Intent(PushThinksActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {
                                mTvPush.setText("发布");
                                mTvPush.setEnabled(true);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                            }

                        } catch (Exception e) {
                            mTvPush.setText("发布");
                            mTvPush.setEnabled(true);
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        mTvPush.setText("发布");
                        mTvPush.setEnabled(true);
                        Log.d(TAG, "onError: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Text equal to the post hint leaves the back press unhandled, so the screen stays. Text of
     * more than one byte opens the draft dialog. One byte or less, such as an empty field, goes
     * back normally.
     */
    @Override
    public void onBackPressed() {
        String content = mEtContent.getText().toString().trim();
        if (!"请写下您要发布的内容，和这一刻的想法！".equals(content)) {
            if (content.getBytes().length > "q".getBytes().length) {
                pushQuestion();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Dialog with three choices. Return closes the screen without saving, clear only closes the
     * dialog, and next saves the raw text as a draft.
     */
    private void pushQuestion() {
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.pushthink_menu, null, false);
        TextView tv_report_next = popupWindow_view.findViewById(R.id.tv_report_next);
        TextView tv_return = popupWindow_view.findViewById(R.id.tv_return);
        TextView tv_clear = popupWindow_view.findViewById(R.id.tv_clear);
        ConstraintLayout cl = popupWindow_view.findViewById(R.id.cl);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(cl, Gravity.NO_GRAVITY, 0, 0);
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEtContent.getText().toString();
                s.replace(mEtContent.getText().toString(), mEtContent.getText().toString());
                popupWindow.dismiss();
                finish();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_report_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the untrimmed text under "wei_articel" and reads it back. The screen only
                // closes when the read returns a non-null value.
                SPUtils.commitValue("wei_articel", "wei_articel", mEtContent.getText().toString());
                final String content = SPUtils.getValue("wei_articel", "wei_articel");
                if (null != content) {
                    showToast("保存成功");
                    finish();
                }
            }
        });
    }

    /**
     * Shows the question_menu layout full screen; its close icon is the only way out that is wired
     * here.
     */
    private void showQuestion() {

        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.question_menu, null, false);
        ImageView login_close = (ImageView) popupWindow_view.findViewById(R.id.iv_close);
        ConstraintLayout cl = (ConstraintLayout) popupWindow_view.findViewById(R.id.cl);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(cl, Gravity.NO_GRAVITY, 0, 0);
        login_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album request (101) with RESULT_OK is handled; cancelling the album keeps the
        // current selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Keys from an earlier upload round no longer match the new selection, so they are
            // dropped.
            mListUrl.clear();
            resultPhotos.clear();
            // The list comes from the album under EasyPhotos.RESULT_PHOTOS. It replaces the old
            // list, so the album and the adapter both see the new set.
            resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);

            // The adapter keeps its own list, so it is refilled from the new selection and
            // redrawn.
            mAdapter.mList.clear();
            mAdapter.mList.addAll(resultPhotos);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the key as P_BUCKETNAMET_PUTARTICLE + current date + "/" + picName + ".png". For
     * example, picName "abc/123" gives "<prefix><date>/abc/123.png". The compressed file is read
     * into memory whole before it is uploaded.
     */
    private void getOssUrl(String url, String picName) {
        String name = WAApplication.P_BUCKETNAMET_PUTARTICLE + DateUtil.getCurrentDateOne() + "/" + picName + ".png";
        byte[] data = FileToByteUtil.File2byte(new File(url));

        toUpLoadOss(name, data);

    }

    /**
     * 压缩完后 自定义名字 上传到oss
     */
    private void toUpLoadOss(String name, byte[] data) {
        // A new client is built for each photo. The settings below (15 s connect and socket
        // timeouts, 5 concurrent requests, 2 retries) apply to that one upload.
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        OSSClient oss = new OSSClient(getApplicationContext(), ENDPOINT, credentialProvider, conf);
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, name, data);
        // Uploads the bytes to BUCKET_NAME under the given key. Results come back through the
        // callback, which is not assumed to run on the main thread, so view changes go through
        // mHandler or runOnUiThread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Runs once per successful upload. Posts the object key to mHandler, which counts
                // it on the main thread, so the post request does not start inside the OSS callback.
                Message value = new Message();
                value.what = 1;
                value.obj = name;
                mHandler.sendMessage(value);


            }

            // On failure nothing is sent to mHandler. mNumPic stays below the photo total for this
            // round, and a new tap on the button restarts the round with a reset count.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // A client error and a service error can both be set. Each one re-enables the
                    // button on the main thread, so it can be retried.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvPush.setText("发布");
                            mTvPush.setEnabled(true);
                        }
                    });
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvPush.setText("发布");
                            mTvPush.setEnabled(true);
                        }
                    });
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 1 is the only message handled, and it means one upload has finished.
            if (msg.what == 1) {

                // Each finished upload is counted here. The count only reaches the photo total when
                // every upload has succeeded, so a single failure means the post request is never
                // sent. Object keys are added in the order uploads finish, which need not match the
                // order the photos were picked. The request sends them in this order.
                mNumPic++;
                mListUrl.add((String) msg.obj);
                // Example: with 3 photos, the third successful upload makes mNumPic 3, which
                // equals resultPhotos.size(), so the request is sent once.
                if (mNumPic == resultPhotos.size()) {

                    if (!"".equals(id) && id != null) {
                        // Not trimmed here, unlike the no-photo path in onClick, so surrounding
                        // spaces are sent with the comment.
                        String content = mEtContent.getText().toString();
                        toThinkArticle(id, content);
                    } else {
                        toRequestPush();
                    }
                }
            }
        }
    };

    /*
     * 发表微贴评论
     */

    private void toThinkArticle(String id, String content) {
        RequestBody requestBody = null;
        StringBuffer stringBuffer = new StringBuffer();
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();

        try {

            data.putOpt("qid", id);
            data.putOpt("content", content);
            data.put("images",new JSONArray(mListUrl));

            jsonObject.putOpt("data", data);
            Log.d(TAG, "initData: 点赞" + jsonObject.toString());
        } catch (JSONException e) {
            mTvPush.setText("发布");
            mTvPush.setEnabled(true);
            e.printStackTrace();
        }
        // As in toRequestPush, the request is sent with whatever JSON was built, even after a
        // JSONException.
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        WADataService.getService()
                .toThinkArticle(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String result = null;
                        try {
                            result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            // Read before the code check, so a body without "message" goes to the
                            // catch block even on success.
                            String message = jsonObject.getString("message");
                            Log.d(TAG, "onNext:返回 " + result);
                            // On "6006", success also needs a non-null questionAnswer in the
                            // parsed ThinkArticleBean. Only then is result 200 set, with no
                            // extras, and the screen closed. The server message is shown in both
                            // cases.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                ThinkArticleBean thinkArticleBean = gson.fromJson(result, ThinkArticleBean.class);
                                QuestionAnswerListBean questionAnswer = thinkArticleBean.getData().getQuestionAnswer();
                                if (null != questionAnswer) {
                                    setResult(200);
                                    Log.d(TAG, "onNext: questionAnswer:" + questionAnswer.toString());
                                    finish();
                                } else {
                                    mTvPush.setText("发布");
                                    mTvPush.setEnabled(true);
                                    Log.d(TAG, "onNext: questionAnswer为空");
                                }

                                showToast(message);


                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);

                                showToast(message);
                                mTvPush.setText("发布");
                                mTvPush.setEnabled(true);
                                Intent intent = new Intent(PushThinksActivity.this, LoginActivity.class);
                                startActivity(intent);

                            } else {
                                mTvPush.setText("发布");
                                mTvPush.setEnabled(true);
                                Log.d(TAG, "onNext:问答广场点赞 " + returnCode);

                                showToast(message);
                            }


                        } catch (Exception e) {
                            mTvPush.setText("发布");
                            mTvPush.setEnabled(true);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTvPush.setText("发布");
                        mTvPush.setEnabled(true);
                        Log.d(TAG, "onError:user数据:点赞 " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
