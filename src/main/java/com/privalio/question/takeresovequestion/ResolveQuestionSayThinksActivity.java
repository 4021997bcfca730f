/*
 * Collects an evaluation for one case: a star rating, a speed rating, free text and optional tags.
 * initView loads preset tags into a four-column grid. Tapping a tag appends it to the text and
 * records it in mCheckNameList, and the add control opens a dialog that adds a custom tag.
 * Pressing OK refuses a zero rating with empty text. When the launching intent's type is
 * "history_list", the input goes back as an activity result with code 2; otherwise toSayThingsOk
 * posts it with the caseId read in onCreate.
 */
package com.privalio.question.takeresovequestion;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.bean.SayWhatOkBean;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价页面
 */
public class ResolveQuestionSayThinksActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvOk;
    private TextView mTvCount;
    private RatingBar mRatingBar;
    private RatingBar mRb_stupid;
    private EditText mEtContent;
    private RecyclerView mRlvThinks;
    private ImageView mIvBak;

    /**
     * The eight preset tag labels shown in the grid. Custom tags are added to the adapter's list,
     * not to this one.
     */
    private ArrayList<String> mSignNameList;

    private static final String TAG = "ResolveQuestionSayThink";
    private RlvSignThinksAdapter mSignThinksAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resolve_question_say_thinks);
        // Read before the views are built and kept for the server request; it is null when the
        // extra is absent.
        caseId = getIntent().getStringExtra("caseId");
        initData();
        initView();

    }


    private void initData() {
        mSignNameList = new ArrayList<>();
        mSignNameList.add("专业性强");
        mSignNameList.add("态度友善");
        mSignNameList.add("耐心解答");
        mSignNameList.add("知识全面");
        mSignNameList.add("待人亲和");
        mSignNameList.add("不够耐心");
        mSignNameList.add("态度不好");
        mSignNameList.add("敷衍了事");
    }
    private SayWhatOkBean mSayWhatOkBean;
    /**
     * Tags picked by tapping, in tap order. A tag tapped twice is stored twice and sent twice.
     */
    private ArrayList<String> mCheckNameList;

    private void initView() {

        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvCount.setOnClickListener(this);
        mRatingBar = (RatingBar) findViewById(R.id.rb_core);
        mRb_stupid = (RatingBar) findViewById(R.id.rb_stupid);

        mRatingBar.setOnClickListener(this);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mEtContent.setOnClickListener(this);
        mRlvThinks = (RecyclerView) findViewById(R.id.rlv_thinks);
        mIvBak = (ImageView) findViewById(R.id.iv_bak);
        mIvBak.setOnClickListener(this);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

            }
        });

        mCheckNameList = new ArrayList<>();
        // With four columns, the eight preset tags fill two rows and custom tags start a third.
        mRlvThinks.setLayoutManager(new GridLayoutManager(ResolveQuestionSayThinksActivity.this, 4));
        mSignThinksAdapter = new RlvSignThinksAdapter(ResolveQuestionSayThinksActivity.this);
        // The adapter gets the preset names added to its own list; later additions go into the
        // adapter's list only.
        mSignThinksAdapter.mList.addAll(mSignNameList);
        mRlvThinks.setAdapter(mSignThinksAdapter);
        mSignThinksAdapter.setOnListen(new RlvSignThinksAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                String s = mSignThinksAdapter.mList.get(position);
                // The tag is also appended to the text after two spaces, so it ends up both in the
                // content and in the tags.
                mCheckNameList.add(s);
                String content = mEtContent.getText().toString();
                mEtContent.setText(content + "  " + s);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }

            @Override
            public void setOnAddSignClickListener(int position) {
                // The add-tag control opens the input dialog; its position is not used.
                showSign();

            }
        });


        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the UTF-16 chars of the whole text, so 12 typed chars shows "12/500".
                String string = mEtContent.getText().toString();
                char[] chars = string.toCharArray();
                mTvCount.setText(chars.length + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (mRatingBar == null) {
            mTvOk.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_bak:
                finish();
                break;
            case R.id.tv_ok:
                Intent intent2 = getIntent();
                // The type comes from the intent that started this screen;
                // ResolveQuestionHistoyActivity sets it to "history_list".
                String type = intent2.getStringExtra("type");
                // Only a zero rating together with empty text is refused; either a rating or some
                // text alone is enough to continue.
                if (mRatingBar.getRating() == 0 && mEtContent.getText().toString().isEmpty()) {
                    showToast("你还没有评价哦");
                    break;
                }
                if ("history_list".equals(type)) {
                    Intent intent = getIntent();
                    // "datastart" carries the chosen stars as text and "data" carries the typed
                    // content. ResolveQuestionHistoyActivity reads both keys when the result code
                    // is 2.
                    intent.putExtra("datastart",""+(int) mRatingBar.getRating());
                    intent.putExtra("data",""+mEtContent.getText().toString());
                    // Code 2 is what ResolveQuestionHistoyActivity checks for. On this path this
                    // screen sends nothing to the server.
                    setResult(2,intent);
                    showToast("感谢您的评价");
                    finish();
                } else {
                    toSayThingsOk();
                }


                break;


        }

    }

    private String caseId;

    /**
     * Builds {"data":{caseId, content, score, tags, speed}} and posts it. The response decides
     * whether the screen closes.
     */
    private void toSayThingsOk() {
        Log.d(TAG, "toSayThingsOk: 选择的订单list" + mCheckNameList.toString());
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.putOpt("caseId", caseId); //订单号


            // The empty-string prefix builds a new String from the text. The text includes any
            // tags appended by taps.
            jsonObject2.putOpt("content", "" +
                    mEtContent.getText().toString());   //评论内容
            // The chosen stars are doubled, e.g. 5 stars sends 10.
            jsonObject2.putOpt("score", (int) mRatingBar.getRating() * 2);  //评价分数
            // With no tags picked, tags is sent as an empty string rather than an empty array.
            if (mCheckNameList.size() > 0) {
                JSONArray jsonArray = new JSONArray(mCheckNameList);
                jsonObject2.putOpt("tags", jsonArray);// 评价标签

            } else {
                jsonObject2.putOpt("tags", "");
            }
            // The rating is cast to int before doubling, as the score is, so 3.5 stars is sent as
            // 6.
            jsonObject2.putOpt("speed", (int) mRb_stupid.getRating() * 2);    //评价速度

            jsonObject.putOpt("data", jsonObject2);
            Log.d(TAG, "评价：: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        WADataService.getService().usderToSay(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // 6006 parses the reply into mSayWhatOkBean and closes the screen.
                            // 6013 clears both login flags and opens LoginActivity but leaves this
                            // screen open.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                mSayWhatOkBean = gson.fromJson(string, SayWhatOkBean.class);
                                Log.d(TAG, "onNext: 评论成功返回" + mSayWhatOkBean.toString());
                                finish();
                            }else if ("6013".equals(returnCode)){
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);
                                Log.d(TAG, "onNext: " + returnCode);

                                showToast(message);
                                Intent intent2 = new Intent(ResolveQuestionSayThinksActivity.this, LoginActivity.class);
                                startActivity(intent2);


                            }
                            // Runs after every branch, so the server's message is shown on success
                            // as well.
                            Log.d(TAG, "评价: " + returnCode);
                            showToast(message);
                            Log.d(TAG, "onNext: " + string);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        // Network errors only show a toast; the screen stays open, so the user can
                        // press OK again.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens a dialog with one text field. A non-empty entry is added to the grid as a new tag but
     * is not selected.
     */
    private void showSign() {
        final EditText editText = new EditText(this);
        // Limits the field's width to four ems.
        editText.setMaxEms(4);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setMessage("请输入标签内容").setView(editText);
        inputDialog.setNegativeButton(
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input adds nothing and shows a reminder instead.
                        if (!editText.getText().toString().isEmpty()) {
                            mSignThinksAdapter.mList.add(editText.getText().toString());
                            mSignThinksAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            showToast("输入的内容不能为空哦");
                        }

                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

}
