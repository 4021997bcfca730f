/*
 * Shows a paged list of text consultation conversations fetched from a server, opens a chat when a
 * row is tapped, and offers deletion on a long press. initData posts a JSON page request and fills
 * the adapter's list on the main thread. Refresh, load-more, onResume and becoming visible each
 * set or advance the shared pagenum counter before calling it. A tap sends a history request and a
 * request asking whether chatting is allowed; setChatType then registers the doctor as a contact,
 * builds the chat extras and starts ChatActivity. In every reply handler, return code "6013"
 * clears the stored login flags and opens the login screen, and where it is checked, "6006" counts
 * as success.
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
import com.hyphenate.easeui.model.TakeAskBean;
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
 * getLayoutId and showToast used here come from BaseFragment.
 */
public class TextConsultationFragment extends BaseFragment {
    private RecyclerView mRlv;
    /**
     * Number of the newest page requested. It starts at 1, is set back to 1 by refresh, onResume
     * and visibility, and is raised by load-more.
     */
    private int pagenum = 1;
    private SmartRefreshLayout mSmart;
    private TextConsulationAdapter mListAdapter;
    /**
     * Holds only the results of the latest nonempty page; the full displayed list is the adapter's
     * own mList.
     */
    private List<ImsgChatListBean.DataBean.ResultBean> mResultList = new ArrayList<>();
    private TextView duf_tv;
    /**
     * The most recent delete dialog. The button listeners read this field when clicked, so they
     * cancel whichever dialog was created last.
     */
    private SelectDialog selectDialog;
    /**
     * Only initData adds its subscriptions here, so clearing it in onDestroyView stops list
     * replies from reaching the views.
     */
    private final CompositeDisposable mListDisposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        duf_tv = view.findViewById(R.id.duf_tv);
        // Empty-state label, shown in place of the refresh layout when page 1 returns no results.
        duf_tv.setText("暂无咨询消息");
        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new TextConsulationAdapter(getActivity());
        mRlv.setAdapter(mListAdapter);
        mListAdapter.setOnListen(new TextConsulationAdapter.OnListen() {
            @Override
            public void setOnClickListener(int index) {
                // index is a position in the adapter's mList, the same list initData fills, so it
                // maps to the tapped row. The two requests that follow run independently, and
                // nothing orders their replies.
                ImsgChatListBean.DataBean.ResultBean result = mListAdapter.mList.get(index);
                setImmsgHistroy(result.getFromId(),result.getToId());
                getIsChat(result);
            }

            @Override
            public void setOnLongClickListener(int index) {
                ImsgChatListBean.DataBean.ResultBean result = mListAdapter.mList.get(index);
                // A long press only opens a confirmation dialog; the delete request is sent from
                // that dialog's confirm button.
                getDelete(result);
            }
        });
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pagenum is advanced before the request. An empty later page still leaves the
                // counter on the next number, while a failed one steps it back in initData.
                pagenum++;
                initData(pagenum);
                // Both spinners stop at once, right after the asynchronous request is started, not
                // when the page arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the whole list instead of appending to
                // it.
                pagenum = 1;
                initData(pagenum);
                refreshLayout.finishRefresh();
            }
        });
        // Initial load. onResume also loads page 1, so the first display can request page 1 twice.
        initData(pagenum);
    }

    /**
     * Page 1 clears and refills the list, and any other page appends to what is already shown.
     */
    private void initData(int page) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        try {
            // The request body takes the form {"data":{"messageType":1,"pageNum":page}}, with
            // messageType fixed.
            jsonObject_data.put("messageType", 1);
            jsonObject_data.put("pageNum", page);
            jsonObject.put("data", jsonObject_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService
                .getService()
                .togetConversationList(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroyView can dispose the request if the view
                        // goes away before the reply.
                        mListDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // The body can be read only once, so the same string is parsed twice:
                            // as a JSONObject for returnCode and message, and again by Gson into
                            // the bean.
                            String string = value.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                ImsgChatListBean imsgChatListBean = new Gson().fromJson(string, ImsgChatListBean.class);
                                // A nonempty result switches from the empty label to the list. An
                                // empty or missing result on a later page changes nothing, so
                                // earlier pages stay on screen.
                                if (imsgChatListBean != null && imsgChatListBean.getData().getResult() != null && imsgChatListBean.getData().getResult().size() > 0) {
                                    mResultList = imsgChatListBean.getData().getResult();
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    // Example: page 1 with 10 rows clears the list and shows those
                                    // 10; page 2 with 10 more appends them, giving 20.
                                    if (1 == page) {
                                        mListAdapter.mList.clear();
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    } else {
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Only page 1 shows the empty label, because an empty later
                                    // page just means there is nothing more to load.
                                    if (1 == page) {
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Both the app login flag and the IM login flag are cleared before
                                // the login screen opens; this fragment itself stays open.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else if (page > 1 && page == pagenum) {
                                pagenum--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same rollback rule applies to transport errors. A failed page 1
                        // leaves both the counter and the list unchanged.
                        if (page > 1 && page == pagenum) {
                            pagenum--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 each time the fragment is reported visible to the user.
        if (isVisibleToUser) {
            pagenum = 1;
            initData(pagenum);
        }
    }

    private void getIsChat(ImsgChatListBean.DataBean.ResultBean result) {
        // The request targets the other party. If the stored uid equals fromUid, the current user
        // sent the conversation and toUid is used; otherwise fromUid is used. Example: uid "A",
        // fromUid "A", toUid "B" gives toId "B".
        String fromUid = result.getFromUid();
        String uid = SPUtil.getString("uid", "");
        String toUid = result.getToUid();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        try {
            if (fromUid.equals(uid)) {
                jsonObject_data.put("toId", toUid);
            } else {
                jsonObject_data.put("toId", fromUid);
            }
            jsonObject.putOpt("data", jsonObject_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService
                .getService()
                .isCanCommunication(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String string = value.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) { //成功
                                SendMessageSign sendMessageSign = new Gson().fromJson(string, SendMessageSign.class);
                                if (sendMessageSign != null) {
                                    String isType = "2";
                                    // isType is "1" when the server reports that chatting is
                                    // allowed and "2" otherwise. It is passed on unchanged as an
                                    // Intent extra.
                                    if (sendMessageSign.getData().isChat()) {
                                        isType = "1";
                                    } else {
                                        isType = "2";
                                    }
                                    // When the reply has an order, status and caseId come from
                                    // that order. Otherwise status is 11 and caseId is the
                                    // businessKey from the conversation's payload ext.
                                    if (sendMessageSign.getData().getOrder() != null) {
                                        setChatType(result, isType, sendMessageSign.getData().getOrder().getStatus(), sendMessageSign.getData().getOrder().getCaseId());
                                    } else {
                                        ImExtBean imExtBean = new Gson().fromJson(result.getPayload(), ImExtBean.class);
                                        setChatType(result, isType, 11, imExtBean.getExt().getBusinessKey());
                                    }
                                }
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                // Any other code shows the server message, and no chat is opened.
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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

    private void setChatType(ImsgChatListBean.DataBean.ResultBean result, String isType, int status, String caseId) {
        // The payload is a JSON string stored on the conversation. Its ext part supplies every
        // field copied into the chat extras below.
        ImExtBean imExtBean = new Gson().fromJson(result.getPayload(), ImExtBean.class);
        EaseUser easeUser = new EaseUser(imExtBean.getExt().getDoctorHxUsername());
        // The avatar URL is the PICAILURL prefix joined directly to the doctor's headfsign value.
        easeUser.setAvatar(WAApplication.PICAILURL + imExtBean.getExt().getDoctorHeadfsign());
        easeUser.setNickname(imExtBean.getExt().getDoctorName());
        // Called for its side effect before contactList is written directly; its return value is
        // not used.
        DemoHelper.getInstance().getContactList();
        DemoHelper.getInstance().contactList.put(imExtBean.getExt().getDoctorHxUsername(), easeUser);

        // save contact list to database
        UserDao dao = new UserDao(WAApplication.getInstance());
        List<EaseUser> users = new ArrayList<EaseUser>();
        users.add(easeUser);
        // The doctor contact is kept both in memory and in the UserDao database. The contacts are
        // then marked synced and sync listeners are notified before the chat opens.
        dao.saveContactList(users);

        DemoHelper.getInstance().getModel().setContactSynced(true);
        DemoHelper.getInstance().notifyContactsSyncListener(true);
        final int utype = SPUtil.getInt("utype", 0);
        ExtBean extBean = new ExtBean();
        String fromUid = result.getFromUid();
        // If the current user sent the conversation, the ext fields are copied as they are, except
        // for headfsign, which comes from local storage. Otherwise the roles are swapped: zid and
        // aid trade places, toUid and fromUid trade places, and name and utype come from local
        // storage. Example: ext zid "Z" and aid "A" become zid "A" and aid "Z".
        if (SPUtil.getString("uid", "").equals(fromUid)) {
            //如果是自己当前
            extBean.setZid(imExtBean.getExt().getZid());
            extBean.setUtype(imExtBean.getExt().getUtype());
            extBean.setToUid(imExtBean.getExt().getToUid());
            extBean.setName(imExtBean.getExt().getName());
            extBean.setMessageType(imExtBean.getExt().getMessageType());
            extBean.setJobName(imExtBean.getExt().getJobName());
            extBean.setHxUsername(imExtBean.getExt().getHxUsername());
            extBean.setHeadfsign(SPUtil.getString("headfsign", ""));
            extBean.setFromUid(imExtBean.getExt().getFromUid());
            extBean.setBusinessType(imExtBean.getExt().getBusinessType());
            extBean.setBusinessKey(imExtBean.getExt().getBusinessKey());
            extBean.setAid(imExtBean.getExt().getAid());
            extBean.setDoctorHxUsername(imExtBean.getExt().getDoctorHxUsername());
            extBean.setDoctorHeadfsign(imExtBean.getExt().getDoctorHeadfsign());
            extBean.setDoctorName(imExtBean.getExt().getDoctorName());
        } else {
            extBean.setZid(imExtBean.getExt().getAid());
            extBean.setUtype(SPUtil.getInt("utype", 0));
            extBean.setToUid(imExtBean.getExt().getFromUid());
            extBean.setName(SPUtil.getString("name", ""));
            extBean.setMessageType(imExtBean.getExt().getMessageType());
            extBean.setJobName(imExtBean.getExt().getJobName());
            extBean.setHxUsername(imExtBean.getExt().getHxUsername());
            extBean.setHeadfsign(imExtBean.getExt().getHeadfsign());
            extBean.setFromUid(imExtBean.getExt().getToUid());
            extBean.setBusinessType(imExtBean.getExt().getBusinessType());
            extBean.setBusinessKey(imExtBean.getExt().getBusinessKey());
            extBean.setAid(imExtBean.getExt().getZid());
            extBean.setDoctorHxUsername(imExtBean.getExt().getDoctorHxUsername());
            extBean.setDoctorHeadfsign(imExtBean.getExt().getDoctorHeadfsign());
            extBean.setDoctorName(imExtBean.getExt().getDoctorName());
        }
        // fromId and toId are taken from the row without swapping, in both branches.
        extBean.setFromId(result.getFromId());
        extBean.setToId(result.getToId());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("ext", extBean);
        intent.putExtra("isType", isType);
        intent.putExtra("status", status);
        intent.putExtra("caseId", caseId);
        // The order bean carries the payload businessKey as both id and caseId, separately from
        // the caseId extra chosen in getIsChat.
        TakeAskBean.DataBean.OrderBean order = new TakeAskBean.DataBean.OrderBean();
        order.setId(imExtBean.getExt().getBusinessKey());
        order.setcaseId(imExtBean.getExt().getBusinessKey());
        intent.putExtra("order", order);
        // userType 20 is added only when the stored utype is 1; otherwise the extra is left out.
        if (1 == utype) {
            intent.putExtra("userType", 20);
        }
        // userId is always the doctor's IM username, whichever side sent the conversation.
        intent.putExtra("userId", imExtBean.getExt().getDoctorHxUsername());
        startActivity(intent);
    }

    private void setImmsgHistroy(String fromId, String toId) {
        // Posts fromId, toId and pageNum 1 for the tapped conversation. In the reply only "6013"
        // is acted on, and any other result is ignored.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        try {
            jsonObject_data.put("fromId", fromId);
            jsonObject_data.put("toId", toId);
            jsonObject_data.put("pageNum", 1);
            jsonObject.put("data", jsonObject_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService
                .getService()
                .getImHistroy(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String string = value.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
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
    public void onResume() {
        super.onResume();
        // Reloading page 1 on every resume refreshes the list, for example when returning from
        // ChatActivity.
        pagenum = 1;
        initData(pagenum);
    }

    private void getDelete(ImsgChatListBean.DataBean.ResultBean result) {
        // The layout is inflated with no parent; it becomes the content of a centered
        // SelectDialog.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.delete_zx_item, null);
        TextView no_tv = v.findViewById(R.id.no_tv);
        TextView ok_tv = v.findViewById(R.id.ok_tv);
        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is started and the dialog closes at once, without waiting for
                // the reply.
                setImmsgDelete(result);
                selectDialog.cancel();
            }
        });
        selectDialog = new SelectDialog(getActivity(), v, Gravity.CENTER);
        // Touching outside the dialog does not close it, so one of the two buttons must be used.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
    }

    private void setImmsgDelete(ImsgChatListBean.DataBean.ResultBean result) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        try {
            // Only the conversation id is sent, as {"data":{"id":...}}.
            jsonObject_data.put("id", result.getId());
            jsonObject.put("data", jsonObject_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService
                .getService()
                .getImmsgDelete(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String string = value.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                showToast(message);
                                // List.remove(Object) finds the entry using equals. The whole list
                                // is then redrawn locally, and no reload is requested.
                                mListAdapter.mList.remove(result);
                                mListAdapter.notifyDataSetChanged();
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                // On other codes the server message is shown and the row stays in
                                // the list.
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

    @Override
    public void onDestroyView() {
        // clear() disposes the pending list requests but keeps the container usable, so a
        // recreated view can add new ones.
        mListDisposables.clear();
        super.onDestroyView();
    }
}
