/*
 * Shows a paged list of consultation conversations (messageType 2) with pull-to-refresh and
 * load-more, and lets the user open or delete a conversation. The field pagenum is shared by the
 * refresh listener, onResume, setUserVisibleHint and initData. Setting it back to 1 makes the next
 * response replace the adapter's rows, and any higher page appends to them. Tapping a row fills
 * the static EaseMessageAdapter.mMsgList with that pair's history and opens ChatActivity with an
 * ExtBean built from the row's payload. Long-pressing asks for confirmation, deletes the row on
 * the server, then removes it locally. Every response branches on returnCode: the 6006 branch
 * reads the data, and 6013 clears the stored login flags and opens LoginActivity.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.ExtBean;
import com.hyphenate.easeui.model.HistImMsgBeam;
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
import com.privalio.theraptiester.im.db.UserDao;
import com.privalio.theraptiesterhome.bean.ImExtBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;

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

public class BusinConsultationFragment extends BaseFragment {

    /**
     * Last page requested. It starts at 1, load-more increments it, and refresh, onResume and
     * setUserVisibleHint(true) reset it to 1.
     */
    private int pagenum=1;
    private RecyclerView mRlv;
    private BusinConsulationAdapter mListAdapter;
    /**
     * Holds only the most recent page from the server. The rows of all loaded pages accumulate in
     * the adapter's own mList.
     */
    private List<ImsgChatListBean.DataBean.ResultBean> mResultList = new ArrayList<>();
    private SmartRefreshLayout mSmart;
    /**
     * Empty-state label, shown instead of the refresh layout when page 1 comes back with no rows.
     */
    private TextView duf_tv;
    @Override
    protected int getLayoutId() {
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
        duf_tv.setText("暂无咨询消息");
        mRlv = (RecyclerView)view.findViewById( R.id.rlv);
        mSmart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()) );
        mListAdapter = new BusinConsulationAdapter(getActivity());
        mRlv.setAdapter( mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The spinners are stopped as soon as the request is sent. The rows arrive later,
                // when the response is delivered on the main thread.
                pagenum++;
                initData(pagenum);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the response replace the adapter contents instead of
                // appending to them.
                pagenum=1;
                initData(pagenum);
                refreshlayout.finishRefresh();
            }
        });

        mListAdapter.setOnListen(new BusinConsulationAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // The position indexes the adapter's mList, which holds every loaded page, not
                // just mResultList.
                ImsgChatListBean.DataBean.ResultBean resultBean = mListAdapter.mList.get(position);
                // The history request is asynchronous, so setIMChat starts ChatActivity without
                // waiting for EaseMessageAdapter.mMsgList to be filled.
                setImmsgHistroy(resultBean.getFromId(),resultBean.getToId());
                setIMChat(resultBean);
            }

            @Override
            public void setOnLongClickListener(int position) {
                ImsgChatListBean.DataBean.ResultBean resultBean = mListAdapter.mList.get(position);
                getDelete(resultBean);
            }
        });
        initData(pagenum);
    }

    /**
     * Posts {"data":{"messageType":2,"pageNum":n}}. The parameter shadows the field, so the
     * response handler tests the page that was requested, not whatever the field holds when the
     * reply lands.
     */
    private void initData(int pagenum) {
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageType",2);
            jsonObject.put("pageNum",pagenum);
            jsonObject1.put("data",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());
        // The request runs on a new thread and results are observed on the main thread, so onNext
        // may touch views directly.
        WADataService.getService().togetConversationList(body)
                .subscribeOn( Schedulers.newThread() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer< ResponseBody >() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody b) {
                        try {
                            String s = b.string();
                            JSONObject jsonObj = new JSONObject(s);
                            String code = jsonObj.getString("returnCode");
                            String message = jsonObj.getString("message");
                            if ("6006".equals(code) ){
                                ImsgChatListBean imsgChatListBean = new Gson().fromJson(s, ImsgChatListBean.class);
                                // For example, page 1 with 3 rows clears the adapter and shows 3,
                                // and page 2 with 2 rows appends to make 5. An empty later page
                                // changes nothing, so earlier rows stay; only an empty page 1
                                // hides the list and shows duf_tv. A null data object throws here,
                                // and the catch below swallows it.
                                if (imsgChatListBean!=null && imsgChatListBean.getData().getResult() != null && imsgChatListBean.getData().getResult().size() > 0) {
                                    mResultList = imsgChatListBean.getData().getResult();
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
                                }else {
                                    if (1 == pagenum){
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    }
                                }

                            }else if ("6013".equals(code)){
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);
                                showToast(message);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    // Network errors are dropped silently, so the previous rows remain visible.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Parses the row's payload JSON into ImExtBean, registers the organisation's chat user as a
     * contact in memory and in UserDao, then builds the ExtBean that ChatActivity receives.
     */
    private void setIMChat(ImsgChatListBean.DataBean.ResultBean resultBean) {
        ImExtBean imExtBean = new Gson().fromJson(resultBean.getPayload(), ImExtBean.class);
        EaseUser user = new EaseUser(imExtBean.getExt().getHxOrgUsername());
        user.setAvatar(WAApplication.PICAILURL+imExtBean.getExt().getDoctorImgUrl());
        user.setNickname(imExtBean.getExt().getOrgName());
        DemoHelper.getInstance().getContactList();
        DemoHelper.getInstance().contactList.put(imExtBean.getExt().getHxOrgUsername(), user);
        UserDao dao = new UserDao(WAApplication.getInstance());
        List<EaseUser> users = new ArrayList<>();
        users.add(user);
        dao.saveContactList(users);
        // Only the one contact was saved above, yet the model is marked synced and the sync
        // listeners are told it succeeded.
        DemoHelper.getInstance().getModel().setContactSynced(true);
        DemoHelper.getInstance().notifyContactsSyncListener(true);
        int utype = SPUtil.getInt("utype", 0);
        ExtBean extBean = new ExtBean();
        String fromUid = imExtBean.getExt().getFromUid();
        String uid = SPUtil.getString("uid", "");
        // If the stored uid is the payload's sender, the ext fields are copied unchanged.
        // Otherwise the payload is turned around: with stored uid "A" and payload fromUid "B",
        // toUid becomes "B" and fromUid becomes "A". In that case zid takes aid, aid takes
        // businessKey, to takes hxOrgUsername, and utype and name come from the stored user.
        if (uid.equals(fromUid)){
            extBean.setZid(imExtBean.getExt().getZid());
            extBean.setUtype(imExtBean.getExt().getUtype());
            extBean.setToUid(imExtBean.getExt().getToUid());
            extBean.setName(imExtBean.getExt().getName());
            extBean.setMessageType(imExtBean.getExt().getMessageType());
            extBean.setJobName(imExtBean.getExt().getJobName());
            extBean.setHxUsername(imExtBean.getExt().getHxUsername());
            extBean.setHeadfsign(imExtBean.getExt().getHeadfsign());
            extBean.setFromUid(imExtBean.getExt().getFromUid());
            extBean.setBusinessType(imExtBean.getExt().getBusinessType());
            extBean.setBusinessKey(imExtBean.getExt().getBusinessKey());
            extBean.setAid(imExtBean.getExt().getAid());
            extBean.setTo(imExtBean.getExt().getTo());
            extBean.setOrgName(imExtBean.getExt().getOrgName());
            extBean.setOrgAdmin(imExtBean.getExt().getOrgAdmin());
            extBean.setDoctorImgUrl(imExtBean.getExt().getDoctorImgUrl());
            extBean.setHxOrgUsername(imExtBean.getExt().getHxOrgUsername());
        }else {
            extBean.setZid(imExtBean.getExt().getAid());
            extBean.setUtype(SPUtil.getInt("utype", 0));
            extBean.setToUid(imExtBean.getExt().getFromUid());
            extBean.setName(SPUtil.getString("name", ""));
            extBean.setMessageType(imExtBean.getExt().getMessageType());
            extBean.setJobName(imExtBean.getExt().getJobName());
            extBean.setHxUsername(imExtBean.getExt().getHxUsername());
            extBean.setHeadfsign(imExtBean.getExt().getHeadfsign());
            extBean.setFromUid(SPUtil.getString("uid", ""));
            extBean.setBusinessType(imExtBean.getExt().getBusinessType());
            extBean.setBusinessKey(imExtBean.getExt().getBusinessKey());
            extBean.setAid(imExtBean.getExt().getBusinessKey());
            extBean.setTo(imExtBean.getExt().getHxOrgUsername());
            extBean.setOrgName(imExtBean.getExt().getOrgName());
            extBean.setOrgAdmin(imExtBean.getExt().getOrgAdmin());
            extBean.setDoctorImgUrl(imExtBean.getExt().getDoctorImgUrl());
            extBean.setHxOrgUsername(imExtBean.getExt().getHxOrgUsername());
        }
        // In both branches fromId and toId come from the list row, not from the payload.
        extBean.setFromId(resultBean.getFromId());
        extBean.setToId(resultBean.getToId());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("status",10);
        intent.putExtra("ext",extBean);
        // The userType extra (23) is added only when the stored utype is 1; otherwise it is
        // absent.
        if (1 == utype){
            intent.putExtra("userType",23);
        }
        // The chat peer is always the organisation username from the payload, whichever side sent
        // it.
        intent.putExtra( "userId", imExtBean.getExt().getHxOrgUsername() );
        startActivity( intent);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            pagenum=1;
            initData(pagenum);
        }
    }
    /**
     * Always asks for page 1 of the history between the two ids. mMsgList is emptied first, so a
     * null or empty result leaves it empty.
     */
    private void setImmsgHistroy(String from,String to) {
        // mMsgList is a static field read by EaseMessageAdapter, so assigning it here is how the
        // history reaches the chat screen.
        EaseMessageAdapter.mMsgList = new ArrayList<>();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fromId",from);
            jsonObject.put("toId",to);
            jsonObject.put("pageNum",1);
            jsonObject1.put("data",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());
        WADataService.getService().getImHistroy(body)
                .subscribeOn( Schedulers.newThread() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer< ResponseBody >() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody b) {
                        try {
                            String s = b.string();
                            JSONObject jsonObj = new JSONObject(s);
                            String code = jsonObj.getString("returnCode");
                            String message = jsonObj.getString("message");
                            if ("6006".equals(code) ){
                                // A missing data object throws a NullPointerException, which the
                                // catch below absorbs, leaving the empty list set above.
                                HistImMsgBeam histNimMsgBean = new Gson().fromJson(s, HistImMsgBeam.class);
                                if (histNimMsgBean.getData().getResult() != null && histNimMsgBean.getData().getResult().size() > 0) {
                                    List<HistImMsgBeam.DataBean.ResultBean> resultBeen = histNimMsgBean.getData().getResult();
                                    // The parsed list is assigned by reference, not copied.
                                    EaseMessageAdapter.mMsgList = resultBeen;
                                }
                            }else if ("6013".equals(code)){
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);
                                showToast(message);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }catch (Exception e){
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
     * Returning from the chat or login screen reloads only page 1, so rows from later pages are
     * dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        pagenum = 1;
        initData(pagenum);
    }

    /**
     * Kept as a field so that button listeners created before the dialog can cancel it. They can
     * only fire after show(), by which time the field is set.
     */
    private SelectDialog selectDialog;
    /**
     * Shows a centred confirmation dialog for the long-pressed row. Both buttons close it, and
     * only the confirm button sends the delete. Touching outside does not dismiss it, so the user
     * must pick a button.
     */
    private void getDelete(ImsgChatListBean.DataBean.ResultBean resultBean) {
        View outerView = LayoutInflater.from(getContext()).inflate(R.layout.delete_zx_item, null);
        TextView nos_tv = (TextView) outerView.findViewById(R.id.no_tv);
        TextView yes_tv = (TextView) outerView.findViewById(R.id.ok_tv);
        nos_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.cancel();
            }
        });
        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setImmsgDelete(resultBean);
                selectDialog.cancel();
            }
        });
        selectDialog = new SelectDialog(getActivity(), outerView, Gravity.CENTER);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
    }

    /**
     * Posts {"data":{"id":rowId}}. The local list is changed only after the server's reply.
     */
    private void setImmsgDelete(ImsgChatListBean.DataBean.ResultBean resultBean ) {
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",resultBean.getId());
            jsonObject1.put("data",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());
        WADataService.getService().getImmsgDelete(body)
                .subscribeOn( Schedulers.newThread() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer< ResponseBody >() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody b) {
                        try {
                            String s = b.string();
                            JSONObject jsonObj = new JSONObject(s);
                            String code = jsonObj.getString("returnCode");
                            String message = jsonObj.getString("message");
                            if ("6006".equals(code) ){
                                showToast(message);
                                // The row is removed by object equality from the adapter's list.
                                // Any other code only toasts the server message, and the row
                                // stays.
                                mListAdapter.mList.remove(resultBean);
                                mListAdapter.notifyDataSetChanged();
                            }else if ("6013".equals(code)){
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);
                                showToast(message);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }else {
                                showToast(message);
                            }
                        }catch (Exception e){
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
