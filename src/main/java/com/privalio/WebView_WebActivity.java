package com.privalio;

import com.privalio.data.okhttp.ApiService;

/**
 * 站内网页：the app's own H5 page named by the "type" extra, for the object in the "id" extra
 * where the page shows one.
 */
public class WebView_WebActivity extends WebViewActivity {

    @Override
    protected String pageUrl() {
        int type = getIntent().getIntExtra("type", 0);
        String id = getIntent().getStringExtra("id");
        String path;
        String title;
        switch (type) {
            case 1:
                // 康复师资质, from the therapist page; id is the therapist.
                path = "/wsite/views/doctor/qualification.html?id=" + id;
                title = "资质认证";
                break;
            case 2:
                // 机构荣誉证书、设施详情、执业许可, from the institution page; id is the institution.
                path = "/wsite/views/org/qualification.html?id=" + id;
                title = "机构资质";
                break;
            case 6:
                // 康复师个人主页, from the therapist's "me" tab; id is the therapist.
                path = "/wsite/views/doctor/homepage.html?id=" + id;
                title = "我的主页";
                break;
            case 7:
                // 联系我们 / 商务合作, from About us.
                path = "/wsite/views/about/contactUs.html";
                title = "联系我们";
                break;
            case 8:
                path = "/wsite/views/agreement/userAgreement.html";
                title = "服务协议";
                break;
            case 9:
                path = "/wsite/views/agreement/privacyPolicy.html";
                title = "隐私政策";
                break;
            case 10:
                // 提现规则, from the withdrawal screen.
                path = "/wsite/views/rules/cashOutRules.html";
                title = "提现规则";
                break;
            case 11:
                // 咨询须知, before creating a consultation.
                path = "/wsite/views/rules/consultNotice.html";
                title = "咨询须知";
                break;
            case 12:
                // 功能介绍, from About us.
                path = "/wsite/views/about/introduce.html";
                title = "功能介绍";
                break;
            case 13:
                // 版本说明, the hidden entry behind a long press on the version in About us.
                path = "/wsite/views/about/versionLog.html";
                title = "版本说明";
                break;
            default:
                path = "";
                title = "";
                break;
        }
        mTv_title.setText(title);
        return ApiService.Web_url + path;
    }
}
