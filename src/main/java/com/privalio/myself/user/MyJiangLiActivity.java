/*
 * Shows the referral rewards screen: a paged, pull-to-refresh list of invitations with a total
 * count, plus a share action for a personal invite link. onCreate binds views and listeners, then
 * starts two separate requests. initData loads page 1 of the list, and getShareUrl asks a link
 * service to turn the invite page URL into a share URL stored in mShareUrl. The share button opens
 * setShare's dialog only once that URL has arrived. Both requests register their Disposable in
 * mDisposables, which onDestroy clears so pending responses no longer reach the views.
 */
package com.privalio.myself.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.InviteShareService;
import com.privalio.data.okhttp.WADataService;
import com.privalio.jpush.ExampleUtil;
import com.privalio.login.LoginActivity;
import com.privalio.myself.adapter.InviteListAdapter;
import com.privalio.myself.bean.InviteListBean;
import com.privalio.myself.youcupones.MyYouCuponesActivity;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我-推荐奖励
 */

public class MyJiangLiActivity extends BaseActivity {

    private ImageView mIv_back;
    private InviteListAdapter mAdapter;
    private RecyclerView mRlv;
    private ImageView iv_write;
    private TextView mTv_tool_name;
    private SmartRefreshLayout mSmart;
    /**
     * Page most recently requested. It starts at 1, load-more raises it, refresh resets it, and it
     * is lowered again when a later page's request errors.
     */
    private int pageNum = 1;
    /**
     * Holds the share dialog shown most recently. setShare replaces it on each tap, and the option
     * handlers cancel the dialog through this field.
     */
    private SelectDialog selectDialog;
    private LinearLayout share_ly;//分享
    private TextView tv_Num,iv_duf;//推荐数量
    private TextView to_yhq;//查看优惠券
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jiang_li);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        iv_write = (ImageView) findViewById(R.id.iv_write);
        mTv_tool_name = (TextView) findViewById(R.id.tv_tool_name);
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);

        mTv_tool_name.setText("推荐奖励");
        tv_Num=(TextView) findViewById(R.id.tv_2);
        share_ly=(LinearLayout)findViewById(R.id.share_ly);
        iv_duf=(TextView)findViewById(R.id.iv_duf);
        to_yhq=(TextView)findViewById(R.id.to_yhq);


        // iv_write is the view that closes this screen.
        iv_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRlv.setLayoutManager(new LinearLayoutManager(MyJiangLiActivity.this));
        mAdapter = new InviteListAdapter(MyJiangLiActivity.this);
        mRlv.setAdapter(mAdapter);
        // Load-more closes both indicators as soon as the request is sent. Refresh empties the
        // adapter first so page 1 is not appended after the old rows.
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                initData(pageNum);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
               initData(pageNum);
                refreshlayout.finishRefresh();
            }
        });

        to_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(MyJiangLiActivity.this, MyYouCuponesActivity.class);
                startActivity(intent);
            }
        });
        share_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mShareUrl stays empty until getShareUrl's response stores a link. Taps before
                // then, or after a lookup that returned no url, do nothing.
                if(!"".equals(mShareUrl)){
                    setShare();
                }
            }
        });
        // Field initialisers such as mDisposables, shareListener and mShareUrl run when the object
        // is built, before onCreate. That is why these calls can use them even though they are
        // declared lower in the class.
        initData(pageNum);
        getShareUrl();
    }

    private void initData(int page) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            // The body sent is {"data":{"pageNum":page}}.
            jsonObject2.put("pageNum", page);
            jsonObject.put("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService
                .getService()
                .inviteList(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request is registered so onDestroy can dispose it, which stops this
                        // observer from changing views after the screen is gone.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = value.string();

                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("returnCode");

                            // Only returnCode 6006 is parsed. A missing data object throws, and
                            // the catch swallows it with no visible change.
                            if ("6006".equals(code)) {

                                Gson gson = new Gson();
                                    InviteListBean inviteListBean = gson.fromJson(result, InviteListBean.class);
                                    // A non-empty page hides the empty view, appends its rows to
                                    // the adapter's list and shows totalCount as text. For
                                    // example, a count of 12 is shown as "12".
                                    if (inviteListBean.getData().getResult()!=null&&inviteListBean.getData().getResult().size()>0) {
                                        /*有数据*/
                                        iv_duf.setVisibility(View.GONE);
                                        mSmart.setVisibility(View.VISIBLE);
                                        mAdapter.mList.addAll(inviteListBean.getData().getResult());
                                        mAdapter.notifyDataSetChanged();
                                        tv_Num.setText(""+inviteListBean.getData().getTotalCount());
                                    } else {
                                        /*无数据*/
                                        if(1==page){

                                            tv_Num.setText("0");
                                            iv_duf.setVisibility(View.VISIBLE);
                                            mSmart.setVisibility(View.GONE);
                                        }else{

                                            iv_duf.setVisibility(View.GONE);
                                            mSmart.setVisibility(View.VISIBLE);
                                        }
                                    }


                            } else if ("6013".equals(code)) {
                                // On 6013 the login flags are stored as false and the login screen
                                // is opened. This screen stays open.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(MyJiangLiActivity.this, LoginActivity.class));
                            } else {
                                // Any other code only shows the server message. pageNum is not
                                // rolled back here, unlike in onError.
                                String message = jsonObject.getString("message");
                                showToast(message);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page is undone so the next load-more retries it. For
                        // example, if page 4 fails, pageNum drops to 3 and the next pull-up asks
                        // for 4 again. The check against pageNum skips this when a refresh has
                        // reset it in the meantime.
                        if (page > 1 && page == pageNum) {
                            pageNum--;
                        }
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Inflates the three-option share layout into a SelectDialog anchored at the bottom that does
     * not close on outside touches. Each option cancels the dialog first. The first two share
     * mShareUrl as a web card through ShareAction to the WEIXIN and WEIXIN_CIRCLE targets and
     * report back through shareListener. The third copies a text containing the link to the
     * clipboard.
     */
    private void setShare() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.share_invite_dialog, null);
        LinearLayout share_one = inflate.findViewById(R.id.share_one);
        LinearLayout share_two = inflate.findViewById(R.id.share_two);
        LinearLayout share_three = inflate.findViewById(R.id.share_three);
        selectDialog = new SelectDialog(this, inflate, Gravity.BOTTOM);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
        share_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.cancel();
                // The title, thumbnail and description are the same for both share targets; only
                // the SHARE_MEDIA platform differs.
                UMImage imageurl = new UMImage(MyJiangLiActivity.this, "https://assets.example/prod/headfsign/shareIcon.png");
                UMWeb web = new UMWeb(mShareUrl);
                web.setTitle("人人有奖-快来领“蓝鲸”全平台优惠券");
                web.setThumb(imageurl);
                web.setDescription("蓝鲸-为您的运动健康保驾护");

                new ShareAction(MyJiangLiActivity.this).setPlatform(
                        SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();

            }
        });

        share_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.cancel();
                UMImage imageurl = new UMImage(MyJiangLiActivity.this, "https://assets.example/prod/headfsign/shareIcon.png");
                UMWeb web = new UMWeb(mShareUrl);
                web.setTitle("人人有奖-快来领“蓝鲸”全平台优惠券");
                web.setThumb(imageurl);
                web.setDescription("蓝鲸-为您的运动健康保驾护");

                new ShareAction(MyJiangLiActivity.this).setPlatform(
                        SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();

            }
        });

        share_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.cancel();
                // The success toast is shown before the clip is written.
                showToast("复制成功");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", "来领取免费“蓝鲸”全平台优惠券，请点击：" + mShareUrl);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    /**
     * Reports the share outcome with a short toast; the start event shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyJiangLiActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }
        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyJiangLiActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }
        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyJiangLiActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the invite page URL with source, device number and uid. For example, with device
     * number abc and uid 42 it ends in ?source=ANDROID&deviceNo=abc&uid=42. It then sends that URL
     * with an api key and format json in a parameter map to InviteShareService. The reply is
     * parsed into InviteBean, and its url becomes mShareUrl.
     */
    private void getShareUrl() {
        String inviteUrl ="https://test.app.example/wsite/views/active/pages/invitation/invitePage.html";
        String deviceNo = ExampleUtil.getIMEI(this);
        // When the device id lookup gives null or an empty string, the stored hxUsername value is
        // used instead.
        if (deviceNo==null || "".equals(deviceNo)){
            deviceNo = SPUtil.getString("hxUsername","");
        }
        inviteUrl = inviteUrl + "?source=ANDROID" + "&deviceNo=" + deviceNo + "&uid=" + SPUtil.getString("uid","");
        Map<String, String> map = new HashMap<>();
        map.put("apikey", "YOUR_API_KEY");
        map.put("format", "json");
        map.put("url", inviteUrl);
        InviteShareService.getService()
                .inviteShareUrl(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String str = value.string();
                            InviteBean bean = new Gson().fromJson(str,InviteBean.class);
                            // A null or empty url leaves mShareUrl as it was. While mShareUrl is
                            // still empty, the share tap keeps doing nothing.
                            if (bean.url != null && !"".equals(bean.url)) {
                                mShareUrl = bean.url;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //提示出错的错误原因
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // clear disposes every registered request, so late responses no longer reach the observers
        // that update this screen's views.
        mDisposables.clear();
        super.onDestroy();
    }
    private String mShareUrl = "";
    /**
     * Gson fills these public fields from the reply's JSON keys of the same names.
     */
    class InviteBean{
        public String url;
        public String error;
    }
}
