/*
 * Shows either a list of consultation messages or, when there are none, a page with a banner and
 * recommended therapists, built from sample data made in memory. getLayoutId calls initData to
 * fill both lists, then picks the layout from the message count. onViewCreated repeats the same
 * size check to find the views that belong to that layout. mList is null until initData runs, so
 * getLayoutId must run before onViewCreated. Each therapist row starts one of two activities,
 * depending on which adapter callback fires.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.R;
import com.privalio.base.BaseFragment;
import com.privalio.question.bean.DoctorDetailsBean;
import com.privalio.question.takeresovequestion.ResolveQuestionToChanceTheraptisterActivity;
import com.privalio.question.takeresovequestion.TakeResolveQuestionActivity;
import com.privalio.question.zixunmessage.RlvMessageAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class AskMessageFragment extends BaseFragment {

    private RecyclerView mRlv;
    /**
     * Created in initData and null before getLayoutId has run.
     */
    private ArrayList<ZiXinMessageBean> mList;
    private Banner mMBanner;
    private TextView mTv_lookmore;
    private TextView mTv_toask;
    private RecyclerView mRlv_recommend_therapister;
    private ArrayList<DoctorDetailsBean> mRecommendTheraptisterLit;
    private RlvRecommendTheraptisterAdapter mTheraptisterAdapter;
    /**
     * Holds the last bean built in initData. It is sent as the "fa" extra whichever therapist row
     * is tapped.
     */
    private DoctorDetailsBean mDoctorDetailsBean;
    private RlvMessageAdapter mAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must match the check in getLayoutId. The ids looked up here exist only in the layout
        // chosen for the same size, and findViewById returns null for ids missing from the
        // inflated view.
        if (mList.size() == 0) {
            mMBanner = (Banner) view.findViewById(R.id.mbanner);
            mTv_lookmore = (TextView) view.findViewById(R.id.tv_lookmore);
            mTv_toask = (TextView) view.findViewById(R.id.tv_toask);
            mRlv_recommend_therapister = (RecyclerView) view.findViewById(R.id.rlv_recommend_therapister);
            mRlv_recommend_therapister.setLayoutManager(new LinearLayoutManager(getContext()));
            mTheraptisterAdapter = new RlvRecommendTheraptisterAdapter(getContext());
            // Rows are added to the adapter's list before setAdapter, so the first layout pass
            // already sees all 25 entries without a notify call.
            mTheraptisterAdapter.mList.addAll(mRecommendTheraptisterLit);
            mRlv_recommend_therapister.setAdapter(mTheraptisterAdapter);
            mRlv_recommend_therapister.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
            mTheraptisterAdapter.setOnListen(new RlvRecommendTheraptisterAdapter.OnListen() {
                @Override
                public void setOnClickListener(int position) {
                    // position is ignored, so every row opens the same screen.
                    startActivity(new Intent(getContext(), ResolveQuestionToChanceTheraptisterActivity.class));
                }

                @Override
                public void setOnLongClickListener(int position) {

                }

                @Override
                public void setOnToAskClickListener(int position) {
                    Intent intent = new Intent(getContext(), TakeResolveQuestionActivity.class);
                    // Sends mDoctorDetailsBean, the last of the 25 beans built in initData, rather
                    // than the bean at position.
                    intent.putExtra("fa", mDoctorDetailsBean);
                    startActivity(intent);
                }
            });
        } else {
            mRlv = (RecyclerView) view.findViewById(R.id.rlv);
            mRlv.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new RlvMessageAdapter(getContext());
            // Fills the message adapter before it is attached. With initData as written this is 20
            // rows.
            mAdapter.mMessageList.addAll(mList);
            mRlv.setAdapter(mAdapter);
            mRlv.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // initData runs on every call and rebuilds both lists. With the data it builds, mList
        // holds 20 items, so fragment_communcation is returned.
        initData();
        if (mList.size() == 0) {
            return R.layout.null_communication;
        } else {
            return R.layout.fragment_communcation;
        }
    }

    private void initData() {
        mList = new ArrayList<>();
        // Adds 20 identical sample messages. The empty-state layout is chosen only if this loop
        // adds nothing.
        for (int i = 0; i < 20; i++) {
            ZiXinMessageBean bean = new ZiXinMessageBean("", "可乐", "康复师", "当前已完成对话", "2019.9.27.17:10", "2");
            mList.add(bean);
        }
        mRecommendTheraptisterLit = new ArrayList<>();
        List<String> la = new ArrayList<>();
        la.add("A");
        la.add("B");
        mDoctorDetailsBean = null;
        // All 25 therapist beans share the same la list instance, so a change to it shows in every
        // bean.
        for (int i = 0; i < 25; i++) {
            mDoctorDetailsBean = new DoctorDetailsBean("company", 1, "可乐梅兹", null, null, la);
            mRecommendTheraptisterLit.add(mDoctorDetailsBean);
        }
    }
}
