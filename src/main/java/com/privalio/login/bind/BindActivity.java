/*
 * Collects a phone number to bind to a social-login profile and forwards both to
 * GetPhoneNumActivity. onCreate copies the profile extras (openid, nickname, sex, province, city,
 * country, headimgurl) into fields, then initViews finds the views and registers this activity as
 * click listener. Tapping the get-number control runs isCanGetNum on the entered text, then checks
 * the agreement box, and only then starts the next screen with the stored profile and the phone
 * number. The fields are filled in onCreate, so they are in place before any click can forward
 * them.
 */
package com.privalio.login.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.login.GetPhoneNumActivity;

/**
 * 功能描述：
 * 绑定手机号
 */
public class BindActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BindActivity";


    private EditText mEtPhone;

    private TextView mTvGetphonenum;
    private TextView mTvUserruler;
    private CheckBox mCbChecked;
    private ImageView mIv_back;
    //  openid、nickname、sex、province、city、country、headimgurl
    private String mOpenid;
    private String mNickname;
    private int mSex;
    private String mProvince;
    private String mCity;
    private String mCountry;
    private String mHeadimgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind);
        Intent intent = getIntent();
        mOpenid = intent.getStringExtra("openid");
        mNickname = intent.getStringExtra("nickname");
        // Sex falls back to 0 when the extra is absent, while missing string extras stay null and
        // are forwarded as null.
        mSex = intent.getIntExtra("sex", 0);
        mProvince = intent.getStringExtra("province");
        mCity = intent.getStringExtra("city");
        mCountry = intent.getStringExtra("country");
        mHeadimgurl = intent.getStringExtra("headimgurl");
        initViews();
    }

    private void initViews() {
        mEtPhone = (EditText) findViewById(R.id.tv_phone);
        mTvGetphonenum = (TextView) findViewById(R.id.tv_getphonenum);
        mCbChecked = (CheckBox) findViewById(R.id.cb_checked);
        mTvUserruler = (TextView) findViewById(R.id.tv_userruler);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        // Wrapping the agreement title in u markup renders it underlined, so it reads as a
        // tappable link.
        mTvUserruler.setText(Html.fromHtml("<u>" + "《用户服务协议》" + "</u>"));

        mTvGetphonenum.setOnClickListener(this);

        mIv_back.setOnClickListener(this);
        mTvUserruler.setOnClickListener(this);

        // The get-number control's enabled state follows the checkbox as it stands when the views
        // are first set up.
        if (!mCbChecked.isChecked()) {
            mTvGetphonenum.setEnabled(false);
        } else {
            mTvGetphonenum.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        /**
         * 获取手机号
         * 跳转到新页面处理
         */
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getphonenum:
                // The raw, untrimmed text is validated, so a number with surrounding spaces fails
                // the pattern before the trim further down is reached.
                String phone = mEtPhone.getText().toString();
                if (isCanGetNum(phone)) {
                    Log.d(TAG, "onNext: " + phone.toString());
                    // The agreement is checked only after the number passes, so an empty or
                    // malformed number shows its own toast first.
                    if (!mCbChecked.isChecked()) {
                        showToast("未同意协议");
                    } else {
                        Intent intent = new Intent(BindActivity.this, GetPhoneNumActivity.class);
                        intent.putExtra("bindtype", 2);
                        intent.putExtra("bindtype", 1);
                        intent.putExtra("openid", mOpenid);
                        intent.putExtra("nickname", mNickname);
                        intent.putExtra("sex", mSex);
                        intent.putExtra("province", mProvince);
                        intent.putExtra("city", mCity);
                        intent.putExtra("country", mCountry);
                        intent.putExtra("headimgurl", mHeadimgurl);
                        intent.putExtra("phone", phone.trim());
                        startActivity(intent);
                    }
                }

                break;
        }
    }


    /**
     * Returns true only for an 11-digit number whose leading digits match the pattern, showing a
     * toast for each rejection. For example, 13812345678 passes because 13 followed by 8 fits
     * 13[0-9] and eight digits follow. 15412345678 fails because the 15 group excludes 4.
     */
    private boolean isCanGetNum(String num) {
        // 验证手机号
        if (TextUtils.isEmpty(num)) {
            showToast("号码不能为空");
            return false;
        } else if (!num.matches("^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$")) {
            showToast("请核对您的号码");
            return false;
        }
        return true;
    }

}
