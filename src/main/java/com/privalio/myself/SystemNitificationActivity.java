/*
 * Shows the user's message list, fetched from getNotificationList, and routes a tapped row by its
 * type: system messages and official activities open their own list screens, and "starfishMsg"
 * rows open a chat. initData posts the app version and client name, then replaces the adapter's
 * list with the server's result on the main thread. The refresh layout calls initData again on
 * pull-down and pull-up. For a chat row, getExt first registers the other party as a local contact
 * and then builds the message extension that ChatActivity receives.
 */
package com.privalio.myself;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.ExtBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.myself.adapter.RlvNotifacationAdapter;
import com.privalio.myself.bean.NotificationListBean;
import com.privalio.myself.user.NotificationPrivateActivity;
import com.privalio.myself.user.OfficialListActivity;
import com.privalio.theraptiester.im.ChatActivity;
import com.privalio.theraptiester.im.DemoHelper;
import com.privalio.theraptiester.im.db.UserDao;
import com.privalio.utils.SPUtil;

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

public class SystemNitificationActivity extends BaseActivity {
    private static final String TAG = "SystemNitificationActiv";
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private ImageView mIv_back;
    private TextView mTv_tool_name;
    /**
     * Its public mList is the one list that the rows, the click handler and the loading code all
     * read and replace.
     */
    private RlvNotifacationAdapter mNotifacationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mess_fragment_center);
        initViews();
        // initViews must run first, since the response callback writes into the adapter that
        // initViews creates.
        initData(pageNum);
    }

    /**
     * Page counter that starts at 1, is reset to 1 by pull-to-refresh and goes up by one on each
     * load-more.
     */
    int pageNum = 1;

    private void initData(int pageNum) {
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"data":{"version":<installed version name>,"client":"ANDROID"}}.
            jsonObject.putOpt("version", SPUtil.getVersionName(this));
            jsonObject.putOpt("client", "ANDROID");
            json.putOpt("data", jsonObject);
            Log.d(TAG, "initData: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WADataService.getService().getNotificationList(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string, logged, and parsed twice: by
                            // JSONObject for returnCode and message, and by Gson into
                            // NotificationListBean.
                            String string = responseBody.string();
                            Log.d(TAG, "onNext: " + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");

                            if ("6006".equals(returnCode)) {

                                Gson gson = new Gson();
                                NotificationListBean notificationListBean =
                                        gson.fromJson(string, NotificationListBean.class);
                                List<NotificationListBean.DataBean.ResultBean> result = notificationListBean.getData().getResult();
                                // Only a "6006" response touches the list. Clearing before adding
                                // means each successful load shows exactly the server's result,
                                // and a null result leaves an empty list on screen.
                                mNotifacationAdapter.mList.clear();
                                if (result != null) {
                                    mNotifacationAdapter.mList.addAll(result);
                                    mNotifacationAdapter.notifyDataSetChanged();
                                } else {
                                    mNotifacationAdapter.notifyDataSetChanged();
                                    Log.d(TAG, "onNext: 数据为空了" + notificationListBean.toString());
                                }

                            } else {
                                // Other codes keep the current rows and show the server's message;
                                // a missing key or null data throws into the catch, and nothing is
                                // shown.
                                Log.d(TAG, "onNext:问答广场 " + returnCode);
                                showToast(message);
                            }
                        } catch (Exception e) {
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

    private void initViews() {
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mTv_tool_name = (TextView) findViewById(R.id.tv_tool_name);

        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_tool_name.setText("我的消息");
        //初始化控键
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        //创建适配器
        mNotifacationAdapter = new RlvNotifacationAdapter(this);
        mRlv.setAdapter(mNotifacationAdapter);
        mRlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mNotifacationAdapter.setOnListen(new RlvNotifacationAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // position indexes mList directly, so it must match the rows currently displayed.
                // Comparing with the literal first means a null type matches nothing, and a row of
                // any other type is ignored.
                NotificationListBean.DataBean.ResultBean resultBean = mNotifacationAdapter.mList.get(position);
                if ("sysMsg".equals(mNotifacationAdapter.mList.get(position).getType())) {
                    //系统消息
                    Intent intent = new Intent(SystemNitificationActivity.this, NotificationPrivateActivity.class);
                    startActivity(intent);
                } else if ("active".equals(mNotifacationAdapter.mList.get(position).getType())) {
                    //官方活动
                    Intent intent = new Intent(SystemNitificationActivity.this, OfficialListActivity.class);
                    startActivity(intent);
                } else if ("starfishMsg".equals(mNotifacationAdapter.mList.get(position).getType())) {
                    //星鱼传书
                    Intent intent = new Intent(SystemNitificationActivity.this, ChatActivity.class);
                    // The row's "to" value plays three roles: userId of the chat partner, the key
                    // of the contact registered in getExt, and the partner's chat user name inside
                    // the ext.
                    intent.putExtra("userType",33);
                    intent.putExtra("status", 10);
                    intent.putExtra("ext", getExt(resultBean.getUid(), resultBean.getTo(), resultBean.getName()));
                    intent.putExtra("userId", resultBean.getTo());
                    intent.putExtra("chatType", EMConversation.EMConversationType.Chat);
                    startActivity(intent);
                }
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多数据
                pageNum++;
                // Both indicators are finished right after the request starts, without waiting for
                // the response.
                initData(pageNum);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                mNotifacationAdapter.mList.clear();
                mNotifacationAdapter.notifyDataSetChanged();
                //下拉加载新的数据所以要清空之前的所有列表数据
                initData(pageNum);
                // finishRefresh also runs straight away, so the spinner stops before the new data
                // arrives.
                refreshLayout.finishRefresh();
            }
        });


    }

    //传入昵称
    private ExtBean getExt(String starfishid, String starfishPhoneNum, String starfishname) {
        //初始化个人信息
        EaseUser easeUser = new EaseUser(starfishPhoneNum);
        // The contact's avatar is a full image address (PICAILURL plus bucket path plus a fixed
        // file name), while the starfish head in the ext below stores only bucket path and file
        // name.
        easeUser.setAvatar(WAApplication.PICAILURL + WAApplication.P_BUCKETNAME_HEADSEIGN + "defaultHeadfsignstarfish.png");
        easeUser.setNickname(starfishname);
        //把联系人加入联系人列表并保存到数据库
        DemoHelper.getInstance().getContactList();
        // The contact is keyed by starfishPhoneNum, the same value the chat receives as userId,
        // and is also written to the database through UserDao before contacts are marked as synced
        // and listeners notified.
        DemoHelper.getInstance().contactList.put(starfishPhoneNum, easeUser);
        UserDao dao = new UserDao(WAApplication.getInstance());
        List<EaseUser> easeUsers = new ArrayList<EaseUser>();
        // saveContactList takes a list, so the single contact is wrapped in a one-element list.
        easeUsers.add(easeUser);
        dao.saveContactList(easeUsers);
        DemoHelper.getInstance().getModel().setContactSynced(true);
        DemoHelper.getInstance().notifyContactsSyncListener(true);
        //初始化ext
        ExtBean extBean = new ExtBean();
        // zid, toUid and starfishUid all carry the partner's uid, while fromUid and aid further
        // down both carry the locally stored "uid".
        extBean.setZid(starfishid);//userId
        extBean.setUtype(SPUtil.getInt("utype", 0));
        extBean.setToUid(starfishid);
        extBean.setStarfishUid(starfishid);
        extBean.setStarfishName(starfishname);
        extBean.setStarfishHxUserName(starfishPhoneNum);
        extBean.setStarfishHeadfsign(WAApplication.P_BUCKETNAME_HEADSEIGN + "defaultHeadfsignstarfish.png");
        extBean.setName(SPUtil.getString("name", ""));
        extBean.setMessageType(3);
        extBean.setHxUsername(SPUtil.getString("hxUsername", ""));
        // Without a stored head sign, one is built from the stored default name: a
        // "defaultHeadfsign" of "x" gives the bucket path plus "x.png"; otherwise the stored head
        // sign is used as is.
        if (SPUtil.getString("headfsign", "") == null || "".equals(SPUtil.getString("headfsign", ""))) {
            extBean.setHeadfsign(WAApplication.P_BUCKETNAME_HEADSEIGN + SPUtil.getString("defaultHeadfsign", "") + ".png");
        } else {
            extBean.setHeadfsign(SPUtil.getString("headfsign", "") + "");
        }
        extBean.setFromUid(SPUtil.getString("uid", ""));
        extBean.setBusinessType("starfish");
        extBean.setAid(SPUtil.getString("uid", ""));
        return extBean;
    }
}
