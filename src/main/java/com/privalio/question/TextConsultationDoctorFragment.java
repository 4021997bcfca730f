/*
 * Shows a paged list of text consultation conversations in a RecyclerView inside a pull-to-refresh
 * layout, loaded through WADataService, with an empty-state text when page 1 has no rows. Tapping
 * a row asks for its chat history and, in parallel, asks whether chatting is allowed; that answer
 * sets the isType, status and caseId handed to ChatActivity after the other party is stored as a
 * local contact. Long-pressing a row opens a confirmation dialog that deletes the conversation on
 * the server and then removes it from the adapter. The page counter pagenum is shared by refresh,
 * load-more, visibility changes and resume, and all of them except load-more reset it to 1. The
 * list, chat-check and delete responses treat code 6013 by clearing both login flags and opening
 * LoginActivity.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.ExtBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseFragment;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.bean.ImsgChatListBean;
import com.privalio.theraptiester.im.ChatActivity;
import com.privalio.theraptiester.im.DemoHelper;
import com.privalio.theraptiester.im.bean.SendMessageSign;
import com.privalio.theraptiester.im.db.UserDao;
import com.privalio.theraptiesterhome.bean.ImExtBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;

import io.reactivex.Observable;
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

/**
 * Fragment for the consultation list. Every request posts a JSON body of the form {"data":{...}}
 * and reads "returnCode" and "message" from the reply on the main thread.
 */
public class TextConsultationDoctorFragment extends BaseFragment {

    /**
     * 1-based number of the last list page requested. initData compares its own page argument with
     * this value to decide whether a failed later page should step it back.
     */
    private int pagenum = 1;
    private RecyclerView mRlv;
    private TextConsulationDoctorAdapter mListAdapter;
    /**
     * Holds only the rows of the last non-empty page that was parsed. Each such page replaces it
     * rather than appending, while the adapter's own list keeps the accumulated rows.
     */
    private List<ImsgChatListBean.DataBean.ResultBean> mResultList = new ArrayList<>();
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    /**
     * The delete dialog that is currently open. Each long-press replaces it, and both dialog
     * buttons read this field when clicked.
     */
    private SelectDialog selectDialog;
    /**
     * Only the list requests made by initData are added here, so onDestroyView cancels those and
     * no other request.
     */
    private final CompositeDisposable mListDisposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        // The layout must contain the views duf_tv, rlv and smart, because onViewCreated looks
        // them up and casts them without null checks.
        return R.layout.fragment_theraptister_search;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        duf_tv = (TextView) view.findViewById(R.id.duf_tv);
        // The empty-state text is set once here and only shown or hidden afterwards.
        duf_tv.setText("暂无咨询消息");
        mRlv = (RecyclerView) view.findViewById(R.id.rlv);
        mSmart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter exposes its list as mList. This fragment fills, clears and removes from it
        // directly and then calls notifyDataSetChanged itself.
        mListAdapter = new TextConsulationDoctorAdapter(getActivity());
        mRlv.setAdapter(mListAdapter);
        mListAdapter.setOnListen(new TextConsulationDoctorAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // The position indexes the same adapter list that initData fills, so the tapped
                // row maps straight to its bean.
                ImsgChatListBean.DataBean.ResultBean resultBean = mListAdapter.mList.get(position);
                // The history request and the chat check start together, and opening the chat does
                // not wait for the history reply.
                setImmsgHistroy(resultBean.getFromId(), resultBean.getToId());
                getIsChat(resultBean);
            }

