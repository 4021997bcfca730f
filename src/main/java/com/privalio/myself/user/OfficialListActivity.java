/*
 * Shows a paged list of official activity banners fetched from the server and sends taps on them
 * to other screens. onCreate builds the views and asks for page 1. A pull-down refresh resets to
 * page 1 and empties the list, while pull-up load-more asks for the next page. Each successful
 * page is appended to mBanners, the list handed to BannerActivityAdapter, and the adapter is
 * notified after each change. On every outcome the refresh or load-more indicator is stopped;
 * which one depends on the page number of that request.
 */
package com.privalio.myself.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.WebViewActivity;
import com.privalio.base.BannerActivityModel;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.home.WikiArticleDetailActivity;
import com.privalio.home.WikiHomePageChildrenActivity;
import com.privalio.login.LoginActivity;
import com.privalio.myself.adapter.BannerActivityAdapter;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SmileyHeaderView;
import com.privalio.utils.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialListActivity extends BaseActivity {


    private ImageView mIv_back;

    private TextView mTv_tool_name;
    /**
     * Page to request, 1-based. onRefresh sets it back to 1 and onLoadMore raises it by one, each
     * before calling initData.
     */
    int pageNum=1;
    private  RecyclerView mRlv;
    private XRefreshView xRefreshView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.official_list_view);
        initViews();
        initData(pageNum);

    }
    /**
     * Rows shown by the adapter. They grow page by page and are emptied only by a pull-down
     * refresh.
     */
    private List<BannerActivityModel.DataBean.ResultBean> mBanners = new ArrayList<>();

    private BannerActivityAdapter mBannerAdapter;
    /**
     * Posts {"data":{"pageNum":n,"device":"ANDROID"}} as JSON. The call runs on a new thread and
     * the callbacks run on the main thread, so they may touch views. The parameter shadows the
     * field, so the callbacks test the page this call asked for even if the field has changed
     * since.
     */
    private void initData(int pageNum) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.putOpt("pageNum", pageNum);
            jsonObject2.putOpt("device", "ANDROID");
            jsonObject.putOpt("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        WADataService.getService().getBannerActivity(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Page 1 comes from onCreate or a pull-down refresh, and any higher
                            // page from load-more. The matching indicator is stopped first, so it
                            // ends whatever the body holds.
                            if (1==pageNum) {
                                xRefreshView.stopRefresh();
                            } else {
                                xRefreshView.stopLoadMore();
                            }
                            String res = responseBody.string();
                            JSONObject jsonObject = new JSONObject(res);

                            String returnCode = jsonObject.getString("returnCode");

                            String message = jsonObject.getString("message");

                            // Only returnCode 6006 counts as success. Any other code shows the
                            // server message as a toast and leaves the list unchanged.
                            if ("6006".equals(returnCode)) {

                                Gson gson = new Gson();
                                BannerActivityModel bannerModel = gson.fromJson(res, BannerActivityModel.class);
                                List<BannerActivityModel.DataBean.ResultBean> bannerList = bannerModel.getData().getResult();
                                // A null result list is skipped. Otherwise the page is appended
                                // after the existing rows, so page 3 lands after pages 1 and 2.
                                if (bannerList!=null) {
                                    mBanners.addAll(bannerList);
                                    mBannerAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // Reached when the body is not JSON, lacks returnCode or message, or
                            // has no data object. The indicator is stopped and nothing is shown to
                            // the user.
                            if (1==pageNum) {
                                xRefreshView.stopRefresh();
                            } else {
                                xRefreshView.stopLoadMore();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failure: the indicator for this page is stopped and the
                        // error text is shown as a toast.
                        if (1==pageNum) {
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.stopLoadMore();
                        }
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initViews() {
        mIv_back = findViewById(R.id.iv_back);
        mTv_tool_name = findViewById(R.id.tv_tool_name);
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfficialListActivity.this.finish();
            }
        });
        mTv_tool_name.setText("官方活动");
        mRlv =  findViewById(R.id.rlv);
        xRefreshView = findViewById(R.id.smart);
        //refreshView
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        // Load-more runs only when the user pulls up and releases, never automatically at the end
        // of the list. Pull-up stays possible after a load completes, so further pages can still
        // be asked for.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setCustomHeaderView(new SmileyHeaderView(this));

        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        mRlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets mBanners itself. initData and onRefresh change that list and then call
        // notifyDataSetChanged.
        mBannerAdapter = new BannerActivityAdapter(this, mBanners);
        mRlv.setAdapter(mBannerAdapter);
        mBannerAdapter.setOnListen(new BannerActivityAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
              // linkSeat 1 opens an in-app screen chosen by linkSign, with getParam() as its id.
              // linkSeat 2 opens linkUrl in WebViewActivity. Any other linkSeat, a blank linkSign
              // or an unknown sign does nothing.
              if (1==mBanners.get(position).getLinkSeat()){

       if (!StringUtil.isBlank(mBanners.get(position).getLinkSign())){
           if ("questionDetails".equals(mBanners.get(position).getLinkSign())){
               startActivity(new Intent(OfficialListActivity.this, WeiTiePivateActivity.class).putExtra("id",mBanners.get(position).getParam()));
           }else if ("doctorDetails".equals(mBanners.get(position).getLinkSign())){
               // The uId extra is passed as an empty string.
               startActivity(new Intent(OfficialListActivity.this, ThersptiersPrivate_WebActivity.class).putExtra("docId",mBanners.get(position).getParam()).putExtra("uId",""));
           }else if ("orgDetails".equals(mBanners.get(position).getLinkSign())){
               // The organisation screen takes a MeshResultBean rather than a bare id, so one is
               // built that holds only the id.
               MeshResultBean meshResultBean = new MeshResultBean();
               meshResultBean.setId(mBanners.get(position).getParam());
               startActivity(new Intent(OfficialListActivity.this,TherapistsPrivate_WebActivity.class).putExtra("resultBean",meshResultBean));
           }
           else if ("inviteRewards".equals(mBanners.get(position).getLinkSign())){

               // Invite rewards and both wiki targets need the islogin flag to be true. Without it
               // (default false) the login screen opens, and the tapped target is not kept for
               // later.
               if ( true ==SPUtil.getBoolean("islogin", false)) {
                   startActivity(new Intent(OfficialListActivity.this, MyJiangLiActivity.class));
               } else {
                   Intent intent_login = new Intent(OfficialListActivity.this, LoginActivity.class);
                   startActivity(intent_login);
               }
           }

           else if ("wikiChannel".equals(mBanners.get(position).getLinkSign())){
               if ( true ==SPUtil.getBoolean("islogin", false)) {
                   startActivity(new Intent(OfficialListActivity.this, WikiHomePageChildrenActivity.class).putExtra("channelId",mBanners.get(position).getParam()));
               } else {
                   Intent intent_login = new Intent(OfficialListActivity.this, LoginActivity.class);
                   startActivity(intent_login);
               }
           }
           else if ("wikiArticle".equals(mBanners.get(position).getLinkSign())){
               if ( true ==SPUtil.getBoolean("islogin", false)) {
                   startActivity(new Intent(OfficialListActivity.this, WikiArticleDetailActivity.class).putExtra("articleId",mBanners.get(position).getParam()));
               } else {
                   Intent intent_login = new Intent(OfficialListActivity.this, LoginActivity.class);
                   startActivity(intent_login);
               }
           }
      }
              }else if (2==mBanners.get(position).getLinkSeat()){
                  String linkUrl=mBanners.get(position).getLinkUrl();
                  // The URL is passed as it is, even if it is null.
                  startActivity(new Intent(OfficialListActivity.this, WebViewActivity.class).putExtra("url",linkUrl));
              }
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The list is cleared and the adapter notified before the request, so old rows
                // disappear at once and page 1 is not appended onto them.
                pageNum = 1;
                mBanners.clear();
                mBannerAdapter.notifyDataSetChanged();
                initData(pageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page number is raised before the request. For example, after two load-mores
                // pageNum is 3, and page 3 is appended after pages 1 and 2.
                pageNum = pageNum + 1;
                initData(pageNum);

            }
        });

    }
}
