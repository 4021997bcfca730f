/*
 * Shows one wiki article in a WebView and lets the user like and share it. onCreate builds the
 * page URL from the articleId intent extra, wires the three toolbar icons to onClick, starts the
 * detail request through initData and then loads the page. initData stores the returned article in
 * mArticleBean and makes the like and share icons visible; getArticleLove and setShare both read
 * mArticleBean, so they depend on that request having returned an article. Only the detail
 * request's subscription is kept in mDisposables, which onDestroy disposes.
 */
package com.privalio.home;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.ArticleLoveBean;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.home.bean.ArticleDetailBean;
import com.privalio.login.LoginActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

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

/**
 * 百科文章详情页面
 */

public class WikiArticleDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWeb;
    private ImageView break_iv, zan_iv, share_iv;
    /**
     * Filled from the articleId intent extra in onCreate and used in three places: the page URL,
     * the detail request body and the share link.
     */
    private String articleId = "";
    /**
     * Holds only the base host at first; onCreate appends the detail page path and the id, so from
     * then on it is the full page URL.
     */
    private String mUrl = "https://www.wiki-host.example";
    /**
     * Article from the detail response. It stays null until initData gets an article back, is read
     * by the like and share handlers, and has its haveLove updated by the like response.
     */
    private ArticleDetailBean.DataBean.ArticleBean mArticleBean;
    /**
     * Built again on each setShare call; each share option cancels it before starting the share.
     */
    private SelectDialog selectDialog;
    /**
     * Share link prefix; articleId is appended to it when a share card is built.
     */
    private String mShareUel = "https://www.wiki-host.example/wsite/views/wiki/articleShare.html?id=";
    /**
     * Lets onDestroy cancel the pending detail request so its callback does not run against a
     * finished activity.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wiki_article_details);
        // Callers must pass the articleId extra, because the page URL, the detail request and the
        // share link are all built from it.
        articleId = getIntent().getStringExtra("articleId");
        // For example, an id of 42 gives the base host followed by the detail page path ending in
        // articleDetail.html?id=42.
        mUrl = mUrl + "/wsite/views/wiki/articleDetail.html?id=" + articleId;
        break_iv = findViewById(R.id.break_iv);
        mWeb = findViewById(R.id.web_view);
        zan_iv = findViewById(R.id.zan_iv);
        share_iv = findViewById(R.id.share_iv);
        break_iv.setOnClickListener(this);
        zan_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        // Sends the detail request before the page starts loading. Its result only sets
        // mArticleBean and the toolbar icons and has no effect on the WebView.
        initData();
        // Every navigation is loaded back into this same WebView and the method returns true, so
        // links open in this page and never in another app.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // 重定向外链接，使其内部跳转
                view.loadUrl(url);
                return true;
            }
            private boolean openApp(String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                try {
                    if (!url.startsWith("http") || !url.startsWith("https") || !url.startsWith("ftp")) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        if (WikiArticleDetailActivity.this.getApplication().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {
                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return false;
            }
        });
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js
        // Fixes text zoom at 100 percent so the system font-size setting does not rescale the
        // page.
        webSettings.setTextZoom(100);
        // Remote WebView debugging is turned on only for debuggable builds on API 19 or later, the
        // first level that has this call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWeb.loadUrl(mUrl);

    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a late detail response from updating the views of
        // a destroyed activity.
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The back icon finishes the activity, the like icon sends the like request and the share
        // icon opens the share dialog.
        switch (view.getId()) {
            case R.id.break_iv:
                finish();
                break;
            case R.id.zan_iv:
                getArticleLove();
                break;
            case R.id.share_iv:
                setShare();
                break;
        }
    }


    private void initData() {
        // The body has the shape {"data":{"id":articleId,"noLogin":"NO"}}. The outer object wraps
        // the inner one under the data key.
        JSONObject jsonObjects = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", articleId);
            jsonObject.put("noLogin", "NO");
            jsonObjects.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjects.toString());
        // The call runs on a new thread and its result comes back on the main thread, because
        // onNext changes views.
        WADataService.getService().getWikiArticleDetail(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription so that onDestroy can cancel it.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once as text. org.json uses it to check returnCode
                            // and message, and Gson maps the same text to ArticleDetailBean only
                            // when the code is 6006. If returnCode or message is missing, an
                            // exception is thrown and the catch below only logs it, so the icons
                            // stay as they were.
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(code)) {
                                ArticleDetailBean articleBeansBeans = new Gson().fromJson(json, ArticleDetailBean.class);
                                // An article is kept only when it is non-null, and this is the
                                // only place that makes the like and share icons visible.
                                if (articleBeansBeans != null && articleBeansBeans.getData().getArticle() != null) {
                                    mArticleBean = articleBeansBeans.getData().getArticle();
                                    zan_iv.setVisibility(View.VISIBLE);
                                    share_iv.setVisibility(View.VISIBLE);
                                    // A haveLove of 1 selects article_zan_hui, and any other value
                                    // selects article_zan.
                                    if (1==mArticleBean.getHaveLove()){
                                        zan_iv.setImageResource(R.mipmap.article_zan_hui);
                                    }else {
                                        zan_iv.setImageResource(R.mipmap.article_zan);
                                    }
                                }

                            } else if ("6013".equals(code)) {
                                // For code 6013, both stored login flags are cleared, the server
                                // message is shown and LoginActivity is opened on top of this
                                // activity, which is not finished.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(WikiArticleDetailActivity.this, LoginActivity.class));
                            } else {
                                // Any other code only shows the server message.
                                showToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the like request for the loaded article, then applies the returned loveStatus to
     * mArticleBean and to the icon. It reads mArticleBean.getId(), so an article must already be
     * stored by initData.
     */
    private void getArticleLove() {
        JSONObject jsonObjects = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mArticleBean.getId());
            jsonObjects.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjects.toString());
        WADataService.getService().getWikiArticleLove(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(code)) {
                                ArticleLoveBean articleBeansBeans = new Gson().fromJson(json, ArticleLoveBean.class);
                                if (articleBeansBeans != null && articleBeansBeans.getData() != null) {
                                    // The new state is taken from the server's loveStatus instead
                                    // of being flipped locally, so the icon follows the server.
                                    // For example, a loveStatus of 1 sets haveLove to 1 and shows
                                    // article_zan_hui.
                                    mArticleBean.setHaveLove(articleBeansBeans.getData().getLoveStatus());
                                    if (1==articleBeansBeans.getData().getLoveStatus()){
                                        zan_iv.setImageResource(R.mipmap.article_zan_hui);
                                    }else {
                                        zan_iv.setImageResource(R.mipmap.article_zan);
                                    }
                                    // The server message is shown only when the response has data.
                                    showToast(message);
                                }
                            } else if ("6013".equals(code)) {
                                // Same 6013 handling as the detail request: the flags are cleared,
                                // the message is shown and LoginActivity is opened.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(WikiArticleDetailActivity.this, LoginActivity.class));
                            } else {
                                showToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the like call fails, a fixed retry toast is shown instead of a
                        // server message.
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the share_invite_dialog layout as a bottom dialog that does not close when the user
     * touches outside it.
     */
    private void setShare() {
        LayoutInflater inflater = LayoutInflater.from(WikiArticleDetailActivity.this);
        View inflate = inflater.inflate(R.layout.share_invite_dialog, null);
        LinearLayout shareOne = inflate.findViewById(R.id.share_one);
        LinearLayout shareTwo = inflate.findViewById(R.id.share_two);
        LinearLayout shareThree = inflate.findViewById(R.id.share_three);
        // The third option is hidden, so only the two options handled below can be chosen.
        shareThree.setVisibility(View.GONE);
        selectDialog = new SelectDialog(WikiArticleDetailActivity.this, inflate, Gravity.BOTTOM);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
        // Each option first closes the dialog, then builds a web card from mArticleBean. The cover
        // path joined to WAApplication.PICAILURL is the thumbnail, mShareUel plus articleId is the
        // link, and the title and summary give the text.
        shareOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
                UMImage thumb1 = new UMImage(WikiArticleDetailActivity.this, WAApplication.PICAILURL + mArticleBean.getCoverImg());
                UMWeb web = new UMWeb(mShareUel+articleId);
                web.setTitle(mArticleBean.getTitle());
                web.setThumb(thumb1);
                web.setDescription(mArticleBean.getSumarry());
                // Shares to SHARE_MEDIA.WEIXIN, and the outcome is reported to shareListener.
                new ShareAction(WikiArticleDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
            }
        });


        // Builds the same card as the first option but sends it to SHARE_MEDIA.WEIXIN_CIRCLE.
        shareTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
                UMImage thumb1 = new UMImage(WikiArticleDetailActivity.this, WAApplication.PICAILURL + mArticleBean.getCoverImg());
                UMWeb web = new UMWeb(mShareUel+articleId);
                web.setTitle(mArticleBean.getTitle());
                web.setThumb(thumb1);
                web.setDescription(mArticleBean.getSumarry());
                new ShareAction(WikiArticleDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
            }
        });


    }

    /**
     * Used by both share options. It shows a toast on success, failure or cancel and does nothing
     * on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WikiArticleDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WikiArticleDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WikiArticleDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
