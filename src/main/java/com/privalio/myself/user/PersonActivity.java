/*
 * Lets the user view and edit their own name, title and avatar. initViews fills the screen from
 * the user bean passed in the intent. Taps open an editor screen for the name or title, or a photo
 * album for the avatar. Edited text comes back through onActivityResult, where it is shown and
 * saved with SPUtil. A chosen photo is compressed and uploaded to OSS object storage under a dated
 * key, and that key is then sent to the server as the new headfsign. The layout overlay stays
 * visible from the start of the upload until the server answers or the upload fails.
 */
package com.privalio.myself.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.myself.ReportPersonMessageActivity;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.oss.FileToByteUtil;
import com.privalio.utils.CompressPhotoUtils;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.SPUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PersonActivity";
    /**
     * Profile passed in as the bean extra. It must be present, because initViews uses it straight
     * away.
     */
    private TheraptisterPersonBean.DataBean.UserBean mUser;
    private ImageView mIvBack;
    private RelativeLayout mIvTofixname, mIvTofixthink;
    private TextView mTvThink;
    private TextView name_tv;
    private ImageView mIvFixhead;
    /**
     * Overlay shown while an avatar is uploaded. It is hidden when the upload fails or when the
     * profile update gets an answer.
     */
    private RelativeLayout layout;
    private static final String BUCKET_NAME = "starfish-01";
    /**
     * OSS endpoint taken from the oss.endpoint system property, with a fixed host used when the
     * property is unset.
     */
    private final String ENDPOINT = System.getProperty("oss.endpoint", "oss-cn-beijing.aliyuncs.com");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        initViews();

    }

    private void initViews() {
        mUser = (TheraptisterPersonBean.DataBean.UserBean) getIntent().getSerializableExtra("bean");
        Log.d(TAG, "onCreate: " + mUser.toString());
        mIvBack = findViewById(R.id.iv_back);
        mTvThink = findViewById(R.id.tv_think);
        name_tv = findViewById(R.id.name_tv);
        layout = findViewById(R.id.layout);
        mIvTofixname = findViewById(R.id.iv_tofixname);
        mIvTofixthink = findViewById(R.id.iv_tofixthink);
        mIvFixhead = findViewById(R.id.iv_fixhead);
        mTvThink.setText(mUser.getMyTitle());
        name_tv.setText(mUser.getName());

        // The avatar is chosen in this order: an uploaded image under the app picture URL, then a
        // bundled image picked by the default sign, then the app default.
        if (mUser.getHeadFsign() != null) {
            Glide.with(this).load(WAApplication.DEFOULTPICAILURL + "/" + mUser.getHeadFsign()).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvFixhead);
        } else if (mUser.getDefaultHeadfsign() != null) {
            mIvFixhead.setImageResource(HeadSigns.setResId(mUser.getDefaultHeadfsign()));
        } else {
            mIvFixhead.setImageResource(WAApplication.DEFOULTPIC);
        }
        mIvBack.setOnClickListener(this);
        mIvTofixname.setOnClickListener(this);
        mIvTofixthink.setOnClickListener(this);
        mIvFixhead.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_fixhead:
                // Request code 101 is matched in onActivityResult to receive the chosen photos.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.privalio.fileProvider")
                        .start(101);
                break;
            case R.id.iv_tofixname: {
                Intent intent = new Intent(this, ReportPersonMessageActivity.class);
                // The data extra tells the editor which field to edit, 8 for the name, and the
                // same number is used as the request code.
                intent.putExtra("data", 8);
                intent.putExtra("message", mUser.getName());
                startActivityForResult(intent, 8);
            }

            break;
            case R.id.iv_tofixthink: {
                Intent intent = new Intent(this, ReportPersonMessageActivity.class);
                // 9 selects the title, and the current title text is filled in.
                intent.putExtra("data", 9);
                intent.putExtra("message", mTvThink.getText().toString());
                startActivityForResult(intent, 9);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 8 is accepted with any result code, and request 9 only with result code 10. The
        // returned type extra decides which field changes, not the request code. A missing type
        // (0) changes nothing.
        if ((requestCode == 8 || (requestCode == 9 && resultCode == 10)) && data != null) {
            int type = data.getIntExtra("type", 0);
            String name = data.getStringExtra("name");
            if (8 == type) {
                name_tv.setText(name);
                SPUtil.putString("name",name);
            } else if (9 == type) {
                mTvThink.setText(name);
                SPUtil.putString("myTitle",name);
            }

        }
      // A cancelled album fails the RESULT_OK check, and nothing changes.
      if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 101:
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    RequestOptions requestOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE);
                    // The first photo is shown at once, with the Glide disk cache turned off. At
                    // least one photo must be returned here.
                    Glide.with(this).load(resultPhotos.get(0).path).apply(requestOptions).into(mIvFixhead);
                    for (int i = 0; i < resultPhotos.size(); i++) {
                        stringArrayList.add(resultPhotos.get(i).path);
                    }

                    // All paths are passed on, but setImageUrl uploads only the first compressed
                    // file.
                    setImageUrl(stringArrayList);

                    break;
            }
        }


        // Result code 2 is set after every returned result, whatever the request was.
        setResult(2);
    }

    //上传头像到oss
    private void getOssUrl(String patch, String imageName) {
        // Shown here. It is hidden by toUpLoadOss if the upload fails, or by setUserInfo once the
        // server answers.
        layout.setVisibility(View.VISIBLE);
        byte[] imageBytes = FileToByteUtil.File2byte(new File(patch));
        // The object key is the avatar prefix, today's date from DateUtil, a slash, the name and
        // .png. For example, the name img gives prefix + date + /img.png.
        toUpLoadOss(WAApplication.P_BUCKETNAME_HEADSEIGN+ DateUtil.getCurrentDateOne()+"/"+imageName + ".png", imageBytes);
    }
    private void toUpLoadOss(String name, byte[] imageByte) {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        // A new client is built for each upload, with 15 s connection and socket timeouts, at most
        // 5 requests at once and 2 retries after a failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSSClient oss = new OSSClient(getApplicationContext(), ENDPOINT, credentialProvider, conf);
        // Uploads the bytes as object name in BUCKET_NAME. The callbacks below run when the upload
        // ends.
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, name, imageByte);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The object key, not a full URL, is stored as the new headfsign. initViews later
                // builds the URL by putting WAApplication.DEFOULTPICAILURL in front of it.
                setUserInfo("1", "headfsign", name);
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views may only be changed on the UI thread, so the overlay change is
                        // posted with runOnUiThread.
                        layout.setVisibility(View.GONE);
                    }
                });
                // Either exception may be null. Each one present is logged, and the user gets no
                // message.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    //修改用户资料
    private void setUserInfo(String type, String propertName, String property) {
        // Sends {"data":{"propertyName":p, p:value}}. For the avatar this is
        // {"data":{"propertyName":"headfsign","headfsign":"<key>"}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();

        try {
            jsonObject2.putOpt("propertyName", propertName);
            jsonObject2.putOpt(propertName, property);
            jsonObject.putOpt("data", jsonObject2);
            Log.d(TAG, "openid2312312: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The request runs on a new thread and its callbacks run on the main thread, where the
        // overlay can be hidden.
        WADataService.getService().tofixPerson(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            layout.setVisibility(View.GONE);

                            String res = responseBody.string();
                            JSONObject jsonObject = new JSONObject(res);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");

                            // The value is saved under headfsign whatever propertName is, and the
                            // only caller shown passes headfsign. This happens once returnCode and
                            // message have been read, and before the toast.
                            SPUtil.putString("headfsign",property);
                            Log.d(TAG, "onNext: " + returnCode);
                            PersonActivity.this.showToast(message);
                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks returnCode or message, ends
                            // here: the overlay is hidden, nothing is saved and no toast is shown.
                            layout.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        layout.setVisibility(View.GONE);
                        Log.d(TAG, "onError: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void setImageUrl(ArrayList<String> urlList) {
        // Compresses the photos, then uploads only the first compressed file, named after its
        // path.
        CompressPhotoUtils compressPhotoUtils = new CompressPhotoUtils();
        compressPhotoUtils.CompressPhoto(this, urlList, new CompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<String> files) {
                // The name is the path up to its first dot, with mnt/sdcard/ removed. For example,
                // /mnt/sdcard/img.jpg gives /img.
                String imagName = files.get(0).split("\\.")[0];
                imagName = imagName.replace("mnt/sdcard/", "");
                getOssUrl(files.get(0), imagName);
            }
        });

    }
}
