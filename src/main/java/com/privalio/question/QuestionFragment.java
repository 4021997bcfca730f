/*
 * Shows a paged list of conversations and lets the user open one as a chat or delete it after
 * confirming. initData posts a page request, then replaces the adapter's list for page 1 or
 * appends to it for later pages. Creation, pull-to-refresh, onResume and visibility changes all go
 * back to page 1, while load-more moves pagenum forward. A tap fires two background requests, then
 * setIMChat builds the chat extras and starts ChatActivity. A long press opens a confirm dialog
 * whose OK button calls setImmsgDelete. A response with returnCode 6013 clears the login flags and
 * opens LoginActivity.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.privalio.question.takeresovequestion.ResolveQuestionHistoyActivity;
import com.privalio.theraptiester.im.ChatActivity;
import com.privalio.theraptiester.im.DemoHelper;
import com.privalio.theraptiester.im.db.UserDao;
import com.privalio.theraptiesterhome.bean.ImExtBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;
import com.umeng.analytics.MobclickAgent;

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

public class QuestionFragment extends BaseFragment {

    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    /**
     * Next page to request; reset to 1 by refresh, onResume and setUserVisibleHint, and
     * incremented only by load-more.
     */
    private int pagenum = 1;
    private BusinConsulationAdminAdapter mListAdapter;
    /**
     * Holds only the rows of the most recently received non-empty page; the adapter's mList holds
     * all rows shown.
     */
    private List<ImsgChatListBean.DataBean.ResultBean> mResultList = new ArrayList<>();
    /**
     * Empty-state label, shown instead of the refresh layout when page 1 comes back with no rows.
     */
    private TextView duf_tv;
    private ImageView iv_history;
    /**
     * Holds the most recently created delete dialog, so the buttons' handlers cancel whichever
     * dialog getDelete built last.
     */
    private SelectDialog selectDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.question;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        duf_tv = view.findViewById(R.id.duf_tv);
        duf_tv.setText("暂无咨询消息");
        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        iv_history = view.findViewById(R.id.iv_history);
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new BusinConsulationAdminAdapter(getActivity());
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting it. If that page comes back empty, pagenum
                // stays advanced and the list is left as it was.
                pagenum++;
                initData(pagenum);
                // Both spinners stop as soon as the request is fired, not when its response
                // arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the response handler clear the adapter list before adding rows,
                // instead of appending.
                pagenum = 1;
                initData(pagenum);
                refreshLayout.finishRefresh();

            }
        });
        /**
         * 监听
         */
        mListAdapter.setOnListen(new BusinConsulationAdminAdapter.OnListen() {
            @Override
            public void setOnClickListener(int i) {
                // The row is read from the adapter's list by position, so it matches what is on
                // screen. The payload JSON carries the ext fields that both getOrgChat and
                // setIMChat use.
                ImsgChatListBean.DataBean.ResultBean resultBean = mListAdapter.mList.get(i);
                String payload = resultBean.getPayload();
                Gson gson = new Gson();
                ImExtBean imExtBean = gson.fromJson(payload, ImExtBean.class);
                // The two requests run on background threads and are not awaited; setIMChat opens
                // the chat straight away.
                getOrgChat(imExtBean.getExt().getBusinessKey());
                setImmsgHistroy(resultBean.getFromId(), resultBean.getToId());
                setIMChat(resultBean);


            }

            @Override
            public void setOnLongClickListener(int i) {
                // A long press only opens the confirm dialog; the row is removed later, once the
                // server accepts the delete.
                ImsgChatListBean.DataBean.ResultBean resultBean = mListAdapter.mList.get(i);
                getDelete(resultBean);
            }
        });
        iv_history.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ResolveQuestionHistoyActivity.class));
        });
        // First load, on page 1, when the view is created.
        initData(pagenum);
    }

    /**
     * Posts {"data":{"messageType":2,"pageNum":n}} to togetConversationList. The parameter shadows
     * the field, so the response handler tests the page that was requested, even if the field
     * changes while the request is in flight.
     */
    private void initData(int pagenum) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectheader = new JSONObject();
        try {
            jsonObjectheader.put("messageType", 2);
            jsonObjectheader.put("pageNum", pagenum);
            jsonObject.put("data", jsonObjectheader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The network call runs on a new thread and results are delivered on the main thread, so
        // the handlers can touch views and the adapter directly.
        WADataService.getService().togetConversationList(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Any failure while reading or parsing, including a missing returnCode or
                    // message key, is caught below, and the list is left unchanged.
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    String returnCode = jsonObject.getString("returnCode");
                    String message = jsonObject.getString("message");
                    // Only returnCode 6006 updates the list; codes other than 6006 and 6013 are
                    // ignored without a message.
                    if ("6006".equals(returnCode)) {
                        Gson gson = new Gson();
                        ImsgChatListBean imsgChatListBean = gson.fromJson(string, ImsgChatListBean.class);
                        // A null result or an empty result counts as no data. On a later page this
                        // leaves the list untouched; on page 1 it switches to the empty state.
                        if (imsgChatListBean != null && imsgChatListBean.getData().getResult() != null && imsgChatListBean.getData().getResult().size() > 0) {
                            mResultList = imsgChatListBean.getData().getResult();
                            mSmart.setVisibility(View.VISIBLE);
                            duf_tv.setVisibility(View.GONE);

                            // Example: page 1 with 10 rows replaces the list with those 10 rows,
                            // and page 2 with 10 rows then grows it to 20.
                            if (1 == pagenum) {
                                mListAdapter.mList.clear();
                                mListAdapter.mList.addAll(mResultList);
                                mListAdapter.notifyDataSetChanged();

                            } else {
                                mListAdapter.mList.addAll(mResultList);
                                mListAdapter.notifyDataSetChanged();
                            }


                        } else {
                            // Only page 1 switches to the empty label; an empty later page just
                            // means there are no more rows.
                            if (1 == pagenum) {
                                mSmart.setVisibility(View.GONE);
                                duf_tv.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if ("6013".equals(returnCode)) {
                        // Clears both login flags before opening LoginActivity, so later checks of
                        // these flags see the user as logged out.
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A network error is shown as a toast, and the list keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 跳转聊天界面
     *
     * @param resultBean
     */
    private void setIMChat(ImsgChatListBean.DataBean.ResultBean resultBean) {
        // Registers the other party as a contact, both in memory and in the local database, so the
        // chat screen can show their name and avatar. It then builds the ExtBean that ChatActivity
        // receives.
        String payload = resultBean.getPayload();
        Gson gson = new Gson();
        ImExtBean imExtBean = gson.fromJson(payload, ImExtBean.class);
        String hxUsername = imExtBean.getExt().getHxUsername();
        String headfsign = imExtBean.getExt().getHeadfsign();
        String name = imExtBean.getExt().getName();
        EaseUser easeUser2 = new EaseUser(hxUsername);
        easeUser2.setAvatar(WAApplication.PICAILURL + headfsign);//头像地址
        easeUser2.setNickname(name);//帐号环信返回的昵称
        //获取环信的联系人存到会话中
        DemoHelper.getInstance().getContactList();
        DemoHelper.getInstance().contactList.put(hxUsername, easeUser2);
        //存入内存并保存到本地
        UserDao userDao = new UserDao(WAApplication.getInstance());
        List<EaseUser> userList = new ArrayList<EaseUser>();
        userList.add(easeUser2);
        userDao.saveContactList(userList);
        DemoHelper.getInstance().getModel().setContactSynced(true);
        DemoHelper.getInstance().notifyContactsSyncListener(true);

        int utype = SPUtil.getInt("utype", 0);
        ExtBean extBean = new ExtBean();

        int messageType = imExtBean.getExt().getMessageType(); //消息类型


        String fromUid = imExtBean.getExt().getFromUid();//发送人的id
        // Compares the stored uid with the payload's sender. If the current user sent the message,
        // the ext fields are copied as they are.
        if (SPUtil.getString("uid", "").equals(fromUid)) {//发送人是自己
            extBean.setZid(imExtBean.getExt().getZid());
            extBean.setUtype(imExtBean.getExt().getUtype());
            extBean.setToUid(imExtBean.getExt().getToUid());
            extBean.setName(imExtBean.getExt().getName());
            extBean.setMessageType(imExtBean.getExt().getMessageType());
            extBean.setJobName(imExtBean.getExt().getJobName());
            extBean.setHxUsername(imExtBean.getExt().getHxUsername());
            extBean.setHeadfsign(imExtBean.getExt().getHeadfsign());
            extBean.setFromUid(imExtBean.getExt().getFromUid());
            extBean.setBusinessType(imExtBean.getExt().getBusinessType());//业务类型
            extBean.setBusinessKey(imExtBean.getExt().getBusinessKey());//医院businessKey
            extBean.setAid(imExtBean.getExt().getAid());
            extBean.setTo("");//机构环信Id
            extBean.setOrgName(imExtBean.getExt().getOrgName());//机构名称
            extBean.setOrgAdmin(imExtBean.getExt().getOrgAdmin());//判断是不是机构
            extBean.setDoctorImgUrl(imExtBean.getExt().getDoctorImgUrl());//头像地址
            extBean.setHxOrgUsername(imExtBean.getExt().getHxOrgUsername());//机构的环信Id
        } else {//发送人是对方
            // When the other side sent the message, the roles are swapped: zid takes the payload's
            // aid, toUid becomes the sender, and fromUid and utype come from the current user's
            // stored values.
            extBean.setZid(imExtBean.getExt().getAid());
            extBean.setUtype(SPUtil.getInt("utype", 0));//用户类型 取自己的
            extBean.setToUid(imExtBean.getExt().getFromUid());
            extBean.setName(imExtBean.getExt().getName());
            extBean.setMessageType(imExtBean.getExt().getMessageType());//消息类型
            extBean.setJobName(imExtBean.getExt().getJobName());
            extBean.setHxUsername(imExtBean.getExt().getHxUsername());
            extBean.setHeadfsign(imExtBean.getExt().getHeadfsign());
            extBean.setFromUid(SPUtil.getString("uid", ""));//自己的id
            extBean.setBusinessType(imExtBean.getExt().getBusinessType());
            extBean.setBusinessKey(imExtBean.getExt().getBusinessKey());
            // For messageType 2, aid takes the businessKey; for any other type, it takes the
            // current user's uid.
            if (2 == messageType) {
                extBean.setAid(imExtBean.getExt().getBusinessKey());
            } else {
                extBean.setAid(SPUtil.getString("uid", ""));
            }
            extBean.setTo(imExtBean.getExt().getHxOrgUsername());//机构环信Id
            extBean.setOrgName(imExtBean.getExt().getOrgName());//机构名称
            extBean.setOrgAdmin(imExtBean.getExt().getOrgAdmin());//判断是不是机构
            extBean.setDoctorImgUrl(imExtBean.getExt().getDoctorImgUrl());//头像地址
            extBean.setHxOrgUsername(imExtBean.getExt().getHxOrgUsername());//机构的环信Id
        }

        // fromId and toId always come from the list row, not the payload, whichever branch ran.
        extBean.setFromId(resultBean.getFromId());
        extBean.setToId(resultBean.getToId());
        /** 跳转至聊天界面*/
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // The chat screen always gets status 10. userType 23 is added only when the stored utype
        // is 1, so for other user types that extra is not set.
        intent.putExtra("status", 10);
        intent.putExtra("ext", extBean);
        if (1 == utype) {
            intent.putExtra("userType", 23);
        }
        intent.putExtra("userId", hxUsername);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Every return to this screen reloads page 1, so rows from later pages loaded before are
        // replaced.
        pagenum = 1;
        initData(pagenum);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 whenever the hint changes, whether the fragment became visible or hidden.
        pagenum = 1;
        initData(pagenum);
    }

    /**
     * 获取会话record
     */
    private void setImmsgHistroy(String fromId, String toId) {
        // Posts fromId, toId and pageNum 1 to the same conversation-list endpoint initData uses.
        // Any errors are swallowed.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectheader = new JSONObject();
        try {
            jsonObjectheader.put("fromId", fromId);
            jsonObjectheader.put("toId", toId);
            jsonObjectheader.put("pageNum", 1);
            jsonObject.put("data", jsonObjectheader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().togetConversationList(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {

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
     * 删除item
     */
    private void getDelete(ImsgChatListBean.DataBean.ResultBean resultBean) {
        // Builds the dialog from a layout with cancel and OK buttons. The handlers are attached
        // before the dialog is assigned, but they only read selectDialog when clicked, by which
        // time it is set.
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
                // The dialog closes right away; the row leaves the list only when the delete
                // response arrives.
                setImmsgDelete(resultBean);
                selectDialog.cancel();

            }
        });
        selectDialog = new SelectDialog(getActivity(), inflate, Gravity.CENTER);
        // Touching outside the dialog does not close it, so the user has to choose one of the two
        // buttons.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
    }

    /**
     * 删除item
     */
    private void setImmsgDelete(ImsgChatListBean.DataBean.ResultBean resultBean) {
        // Posts {"data":{"id":…}} with the row's id. Only on returnCode 6006 is the same row
        // object removed from the adapter's list; any other code just shows the server's message.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectheader = new JSONObject();

        try {
            jsonObjectheader.put("id", resultBean.getId());
            jsonObject.put("data", jsonObjectheader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().getImmsgDelete(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {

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
                    if ("6006".equals(returnCode)) {
                        showToast(message);
                        // Removes by object equality rather than position, so it still finds the
                        // right row if the list shifted while the request was in flight.
                        mListAdapter.mList.remove(resultBean);
                        mListAdapter.notifyDataSetChanged();
                    } else if ("6013".equals(returnCode)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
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
     * 请求机构会话
     *
     * @param businessKey
     */
    private void getOrgChat(String businessKey) {
        // Posts {"data":{"orgId":businessKey}} to the organization-chat endpoint. Only a network
        // error produces visible output, as a toast.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectheader = new JSONObject();

        try {
            jsonObjectheader.put("orgId", businessKey);
            jsonObject.put("data", jsonObjectheader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().getImmsgOrgChat(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {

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

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // The network failure is shown to the user.
                showToast(e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
