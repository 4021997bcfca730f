/*
 * Shows one question post, found by the "id" extra of the starting Intent, with its text, images,
 * author, counts and two answer lists, and lets the user like, collect, follow, share, report or
 * delete it, or post an answer. onCreate binds views and adapters in initView, then fires two
 * independent requests: one for the post with its featured answers and one for the full answer
 * list. Results arrive on the main thread and fill the shared fields mWeiArticlesPrivateBean and
 * mQuestion and each adapter's mList. Every request wraps its parameters under a "data" key, posts
 * it through WADataService and branches on the reply's returnCode, with "6013" always clearing the
 * login flags and opening LoginActivity. The more-menu and share actions return early until the
 * post reply has filled the fields they read.
 */
package com.privalio.proguard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.proguard.bean.AllThinksBean;
import com.privalio.proguard.bean.QuestionAnswerListBean;
import com.privalio.proguard.bean.QuestionBean;
import com.privalio.proguard.bean.WeiArticlesPrivateBean;
import com.privalio.therapists.CollectOk;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.ListViewForScrollView;
import com.privalio.utils.MyGridView;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;
import com.privalio.utils.StringUtil;
import com.privalio.utils.TestDate;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for back, more, share and the post-answer view, all dispatched
 * by view id in onClick.
 */
