/*
 * Runs the search home screen: a query box, saved history chips, a grid of popular keywords with a
 * refresh button, a horizontal row of doctors and a pager of result fragments under tab titles.
 * onCreate reads the start page from the intent and the user type and wiki flag from SPUtil, then
 * calls initView, initData and hotKeywordList in that order; initData relies on views bound by
 * initView. Submitting a query, tapping a popular keyword or tapping a history chip all end in
 * getDate. getDate hides the initial panel, posts a SearchEditSEvent on EventBus and saves the
 * history in SPUtil as JSON under "histSearch". The title colours and the sliding indicator follow
 * the pager through one page-change listener.
 */
package com.privalio.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.base.HistStrBean;
import com.privalio.base.HotKeywordListBean;
import com.privalio.base.SearchEditSEvent;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.search.sousuofragment.KangFuCenterFragment;
import com.privalio.search.sousuofragment.KangFuJiGouFragment;
import com.privalio.search.sousuofragment.KangFuShiFragment;
import com.privalio.therapists.SearchKangFuShiTeamAdapter;
import com.privalio.utils.MyGridView;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;
import com.privalio.utils.updateapk.FragmentAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索首页
 */
public class AllSearchActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvReturn;
    private ViewPager mVp;
    private LinearLayout indicator;
    FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private TextView tv_kfs, tv_kfjg,tv_gcwt,tv_wiki;
    private EditText input;
    private RecyclerView recy_view,kfs_view;
    private MyGridView grid_view;
    private RlvSearchHistoryAdapter mAdapter;
    /**
     * History shown by the chip adapter. The delete button and getDate change this list in place,
     * so the adapter sees the change after notifyDataSetChanged. initView may replace the
     * reference with the list parsed from storage.
     */
    private List<String> histStr = new ArrayList<String>();
    private HistStrBean mHistStrBean = new HistStrBean();
    private SearchPopularAdapter mPopularAdapter;
    /**
     * Full popular keyword list from the last successful init response; setRandom draws its
     * samples from it.
     */
    private List<HotKeywordListBean.HotKeywordList> hotList = new ArrayList<>();
    private List<HotKeywordListBean.DoctorsBean> docList = new ArrayList<>();
    private SearchKangFuShiTeamAdapter mSearchKFSTeamAdapter;
    private ImageView delete_iv,refresh_iv;
    /**
     * List behind the grid adapter built in initView and setRandom; it holds either a sample of
     * ten or a copy of hotList.
     */
    private List<HotKeywordListBean.HotKeywordList> hot  = new ArrayList<>();
    /**
     * The wiki tab exists only when this is 1 and wiki is "Y". initView and initData test the same
     * pair, so the fourth title and the fourth fragment appear together.
     */
    private int uType;
    private  String wiki;
    private  String mQuery ="";
    /**
     * Start page taken from the "type" extra, default 0; initData selects it after the pager
     * adapter is set.
     */
    private int mType = 0;
    private View view_init;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_search);
        fragmentManager = getSupportFragmentManager();

        mType = getIntent().getIntExtra("type",0);

         uType = SPUtil.getInt("utype",0);
         wiki = SPUtil.getString("wiki","");
        // initData reads tv_kfs..tv_wiki and mVp in updateTitle, so it must run after initView has
        // bound them.
        initView();
        initData();
        hotKeywordList();
    }

    @SuppressLint("WrongViewCast")
    private void initView() {

        mTvReturn = findViewById(R.id.tv_return);
        mVp = findViewById(R.id.vp);
        input = (EditText) findViewById(R.id.input);
        indicator = findViewById(R.id.indicator);
        tv_kfs = findViewById(R.id.tv_kfs);
        tv_kfjg = findViewById(R.id.tv_kfjg);
        tv_gcwt = findViewById(R.id.tv_gcwt);
        tv_wiki = findViewById(R.id.tv_wiki);
        if (1 ==uType&& "Y".equals(wiki) ){
            tv_wiki.setVisibility(View.VISIBLE);
        }else {
            tv_wiki.setVisibility(View.GONE);
        }
        kfs_view =findViewById(R.id.kfs_view);
        view_init = findViewById(R.id.view_init);
        recy_view = (RecyclerView) findViewById(R.id.recy_view);
        delete_iv = (ImageView)findViewById(R.id.delete_iv);
        refresh_iv = (ImageView)findViewById(R.id.refresh_iv);
        grid_view = (MyGridView)findViewById(R.id.grid_view);
        mTvReturn.setOnClickListener(this);
        tv_kfs.setOnClickListener(this);
        tv_kfjg.setOnClickListener(this);
        tv_gcwt.setOnClickListener(this);
        tv_wiki.setOnClickListener(this);
        mPopularAdapter = new SearchPopularAdapter(this,hot);
        grid_view.setAdapter(mPopularAdapter);
        mAdapter = new RlvSearchHistoryAdapter(this,histStr);
        recy_view.setAdapter(mAdapter);

        kfs_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recy_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        // Returns false for every action, so the default editor handling still runs. A blank query
        // shows a toast for any action. A non-blank query is searched only on IME_ACTION_SEARCH.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                String query = input.getText().toString().trim();
                if (StringUtil.isBlank(query)){
                    showToast("请输入搜索内容");
                }else {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ) {

                        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(AllSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        getDate(query);
                    }
                }
                return false;
            }
        });


        // Restores saved history. When the stored string is blank, the empty list and adapter
        // created above stay in place.
        String string = SPUtil.getString("histSearch", "");
        if (!StringUtil.isBlank(string)) {
            //SPUtil获取保存的值,解析,遍历赋值
            Gson gson = new Gson();
            mHistStrBean = gson.fromJson(string, HistStrBean.class);
            histStr = mHistStrBean.getStrList();
            // A new adapter is needed because histStr now points to the parsed list, not the list
            // given to the first adapter. The chip click listener at the end of this method is
            // attached after this, so it lands on the adapter that is shown.
            mAdapter = new RlvSearchHistoryAdapter(this, histStr);
            recy_view.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shown list in place and stores an empty string, so the next getDate
                // takes its blank-storage branch.
                histStr.clear();
                mAdapter.notifyDataSetChanged();
                SPUtil.putString("histSearch","");
            }
        });
        refresh_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRandom();
            }
        });
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the keyword from the adapter's own list, because after hotKeywordList the
                // grid shows a list other than hot.
                mQuery = mPopularAdapter.mList.get(position).getName();
                input.setText(mQuery);
                input.setSelection(mQuery.length());
                getDate(mQuery);

            }
        });
        mAdapter.setOnListen(new RlvSearchHistoryAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                mQuery = histStr.get(position);
                input.setText(mQuery);
                input.setSelection(mQuery.length());
                getDate(mQuery);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Titles map to pager pages 0 to 3, matching the order in which initData adds fragments.
        switch (v.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_kfs:
                mVp.setCurrentItem(0);
                break;
            case R.id.tv_kfjg:
                mVp.setCurrentItem(1);
                break;
            case R.id.tv_gcwt:
                mVp.setCurrentItem(2);
                break;
            case R.id.tv_wiki://维基中心
                // Without the login flag, the wiki title opens LoginActivity and the pager stays
                // on its current page.
                if (true == SPUtil.getBoolean("islogin", false)) {
                    mVp.setCurrentItem(3);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            default:
                break;

        }
    }

    private void initData() {
        // Fragment order fixes the page indexes used by onClick and updateTitle.
        fragments = new ArrayList<>();
        fragments.add(new KangFuShiFragment());
        fragments.add(new KangFuJiGouFragment());
        fragments.add(new KangFuCenterFragment());
        if (1 ==uType&& "Y".equals(wiki) ){
            fragments.add(new WikiCenterFragment());
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mVp.setAdapter(adapter);
        updateTitle();
        initIndicatorLine();
        // The listener is added before setCurrentItem(mType), so a non-zero start page triggers
        // onPageSelected and refreshes the titles.
        intIndicator();
        mVp.setCurrentItem(mType);
    }


    /**
     * 这种方式的特点是:
     * 计算速度快,但是依赖固定的tab+tabIndicator的宽度,耦合性较强
     */
    private void intIndicator() {
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffSet, int positionOffSetPixels) {

                // Precedence makes this position * indicator width + (pixels / page count), with
                // integer division. Example: 1080 px screen, 4 pages, indicator 270; on page 1
                // dragged 540 px gives 270 + 135 = 405.
                float v = indicator.getWidth() * position + positionOffSetPixels / fragments.size();
                ViewCompat.setTranslationX(indicator, v);
            }

            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        mVp.addOnPageChangeListener(onPageChangeListener);//设置viewpage滑动监听
    }

    private void initIndicatorLine() {
        Display defaultDisplay = AllSearchActivity.this.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // Splits the screen width evenly among the pages with truncation, e.g. 1080 / 3 = 360 px
        // for the indicator.
        int width1 = width / fragments.size();
        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
        layoutParams.width = width1;
        indicator.setLayoutParams(layoutParams);
    }

    /**
     * Every title is reset to color_33 and only the current one gets color_31. With three
     * fragments, index 3 is never current, so the wiki title is never highlighted.
     */
    private void updateTitle() {
        int currentItem = mVp.getCurrentItem();
        tv_kfs.setSelected(currentItem == 0);
        tv_kfjg.setSelected(currentItem == 1);
        tv_gcwt.setSelected(currentItem == 2);
        tv_wiki.setSelected(currentItem == 3);
        tv_kfs.setTextColor(this.getResources().getColor(R.color.color_33));
        tv_kfjg.setTextColor(this.getResources().getColor(R.color.color_33));
        tv_gcwt.setTextColor(this.getResources().getColor(R.color.color_33));
        tv_wiki.setTextColor(this.getResources().getColor(R.color.color_33));
        if (currentItem == 0) {
            tv_kfs.setTextColor(this.getResources().getColor(R.color.color_31));
        } else if (currentItem == 1) {
            tv_kfjg.setTextColor(this.getResources().getColor(R.color.color_31));
        }else if (currentItem == 2){
            tv_gcwt.setTextColor(this.getResources().getColor(R.color.color_31));
        }else if (currentItem == 3){
            tv_wiki.setTextColor(this.getResources().getColor(R.color.color_31));
        }
    }

    /**
     * 根据输入内容搜索数据
     * @param query
     */
    private void getDate(String query) {
                // Hides the initial panel, keeps the query for setmQuery and broadcasts it before
                // the history is updated.
                view_init.setVisibility(View.GONE);
                mQuery = query;
                EventBus.getDefault().post(new SearchEditSEvent(mQuery));
                Gson gson = new Gson();
                String string1 = SPUtil.getString("histSearch", "");
                // Blank storage means no history was saved, so the query is appended to the
                // in-memory list as it stands.
                if (StringUtil.isBlank(string1)) {
                    //没有获取到,表示记录集合为空,添加第一条记录
                    histStr.add(query);//在集合中添加搜索的记录
                    mHistStrBean.setStrList(histStr);//将本次搜索记录同步到最新的值
                } else {
                    //SPUtil获取保存的值,解析,遍历赋值
                    mHistStrBean = gson.fromJson(string1, HistStrBean.class);
                    // The list that the chips show is refilled from the stored one before appending.
                    histStr.clear();
                    histStr.addAll(mHistStrBean.getStrList());
                    // The bean and histStr now share one list, so the append in either branch
                    // below reaches what is serialized.
                    mHistStrBean.setStrList(histStr);
                    // Once more than nine entries are stored, the oldest is dropped before
                    // appending. Example: 10 stored, remove index 0 gives 9, append gives 10, so
                    // the list stays at ten. Repeated queries are stored again.
                    if (9 < histStr.size()){
                        histStr.remove(0);
                        histStr.add(query);//在集合中添加搜索的记录
                    }else{
                        histStr.add(query);//在集合中添加搜索的记录
                        mHistStrBean.setStrList(histStr);//将本次搜索记录同步到最新的值
                    }
                }
                // History is written back on every search, including its first one.
                String toJson = gson.toJson(mHistStrBean);
                SPUtil.putString("histSearch", toJson);//存入SP
                mAdapter.notifyDataSetChanged();
    }




    /**
     *搜索页初始化数据
     */
    private void hotKeywordList(){
        // Request body is {"data":{}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put("data",jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mjson = jsonObject.toString();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, mjson);
        // The request runs on a new thread; results arrive on the main thread, so onNext may touch
        // views directly.
        WADataService.getService().getSearchInit(body)
                .subscribeOn(Schedulers.newThread())//指定耗时任务的执行线程 ，更加灵活
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {

                            String s = value.string();
                            JSONObject jb = new JSONObject(s);
                            String returnCode = jb.getString("returnCode");
                            String message = jb.getString("message");
                            // Only two return codes are acted on. "6006" fills the grid and doctor
                            // row; "6013" clears both login flags, shows the message and opens
                            // LoginActivity. Any other code changes nothing.
                            if ("6006".equals(returnCode)) {
                                HotKeywordListBean mHotKeywordListBean = new Gson().fromJson(s, HotKeywordListBean.class);
                                if (mHotKeywordListBean!=null && null != mHotKeywordListBean.getData()) {
                                    if (null != mHotKeywordListBean.getData().getHotKeywordList()
                                            &&0<mHotKeywordListBean.getData().getHotKeywordList().size()){
                                        hotList = mHotKeywordListBean.getData().getHotKeywordList();
                                        List<HotKeywordListBean.HotKeywordList> data = new ArrayList<>();
                                        // More than nine keywords yields ten independent random
                                        // picks, so an entry can appear twice. Nine or fewer are
                                        // shown as they are.
                                        if (9<hotList.size()){
                                            for (int i = 0; i < 10; i++) {
                                                data.add(hotList.get(new Random().nextInt(hotList.size())));
                                            }
                                        }else{
                                            data = hotList;
                                        }

                                        mPopularAdapter = new SearchPopularAdapter(AllSearchActivity.this,data);
                                        grid_view.setAdapter(mPopularAdapter);
                                        mPopularAdapter.notifyDataSetChanged();
                                    }
                                    // The doctor row is filled independently of the keyword list,
                                    // so either one can update alone.
                                    if (null != mHotKeywordListBean.getData().getDoctors()
                                            &&0<mHotKeywordListBean.getData().getDoctors().size()){
                                        docList = mHotKeywordListBean.getData().getDoctors();

                                        mSearchKFSTeamAdapter = new SearchKangFuShiTeamAdapter(AllSearchActivity.this,docList);
                                        kfs_view.setAdapter(mSearchKFSTeamAdapter);
                                        mSearchKFSTeamAdapter.notifyDataSetChanged();
                                    }

                                }else{
                                    // Reached when the parsed body has no data object; shows the
                                    // body's own message.
                                    showToast(mHotKeywordListBean.getMessage());
                                }

                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(AllSearchActivity.this, LoginActivity.class));
                            }
                        }catch (Exception e){
                            // Any parse or JSON error is only printed, and the screen keeps what
                            // it showed before.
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
     *搜索随机数据
     */
    private void setRandom(){
        // Does nothing until hotKeywordList has filled hotList, so early taps on refresh are
        // ignored.
        if (null !=hotList  &&0<hotList.size()){
            hot.clear();
            if (9<hotList.size()){
                for (int i = 0; i < 10; i++) {
                    hot.add(hotList.get(new Random().nextInt(hotList.size())));
                }
            }else{
                // copy so that clearing hot later does not empty hotList
                hot = new ArrayList<>(hotList);
            }
            // Rebinds the grid to hot, which replaces the sampled list that hotKeywordList set.
            mPopularAdapter = new SearchPopularAdapter(this,hot);
            grid_view.setAdapter(mPopularAdapter);
            mPopularAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the last searched text, or "" before any search.
     */
    public String setmQuery(){

        return mQuery;
    }


}
