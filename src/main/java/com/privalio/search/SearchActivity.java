/*
 * Shows a city search screen: on create it sends one JSON request for district data and, on a 6006
 * reply, fills a three-column grid of hot districts and a vertical list of all districts. A side
 * list of A–Z plus "#" jumps the district list to the first district whose enname starts with the
 * tapped entry. Tapping a district puts its cnname in the search box and scrolls the letter list
 * to its initial. Both paths go through indexLetter so they agree on the bucket, and the request's
 * subscription is held in mDisposable until onDestroy.
 */
package com.privalio.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SearchActivity";
    private ImageView mIv_close,mIvClose;
    private EditText mTv_search;
    private ImageView mIv_search,mImageView58;
    private ExpandableListView mElv_city;
    private TextView mTv_sit,mTvSit,mTvSearch;
    private RecyclerView mRlv_country,mRlvCountry,mRlv_allcity,mRlv_num,mRlvSearch;
    private Toolbar mToolbar;
    private ImageView mIvSit;
    /**
     * Holds the last reply parsed on a 6006 code; only onNext writes it.
     */
    private SearchConuntryBean mSearchConuntryBean;
    private TextView mTextView129;
    private TextView mTextView128;
    private TextView mTextView131;
    private TextView mTextView127;
    private TextView mTextView132;
    private HotCityAdapter mHotCityAdapter;
    private NumRlvAdapter mNumRlvAdapter;
    private RLVSearchAllCityAdapter mAllCityAdapter;
    /**
     * Set in onSubscribe so onDestroy can cut the request off and no late reply reaches the views.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // intiData runs before initView creates the adapters; this works because the reply is
        // observed on the main thread, so it is queued behind onCreate and handled only after
        // initView has set mHotCityAdapter and mAllCityAdapter.
        intiData();
        initView();

    }

    /**
     * Builds the request as an object with a single "data" member, sends it once, and routes the
     * reply by its returnCode string.
     */
    private void intiData() {
        JSONObject  jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put("cnname","");
            // org.json drops a key whose value is put as null, so parentId and nlevel are left out
            // of the body rather than sent as JSON null.
            dataObject.put("parentId",null);
            dataObject.put("nlevel",null);
            jsonObject .put("data",dataObject);
            Log.d(TAG, "请求主页 " +jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The call runs on a new thread while every callback below runs on the main thread, so the
        // callbacks can touch views and adapters directly.
        WADataService.getService().searchCityData(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try{
                            // string() reads the whole body and can be called only once, so the
                            // text is kept in resultStr and parsed twice: with org.json for
                            // returnCode and message, then with Gson into the bean.
                            String resultStr = responseBody.string();
                            JSONObject jsonObject1 = new JSONObject(resultStr);
                            // getString throws if returnCode is absent; that exception, like any
                            // thrown in this block, is only printed by the catch below and nothing
                            // is shown to the user.
                            String returnCode = jsonObject1.getString("returnCode");
                            if ("6006".equals(returnCode)) {
                                mSearchConuntryBean =new Gson().fromJson(resultStr,SearchConuntryBean.class);
                                if (mSearchConuntryBean != null){
                                    List<SearchConuntryBean.DataBean.ResultBean.HotDistrictBean> hotDistrict = mSearchConuntryBean.getData().getResult().getHotDistrict();
                                    // Lists are appended, not replaced, and each adapter is
                                    // redrawn right after its own addAll; if districtList is null,
                                    // its addAll throws after the hot districts are already shown,
                                    // and the catch skips the rest.
                                    mHotCityAdapter.mList.addAll(hotDistrict);
                                    mHotCityAdapter.notifyDataSetChanged();
                                    Log.d(TAG, "onNext:热门搜索数据 " + hotDistrict.toString());
                                    List<SearchConuntryBean.DataBean.ResultBean.DistrictListBean> districtList = mSearchConuntryBean.getData().getResult().getDistrictList();
                                    mAllCityAdapter.mList.addAll(districtList);
                                    mAllCityAdapter.notifyDataSetChanged();
                                    Log.d(TAG, "onNext:国内搜索数据 " + districtList.toString());

                                }
                            } else if ("6013".equals(returnCode)){
                                // On 6013 both stored login flags become false, the reply's
                                // message is toasted and LoginActivity is started; this activity
                                // is not finished, so it stays on the back stack.
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);
                                Log.d(TAG, "onNext: " +returnCode);
                                String message = jsonObject1.getString("message");
                                showToast(message);
                                startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                            }else {
                                // Any other code only toasts message; a reply without message
                                // throws here and is swallowed by the catch.
                                String message = jsonObject1.getString("message");
                                Log.d(TAG, "onNext:user数据 " + returnCode);
                                showToast(message);
                            }
                        } catch (Exception e){
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError:user数据: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        mIv_close = (ImageView) findViewById(R.id.iv_close);
        mTv_search = (EditText) findViewById(R.id.tv_search);
        mIv_search = (ImageView) findViewById(R.id.iv_search);
        mTv_sit = (TextView)findViewById(R.id.tv_sit);
        mRlv_country = (RecyclerView)findViewById(R.id.rlv_country);
        mRlv_allcity = (RecyclerView)findViewById(R.id.rlv_Allcity);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);

        mRlv_num = (RecyclerView)findViewById(R.id.rlv_num);

        mIv_close.setOnClickListener(this);
        mTv_search.setOnClickListener(this);

        // Hot districts appear three per row; a tap copies that entry's cnname into the search
        // box, while a long press does nothing.
        mRlv_country.setLayoutManager(new GridLayoutManager(this,3));
        mHotCityAdapter = new HotCityAdapter();
        mRlv_country.setAdapter(mHotCityAdapter);

        mHotCityAdapter.setOnListen(new HotCityAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                mTv_search.setText(mHotCityAdapter.mList.get(position).getCnname());
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });

        mRlv_num.setLayoutManager(new LinearLayoutManager(this));
        // 27 index entries: A at 0 through Z at 25, then "#" at 26 for names indexLetter cannot
        // place under A–Z. Both listeners below read this array, so its order sets the positions
        // they scroll to.
        String[] strings = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        mNumRlvAdapter = new NumRlvAdapter(strings);
        mRlv_num.setAdapter(mNumRlvAdapter);
        mNumRlvAdapter.setOnListen(new NumRlvAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position1) {
                String letter = strings[position1];
                // Scrolls to the first district whose English name starts with the tapped entry.
                for (int i = 0; i < mAllCityAdapter.mList.size(); i++) {
                    // The search runs from the top and stops at the first match; if no district
                    // has that initial, the list does not move, and "#" matches the first district
                    // whose enname is null, empty or starts outside A–Z.
                    if (letter.equals(indexLetter(mAllCityAdapter.mList.get(i).getEnname()))) {
                        mRlv_allcity.scrollToPosition(i);
                        break;
                    }
                }

            }

        });


        mRlv_allcity.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports the district bean at the tapped outer row.
        mAllCityAdapter = new RLVSearchAllCityAdapter(this,strings);
        mRlv_allcity.setAdapter(mAllCityAdapter);
        mAllCityAdapter.setOnListen(new RLVSearchAllCityAdapter.OnListen() {
            @Override
            public void setChnceCityDataCallBackListener(SearchConuntryBean.DataBean.ResultBean.DistrictListBean bean, int position) {
                // Fills the search box, then scrolls the letter list; since indexLetter only
                // returns A–Z or "#", indexOf always finds it, e.g. enname "shanghai" gives "S" at
                // index 18.
                mTv_search.setText(bean.getCnname());
                // A null or empty enname maps to "#".
                String letter = indexLetter(bean.getEnname());
                // Scrolls the index list to the district's initial letter.
                mRlv_num.scrollToPosition(Arrays.asList(strings).indexOf(letter));
            }
        });

    }

    /**
     * Upper-cases the first character to pick the bucket: "beijing" gives "B", "xi'an" gives "X",
     * while null, "" or a first character outside A–Z such as "3" gives "#".
     */
    private static String indexLetter(String enname) {
        if (enname == null || enname.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(enname.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a pending reply from filling adapters or toasting
        // on a finished activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only taps reach this switch; typing into the search box does not toggle the icon.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_search:
                // The icon is hidden when the trimmed text is non-empty and shown otherwise, so
                // text of only spaces counts as empty.
                String searchValue = mTv_search.getText().toString().trim();
                if (!searchValue.isEmpty()) {
                    mIv_search.setVisibility(View.GONE);
                }else {
                 mIv_search.setVisibility(View.VISIBLE);
                }

        }
    }


}
