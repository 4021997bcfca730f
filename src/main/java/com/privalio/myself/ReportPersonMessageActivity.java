/*
 * Edits one profile field, chosen by the integer "data" extra. Modes 9 and 8 prefill the box with
 * the "message" extra and save it through tofixPerson. Mode 3 checks a typed phone number and asks
 * the server for a verification code, and mode 2 unbinds WeChat using the "id" extra. Mode 1 only
 * prefills a phone number. onCreate reads the mode to set up the screen, onClick reads it again
 * from the same intent to pick the request, and each request delivers on the main thread and
 * reports back to the caller through setResult codes.
 */
package com.privalio.myself;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.bean.YanNUm;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPersonMessageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReportPersonMessageActi";
    private ImageView mIvBack;
    private TextView mTvSure;
    private EditText mEtContent;
    private TextView mTv_name;
    private TextView mTextView120;
    /**
     * Screen mode from the "data" extra, 0 when the extra is absent; values 9, 8, 1, 2 and 3 each
     * change the prefill, hint or button text, and any other value leaves the layout defaults.
     */
    int mTypeNum=0;
    private String mHead;
    private String mName;
    private String mMessage;
    private String mPhone;
    /**
     * Verification code taken from a successful togetnum response and forwarded as the "code"
     * extra to the next screen.
     */
    private String mCode;
    /**
     * Collects the Disposable of every request started here so onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_person_message);
        //先获取数据
        Intent intent = getIntent();
         mTypeNum = intent.getIntExtra("data", 0);
        // initView has to run before the branches below, because they write into mEtContent and
        // mTvSure, which stay null until findViewById fills them; initView also reads mTypeNum, so
        // the mode must be read first.
        initView();
        if (9 == mTypeNum) {
            mMessage= intent.getStringExtra("message");
            mEtContent.setText(mMessage);
        } else if (8 == mTypeNum) {
            //姓名
            mName = intent.getStringExtra("message");
            mEtContent.setText(mName);
        } else if (1 == mTypeNum) {
            //修改手机号
            String phone = intent.getStringExtra("phone");
            mEtContent.setText(phone);
        } else if (2 == mTypeNum) {
            // Mode 2 relabels the confirm button as an unbind action.
            mTvSure.setText("解绑");
            //把个人原本的微信号传递过来
            String weichat = intent.getStringExtra("weichat");
            // The old WeChat id is shown only as a hint, so the box starts empty and the user must
            // type something before the empty-content check in onClick lets the unbind go ahead.
            mEtContent.setHint(weichat);
        }else if (3==mTypeNum){
            mPhone = intent.getStringExtra("phone");
            // In mode 3 the box starts empty and the button reads "next step"; the number checked
            // later is whatever the user types.
            mTvSure.setText("下一步");
        }
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every pending request, so no late onNext can toast, start an activity
        // or call finish after the activity is gone.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Binds the views and makes this activity the click handler for back and confirm; only modes 8
     * and 9 retitle the screen (nickname and declaration), other modes keep the layout's title.
     */
    private void initView() {
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mIvBack.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        if (8 == mTypeNum) {
            mTv_name.setText("昵称");
        } else  if (9 == mTypeNum) {
            mTv_name.setText("我的宣言");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                //根据不同的获取类型作不同的反馈和传递信息
                Intent intent = getIntent();
                // The mode is reread from the launching intent, giving the same value as mTypeNum;
                // the same intent also supplies the "id" extra for unbinding.
                int type = intent.getIntExtra("data", 0);
                String content = mEtContent.getText().toString().trim();

                // Trimmed text is required in every mode, so a blank or all-space entry only shows
                // the empty-input toast. Types 9, 8, 3 and 2 then start a request, and any other
                // type does nothing further.
                if (!TextUtils.isEmpty(content)) {
                    if (9 == type) {
                        //宣言
                        tofixthinks(9,"myTitle",content);
                    } else if (8==type) {
                        tofixthinks(8,"name",content);
                        //修改姓名
                    } else if (3==type){
                        // isCanGetNum shows its own toast when it rejects the number, so an
                        // invalid entry gives that toast followed by this one.
                        if (true == isCanGetNum(mEtContent.getText().toString().trim())) {
                            togetnum(mEtContent.getText().toString().trim());
                        }else {
                            showToast("请检查您的输入");
                        }
                    }else if (2==type){
                        //微信解绑
                        unbindWeiChat(content,intent.getStringExtra("id"));
                    }
                } else {
                    showToast("输入的内容为空");
                }
                break;
        }
    }

    //    验证手机号
    private void togetnum(String phone) {
        // Builds {"data":{"phone":...,"authType":"checkCodeModifyUsername","userExit":"Y"}}; the
        // outer object wraps the fields under "data", the same envelope every request in this
        // activity uses.
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("authType", "checkCodeModifyUsername");
            jsonObject.put("userExit", "Y");
            json.put("data", jsonObject);
            Log.d(TAG, "initData: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text becomes the request body with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        // subscribeOn runs the call on a new thread, and observeOn delivers the callbacks on the
        // main thread, which the toasts and startActivity below need.
        WADataService.getService().yanMoneyTx(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here is what lets onDestroy cancel it.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body, so it is read once and that text is
                            // parsed twice: by JSONObject for returnCode and message, then by Gson
                            // into YanNUm. A missing key makes getString throw, and the catch
                            // swallows it with no message to the user.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // Only returnCode "6006" leads on to the next screen; any other code
                            // shows the server's message and keeps this screen open.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                YanNUm yanNUm = gson.fromJson(string, YanNUm.class);
                                if (yanNUm != null) {
                                    mCode = yanNUm.getData().getCode();
                                    // The number is read again from the box instead of reusing the
                                    // one sent, so it is the field's current text that is checked
                                    // and forwarded along with mCode.
                                    String phone = mEtContent.getText().toString().trim();
                                    if (true == isCanGetNum(phone)) {
                                        Intent intent = new Intent(ReportPersonMessageActivity.this, PrivateYanToTakeMoneyActivity.class);
                                        //通过5，跳转到修改手机号页面
                                        intent.putExtra("type", 5);
                                        intent.putExtra("phone", phone);
                                        intent.putExtra("code",mCode);
                                        Log.d(TAG, "phone: "+phone);
                                        startActivity(intent);
                                    }else {
                                        showToast("输入有误");
                                    }
                                    Log.d(TAG, "onNext::得到的验证码");
                                }

                            } else {
                                showToast(message);
                                Log.d(TAG, "onNext: " + returnCode+"message:"+message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP failure shows the exception's message, and the screen
                        // stays open so the user can try again.
                        showToast(e.getMessage());
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    //获取验证码
    private void toYanNum(String code) {
        if (!TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码：" + code, Toast.LENGTH_SHORT).show();
            return;
        }
        SMSSDK.getInstance().checkSmsCodeAsyn("", code, new SmscheckListener() {

            @Override
            public void checkCodeFail(int errorCode, String errorMessage) {
                Log.d(TAG, "checkCodeSuccess:code " + errorCode + errorMessage);

                Toast.makeText(ReportPersonMessageActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void checkCodeSuccess(String result) {
                Log.d(TAG, "checkCodeSuccess:code " + result);
                Toast.makeText(ReportPersonMessageActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //判断手机号是否正确
    private boolean isCanGetNum(String phone) {
        // Returns false after a toast for null or empty input; otherwise the string must be
        // exactly 11 digits that start with an allowed three-digit prefix.
        if (TextUtils.isEmpty(phone)) {
            showToast("号码不能为空");
            return false;
        }
        // Three-digit prefix plus \d{8} makes 11 digits. "13800000000" matches (13 then 8), and
        // "14600000000" fails because 14 may only be followed by 5, 7 or 9. A 10- or 12-digit
        // string fails the ^ and $ anchors.
        String regex = "^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$";
        if (!phone.matches(regex)) {
            showToast("请核对您的号码");
            return false;
        } else {
            return true;
        }
    }

    //修改手机号
    private void tofixPhone(String content) {
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("propertyName", "phone");
            jsonObject.putOpt("phone", content);
            json.putOpt("data", jsonObject);
            Log.d(TAG, "openid2312312: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WADataService.getService().tofixPerson(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            Log.d(TAG, "onNext: " + returnCode);
                            showToast(message);
                            if ("6006".equals(returnCode)) {
                                Intent intent =getIntent();
                                intent.putExtra("data",content);
                                setResult(10,intent);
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
    //解绑微信
    private void unbindWeiChat(String content, String id) {
        // Only the "id" extra goes into the body, as {"data":{"id":...}}; putOpt skips a null
        // value, so a missing id leaves {"data":{}}.
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.putOpt("id",id);
            json.putOpt("data", jsonObject);
            Log.d(TAG, "解绑微信: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Posted through autoWeiChatLogin; once the body parses, the screen closes whatever
        // returnCode comes back.
        WADataService.getService().autoWeiChatLogin(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            Log.d(TAG, "onNext: " + returnCode);
                            showToast(message);
                            if ("6006".equals(returnCode)) {
                                // Result 222 is sent for "6006" and 4 for any other code. If
                                // parsing throws, no result is set and the screen stays open.
                                setResult(222);
                            } else {
                                setResult(4);
                            }
                            finish();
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

    /**
     * Saves one profile property by name. For choice 8 and the text "abc" the body is
     * {"data":{"propertyName":"name","name":"abc"}}; for 9 the key is "myTitle". On "6006" it
     * returns result 10 with "type" set to choice and "name" set to the new text for both choices,
     * then closes. Otherwise it shows the server message and stays open so the text can be edited
     * and resent.
     */
    private void tofixthinks(int choice, String name, String content) {//昵称或者宣言
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("propertyName", name);
            jsonObject.putOpt(name, content);
            json.putOpt("data", jsonObject);
            Log.d(TAG, "openid2312312: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WADataService.getService().tofixPerson(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            Log.d(TAG, "onNext: " + returnCode);
                            showToast(message);

                            if ("6006".equals(returnCode)) {
                                // A fresh Intent is used, so the caller receives only these two
                                // extras and not the ones this screen was launched with.
                                Intent intent=new Intent();
                                intent.putExtra("type",choice);
                                intent.putExtra("name",content);
                                setResult(10,intent);
                                finish();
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
