/*
 * Shows a cascading category picker in a popup: one top grid of types plus five child grids, each
 * child grid sitting inside a row that is shown or hidden. Clicking an item at any level records
 * its id and name as the current selection, resets the deeper levels, copies that item's children
 * into the next level's list and makes rows visible down to that level. The five child lists are
 * handed once to their adapters in show(), so the click handlers refill them in place and call
 * notifyDataSetChanged. Submit passes the current id and name to the registered listener, while
 * clear resets every level and reports two empty strings through the same callback.
 */
package com.privalio.question.takeresovequestion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.privalio.R;
import com.privalio.question.bean.CaseinquiryTypeListBean;
import com.privalio.question.bean.ChildrenBean;
import com.privalio.utils.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理回访问题
 * 业务分类PopipWindow
 */
public class MyReturnBackSelectPopwindow extends PopupWindow implements View.OnClickListener {
    /**
     * mContext is used for the adapters and the toast, while mActivity is used only to inflate the
     * layout.
     */
    private Context mContext;
    private Activity mActivity;
    private Button btn_submit, btn_clear;

    private MyGridView mGridView;
    /**
     * Child grids for levels one to five; each is filled from the matching child list below.
     */
    private MyGridView mOneGridView,mTwoGridView,mThreeGridView,mFourGridView,mFiveGridView;
    /**
     * Row containers for the five child grids; the handlers toggle these rows rather than the
     * grids themselves.
     */
    private LinearLayout ly_one,ly_two,ly_three,ly_four,ly_five;
    private MySeaSelectPopAdapter mMySeaSelectPopAdapter;
    private MyTwoSelectPopAdapter mOneSeaSelectPopAdapter,mTwoSeaSelectPopAdapter,mThreeSeaSelectPopAdapter,
            mFourSeaSelectPopAdapter,mFiveSeaSelectPopAdapter;


    /**
     * mStrId and mTypeName always hold the item clicked most recently at any level, so clicking a
     * parent that has children makes the parent the selection until one of its children is
     * clicked.
     */
    private String mStrId;
    private String mTypeName;
    private boolean is_company = true;
    private MyPopwindowListener listener;

    /**
     * The empty list is replaced by the constructor argument, and both the top adapter and the top
     * click handler read that same list.
     */
    private List<CaseinquiryTypeListBean.DataBean.CaseInquiryTypesBean> mTypesBeanList = new ArrayList<>();
    /**
     * Each child list belongs to the popup and is given to one adapter in show(); the handlers
     * clear and refill it rather than assigning a new list, so the adapter keeps the same
     * reference.
     */
    private List<ChildrenBean> oneChildren = new ArrayList<>();
    private List<ChildrenBean> twoChildren = new ArrayList<>();
    private List<ChildrenBean> threeChildren = new ArrayList<>();
    private List<ChildrenBean> fourChildren = new ArrayList<>();
    private List<ChildrenBean> fiveChildren = new ArrayList<>();



