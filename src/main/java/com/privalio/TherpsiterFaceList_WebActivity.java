/*
 * Shows a paged, sortable list fetched from getTheraptisterList in a RecyclerView, optionally
 * limited to the organization id passed as the "id" extra. Every load goes through initData, which
 * posts the sort key, organization id and page number as JSON. On the main thread, the reply
 * either replaces the rows for page 1 or appends them for later pages. The fields pagenum and
 * orderByPram are shared state: sort choices and pull-to-refresh reset pagenum to 1, load-more
 * increments it, and restorePage rolls it back when a later page fails.
 */
package com.privalio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.base.BaseActivity;
import com.privalio.base.SearchKFSlistBean;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.KangFuShiListAdapter;
import com.privalio.search.AllSearchActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TherpsiterFaceList_WebActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    private ImageView mIvBack;
    private ImageView mIv_close; //关闭
    private ImageView mSearch;  //搜索

    private ImageView mIvXialaMore; //下拉
    private LinearLayout xiala_more_ly;

    /*pop*/
    PopupWindow window;
    private TextView tv_zhinengsort;
    private TextView tv_zhuanjiasort; //擅长项排序
    private TextView tv_zixunliangsort; //咨询量排序
    private TextView tv_guanzhuliangsort; //关注量排序
    private TextView tv_haopinsort;
    private TextView tv_huoyuezhisort;
    /*pop*/
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    /**
     * Page most recently requested: 1 means the list is rebuilt, and higher values append. Sort
     * choices, refresh and load-more change it, and restorePage can undo a failed step.
     */
    private int pagenum = 1; //当前页码
    /**
     * Holds only the rows of the latest response page; the adapter's mList holds everything shown.
     */
    private List<SearchKFSlistBean.DataBean.ResultBean> mResultList = new ArrayList<>(); //心医列表集合
    private KangFuShiListAdapter mListAdapter;
    /**
     * Null when the activity is started without an "id" extra, as from the push doctorList route;
     * in that case initData sends an empty orgId.
     */
    private String mId;
    /**
     * The empty string is what the first popup option sets, and it is also the starting value.
     */
    private String orderByPram = ""; //排序参数
    /**
     * Collects the Disposable of every request so onDestroy can cancel loads that are still in
     * flight.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_therpister);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIv_close = (ImageView) findViewById(R.id.iv_back);
        mSearch = (ImageView) findViewById(R.id.iv_sousuo);

        /*下拉筛选*/
        mIvXialaMore = (ImageView) findViewById(R.id.iv_xiala_more);
        xiala_more_ly = (LinearLayout) findViewById(R.id.xiala_more_ly);
        // The popup content is inflated once without a parent and reused for every show;
        // WRAP_CONTENT sizes the popup to its options.
        View inflate = LayoutInflater.from(TherpsiterFaceList_WebActivity.this).inflate(R.layout.pop, null, false);
        window = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_zhinengsort = inflate.findViewById(R.id.tv_zhinengsort);
        tv_zhuanjiasort = inflate.findViewById(R.id.tv_zhuanjiasort);
        tv_zixunliangsort = inflate.findViewById(R.id.tv_zixunliangsort);
        tv_guanzhuliangsort = inflate.findViewById(R.id.tv_guanzhuliangsort);
        tv_haopinsort = inflate.findViewById(R.id.tv_haopinsort);
        tv_huoyuezhisort = inflate.findViewById(R.id.tv_huoyuezhisort);
        // Each sort option dismisses the popup, sets the sort key and reloads from page 1, so rows
        // in the new order replace the list instead of being appended to it.
        tv_zhinengsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                orderByPram = "";
                pagenum = 1;
                initData(pagenum);
            }
        });
        tv_zhuanjiasort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                orderByPram = "experts";
                pagenum = 1;
                initData(pagenum);
            }
        });
        tv_zixunliangsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                orderByPram = "consultNum";
                pagenum = 1;
                initData(pagenum);
            }
        });
        tv_guanzhuliangsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                orderByPram = "associateNum";
                pagenum = 1;
                initData(pagenum);
            }
        });
        tv_haopinsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                orderByPram = "evaLevel";
                pagenum = 1;
                initData(pagenum);
            }
        });
        tv_huoyuezhisort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                orderByPram = "avName";
                pagenum = 1;
                initData(pagenum);
            }
        });


        xiala_more_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup; the arrow switches to the open image when it shows and back
                // to the other image when the popup is dismissed here.
                if (window.isShowing()) {
                    mIvXialaMore.setImageResource(R.mipmap.upjiantou_kangfuzhongxin);
                    window.dismiss();
                } else {
                    window.setTouchable(true);
                    window.showAsDropDown(mIvXialaMore);
                    mIvXialaMore.setImageResource(R.mipmap.xiala_open);
                }
            }
        });
        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TherpsiterFaceList_WebActivity.this, AllSearchActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        if (getIntent() != null) {
            // Read before the first initData call below, so the first request already carries the
            // organization filter.
            mId = getIntent().getStringExtra("id");
        }
        duf_tv = (TextView) findViewById(R.id.duf_tv);
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(TherpsiterFaceList_WebActivity.this));
        mListAdapter = new KangFuShiListAdapter(TherpsiterFaceList_WebActivity.this);
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                pagenum++;
                // The page number is advanced before the request; if that request fails,
                // restorePage steps it back so the next load-more asks for the same page. Both
                // indicators are finished at once rather than when the reply arrives.
                initData(pagenum);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                pagenum = 1;
                // Restarting at page 1 makes the reply replace the adapter rows.
                initData(pagenum);
                refreshLayout.finishRefresh();
            }
        });
        // The first load uses page 1 and the default empty sort key.
        initData(pagenum);
    }

    /**
     * The parameter shadows the field, so the reply handler tests and restores the page this
     * request asked for, not whatever pagenum has become by the time the reply arrives.
     */
    private void initData(int pagenum) {
        JSONObject js = new JSONObject();
        JSONObject updata = new JSONObject();
        try {
            updata.put("orderByPram", orderByPram); //排序参数
            // A null or blank id is sent as an empty orgId rather than leaving the key out.
            if (!StringUtil.isBlank(mId)) {
                updata.put("orgId", mId); //所属机构id
            } else {
                updata.put("orgId", ""); //所属机构id
            }
            updata.put("keyword", "");
            updata.put("pageNum", pagenum);
            // Body shape, for example when sorting by consultNum on page 2 with no organization:
            // {"data":{"orderByPram":"consultNum","orgId":"","keyword":"","pageNum":2}}.
            js.put("data", updata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
        WADataService.getService().getTheraptisterList(body)
                .subscribeOn(Schedulers.newThread())//给被观察者分配的是子线程
                .observeOn(AndroidSchedulers.mainThread())//给观察者分配在主线程
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy cancel the request even before a reply
                        // arrives.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = responseBody.string();
                            JSONObject json = new JSONObject(res);
                            // getString throws when returnCode or message is missing; the catch
                            // below then rolls the page back.
                            String res_message_code = json.getString("returnCode");
                            String res_message = json.getString("message");
                            // 6006 is handled as success and 6013 as a lost login; any other code
                            // leaves the screen unchanged.
                            if ("6006".equals(res_message_code)) {
                                Gson mGson = new Gson();
                                SearchKFSlistBean bean = mGson.fromJson(res, SearchKFSlistBean.class);
                                // A non-empty result makes the list visible and hides the
                                // empty-state text. Page 1 clears the adapter before adding rows,
                                // while later pages append.
                                if (null != bean && null != bean.getData().getResult() && 0 < bean.getData().getResult().size()) {
                                    mResultList = bean.getData().getResult();
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    if (1 == pagenum) {
                                        mListAdapter.mList.clear();
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    } else {
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty result on page 1 hides the list and shows the
                                    // empty-state text; an empty later page keeps the rows already
                                    // shown.
                                    if (1 == pagenum) {
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else if ("6013".equals(res_message_code)) {
                                // Clears both stored login flags and shows the server message,
                                // then closes this screen before opening LoginActivity.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(res_message);
                                finish();
                                startActivity(new Intent(TherpsiterFaceList_WebActivity.this, LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse or view failure rolls the page back the same way a network
                            // error does.
                            restorePage(pagenum);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        restorePage(pagenum);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Steps pagenum back by one only for a failed later page that no other action has moved past.
     * Example: load-more moves pagenum from 2 to 3 and that request fails, so pagenum returns to
     * 2. If a refresh set it to 1 in the meantime, 1 no longer equals 3 and nothing changes; a
     * failed page 1 is never decremented.
     */
    private void restorePage(int requestedPage) {
        if (requestedPage > 1 && pagenum == requestedPage) {
            pagenum--;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super cancels pending requests, so no reply reaches the views of a
        // destroyed activity.
        mDisposables.dispose();
        super.onDestroy();
    }
}
