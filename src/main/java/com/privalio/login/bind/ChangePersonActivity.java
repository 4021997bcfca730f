/*
 * Lets the user either save their profile as a regular user or apply to become a therapist, and
 * change their head image. A checkbox switches the screen between the two modes. The tv_toapplay
 * button then sends either the profile update (userComplete) or the application (toApplay). After
 * a 6006 application reply in therapist mode, stored login values are cleared and a popup is shown
 * whose confirm button queries the review status. A new head image comes from the camera or the
 * gallery through onActivityResult, is scaled and saved by scaleImage and saveBitmap, uploaded to
 * OSS, and its object key is then written to the profile by toFixHeadfsign. The user record comes
 * from the launching Intent as mPersonInfo, with mData as a fallback, and the fields name, mytitle
 * and mName carry values from the request builders to their async callbacks.
 */
package com.privalio.login.bind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.login.bean.AppLay;
import com.privalio.login.bean.Login;
import com.privalio.oss.FileToByteUtil;
import com.privalio.utils.SPUtil;
import com.privalio.utils.pic.DateUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换身份
 */

public class ChangePersonActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangePersonActivity";
    private ImageView mIvHeadsign;
    private CheckBox mCbChangeHint;
    private TextView mTvDrap;
    private TextView mTvChangeName;
    private TextView mTvToapplay;
    private RadioButton mRbTheraptister;
    private RadioButton mRbJointotheraptiscenter;
    private ImageView mIv_call;
    private  TextView mTv_call;
    private EditText mEt_person_sign;
    private EditText mTv_person_sign;
    private EditText mEtPersonName;
    private RadioGroup mRadioGroup;

    /**
     * Name and title chosen by userComplete and read again by its response callback; a second call
     * before the first reply overwrites what that reply stores.
     */
    String name = "";
    String mytitle = "";
    /**
     * User record from the data extra, read only when the type extra is non-zero; it is used only
     * where mPersonInfo is null.
     */
    private Login mData;
    private Login mPersonInfo;
    private ConstraintLayout mCl;
    /**
     * Holds the popup last opened by showPop.
     */
    private PopupWindow mPopupWindow;
    /**
     * File the camera writes into, set in toOpenCamera and read back for request 11 in
     * onActivityResult; onSaveInstanceState keeps it across recreation.
     */
    private File cameraSavePath;
    /**
     * URI of the last camera or gallery result handed to scaleImage.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_person);
        // The camera app can run long enough for this activity to be recreated; restoring the path
        // here lets the request-11 result still find the photo file.
        if (savedInstanceState != null && savedInstanceState.getString("cameraSavePath") != null) {
            cameraSavePath = new File(savedInstanceState.getString("cameraSavePath"));
        }
        Intent intent = getIntent();
        mPersonInfo = (Login) intent.getSerializableExtra("numloginpersoninfo");
        int type = intent.getIntExtra("type", 0);
        // mData is read only for a non-zero type, so with type 0 the head image and the name and
        // title fallbacks rely on mPersonInfo alone.
        if (type != 0){
            mData =(Login) intent.getSerializableExtra("data");
        }
        // Must run before the Glide loads below, because mIvHeadsign stays null until initViews
        // finds it.
        initViews();
        Log.d(TAG, "onCreate: ");
        // When both records exist, mPersonInfo's head image is the one loaded.
        if (mPersonInfo != null) {
            Log.d(TAG, "onCreate:图片 mPersonInfo" + mPersonInfo.getData().getUser().getHeadfsign());
            Glide.with(this).load(mPersonInfo.getData().getUser().getHeadfsign()).into(mIvHeadsign);
        } else if (mData!=null){
            Log.d(TAG, "onCreate:图片 mData" + mData.getData().getUser().getHeadfsign());
            Glide.with(this).load(mData.getData().getUser().getHeadfsign()).into(mIvHeadsign);
        }

    }

    /**
     * Binds the views and starts in user mode: the sign text field is shown and the radio group is
     * hidden. The call controls also start hidden and appear only after the checkbox has been
     * checked and then unchecked.
     */
    private void initViews() {
        mTvToapplay = (TextView) findViewById(R.id.tv_toapplay);
        mIvHeadsign = (ImageView) findViewById(R.id.iv_headsign);
        mCbChangeHint = (CheckBox) findViewById(R.id.tv_change_hint);
        mTvDrap = (TextView) findViewById(R.id.tv_drap);
        mTvChangeName = (TextView) findViewById(R.id.tv_change_name);
        mRbTheraptister = (RadioButton) findViewById(R.id.rb_theraptister);
        mRbJointotheraptiscenter = (RadioButton) findViewById(R.id.rb_jointotheraptiscenter);
        mEtPersonName = (EditText) findViewById(R.id.tv_name);
        mEt_person_sign = (EditText) findViewById(R.id.et_person_sign);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mIv_call = (ImageView) findViewById(R.id.iv_call);
        mTv_call = (TextView) findViewById(R.id.tv_call);
        mTv_person_sign = (EditText) findViewById(R.id.tv_person_sign);
        mEt_person_sign.setVisibility(View.VISIBLE);
        mRadioGroup.setVisibility(View.GONE);
        mIv_call.setVisibility(View.GONE);
        mTv_call.setVisibility(View.GONE);
        mCl = (ConstraintLayout) findViewById(R.id.cl);
        // The transparent drawable hides the check square, so the checkbox shows only its text.
        mCbChangeHint.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        mIvHeadsign.setImageResource(R.drawable.ic_launcher_background);
        mTvDrap.setOnClickListener(this);
        mIvHeadsign.setOnClickListener(this);
        mTvToapplay.setOnClickListener(this);
        mTvChangeName.setOnClickListener(this);
        mIv_call.setOnClickListener(this);
        mTv_call.setOnClickListener(this);
        mTv_person_sign.setOnClickListener(this);
        // Choosing this option hides both sign fields; toApplay then sends groupType 1.
        mRbTheraptister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    mEt_person_sign.setVisibility(View.GONE);
                    mTv_person_sign.setVisibility(View.GONE);
                }
            }
        });
        // Choosing this option shows tv_person_sign, whose tap opens ToApplayActivity to pick the
        // name sent by toApplay, and makes toApplay send groupType 2.
        mRbJointotheraptiscenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    mEt_person_sign.setVisibility(View.GONE);
                    mTv_person_sign.setVisibility(View.VISIBLE);
                }
            }
        });
        // Checked means therapist application mode: the name hint asks for a real name, the skip
        // and call controls hide, the radio group appears and the button turns into an apply
        // button. Unchecked restores user mode with the call controls and sign field shown.
        mCbChangeHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCbChangeHint.isChecked()) {
                    mCbChangeHint.setText("我是用户/患者");
                    mTvChangeName.setText("申请成为康复师");
                    mEtPersonName.setHint("真实姓名");
                    mTvDrap.setVisibility(View.GONE);
                    mEt_person_sign.setVisibility(View.GONE);
                    mTv_person_sign.setVisibility(View.VISIBLE);
                    mRadioGroup.setVisibility(View.VISIBLE);
                    mIv_call.setVisibility(View.GONE);
                    mTv_call.setVisibility(View.GONE);
                    mTvToapplay.setText("申请认证");
                } else {
                    mCbChangeHint.setText("我是康复师");
                    mTvChangeName.setText("我是用户/患者");
                    mEtPersonName.setHint("昵称");
                    mTvDrap.setVisibility(View.VISIBLE);
                    mRadioGroup.setVisibility(View.GONE);
                    mIv_call.setVisibility(View.VISIBLE);
                    mTv_call.setVisibility(View.VISIBLE);
                    mEt_person_sign.setVisibility(View.VISIBLE);
                    mTv_person_sign.setVisibility(View.GONE);
                    mTvToapplay.setText("完成");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call:
                toCall();
                break;
            case R.id.tv_call:
                toCall();
                break;
            case R.id.iv_headsign:
                toShowPop();
                break;
            // The checkbox state decides the request: checked sends the therapist application,
            // unchecked saves the profile.
            case R.id.tv_toapplay:
                if (mCbChangeHint.isChecked()) {
                    mTvToapplay.setText("申请成为康复师");
                    toApplay();
                } else {
                    userComplete();
                }
                // Runs after toApplay has already built its request, so a first tap with no option
                // chosen still sends groupType 1, which matches this default.
                if (!mRbTheraptister.isChecked() && !mRbJointotheraptiscenter.isChecked()){
                    mRbTheraptister.setChecked(true);
                }
                break;
            case R.id.tv_change_name:
                toShiBie();
                break;
            // Skips editing and keeps the current profile as it is. This needs a non-null
            // mPersonInfo.
            case R.id.tv_drap:
                SPUtil.setUserInfo(mPersonInfo.getData().getUser());
                SPUtil.putBoolean("islogin", true);
                if (MainActivity.instance != null) {
                    MainActivity.instance.changeFragment(0);
                }
                finish();
                break;
            // Request code 2 pairs with resultCode 4 in onActivityResult, which reads the chosen
            // name.
            case R.id.tv_person_sign:
                startActivityForResult(new Intent(this, ToApplayActivity.class), 2);
                break;

        }
    }

    //弹出popwindow
    private void toShowPop() {
        // Reuses the pushthink_menu layout and relabels its first two entries as camera and album.
        // The popup fills the screen, and a tap on its background cl closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.pushthink_menu, null, false);
        TextView mTvCamera = (TextView) view.findViewById(R.id.tv_return);
        mTvCamera.setText("相机");
        TextView mTvAlbum = (TextView) view.findViewById(R.id.tv_report_next);
        mTvAlbum.setText("相册");
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_clear);
        ConstraintLayout mCl_pop = (ConstraintLayout) view.findViewById(R.id.cl);
        //创建PopupWindow
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(mCl, Gravity.BOTTOM, 0, 0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_return:
                        //相机
                        toOpenCamera();
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_report_next:
                        //相册
                        toOpenCameraList();
                        popupWindow.dismiss();
                        break;
                    case R.id.cl:
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        mTvCamera.setOnClickListener(listener);
        mTvAlbum.setOnClickListener(listener);
        mCl_pop.setOnClickListener(listener);
    }

    //去开相册页面
    private void toOpenCameraList() {
        // Picks from external image media; the picked URI comes back as the data of the request-22
        // result.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 22);
    }

    //去开相机
    private void toOpenCamera() {
        try {
            // The file is named by the current time in milliseconds. If that file already exists
            // or cannot be created, the method returns without opening the camera, while
            // cameraSavePath still holds the new path.
            cameraSavePath = new File(this.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
            if (cameraSavePath.exists()) {
                return;
            } else {
                if (!cameraSavePath.createNewFile()){
                    return;
                }
            }
            Log.d(TAG, "toOpenCamera: " + cameraSavePath.getAbsolutePath());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //指定照片保存路径
            Uri output = Uri.fromFile(cameraSavePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                output = FileProvider.getUriForFile(this, "com.privalio.fileProvider", cameraSavePath);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The camera writes straight into cameraSavePath, so the request-11 result carries no
            // image and onActivityResult reads the file instead.
            startActivityForResult(intent, 11);

        } catch (Exception e) {
            // Any failure, including file creation, only shows a toast.
            showToast(e.getMessage());
        }
    }

    //申请认证
    private void toApplay() {

        // groupType stays 1 unless the join-center option is checked, so both "no choice" and the
        // therapist option send 1.
        int groupType = 1;
        if (mRbJointotheraptiscenter.isChecked()) {
            groupType = 2;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("groupType", groupType);
            // mName is set only by a ToApplayActivity result; org.json removes a key whose value
            // is null, so without that result the request carries no name.
            data.put("name", mName);
            data.put("job", "首席康复师");
            jsonObject.put("data", data);
            Log.d(TAG, "initData: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        // Subscribes on a new thread and delivers results on the main thread, so the callbacks can
        // update views and show toasts.
        WADataService.getService().toApplay(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AppLay>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AppLay appLay) {
                if (appLay != null) {
                    // Only returnCode 6006 goes further; any other code shows the server message,
                    // and a null reply does nothing.
                    if ("6006".equals(appLay.getReturnCode())) {
                        if (mCbChangeHint.isChecked()) {
                            SPUtil.putBoolean("islogin", false);
                            SPUtil.putBoolean("isHxlogin", false);
                            SPUtil.putString("name", "");
                            SPUtil.putString("username", "");
                            SPUtil.putString("sex", "");
                            SPUtil.putString("birthday", "");
                            SPUtil.putString("myTitle", "");
                            SPUtil.putString("headfsign", "");
                            SPUtil.putString("uid", "");
                            SPUtil.putString("token", "");
                            SPUtil.putInt("orgAdmin", 0);
                            SPUtil.putString("hxOrgPassword", "");
                            SPUtil.putString("hxOrgUsername", "");
                            SPUtil.putString("headfsign", "");
                            SPUtil.putString("openid", "");
                            SPUtil.putString("hxUsername", "");
                            SPUtil.putString("hxPassword", "");
                            SPUtil.putString("defaultHeadfsign", "");
                            SPUtil.putInt("utype", 0);
                            showPop();
                        } else {
                            // If the checkbox was unchecked while the request ran, the profile is
                            // saved instead.
                            userComplete();
                        }
                    } else {
                        Log.d(TAG, "onNext 申请认证康复师: " + appLay.getReturnCode() + ":" + appLay.getMessage());
                        showToast(appLay.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
                Log.d(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * ACTION_CALL places the call directly without showing the dialer. It needs the CALL_PHONE
     * permission granted at run time, otherwise the dialer opens with the number instead.
     */
    private void toCall() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + WAApplication.PHONE));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
        }
    }


    private void toShiBie() {

    }

    /**
     * Name chosen in ToApplayActivity, shown as the sign field hint and sent by toApplay as the
     * name field.
     */
    private String mName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name is taken only when the result comes back with resultCode 4; other result codes
        // from request 2 are ignored.
        if (requestCode == 2 && resultCode == 4) {
            mName = data.getStringExtra("name");
            mTv_person_sign.setHint(mName);
        }
        // The photo is read from cameraSavePath, which is why onCreate restores that path after
        // recreation.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            uri = Uri.fromFile(cameraSavePath);
            scaleImage(uri);
        }
        // Gallery results that come back without data are skipped.
        if (resultCode == Activity.RESULT_OK && requestCode == 22 && data != null) {
            uri = data.getData();
            scaleImage(uri);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stays null until the camera is first opened, so nothing is saved before then.
        if (cameraSavePath != null) {
            outState.putString("cameraSavePath", cameraSavePath.getAbsolutePath());
        }
    }

    //将图片按最长边800缩放后存本地
    private void scaleImage(Uri uri) {
        try {
            // Loads the full image, then scales it keeping its aspect ratio so that the longer
            // side becomes 800 pixels; an image already within 800 by 800 is saved unscaled.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width <= 800 && height <= 800) {
                saveBitmap(bitmap);
                return;
            }
            // Example: 1600 by 1200 is wider, so newHeight = 1200 * 0.5 = 600 and the result is
            // 800 by 600. A 1000 by 3000 portrait gives newWidth = 1000 * 800 / 3000 = 266.7,
            // truncated to 266. A square image takes the else branch and becomes 800 by 800.
            if (width > height) {
                int newHeight = (int) (height * (float) (800.0 / width));
                saveBitmap(Bitmap.createScaledBitmap(bitmap, 800, newHeight, true));
            } else {
                int newWidth = (int) (width * (float) (800.0 / height));
                saveBitmap(Bitmap.createScaledBitmap(bitmap, newWidth, 800, true));
            }

        } catch (IOException e) {
            // A read failure is only logged, so no preview and no upload follow.
            e.printStackTrace();
        }
    }

    //创建文件保存压缩后的文件
    private void saveBitmap(Bitmap bitmap) {
        // Writes to a new time-stamped file in the external cache dir, separate from the camera's
        // own file.
        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 80; the preview below shows the in-memory bitmap, not the compressed
            // file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            mIvHeadsign.setImageBitmap(bitmap);
            // The upload starts only after the file has been written and closed; an exception
            // before this point skips both the preview and the upload.
            toUpLoadOss(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传头像到oss，成功后设为用户头像
    private void toUpLoadOss(File file) {
        // The object key is WAApplication.P_BUCKETNAME_HEADSEIGN, then
        // DateUtil.getCurrentDateOne(), a slash and the file name. This key, not a full URL, is
        // what toFixHeadfsign stores.
        String name = WAApplication.P_BUCKETNAME_HEADSEIGN + DateUtil.getCurrentDateOne() + "/" + file.getName();
        // The endpoint comes from the oss.endpoint system property, with a built-in default; a new
        // client is built for each upload.
        OSSClient oss = new OSSClient(getApplicationContext(), System.getProperty("oss.endpoint", "oss-cn-beijing.aliyuncs.com"),
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"), new ClientConfiguration());
        // The whole file is read into a byte array for the put.
        PutObjectRequest put = new PutObjectRequest("starfish-01", name, FileToByteUtil.File2byte(file));
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Only a successful upload updates the profile; a failure is only logged.
                toFixHeadfsign(name);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.d(TAG, "onFailure: 头像上传失败");
            }
        });
    }

    //修改用户头像
    private void toFixHeadfsign(String name) {
        // Sends propertyName headfsign together with the uploaded key as the new value.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.putOpt("propertyName", "headfsign");
            data.putOpt("headfsign", name);
            jsonObject.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        WADataService.getService().tofixPerson(requestBody).subscribeOn(Schedulers
                .newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer
                <ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // Only code 6006 updates the in-memory user and the stored headfsign; other
                    // codes and parse errors leave both unchanged.
                    if ("6006".equals(jsonObject.getString("returnCode"))) {
                        // userComplete stores mPersonInfo's user, so the new head goes there too.
                        mPersonInfo.getData().getUser().setHeadfsign(name);
                        SPUtil.putString("headfsign", name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup, null, false);
        TextView mTvCertain = (TextView) view.findViewById(R.id.tv_ok);
        PopupWindow mShowPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        mPopupWindow = mShowPopupWindow;

        mShowPopupWindow.showAtLocation(mCl, Gravity.CENTER, 0, 0);
        mTvCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDoctorCheckapply();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of finishing, so this activity stays in its task and
        // the previous screen is not shown.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    //查询康复师申请审核状态
    private void toDoctorCheckapply() {
        // The username comes from mPersonInfo in memory, because toApplay has already cleared the
        // stored copy before this popup appears.
        String username = mPersonInfo.getData().getUser().getUsername();
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.putOpt("username", username);
            jsonObject.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        WADataService.getService().doctorCheckapply(requestBody).subscribeOn(Schedulers
                .newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer
                <ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    String returnCode = jsonObject.getString("returnCode");
                    String message = jsonObject.getString("message");
                    if ("6006".equals(returnCode)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int audit = data.getInt("audit");
                        // For 6006 the data.audit value decides: 1 or 6 opens LoginActivity and
                        // closes this screen. The message is shown for every audit value.
                        if (1 == audit || 6 == audit) {
                            startActivity(new Intent(ChangePersonActivity.this,
                                    LoginActivity.class));
                            finish();
                        }
                        showToast(message);
                    } else if ("6013".equals(returnCode)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        Log.d(TAG, "onNext: " + returnCode);
                        showToast(message);
                        finish();
                        startActivity(new Intent(ChangePersonActivity.this,
                                LoginActivity.class));
                    } else {
                        showToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //完成个人信息修改
    private void userComplete() {
        // Each value falls back in order: typed text, then mPersonInfo, then mData. If none
        // applies, the field keeps its last value, which starts as empty. Example: with a blank
        // name field and a mPersonInfo whose user name is A, the request sends A.
        if (!"".equals(mEtPersonName.getText().toString().trim())) {
            name = mEtPersonName.getText().toString().trim();
        } else if (mPersonInfo != null && mPersonInfo.getData() != null) {
            name = mPersonInfo.getData().getUser().getName();
        } else if(mData != null && mData.getData()!=null) {
            name = mData.getData().getUser().getName();
        }
        if (!"".equals(mEt_person_sign.getText().toString().trim())) {
            mytitle = mEt_person_sign.getText().toString().trim();
        } else if (mPersonInfo != null && mPersonInfo.getData() != null) {
            mytitle = mPersonInfo.getData().getUser().getMyTitle();
        } else if(mData!=null){
            mytitle = mData.getData().getUser().getMyTitle();
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // defaultHeadfsign comes from mPersonInfo when it has one, otherwise from mData.
            // putOpt skips null values, so a null name or title is left out of the body.
            if (mPersonInfo != null && mPersonInfo.getData().getUser().getDefaultHeadfsign() != null) {
                data.putOpt("defaultHeadfsign", mPersonInfo.getData().getUser
                        ().getDefaultHeadfsign());
            } else if (mData != null && mData.getData().getUser().getDefaultHeadfsign() != null) {
                data.putOpt("defaultHeadfsign", mData.getData().getUser
                        ().getDefaultHeadfsign());
            }
            data.putOpt("name", name);
            data.putOpt("myTitle", mytitle);
            jsonObject.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        WADataService.getService().userComplete(requestBody).subscribeOn(Schedulers
                .newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer
                <ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    String returnCode = jsonObject.getString("returnCode");
                    String message = jsonObject.getString("message");
                    // On 6006 the name and title that were sent are written into mPersonInfo's
                    // user, which SPUtil.setUserInfo stores. Login is then marked true and the
                    // main screen switches to fragment 0 before this screen closes.
                    if ("6006".equals(returnCode)) {
                        Login.DataBean.UserBean user = mPersonInfo.getData().getUser();
                        user.setName(name);
                        user.setMyTitle(mytitle);
                        SPUtil.setUserInfo(user);
                        SPUtil.putBoolean("islogin", true);
                        if (MainActivity.instance != null) {
                            MainActivity.instance.changeFragment(0);
                        }
                        finish();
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
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