    /**
     * Builds the views, wires the click handlers, configures the popup and then calls show() to
     * create the adapters that the handlers use.
     */
    public MyReturnBackSelectPopwindow(Activity context, Context mContext, List<CaseinquiryTypeListBean.DataBean.CaseInquiryTypesBean> mTypesBeanList) {
        this.mContext = mContext;
        this.mActivity = context;
        this.mTypesBeanList = mTypesBeanList;

        View view = View.inflate(mActivity, R.layout.activity_pop_return_back_select, null);
        btn_submit = (Button) view.findViewById(R.id.btn_popReturnBackSelect_submit);
        btn_clear = (Button) view.findViewById(R.id.btn_popReturnBackSelect_clear);
        mGridView = (MyGridView) view.findViewById(R.id.grid_view);
        mOneGridView = (MyGridView) view.findViewById(R.id.grid_one);
        ly_one = (LinearLayout) view.findViewById(R.id.ly_one);
        mTwoGridView = (MyGridView) view.findViewById(R.id.grid_two);
        ly_two = (LinearLayout) view.findViewById(R.id.ly_two);
        mThreeGridView = (MyGridView) view.findViewById(R.id.grid_three);
        ly_three = (LinearLayout) view.findViewById(R.id.ly_three);
        mFourGridView = (MyGridView) view.findViewById(R.id.grid_four);
        ly_four = (LinearLayout) view.findViewById(R.id.ly_four);
        mFiveGridView = (MyGridView) view.findViewById(R.id.grid_five);
        ly_five = (LinearLayout) view.findViewById(R.id.ly_five);

        btn_clear.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Marks the clicked top item, then makes it the selection before looking at its
                // children.
                mMySeaSelectPopAdapter.changeState(i);
                mStrId = mTypesBeanList.get(i).getId();
                mTypeName = mTypesBeanList.get(i).getTypeName();
                // Every deeper adapter gets changeState(-1), the same call setClear uses to reset
                // a level, because a new top item makes the old choices below it meaningless.
                mOneSeaSelectPopAdapter.changeState(-1);
                mTwoSeaSelectPopAdapter.changeState(-1);
                mThreeSeaSelectPopAdapter.changeState(-1);
                mFourSeaSelectPopAdapter.changeState(-1);
                mFiveSeaSelectPopAdapter.changeState(-1);
                // If the clicked type has children they become level one and only row one is
                // shown; for example a type with three children fills oneChildren with those
                // three, and rows two to five are hidden because their lists still hold entries
                // from an earlier path.
                if(mTypesBeanList.get(i) != null && mTypesBeanList.get(i).getChildren().size() > 0) {
                    oneChildren.clear();
                    oneChildren.addAll(mTypesBeanList.get(i).getChildren());
                    mOneSeaSelectPopAdapter.notifyDataSetChanged();
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.GONE);
                    ly_three.setVisibility(View.GONE);
                    ly_four.setVisibility(View.GONE);
                    ly_five.setVisibility(View.GONE);
                }else{
                    ly_one.setVisibility(View.GONE);
                    ly_two.setVisibility(View.GONE);
                    ly_three.setVisibility(View.GONE);
                    ly_four.setVisibility(View.GONE);
                    ly_five.setVisibility(View.GONE);
                }
            }
        });

        //第一级
        mOneGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Level one works like the top grid, one step lower: levels two to five are reset
                // and level two is refilled from the clicked child.
                mOneSeaSelectPopAdapter.changeState(i);
                mStrId = oneChildren.get(i).getId();
                mTypeName = oneChildren.get(i).getTypeName();
                mTwoSeaSelectPopAdapter.changeState(-1);
                mThreeSeaSelectPopAdapter.changeState(-1);
                mFourSeaSelectPopAdapter.changeState(-1);
                mFiveSeaSelectPopAdapter.changeState(-1);
                if(oneChildren.get(i) != null && oneChildren.get(i).getChildren().size() > 0) {
                    twoChildren.clear();
                    twoChildren.addAll(oneChildren.get(i).getChildren());
                    mTwoSeaSelectPopAdapter.notifyDataSetChanged();
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.VISIBLE);
                    ly_three.setVisibility(View.GONE);
                    ly_four.setVisibility(View.GONE);
                    ly_five.setVisibility(View.GONE);
                }else{
                    // The clicked child has no children, so row one stays visible to keep the
                    // choice on screen and the deeper rows are hidden.
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.GONE);
                    ly_three.setVisibility(View.GONE);
                    ly_four.setVisibility(View.GONE);
                    ly_five.setVisibility(View.GONE);
                }
            }
        });

        //第二级
        mTwoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Level two resets levels three to five and fills level three from the clicked
                // item.
                mTwoSeaSelectPopAdapter.changeState(i);
                mStrId = twoChildren.get(i).getId();
                mTypeName = twoChildren.get(i).getTypeName();
                mThreeSeaSelectPopAdapter.changeState(-1);
                mFourSeaSelectPopAdapter.changeState(-1);
                mFiveSeaSelectPopAdapter.changeState(-1);
                if(twoChildren.get(i) != null && twoChildren.get(i).getChildren().size() > 0) {
                    threeChildren.clear();
                    threeChildren.addAll(twoChildren.get(i).getChildren());
                    mThreeSeaSelectPopAdapter.notifyDataSetChanged();
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.VISIBLE);
                    ly_three.setVisibility(View.VISIBLE);
                    ly_four.setVisibility(View.GONE);
                    ly_five.setVisibility(View.GONE);
                }else{
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.VISIBLE);
                    ly_three.setVisibility(View.GONE);
                    ly_four.setVisibility(View.GONE);
                    ly_five.setVisibility(View.GONE);
                }
            }
        });

        //第三级
        mThreeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Level three resets levels four and five and fills level four from the clicked
                // item.
                mThreeSeaSelectPopAdapter.changeState(i);
                mStrId = threeChildren.get(i).getId();
                mTypeName = threeChildren.get(i).getTypeName();
                mFourSeaSelectPopAdapter.changeState(-1);
                mFiveSeaSelectPopAdapter.changeState(-1);
                if(threeChildren.get(i) != null && threeChildren.get(i).getChildren().size() > 0) {
                    fourChildren.clear();
                    fourChildren.addAll(threeChildren.get(i).getChildren());
                    mFourSeaSelectPopAdapter.notifyDataSetChanged();
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.VISIBLE);
                    ly_three.setVisibility(View.VISIBLE);
                    ly_four.setVisibility(View.VISIBLE);
                    ly_five.setVisibility(View.GONE);
                }else{
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.VISIBLE);
                    ly_three.setVisibility(View.VISIBLE);
                    ly_four.setVisibility(View.GONE);
                    ly_five.setVisibility(View.GONE);
                }
            }
        });

        //第四级
        mFourGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Level four resets only level five and, if the item has children, fills level
                // five and shows all five rows.
                mFourSeaSelectPopAdapter.changeState(i);
                mStrId = fourChildren.get(i).getId();
                mTypeName = fourChildren.get(i).getTypeName();
                mFiveSeaSelectPopAdapter.changeState(-1);
                if(fourChildren.get(i) != null && fourChildren.get(i).getChildren().size() > 0) {
                    fiveChildren.clear();
                    fiveChildren.addAll(fourChildren.get(i).getChildren());
                    mFiveSeaSelectPopAdapter.notifyDataSetChanged();
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.VISIBLE);
                    ly_three.setVisibility(View.VISIBLE);
                    ly_four.setVisibility(View.VISIBLE);
                    ly_five.setVisibility(View.VISIBLE);
                }else{
                    ly_one.setVisibility(View.VISIBLE);
                    ly_two.setVisibility(View.VISIBLE);
                    ly_three.setVisibility(View.VISIBLE);
                    ly_four.setVisibility(View.VISIBLE);
                    ly_five.setVisibility(View.GONE);
                }
            }
        });

        //第五级
        mFiveGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Level five is the deepest level, so a click only records the selection and
                // changes no row visibility.
                mFiveSeaSelectPopAdapter.changeState(i);
                mStrId = fiveChildren.get(i).getId();
                mTypeName = fiveChildren.get(i).getTypeName();
            }
        });

        //实例化一个背景颜色
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //设置宽度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置FOCUSABLE，否则点击事件都会透过PopupWindow传递下去
        setFocusable(true);
        //设置外部可触摸
        setOutsideTouchable(true);
        //导入布局
        setContentView(view);

        // The listener consumes no touch events, so the popup's own touch handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 返回false，不拦截touch事件
                return false;
            }
        });

        //设置动画
        setAnimationStyle(R.style.AnimationRightFade);
        //初始化适配器
        show();

    }

    /**
     * 初始化
     */
    private void show() {
        // The top adapter reads mTypesBeanList, which the constructor has already assigned, so the
        // first grid shows the full type list at once.
        mMySeaSelectPopAdapter = new MySeaSelectPopAdapter(mContext,mTypesBeanList);
        mGridView.setAdapter(mMySeaSelectPopAdapter);
        mMySeaSelectPopAdapter.notifyDataSetChanged();

        // The child adapters start with empty lists; they show content only after a click higher
        // up fills their list and calls notifyDataSetChanged.
        mOneSeaSelectPopAdapter = new MyTwoSelectPopAdapter(mContext,oneChildren);
        mOneGridView.setAdapter(mOneSeaSelectPopAdapter);
        mTwoSeaSelectPopAdapter = new MyTwoSelectPopAdapter(mContext,twoChildren);
        mTwoGridView.setAdapter(mTwoSeaSelectPopAdapter);
        mThreeSeaSelectPopAdapter = new MyTwoSelectPopAdapter(mContext,threeChildren);
        mThreeGridView.setAdapter(mThreeSeaSelectPopAdapter);
        mFourSeaSelectPopAdapter = new MyTwoSelectPopAdapter(mContext,fourChildren);
        mFourGridView.setAdapter(mFourSeaSelectPopAdapter);
        mFiveSeaSelectPopAdapter = new MyTwoSelectPopAdapter(mContext,fiveChildren);
        mFiveGridView.setAdapter(mFiveSeaSelectPopAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the clear and submit buttons have this popup as their click listener.
        switch (v.getId()) {
            case R.id.btn_popReturnBackSelect_clear:
                //清除
                setClear();
                // setClear has already emptied both values and informed the listener; these
                // assignments leave the same empty values.
                mStrId = "";
                mTypeName = "";
                break;
            case R.id.btn_popReturnBackSelect_submit:
                //点击提交，把选中数据传递到原来界面上
                if(mStrId == null || "".equals(mStrId)){
                    // An empty id counts as no selection: after clear, submit shows this toast and
                    // the listener is not called.
                    Toast.makeText(mContext,"请选择分类",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The popup does not dismiss itself here; a chosen id and name reach the caller
                // only through the listener.
                if(listener != null){
                    listener.btnSubmit(mStrId , mTypeName);
                }
                break;
        }

    }

    /**
     * 清除数据
     */
    private void setClear() {
        // Every adapter, the top one included, gets changeState(-1) so no level keeps a marked
        // item.
        mMySeaSelectPopAdapter.changeState(-1);
        mOneSeaSelectPopAdapter.changeState(-1);
        mTwoSeaSelectPopAdapter.changeState(-1);
        mThreeSeaSelectPopAdapter.changeState(-1);
        mFourSeaSelectPopAdapter.changeState(-1);
        mFiveSeaSelectPopAdapter.changeState(-1);
        // All child rows are hidden but their lists keep old entries; the next click higher up
        // replaces them before a row is shown again.
        ly_one.setVisibility(View.GONE);
        ly_two.setVisibility(View.GONE);
        ly_three.setVisibility(View.GONE);
        ly_four.setVisibility(View.GONE);
        ly_five.setVisibility(View.GONE);
        mTypeName = "";
        mStrId = "";
        // The clear is reported through btnSubmit with two empty strings, so the listener receives
        // an empty id when the choice is removed.
        if(listener != null){
            listener.btnSubmit(mStrId,mTypeName);
        }
    }

    /**
     * 提交接口
     */
    public interface MyPopwindowListener {

        /**
         * Receives the id and type name of the chosen item, or two empty strings after a clear.
         */
        void btnSubmit(String id, String mTypeName);
    }

    /**
     * Without a listener, submit and clear change only the popup's own state.
     */
    public void setCallBack(MyPopwindowListener listener) {
        this.listener = listener;
    }
}
