/*
 * Searches therapists by keyword and lets the user pick one as this screen's result. onCreate
 * builds the views, then runs a first search. Each keyboard submit cancels pending requests,
 * empties the adapter's list and searches again with the current SearchView text. Every request
 * posts {"data":{"keyword","pageNum"}} as JSON through WADataService on a new thread and handles
 * the reply on the main thread. Code 6006 appends rows, 6013 sends the user to LoginActivity, and
 * tapping a row puts its name into the launching intent with result code 4.
 */
package com.privalio.login.bind;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.login.bean.SearchTheraptisBean;
import com.privalio.utils.SPUtil;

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

public class ToApplayActivity extends BaseActivity {


    private static final String TAG = "ToApplayActivity";
    private Toolbar mToolbar;
    private ImageView mIvClose;
    private ConstraintLayout mCl;
    private SearchView mSearch;
    private RecyclerView mRlv;
    private RlvSearchTheraptisAdapter mAdapter;
    /**
     * Holds the subscription of every search, so the submit listener can cancel earlier ones with
     * clear() and onDestroy can end them all with dispose(). After dispose(), any later add is
     * disposed at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Sent as pageNum in each request. Nothing in this class changes it, so every search asks for
     * page 1.
     */
    private int mPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_applay);
        // initViews must run first, because initData reads mSearch and its reply handler writes
        // into mAdapter, and initViews assigns both.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Runs from onCreate and from the submit listener. The keyword is whatever the SearchView
     * holds at that moment.
     */
    private void initData() {
        String searchkey = mSearch.getQuery().toString();
        JSONObject jsonObjectout = new JSONObject();
        JSONObject jsonObectindata = new JSONObject();
        try {
            // With the box holding "abc", the body becomes {"data":{"keyword":"abc","pageNum":1}}.
            jsonObectindata.put("keyword", searchkey);
            jsonObectindata.put("pageNum", mPage);
            jsonObjectout.put("data", jsonObectindata);
            Log.d(TAG, "康复师: " + jsonObjectout.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObjectout.toString());
        // subscribeOn runs the request on a fresh thread, and observeOn delivers onNext and
        // onError on the main thread, which the adapter and toast calls below need.
        WADataService.getService()
                .tosearchTherapts( requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable is what lets the submit listener and
                        // onDestroy cancel this request.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body once, and the same text is parsed both
                            // as a JSONObject here and by Gson below.
                            String s = responseBody.string();
                            JSONObject jb=new JSONObject(s);
                            // getString throws JSONException if returnCode or message is absent,
                            // and the catch below turns that into a toast of the exception
                            // message.
                            String code = jb.getString("returnCode");
                            String message = jb.getString("message");
                            if("6006".equals(code)){
                                SearchTheraptisBean searchTheraptisBean = new Gson().fromJson(
                                        s, SearchTheraptisBean.class);
                                if(searchTheraptisBean!=null&&searchTheraptisBean.getData()!=null){
                                    // Rows are appended rather than replacing the list.
                                    // Replacement happens in the submit listener, which empties
                                    // the list and cancels older requests before searching again.
                                    mAdapter.mList.addAll(searchTheraptisBean.getData().getResult());
                                    Log.d(TAG, "onNext: "+mAdapter.mList.size()+":"+mAdapter.mList);
                                    mAdapter.notifyDataSetChanged();
                                    // The loading page is dismissed only on this branch. Other
                                    // codes and errors leave it as it is.
                                    dismissLoadingPage();
                                }else{
                                    showToast("康复列表"+message);
                                    Log.d(TAG, "onNext:康复师搜索 "+ code+":"+message );
                                }
                            }else if("6013".equals(code)){
                                // Code 6013 clears both stored login flags, then opens
                                // LoginActivity. This activity is not finished, so it stays on the
                                // back stack.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: "+code);
                                showToast(message);
                                Intent loginIntent = new Intent(ToApplayActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                            }else {
                                Log.d(TAG, "onNext: "+code);
                                showToast("康复列表"+message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Also catches a failing body read or Gson parse, showing the
                            // exception message instead of updating the list.
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request itself arrive here rather than in onNext, and
                        // the list keeps whatever it held.
                        Log.d(TAG, "onError: " + e.getMessage());
                            showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mCl = (ConstraintLayout) findViewById(R.id.cl);
        mSearch = (SearchView) findViewById(R.id.search);
        mRlv = (RecyclerView) findViewById(R.id.rlv);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索框内容改变监听
        mSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//虚拟键盘的搜索按钮
        mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Snackbar.make(mCl, "搜索内容===" + query, Snackbar.LENGTH_SHORT).show();
                // Returning false leaves the submit to SearchView's default handling; here the
                // query is echoed in a Snackbar and a new search replaces the shown rows.
                mDisposables.clear();
                // Notifying right after clearing makes the RecyclerView drop the old rows at once,
                // before any new reply arrives.
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                initData();
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing alone triggers nothing; searches run only on submit.
                return false;
            }
        });
        //rlv显示
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        //设置适配
        mAdapter=new RlvSearchTheraptisAdapter();
        mRlv.setAdapter(mAdapter);
        //设置分割线
        mRlv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mAdapter.setOnListen(new RlvSearchTheraptisAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {

                SearchTheraptisBean.DataBean.ResultBean resultBean = mAdapter.mList.get(position);
                // Reuses the intent that started this activity, so the caller receives its own
                // extras back plus "name".
                Intent intent=getIntent();
                intent.putExtra("name",resultBean.getName());
                // setResult does not close the screen. Code 4 and the name reach the caller only
                // when the activity finishes, for example via the close icon, and a later tap
                // overwrites them.
                setResult(4,intent);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
    }


}
