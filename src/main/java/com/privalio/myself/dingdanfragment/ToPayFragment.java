/*
 * Shows a fixed list of orders passed in through the "data" argument, with no server loading,
 * using the same row adapter as AFragment. Tapping pay opens PayActivity with the tapped order;
 * the cancel button only removes the row from the local list.
 */
package com.privalio.myself.dingdanfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.R;
import com.privalio.base.BaseFragment;
import com.privalio.question.PayActivity;

import java.util.ArrayList;
import java.util.List;

public class ToPayFragment extends BaseFragment {
    private static final String TAG = "ToPayFragment";
    private List<TakeAskBean.DataBean.OrderBean> mResult;
    /**
     * Passed to the adapter by reference, so edits here show after notifyDataSetChanged.
     */
    private ArrayList<TakeAskBean.DataBean.OrderBean> mMessage = new ArrayList<>();
    private RecyclerView mRlv;
    private RlvAdapter mRlvAdapter;
    private ImageView mIv_nullcontent;
    private TextView mTv_nullmessage;

    @Override
    protected int getLayoutId() {
        return R.layout.a;
    }

    public ToPayFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //输入数据，容错
        mRlv = view.findViewById(R.id.rlv);
        mIv_nullcontent = view.findViewById(R.id.iv_nullcontent);
        mTv_nullmessage = view.findViewById(R.id.tv_nullmessage);
        mRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlvAdapter = new RlvAdapter(getActivity(),mMessage);

        // getArguments() must be non-null here, and "data" must hold an OrderBean.DataBean or the
        // cast throws; a missing key gives null and the placeholder below.
        OrderBean.DataBean data = (OrderBean.DataBean) getArguments().getSerializable("data");
        Log.d(TAG, "onCreate: data" + data);
        if (data!=null) {
            mResult = data.getResult();
            if (mRlvAdapter != null){
                // Rows are added before setAdapter below, so the adapter shows them as soon as it
                // is attached.
                mMessage.addAll(mResult);
                Log.d(TAG, "onViewCreated:适配器数据 " + mMessage.toString());
                mRlvAdapter.notifyDataSetChanged();
            }
        }else{
            mRlv.setVisibility(View.GONE);
            mIv_nullcontent.setVisibility(View.VISIBLE);
            mTv_nullmessage.setVisibility(View.VISIBLE);
            Log.d(TAG, "onCreate: data  没数据");
        }
        mRlv.setAdapter(mRlvAdapter);
        mRlv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRlvAdapter.setOnListen(new RlvAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {

            }

            @Override
            public void toPlayClickListener(int position) {
                TakeAskBean.DataBean.OrderBean orderBean = mMessage.get(position);

                Intent intent = new Intent(getContext(), PayActivity.class);
                intent.putExtra("order",orderBean);
                startActivity(intent);
            }

            @Override
            public void toSayWhatClickListener(int position) {

            }

            @Override
            public void toReturnClickListener(int position) {
                // Only the local list changes; no request is sent, and the "data" argument still
                // holds the order.
                mMessage.remove(position);
                mRlvAdapter.notifyDataSetChanged();
                showToast("取消订单ok");

            }


            @Override
            public void setOnLongClickListener(int position) {

            }
        });


    }



}