            @Override
            public void setOnLongClickListener(int position) {
                ImsgChatListBean.DataBean.ResultBean resultBean = mListAdapter.mList.get(position);
                // A long-press only opens the confirmation dialog. The deletion happens when the
                // user confirms.
                getDelete(resultBean);
            }
        });
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request. After page 1 has loaded, this asks
                // for page 2. An empty page leaves the list unchanged but keeps the raised number;
                // a failed one steps it back in initData.
                pagenum++;
                initData(pagenum);
                // Both indicators stop as soon as the request is sent, not when its reply arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the adapter rows instead of appending to
                // them.
                pagenum = 1;
                initData(pagenum);
                refreshLayout.finishRefresh();
            }
        });
        // onResume and setUserVisibleHint also request page 1, so the first showing can issue more
        // than one page-1 request.
        initData(pagenum);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is not checked, so both showing and hiding the fragment reload page 1.
        pagenum = 1;
        initData(pagenum);
    }

    /**
     * Posts {"data":{"messageType":1,"pageNum":p}} and applies the reply to the list. p is
     * captured by the callbacks so they can compare it with the current pagenum. For example,
     * load-more raises pagenum to 3 and the request for p=3 fails, so pagenum drops back to 2. If
     * a refresh had already reset pagenum to 1, then p is not equal to pagenum and no step back
     * happens.
     */
    private void initData(int p) {
        JSONObject jsonObject = new JSONObject();
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("messageType", 1);
            mObject.put("pageNum",p);
            jsonObject.put("data", mObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ResponseBody> mImsgChat = WADataService.getService().togetConversationList(body);
        // The request runs on a new thread, and the callbacks are moved to the main thread because
        // they change views and the adapter.
        mImsgChat.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroyView cancel a pending list
                        // reply before it can touch views that no longer exist.
                        mListDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body, so the same text is reused for both the
                            // JSONObject and the Gson parse.
                            String dataJson = responseBody.string();
                            JSONObject jsonObject = new JSONObject(dataJson);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // Only a 6006 response is parsed into rows. A 6013 response clears
                            // both login flags and opens LoginActivity. Any other code only steps a
                            // failed later page back.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                ImsgChatListBean imsgChatListBean = gson.fromJson(dataJson, ImsgChatListBean.class);
                                // A null or empty result on a later page changes nothing. On page
                                // 1 it switches to the empty-state text, but the old rows stay in
                                // the adapter.
                                if (imsgChatListBean != null && imsgChatListBean.getData().getResult() != null && imsgChatListBean.getData().getResult().size()>0) {
                                    // The field holds just this page, and the adapter list below
                                    // is where the pages accumulate.
                                    mResultList = imsgChatListBean.getData().getResult();
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    if (1 == p) {
                                        // Page 1 replaces the rows. For example, 10 rows shown and
                                        // a refresh that returns 8 leaves 8. A later page appends,
                                        // so 10 rows plus a 10-row page gives 20.
                                        mListAdapter.mList.clear();
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    } else {
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }
                                } else if (1 == p) {
                                    mSmart.setVisibility(View.GONE);
                                    duf_tv.setVisibility(View.VISIBLE);
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Both login flags are cleared before LoginActivity opens.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else if (p > 1 && p == pagenum) {
                                pagenum--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This uses the same step-back rule as a reply with an unknown code, so
                        // the next load-more asks for the same page again.
                        if (p > 1 && p == pagenum) {
                            pagenum--;
                        }
                        // The list stays visible if rows were already loaded. The empty-state text
                        // appears only when a page-1 failure leaves nothing to show.
                        if (1 == p && mListAdapter.mList.isEmpty()) {
                            mSmart.setVisibility(View.GONE);
                            duf_tv.setVisibility(View.VISIBLE);
                        }
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //判断是否聊天
    private void getIsChat(ImsgChatListBean.DataBean.ResultBean resultBean) {
        // Picks the party other than the logged-in user as toId. With stored uid "A", a row from
        // "A" to "B" sends "B", and a row from "B" to "A" also sends "B". fromUid must be non-null
        // because equals is called on it.
        String fromUid = resultBean.getFromUid();
        String uid = SPUtil.getString("uid", "");
        String toUid = resultBean.getToUid();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject mObject = new JSONObject();
            if (fromUid.equals(uid)) {
                mObject.put("toId", toUid);
            } else {
                mObject.put("toId", fromUid);
            }
            jsonObject.putOpt("data", mObject);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ResponseBody> isCanCommunication = WADataService.getService().isCanCommunication(body);
        isCanCommunication.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // Only a 6006 reply is parsed into a SendMessageSign and leads to
                            // opening the chat.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                SendMessageSign sendMessageSign = gson.fromJson(s, SendMessageSign.class);
                                if (sendMessageSign != null) {
                                    String isType;
                                    // isChat true gives "1" and false gives "2". The value is
                                    // passed unchanged as the "isType" extra.
                                    if (sendMessageSign.getData().isChat() == true) {
                                        isType = "1";
                                    } else {
                                        isType = "2";
                                    }
//                                    询后再问
                                    if (sendMessageSign.getData().getOrder() != null) {
                                        // The order request is sent alongside opening the chat,
                                        // and setChatType does not depend on its reply.
                                        toRequestion(sendMessageSign.getData().getOrder().getId());
                                    }
                                    if (sendMessageSign.getData().getOrder() != null) {
                                        // When an order is present, its status and caseId are what
                                        // ChatActivity receives.
                                        setChatType(resultBean, isType, sendMessageSign.getData().getOrder().getStatus(), sendMessageSign.getData().getOrder().getCaseId());
                                    } else {
                                        //返回的数据没有order时，状态传11，caseId取payload中的businessKey
                                        ImExtBean imExtBean = new Gson().fromJson(resultBean.getPayload(), ImExtBean.class);
                                        setChatType(resultBean, isType, 11, imExtBean.getExt().getBusinessKey());
                                    }
                                }
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                // For any other code the server's message is shown and no chat is
                                // opened.
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while parsing, including a missing data object or a
                            // payload without ext, lands here. The user sees a failure toast and
                            // the chat does not open.
                            showToast("打开聊天失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only shows a toast. Nothing else changes.
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts {"data":{"orderId":cid}} to isFirstReAsk. The reply is parsed and its code read, but
     * it does not change the list or the chat being opened.
     */
    private void toRequestion(String cid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject mObjectChat = new JSONObject();
        try {
            mObjectChat.put("orderId", cid);
            jsonObject.putOpt("data", mObjectChat);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ResponseBody> requesttion = WADataService.getService().isFirstReAsk(body);
        requesttion.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)) {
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
     * 进入聊天页面
     */

    private void setChatType(ImsgChatListBean.DataBean.ResultBean resultBean, String isType, int status, String caseId) {
//      开始聊天，添加用户
        ImExtBean imExtBeanx = new Gson().fromJson(resultBean.getPayload(), ImExtBean.class);
        // The payload's hxUsername is the contact key here. It is also the "userId" extra passed
        // to ChatActivity below.
        EaseUser easeUser = new EaseUser(imExtBeanx.getExt().getHxUsername());
        // The avatar is the application's image base URL followed by the payload's headfsign
        // value.
        easeUser.setAvatar(WAApplication.PICAILURL + imExtBeanx.getExt().getHeadfsign());
        easeUser.setNickname(imExtBeanx.getExt().getName());
        DemoHelper.getInstance().getContactList();
        DemoHelper.getInstance().contactList.put(imExtBeanx.getExt().getHxUsername(), easeUser);
        UserDao userDao = new UserDao(WAApplication.getInstance());
        List<EaseUser> userList = new ArrayList<EaseUser>();
        userList.add(easeUser);
        // The single contact is also written to the local contact store through UserDao.
        userDao.saveContactList(userList);
        // Marks contacts as synced and notifies the sync listeners with true.
        DemoHelper.getInstance().getModel().setContactSynced(true);
        DemoHelper.getInstance().notifyContactsSyncListener(true);
        // utype is read once here. A value of 1 adds the extra "userType" 20 further down.
        int utype = SPUtil.getInt("utype", 0);
        ExtBean extBean = new ExtBean();
        String uid = SPUtil.getString("uid", "");
        //比较会话的fromUid与当前登录的uid，决定ext中各字段的取值方向
        String mFromUid = resultBean.getFromUid();
        // When the logged-in user started the conversation, the payload's ext is copied field by
        // field. Otherwise, say the payload has zid 5, aid 9, fromUid "B" and toUid "A" and the
        // stored uid is "A". The else branch then sets zid 9, aid 5, toUid "B" and fromUid "A".
        if (uid.equals(mFromUid)) {
            extBean.setZid(imExtBeanx.getExt().getZid());
            extBean.setUtype(imExtBeanx.getExt().getUtype());
            extBean.setToUid(imExtBeanx.getExt().getToUid());
            extBean.setName(imExtBeanx.getExt().getName());
            extBean.setMessageType(imExtBeanx.getExt().getMessageType());
            extBean.setJobName(imExtBeanx.getExt().getJobName());
            extBean.setHxUsername(imExtBeanx.getExt().getHxUsername());
            extBean.setHeadfsign(imExtBeanx.getExt().getHeadfsign());
            extBean.setFromUid(imExtBeanx.getExt().getFromUid());
            extBean.setBusinessType(imExtBeanx.getExt().getBusinessType());
            extBean.setBusinessKey(imExtBeanx.getExt().getBusinessKey());
            extBean.setAid(imExtBeanx.getExt().getAid());
            extBean.setDoctorHxUsername(imExtBeanx.getExt().getDoctorHxUsername());
            extBean.setDoctorHeadfsign(imExtBeanx.getExt().getDoctorHeadfsign());
            extBean.setDoctorName(imExtBeanx.getExt().getDoctorName());
        } else {
            //对方发起的会话：Zid/Aid、fromUid/toUid互换
            extBean.setZid(imExtBeanx.getExt().getAid());
            // In this branch utype comes from the locally stored value rather than from the
            // payload.
            extBean.setUtype(SPUtil.getInt("utype", 0));
            extBean.setToUid(imExtBeanx.getExt().getFromUid());
            extBean.setName(imExtBeanx.getExt().getName());
            extBean.setMessageType(imExtBeanx.getExt().getMessageType());
            extBean.setJobName(imExtBeanx.getExt().getJobName());
            extBean.setHxUsername(imExtBeanx.getExt().getHxUsername());
            extBean.setHeadfsign(imExtBeanx.getExt().getHeadfsign());
            extBean.setFromUid(imExtBeanx.getExt().getToUid());
            extBean.setBusinessType(imExtBeanx.getExt().getBusinessType());
            extBean.setBusinessKey(imExtBeanx.getExt().getBusinessKey());
            extBean.setAid(imExtBeanx.getExt().getZid());
            extBean.setDoctorHxUsername(imExtBeanx.getExt().getDoctorHxUsername());
            extBean.setDoctorHeadfsign(imExtBeanx.getExt().getDoctorHeadfsign());
            extBean.setDoctorName(imExtBeanx.getExt().getDoctorName());
        }
        // fromId and toId come from the row unchanged, whichever side started the conversation.
        extBean.setFromId(resultBean.getFromId());
        extBean.setToId(resultBean.getToId());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // ExtBean is passed as a single extra, so ChatActivity gets the adjusted fields as one
        // object.
        intent.putExtra("ext", extBean);
        intent.putExtra("isType", isType);
        intent.putExtra("status", status);
        intent.putExtra("caseId", caseId);
        if (1 == utype) {
            intent.putExtra("userType", 20);
        }
        intent.putExtra("userId", imExtBeanx.getExt().getHxUsername());
        startActivity(intent);
    }

    //获取聊天记录
    private void setImmsgHistroy(String fromId, String toId) {
        // Posts fromId, toId and pageNum 1 to getImHistroy, so only the first history page is
        // requested. The reply's code and message are read and nothing else.
        JSONObject jsonObject = new JSONObject();
        JSONObject mObjectChat = new JSONObject();
        try {
            mObjectChat.put("fromId", fromId);
            mObjectChat.put("toId", toId);
            mObjectChat.put("pageNum", 1);
            jsonObject.put("data", mObjectChat);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ResponseBody> mImsgChat = WADataService.getService().getImHistroy(body);
        mImsgChat.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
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
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1. When that reply arrives, it clears any rows appended by
        // load-more.
        pagenum = 1;
        initData(pagenum);
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending list subscriptions stops their callbacks from running against the
        // destroyed views. The other requests are never added here, so they are not cancelled.
        mListDisposables.clear();
        super.onDestroyView();
    }

    private void getDelete(ImsgChatListBean.DataBean.ResultBean resultBean) {
        // The dialog content is inflated without a parent, so its views belong only to the dialog
        // built below.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.delete_zx_item, null);
        TextView no_tv = inflate.findViewById(R.id.no_tv);
        TextView ok_tv = inflate.findViewById(R.id.ok_tv);
        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
            }
        });

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent before the dialog closes. The dialog closes whether
                // or not the deletion later succeeds.
                setImmsgDelete(resultBean);
                selectDialog.cancel();
            }
        });

        // The listeners read selectDialog at click time, so they close the dialog assigned here
        // and not an earlier one.
        selectDialog = new SelectDialog(getActivity(), inflate, Gravity.CENTER);
        // A touch outside does not close the dialog, so it ends only through one of its two
        // buttons.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();

    }

    /**
     * Posts {"data":{"id":row id}} to getImmsgDelete. The row is removed locally only after a 6006
     * reply.
     */
    private void setImmsgDelete(ImsgChatListBean.DataBean.ResultBean resultBean) {
        JSONObject jsonObject = new JSONObject();
        JSONObject mObjectChat = new JSONObject();
        try {
            mObjectChat.put("id", resultBean.getId());
            jsonObject.put("data", mObjectChat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Observable<ResponseBody> imsgDelete = WADataService.getService().getImmsgDelete(body);
        imsgDelete.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                showToast(message);
                                // The row is removed by object rather than by position, so the
                                // bean captured at long-press is the one targeted even if
                                // positions changed while the dialog was open.
                                mListAdapter.mList.remove(resultBean);
                                mListAdapter.notifyDataSetChanged();
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                // For any other code the server's message is shown and the row
                                // stays in the list.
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
}
