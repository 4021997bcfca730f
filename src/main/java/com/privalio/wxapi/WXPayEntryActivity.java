/*
 * Receives the WeChat Pay result: onCreate passes the launching intent to the shared
 * WAApplication.wx_api, which calls back onReq or onResp on this activity. For a pay response it
 * only sets the static isWeixinPay flag and finishes.
 */
package com.privalio.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.privalio.WAApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调：微信打开本页并交回支付结果，PayActivity 返回前台时向服务器验证订单
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WAApplication.wx_api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 是否支付成功以服务器为准
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WAApplication.isWeixinPay = true;
            // Responses of any other type leave the activity open.
            finish();
        }
    }
}
