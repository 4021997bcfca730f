/*
 * Shows the login layout inside a fragment. getLayoutId returns the layout, and onViewCreated
 * looks up its phone field, buttons, checkbox and WeChat icon once the view exists. onClick tells
 * the phone button from the agreement link by view id.
 */
package com.privalio.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.privalio.R;
import com.privalio.base.BaseFragment;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvDrop;
    private EditText mEtPhone;
    private TextView mTvGetphonenum;
    private TextView mTvXieyi;
    private CheckBox mCbChecked;
    private ImageView mIvWeichat;
    private TextView mTv_userruler;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loginandrregister;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only after inflation, so lookups happen here rather than in onCreate.
        initView(view);
    }

    private void initData() {

    }

    private void initView(View view) {
        mTvDrop = (TextView) view.findViewById(R.id.tv_drop);
        mEtPhone = (EditText) view.findViewById(R.id.tv_phone);
        mTvGetphonenum = (TextView) view.findViewById(R.id.tv_getphonenum);
        mTvXieyi = (TextView) view.findViewById(R.id.tv_xieyi);
        mCbChecked = (CheckBox) view.findViewById(R.id.cb_checked);
        mIvWeichat = (ImageView) view.findViewById(R.id.iv_weichat);

        // tv_drop is the only view given this fragment as its click listener.
        mTvDrop.setOnClickListener(this);
        mTv_userruler = (TextView) view.findViewById(R.id.tv_userruler);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getphonenum:
                Intent intent = new Intent();
                startActivity(intent);
                break;
            case R.id.tv_userruler:
                // The agreement text is underlined on click rather than at setup, so it stays
                // plain until first tapped.
                mTv_userruler.setText(Html.fromHtml("<u>《用户服务协议》</u>"));
                break;
        }
    }
}