public class WeiTiePivateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag shared by every Log.d call in this activity.
     */
    private static final String TAG = "WeiTiePivateActivity";
    private ImageView mIv_back;
    private ImageView mIv_more;
    private ImageView mIv_share;
    private TextView mTv_beautifulthinksType;
    private TextView mTv_allthinksType;
    /**
     * Tapping this opens PushThinksActivity for logged-in users; its result triggers a reload in
     * onActivityResult.
     */
    private TextView mTv_put_whothink;
    /**
     * Collect toggle whose box drawable is made transparent in initView. Its checked state follows
     * the server's "associate" value: 2 checks it and 1 unchecks it.
     */
    private CheckBox mCb_love;
    private TextView mTextView69;
    /**
     * Placeholder shown instead of mRlv_allthinks when the full answer list comes back empty.
     */
    private TextView undata;
    private TextView mTextView70;
    private ImageView mIv_xiaoxinxin;
    private ImageView mIv_therapister_picture;
    /**
     * Grid used only when the question has more than two images; mRlv_Two_images takes the case of
     * two or fewer.
     */
    private MyGridView mRlv_images;
    private MyGridView mRlv_Two_images;
    /**
     * Like icon for the question itself, swapped between two drawables by haveLove on load and by
     * loveStatus after a like request.
     */
    private ImageView mIv_love;
    private TextView mTv_shengyupic;
    private TextView mTv_therapistcenter_therapistknowledge;
    private TextView mTv_looknum;
    /**
     * Like count for the question; changeLoveChange parses this text as an integer and steps it,
     * so it must hold digits or be empty.
     */
    private TextView mTv_lovenum;
    private TextView mTv_pinlunnum;
    /**
     * Follow button whose text is flipped locally before the follow request is sent.
     */
    private Button mBtn_atcuted;
    private TextView mTv_therpisters_name;
    private TextView mTv_therapister_price;
    private ListViewForScrollView mRlv_beautifulthinks;
    private ListViewForScrollView mRlv_allthinks;
    /**
     * Holds the answers embedded in the post reply; its like taps call toRequestionToAnswerLove
     * with type 1 so the reply updates this adapter.
     */
    private ProguardBeautifulThinksAdapter mBeautifulThinksAdapter;
    /**
     * Holds the answers from the full-list request; like taps use type 2, and delete taps remove
     * rows from its mList.
     */
    private ProguardBeautifulThinksAllAdapter mAllThinksAdapter;
    /**
     * Null until the post reply is parsed. The more-menu returns early while it is null, and
     * toreport and deleteQuestion read the question id through it.
     */
    private WeiArticlesPrivateBean mWeiArticlesPrivateBean;
    /**
     * Rebuilt on every setDeleteDialog call; its button listeners read this field when clicked, so
     * they cancel the dialog currently shown.
     */
    private SelectDialog deleteDialog;

    /**
     * Rebuilt on every more-menu click; the menu's listeners are created before it is assigned but
     * only read it on click, after show().
     */
    private SelectDialog selectDialog;
    /**
     * Sent as pageNum in the full-list request. Nothing in this class changes it, so every load
     * asks for the first page.
     */
    private int mPage = 1;
    /**
     * Question id from the Intent. It is sent as qid, id or associatedId and appended to the share
     * URL; when null, both load methods return without a request.
     */
    private String mId;
    /**
     * Last "data" object from a like reply; both the question-like and answer-like replies
     * overwrite it.
     */
    private JSONObject mData;
    /**
     * Shown only when the question's activity value equals 10.
     */
    private ImageView iv_gf;
    /**
     * Set from the post reply; the share button returns early while it is null, and
     * toMeasureShareNum reads its id.
     */
    private QuestionBean mQuestion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_tie_pivate1);
        // Read before any request is built; a missing extra leaves mId null, so both initial loads
        // are skipped.
        mId = getIntent().getStringExtra("id");

        // Views and adapters must exist before the requests start, because the reply callbacks
        // write into the adapters' lists and toggle these views.
        initView();
        // The two loads run independently. Their replies may arrive in either order, and each
        // updates only its own section.
        initArticlePrivate();
        initAllThinks();
    }

    // 请求全部思考的数据
    private void initAllThinks() {
        // Without an id there is nothing to query, so no request is made and the list keeps its
        // initial state.
        if (mId == null) {
            return;
        }
        // Body shape: {"data":{"qid":mId,"keyword":"","pageNum":mPage}}, where keyword is always
        // empty and pageNum is always 1 here.
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {

            object.putOpt("qid", mId);
            object.putOpt("keyword", "");
            object.putOpt("pageNum", mPage);
            jsonObject.putOpt("data", object);

            Log.d(TAG, "initData:   Allthinks " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        // Runs on a new thread and delivers callbacks on the main thread, which is what lets
        // onNext touch views directly.
        WADataService
                .getService().getAllThinks(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            //获取json数据
                            String string = responseBody.string();
                            Log.d(TAG, "onNext: All接收数据" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");

                            // Only this branch applies data; the reply's result list comes from
                            // data.result in AllThinksBean.
                            if ("6006".equals(returnCode)) {
                                AllThinksBean allThinksBean = new Gson().fromJson(string, AllThinksBean.class);
                                Log.d(TAG, "onNext:allThinksBean " + allThinksBean.toString());

                                List<QuestionAnswerListBean> result = allThinksBean.getData().getResult();

                                // On an empty or null result, the placeholder is shown and the
                                // list hidden. The method returns before touching the adapter, so
                                // whatever mList held before stays in it.
                                if (result == null || result.size() == 0 || result.toString().length() == 0) {
                                    undata.setVisibility(View.VISIBLE);
                                    mRlv_allthinks.setVisibility(View.GONE);
                                    Log.d(TAG, "onNext: 数据怎么可能为空啊");
                                    return;
                                }
                                // Refills the adapter's existing list in place rather than
                                // replacing it, so the adapter keeps reading the same list object.
                                mAllThinksAdapter.mList.clear();
                                mAllThinksAdapter.mList.addAll(result);
                                // After adding a non-empty result this check holds, so the list is
                                // shown and the placeholder hidden.
                                if (mAllThinksAdapter.mList != null && mAllThinksAdapter.mList.size() > 0) {
                                    mRlv_allthinks.setVisibility(View.VISIBLE);
                                    undata.setVisibility(View.GONE);
                                }
                                mAllThinksAdapter.notifyDataSetChanged();
                                Log.d(TAG, "onNext: 全部评论:" + mAllThinksAdapter.mList.toString());
                            } else if ("6013".equals(returnCode)) {
                                // Clears both stored login flags so other screens treat the user
                                // as logged out, then shows the server's message, opens the login
                                // screen and closes this one.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");

                                showToast(message);
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                // Any other code hides the whole full-list section (header,
                                // mTextView70 and list) and shows the server message.
                                mTv_allthinksType.setVisibility(View.GONE);
                                mTextView70.setVisibility(View.GONE);
                                mRlv_allthinks.setVisibility(View.GONE);

                                String message = jsonObject.getString("message");
                                Log.d(TAG, "onNext:问答广场 " + returnCode);
                                showToast(message);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures only log and toast the throwable's message; the list
                        // is not hidden.
                        Log.d(TAG, "onError:user数据: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 请求 美好的想法的数据
    private void initArticlePrivate() {
        // Same guard as initAllThinks: with no id neither the header nor the featured answers are
        // requested.
        if (mId == null) {
            return;
        }
        // Body shape: {"data":{"id":mId}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.putOpt("id", mId);

            jsonObject.putOpt("data", object);
            Log.d(TAG, "initData: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().getWeiPrivate(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            //获取json数据
                            String string = responseBody.string();
                            Log.d(TAG, "onNext: 接收数据" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            // Only this branch fills the header. It stores the parsed bean and its
                            // question in fields that the menu, share, report and delete actions
                            // read later.
                            if ("6006".equals(returnCode)) {
                                mWeiArticlesPrivateBean = new Gson().fromJson(string, WeiArticlesPrivateBean.class);
                                if (mWeiArticlesPrivateBean != null) {
                                    mQuestion = mWeiArticlesPrivateBean.getData().getQuestion();
                                    if (mQuestion != null) {
                                        // Fills the header views and rebinds the like, follow and
                                        // avatar click listeners from this question.
                                        setTextView(mQuestion);
                                        // 1 unchecks and 2 checks the collect box; any other value
                                        // leaves it as it was. These programmatic changes do not
                                        // send a request because the box's listener ignores
                                        // changes that are not from a press.
                                        int associate = mQuestion.getAssociate();
                                        if (associate == 1) {
                                            mCb_love.setChecked(false);
                                        } else if (2 == associate) {
                                            mCb_love.setChecked(true);
                                        }
                                    }

                                    // The featured answers come from the question object itself,
                                    // not from a separate list in data.
                                    List<QuestionAnswerListBean> questionAnswerList = mWeiArticlesPrivateBean.getData().getQuestion().getQuestionAnswerList();
                                    // A non-empty list replaces the adapter contents and shows the
                                    // section's header, mTextView69 and list; an empty or null
                                    // list hides all three.
                                    if (questionAnswerList != null && questionAnswerList.size() != 0) {
                                        mBeautifulThinksAdapter.mList.clear();
                                        mBeautifulThinksAdapter.mList.addAll(questionAnswerList);
                                        if (mBeautifulThinksAdapter.mList != null && mBeautifulThinksAdapter.mList.size() > 0) {

                                            mTv_beautifulthinksType.setVisibility(View.VISIBLE);
                                            mTextView69.setVisibility(View.VISIBLE);
                                            mRlv_beautifulthinks.setVisibility(View.VISIBLE);
                                        }
                                        mBeautifulThinksAdapter.notifyDataSetChanged();

                                    } else {
                                        mTv_beautifulthinksType.setVisibility(View.GONE);
                                        mTextView69.setVisibility(View.GONE);
                                        mRlv_beautifulthinks.setVisibility(View.GONE);

                                    }
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Same logout handling as the full-list request: both flags
                                // cleared, message shown, login screen opened and this screen
                                // finished.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");

                                showToast(message);
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                String message = jsonObject.getString("message");
                                showToast(message);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures only toast the message; the header views keep their
                        // layout defaults.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onResume() {
        // Logs a "question_details" analytics event on every resume, including the first one after
        // onCreate.
        super.onResume();
        MobclickAgent.onEvent(this, "question_details");
        // Redraws both lists from their current mList on return, for example after a child screen
        // closes without a result that triggers a reload.
        if (mAllThinksAdapter != null) {
            mAllThinksAdapter.notifyDataSetChanged();
        }

        if (mBeautifulThinksAdapter != null) {
            mBeautifulThinksAdapter.notifyDataSetChanged();
        }

    }


    private void initView() {
        mIv_more = findViewById(R.id.iv_more);
        mIv_back = findViewById(R.id.iv_back);
        mIv_share = findViewById(R.id.iv_share);
        mTv_beautifulthinksType = findViewById(R.id.tv_beautifulthinks);
        mTv_allthinksType = findViewById(R.id.tv_allthinks);
        mTv_put_whothink = findViewById(R.id.tv_put_whothink);
        mCb_love = findViewById(R.id.cb_love);
        mTextView69 = findViewById(R.id.textView69);
        undata = findViewById(R.id.undata);
        mTextView70 = findViewById(R.id.textView70);

        // 隐藏复选框。
        mCb_love.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        mIv_xiaoxinxin = findViewById(R.id.iv_xiaoxinxin);
        mIv_therapister_picture = findViewById(R.id.iv_therapister_picture);
        mRlv_images = findViewById(R.id.grid_view);
        mRlv_Two_images = findViewById(R.id.grid_two_view);
        mIv_love = findViewById(R.id.iv_zannum);
        mTv_shengyupic = findViewById(R.id.tv_shengyupic);
        mTv_therapistcenter_therapistknowledge = findViewById(R.id.tv_therapistcenter_therapistknowledge);
        mTv_looknum = findViewById(R.id.tv_looknum);
        mTv_lovenum = findViewById(R.id.tv_lovenum);
        mTv_pinlunnum = findViewById(R.id.tv_pinlunnum);
        mBtn_atcuted = findViewById(R.id.btn_atcuted);
        mTv_therpisters_name = findViewById(R.id.tv_therpisters_name);
        mTv_therapister_price = findViewById(R.id.tv_therapister_price);
        iv_gf = findViewById(R.id.iv_gf);

        // Fires for user taps and for every setChecked call made from reply handlers, so the press
        // check below is what separates the two.
        mCb_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked from code is not a press, so reply-driven updates stop here and never
                // send a second collect request.
                if (false == buttonView.isPressed()) {
                    return;
                }
                // The box has already toggled visually by now. A logged-in user's request decides
                // the final state, while a logged-out user is sent to log in and this screen
                // closes.
                if (true == SPUtil.getBoolean("islogin", false)) {
                    // 收藏的添加
                    toCollectData();
                } else {
                    startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                    finish();
                }

            }
        });
        // All four are handled by this activity's onClick, which switches on the view id.
        mIv_back.setOnClickListener(this);
        mIv_more.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mTv_put_whothink.setOnClickListener(this);
        mRlv_beautifulthinks = findViewById(R.id.rlv_beautifulthinks);
        mRlv_allthinks = findViewById(R.id.rlv_allthinks);

        mBeautifulThinksAdapter = new ProguardBeautifulThinksAdapter(this, this);
        mRlv_beautifulthinks.setAdapter(mBeautifulThinksAdapter);
        // Row like taps pass the answer id, the row position and type 1, so the reply updates this
        // adapter's row.
        mBeautifulThinksAdapter.setOnListen(new ProguardBeautifulThinksAdapter.OnListen() {
            @Override
            public void setOnLoveClickListener(int position) {
                // The position indexes mList directly, so the list must still contain that row
                // when the tap arrives.
                toRequestionToAnswerLove(mBeautifulThinksAdapter.mList.get(position).getId(), position, 1);
            }

            @Override
            public void setOnClickListener(int position) {

            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });

        mAllThinksAdapter = new ProguardBeautifulThinksAllAdapter(this, this);
        mRlv_allthinks.setAdapter(mAllThinksAdapter);
        // Same wiring as the featured list but with type 2, plus a delete callback for the row.
        mAllThinksAdapter.setOnListen(new ProguardBeautifulThinksAllAdapter.OnListen() {
            @Override
            public void setOnLoveClickListener(int position) {
                // Type 2 makes the like reply update mAllThinksAdapter rather than the featured
                // adapter.
                toRequestionToAnswerLove(mAllThinksAdapter.mList.get(position).getId(), position, 2);
            }

            @Override
            public void setOnClickListener(int position) {
                // A tap on the row's delete button sends the delete request at once, with no
                // confirmation step.
                QuestionAnswerListBean questionAnswerListBean = mAllThinksAdapter.mList.get(position);
                toRequestionDelete(questionAnswerListBean);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
    }

    // 添加收藏
    private void toCollectData() {
        // Body shape: {"data":{"associatedId":mId,"associatedType":1}}. The follow request posts
        // to the same endpoint with associatedType 4.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("associatedId", mId);
            json.put("associatedType", 1);
            jsonObject.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().toCollectData(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            //获取json数据
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            // The message is read before branching, so a reply without "message"
                            // goes to the catch even on "6006", and the checkbox keeps its pressed
                            // state.
                            String message = jsonObject.getString("message");

                            if ("6006".equals(returnCode)) {
                                // The server's "associate" value sets the final box state: 1
                                // unchecked, 2 checked. Setting the box here does not loop,
                                // because the listener ignores non-press changes.
                                CollectOk collectOk = new Gson().fromJson(string, CollectOk.class);
                                int associate = collectOk.getData().getAssociate();

                                if (1 == associate) {

                                    mCb_love.setChecked(false);

                                } else if (2 == associate) {
                                    mCb_love.setChecked(true);
                                }
                                showToast(message);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                showToast(message);
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                // For any other code, the toggle the user's press already made is
                                // undone by flipping the box back, then the message is shown.
                                mCb_love.setChecked(!mCb_love.isChecked());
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

    // 关注
    private void toUnRequestionToAttuted() {

        // Sends the follow toggle as associatedType 4 on the collect endpoint. The button text and
        // the bean's associateAuthor were already flipped by the click handler.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.putOpt("associatedId", mId);
            jsonObject1.putOpt("associatedType", 4);
            jsonObject.putOpt("data", jsonObject1);
            Log.d(TAG, "initData: 点赞" + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().toCollectData(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            //获取json数据
                            String string = responseBody.string();
                            Log.d(TAG, "onNext: " + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // On "6006" only the message is shown; the button text is not
                            // re-synced from the reply. If data has no integer "loveStatus",
                            // getInt throws and the toast is skipped.
                            if ("6006".equals(returnCode)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                data.getInt("loveStatus");
                                showToast(message);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                showToast(message);
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                                finish();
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
     * Toggles the like on the question itself. The body is {"data":{"id":mId}}, and the reply's
     * loveStatus drives changeLoveChange.
     */
    private void toRequestionToLove() {
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", mId);

            jsonObject.putOpt("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().toLoveOrUnLove(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            //获取json数据
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                // Kept in mData and read as an int. A missing key throws into the
                                // catch below, leaving count and icon unchanged.
                                mData = jsonObject.getJSONObject("data");
                                int loveStatus = mData.getInt("loveStatus");
                                //1:点赞 2：取消点赞
                                changeLoveChange(loveStatus);
                                showToast(message);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                showToast(message);
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                                finish();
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

    //点赞
    private void toRequestionToAnswerLove(String id, int i, int type) {
        // id is the answer's id, i is the row position captured at tap time, and type picks the
        // adapter that receives the reply: 1 for the featured list, 2 for the full list.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            jsonObject.putOpt("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().toLoveOrAnswerLove(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            //获取json数据
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                mData = jsonObject.getJSONObject("data");
                                int loveStatus = mData.getInt("loveStatus");
                                //1:点赞 2：取消点赞
                                if (1 == type) {
                                    mBeautifulThinksAdapter.changeLoveChange(loveStatus, i);
                                } else if (2 == type) {
                                    mAllThinksAdapter.changeLoveChange(loveStatus, i);
                                }

                                showToast(message);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                showToast(message);
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                                finish();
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

    //  回答删除
    private void toRequestionDelete(QuestionAnswerListBean questionAnswerListBean) {
        // Deletes one answer from the full list. The body is {"data":{"id":answerId}}, and the
        // bean itself is kept to find the row again in the reply.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", questionAnswerListBean.getId());

            jsonObject.putOpt("data", json);
            Log.d(TAG, "initData: 点赞" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().toLoveOrAnswerDelete(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            //获取json数据
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                // Removes by object rather than by position, so the row found does
                                // not depend on where it sits when the reply arrives.
                                mAllThinksAdapter.mList.remove(questionAnswerListBean);
                                mAllThinksAdapter.notifyDataSetChanged();

                                showToast(message);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                showToast(message);
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                                finish();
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

    @Override
    public void onClick(View v) {
        // Handles only the four views registered in initView; any other view id falls through the
        // switch with no effect.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The menu decides between report and delete from the question's uid, so it cannot
                // open until the post reply has been parsed.
                if (mWeiArticlesPrivateBean == null) {
                    return;
                }
                View view = LayoutInflater.from(this).inflate(R.layout.more_menu, null, false);
                TextView report = view.findViewById(R.id.tv_report);
                TextView delete = view.findViewById(R.id.tv_delete);
                TextView tv_return = view.findViewById(R.id.tv_return);
                // Compares the stored "uid" with the question author's uid. The author sees only
                // delete, and every other viewer sees only report.
                if (SPUtil.getString("uid", "").equals(mWeiArticlesPrivateBean.getData().getQuestion().getUid())) {
                    delete.setVisibility(View.VISIBLE);
                    report.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.GONE);
                    report.setVisibility(View.VISIBLE);
                }
                report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the report and then closes the menu; the report reply is shown as
                        // a toast later.
                        toreport();
                        selectDialog.cancel();
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the menu before opening the centred confirmation dialog, so only
                        // one dialog is showing at a time.
                        selectDialog.cancel();
                        setDeleteDialog();
                    }
                });
                tv_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDialog.cancel();
                    }
                });
                // Anchored to the bottom and not dismissible by touching outside, so it closes
                // only through one of its three buttons.
                selectDialog = new SelectDialog(this, view, Gravity.BOTTOM);
                selectDialog.setCanceledOnTouchOutside(false);
                selectDialog.show();
                break;
            case R.id.iv_share:
                if (mQuestion == null) {
                    return;
                }
                // Picks the thumbnail in order: first image, then headfsign, then
                // defaultHeadfsign, else empty. For example, images ["a.jpg"] gives
                // DEFOULTPICAILURL + "/a.jpg".
                String pic = "";

                if (mQuestion.getImages().size() > 0) {
                    pic = mQuestion.getImages().get(0);

                    Log.d(TAG, "onClick: " + mQuestion.getImages().get(0));
                }
                // Reached when there are no images or the first is empty. headfsign "h.png" gives
                // DEFOULTPICAILURL + "/h.png", while defaultHeadfsign is appended to PICAILURL
                // with no slash added.
                if (pic == null || "".equals(pic)) {
                    pic = "";
                    if (mQuestion.getHeadfsign() != null) {
                        pic = WAApplication.DEFOULTPICAILURL + "/" + mQuestion.getHeadfsign();

                    } else if (mQuestion.getDefaultHeadfsign() != null) {
                        pic = WAApplication.PICAILURL + mQuestion.getDefaultHeadfsign();

                    }
                } else {
                    pic = WAApplication.DEFOULTPICAILURL + "/" + pic;
                }
                Log.d(TAG, "onClick:pic  sahre  " + pic);
                UMImage image = new UMImage(this, pic);
                // The shared link is SHARE_PRIVATE_THERAPIS_ARTICLE followed directly by mId, with
                // the author's name in the title and the question text as the description.
                UMWeb web = new UMWeb(WAApplication.SHARE_PRIVATE_THERAPIS_ARTICLE + mId);
                web.setTitle("[分享]" + mQuestion.getName() + "的运动康复精彩微贴");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(mQuestion.getContent());//描述
                // Shares only to SHARE_MEDIA.WEIXIN. Progress and outcome go to shareListener,
                // whose onStart also records the share count.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.tv_put_whothink:
                // A logged-in user opens PushThinksActivity with this question id and request code
                // 100; onActivityResult reloads both lists only when it returns 200.
                if (true == SPUtil.getBoolean("islogin", false)) {
                    Intent intent = new Intent(this, PushThinksActivity.class);
                    intent.putExtra("id", mId);
                    startActivityForResult(intent, 100);
                } else {
                    // A logged-out user is sent to log in and this screen closes, so after logging
                    // in the question must be reopened.
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }

                break;
        }
    }

    private void setDeleteDialog() {
        // Builds a centred yes/no dialog. Confirming calls deleteQuestion before closing, and the
        // dialog can only be closed by its two buttons.
        View view = LayoutInflater.from(WeiTiePivateActivity.this).inflate(R.layout.delete_popwin, null, false);
        TextView no_tv = view.findViewById(R.id.no_tv);
        TextView ok_tv = view.findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent first; on "6006" its reply finishes this activity.
                deleteQuestion();
                deleteDialog.cancel();
            }
        });
        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.cancel();
            }
        });
        deleteDialog = new SelectDialog(WeiTiePivateActivity.this, view, Gravity.CENTER);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
    }

    private void toreport() {
        // Reports the question with {"data":{"id":questionId}}, taking the id from the parsed bean
        // rather than from mId.
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject json = new JSONObject();
            json.put("id", mWeiArticlesPrivateBean.getData().getQuestion().getId());
            jsonObject.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().reportThink(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            //获取json数据
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");

                            // Every branch shows the server message; only "6013" also logs out and
                            // leaves the screen.
                            if ("6006".equals(returnCode)) {
                                String message = jsonObject.getString("message");
                                showToast(message);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");

                                showToast(message);
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                String message = jsonObject.getString("message");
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
     * Deletes the whole question using the id from the parsed bean. It is reached only from the
     * delete confirmation, which only the author sees.
     */
    private void deleteQuestion() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("id", mWeiArticlesPrivateBean.getData().getQuestion().getId());
            jsonObject.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().getQuestionDelete(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            //获取json数据
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");

                            // On "6006" it returns result code 1002 to the caller and closes, so
                            // the opener can react to the removal.
                            if ("6006".equals(returnCode)) {
                                String message = jsonObject.getString("message");
                                showToast(message);
                                setResult(1002);
                                finish();
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");

                                showToast(message);
                                // finish() only schedules closing, so the login screen still
                                // starts even though this call comes first.
                                finish();
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                            } else {
                                String message = jsonObject.getString("message");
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
     * Reports share progress as toasts. The share count is sent when the share starts, before and
     * regardless of whether it later succeeds, fails or is cancelled.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // toMeasureShareNum reads mQuestion, which the share button has already checked is
            // non-null.
            Log.d(TAG, "onStart: start");
            /**分享开始的回调*/
            toMeasureShareNum();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d(TAG, "onStart: result" + platform);
            // Only a toast; nothing on screen, such as a share count, is updated.
            Toast.makeText(WeiTiePivateActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d(TAG, "onStart: result" + t.getMessage());
            Toast.makeText(WeiTiePivateActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WeiTiePivateActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 100 with result 200 comes from PushThinksActivity after an answer is
        // posted.
        super.onActivityResult(requestCode, resultCode, data);
        // 增加回答后，刷新问答列表。
        if (requestCode == 100 && resultCode == 200) {
            // Reloads both the full list and the post, so the new answer and the updated header
            // counts both appear; mPage is still 1.
            initAllThinks();
            initArticlePrivate();
        }
        // Every result, not only request 100, is passed on so the share started from this screen
        // can report back to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void toMeasureShareNum() {
        // Body shape: {"data":{"id":questionId,"objectType":"question"}}, which counts one share
        // of this question.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", mQuestion.getId());
            json.putOpt("objectType", "question");
            jsonObject.putOpt("data", json);
            Log.d(TAG, "initData: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WADataService
                .getService().toMeasureShareNum(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            //获取json数据
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");

                            // On "6006" the count is only logged; nothing on screen changes.
                            if ("6006".equals(returnCode)) {
                                Log.d(TAG, "成功： onNext: 分享计数" + message + "id:" + returnCode);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                                // Logs out as the other requests do, but closes first and then
                                // opens the login screen, with the same result.
                                finish();
                                startActivity(new Intent(WeiTiePivateActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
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
     * loveStatus 1 adds one to the shown count and 2 subtracts one, floored at 0, with empty text
     * counted as 0. For example "5" with 1 gives "6", "0" with 2 stays "0", and "" with 1 gives
     * "1".
     */
    private void changeLoveChange(int loveStatus) {

        //1:点赞 2：取消点赞
        String content = mTv_lovenum.getText().toString();
        if (loveStatus == 1) {

            if (content == null || "".equals(content)) {
                mTv_lovenum.setText("1");
            } else {
                // Text that is not a plain integer makes parseInt throw a NumberFormatException,
                // which reaches the caller's catch, so neither count nor icon changes.
                int num = Integer.parseInt(content);
                num += 1;
                mTv_lovenum.setText("" + num);
            }
            // Icon for loveStatus 1, the same drawable setTextView uses for haveLove 1.
            mIv_love.setImageResource(R.drawable.shiliangzhinengduixiangfuben10_kangfuzhongxinxangqin17);
        } else if (loveStatus == 2) {
            if (content == null || "".equals(content)) {
                mTv_lovenum.setText("0");
            } else {
                int num = Integer.parseInt(content);
                if (num == 0) {
                    mTv_lovenum.setText("0");
                } else {
                    num = num - 1;
                    mTv_lovenum.setText("" + num);
                }
            }
            // Icon for loveStatus 2, matching haveLove 2 on load. Values other than 1 or 2 change
            // neither text nor icon.
            mIv_love.setImageResource(R.drawable.shiliangzhinengduixiangfuben11_kangfuzhongxinxangqin17);
        }
    }

    /**
     * Fills the header from one question and rebinds its click listeners; it runs on each
     * successful post load, so listeners bound here replace earlier ones.
     */
    private void setTextView(QuestionBean question) {
        // Content passes through StringUtil.replaceBlank before display.
        mTv_therapistcenter_therapistknowledge.setText(StringUtil.replaceBlank(question.getContent()));
        // Shows the creation time, formatted by TestDate.sdf1 and then passed through
        // TestDate.getTime.
        mTv_looknum.setText(TestDate.getTime(TestDate.sdf1.format(question.getCreateTime())));
        mTv_lovenum.setText("" + question.getLoveNum());
        mTv_pinlunnum.setText("" + question.getAnswerNum());
        mTv_therpisters_name.setText(question.getName());
        if (2 == question.getUtype() || 4 == question.getUtype()) {
            //机构用户、运营用户
            mTv_therpisters_name.setTextColor(getResources().getColor(R.color.color_45));
        } else {
            mTv_therpisters_name.setTextColor(getResources().getColor(R.color.color_66));
        }
        mTv_therapister_price.setText("" + question.getMyTitle());

        // More than two images go to mRlv_images; zero, one or two go to mRlv_Two_images. Each
        // load builds a new adapter for the chosen grid.
        if (2 < question.getImages().size()) {
            WeiPrivateImagesAdapter mWeiPrivateImagesAdapter = new WeiPrivateImagesAdapter(this, WeiTiePivateActivity.this, question.getImages());
            mRlv_images.setAdapter(mWeiPrivateImagesAdapter);
            mWeiPrivateImagesAdapter.notifyDataSetChanged();
        } else {
            WeiPrivateImagesTowAdapter mWeiPrivateImagesTowAdapter = new WeiPrivateImagesTowAdapter(this, WeiTiePivateActivity.this, question.getImages());
            mRlv_Two_images.setAdapter(mWeiPrivateImagesTowAdapter);
            mWeiPrivateImagesTowAdapter.notifyDataSetChanged();
        }

        // Avatar choice: utype 4 gets a fixed drawable, then a non-empty headfsign is loaded by
        // Glide with a circle crop, then defaultHeadfsign is mapped through HeadSigns.setResId.
        if (4 == question.getUtype()) {
            mIv_therapister_picture.setImageResource(R.drawable.defaultheadfsignstarfish);
        } else if (question.getHeadfsign() != null && !"".equals(question.getHeadfsign())) {
            Glide.with(this).load(WAApplication.DEFOULTPICAILURL + "/" + question.getHeadfsign()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIv_therapister_picture);

        } else if (question.getDefaultHeadfsign() != null) {
            mIv_therapister_picture.setImageResource(HeadSigns.setResId("" + question.getDefaultHeadfsign()));
        }

        // Only an activity value of exactly 10 shows iv_gf; any other value hides it.
        if (10 == question.getActivity()) {
            iv_gf.setVisibility(View.VISIBLE);
        } else {
            iv_gf.setVisibility(View.GONE);
        }
        // associateAuthor 1 shows "关注"; any other value shows "取消关注", matching how the click
        // handler flips them.
        if (1 == question.getAssociateAuthor()) {
            mBtn_atcuted.setText("关注");
        } else {
            mBtn_atcuted.setText("取消关注");
        }
        // haveLove 1 and 2 pick the two like drawables; other values keep the current image.
        int haveLove = question.getHaveLove();
        if (haveLove == 1) {
            mIv_love.setImageResource(R.drawable.shiliangzhinengduixiangfuben10_kangfuzhongxinxangqin17);
        } else if (haveLove == 2) {
            mIv_love.setImageResource(R.drawable.shiliangzhinengduixiangfuben11_kangfuzhongxinxangqin17);
        }
        // Each tap sends a toggle request; the count and icon change only when the reply arrives.
        mIv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRequestionToLove();
            }
        });
        // Flips the text and the bean's associateAuthor locally first, then sends the request. For
        // example 1 becomes 2 with text "取消关注". A value other than 1 or 2 changes nothing locally
        // but still sends the request.
        mBtn_atcuted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int associateAuthor = question.getAssociateAuthor();

                if (1 == associateAuthor) {
                    mBtn_atcuted.setText("取消关注");
                    question.setAssociateAuthor(2);
                } else if (2 == associateAuthor) {
                    mBtn_atcuted.setText("关注");
                    question.setAssociateAuthor(1);
                }
                toUnRequestionToAttuted();
            }
        });

        // Acts only when the stored viewer utype is 1 (the default 0 means nothing is stored) and
        // the author has utype 2 with isForeign 1. It then opens ThersptiersPrivate_WebActivity
        // with an empty docId and the author's uid.
        mIv_therapister_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //2：机构用户，4：系统运营用户
                if (1 == (SPUtil.getInt("utype", 0))) {
                    if (2 == question.getUtype() && 1 == question.getIsForeign()) {
                        Intent intent = new Intent(WeiTiePivateActivity.this, ThersptiersPrivate_WebActivity.class);
                        intent.putExtra("docId", "");
                        intent.putExtra("uId", question.getUid());
                        WeiTiePivateActivity.this.startActivity(intent);
                    }
                }
            }
        });


    }
}
