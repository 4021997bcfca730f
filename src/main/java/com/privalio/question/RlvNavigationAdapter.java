/*
 * Cascading picker: each row is one level of inquiry types, shown as a three-column grid through
 * SonAdapter. Choosing an unselected item marks it as the only selected item in its level and
 * drops every row below. If the item has children, it reports each child's id to the listener and
 * appends the children as a new row. Both adapters are then refreshed.
 */
package com.privalio.question;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privalio.R;
import com.privalio.question.bean.Bean;

import java.util.List;

public class RlvNavigationAdapter extends BaseQuickAdapter<List<Bean.DataBean.CaseInquiryTypesBean>, BaseViewHolder> {

    Context context;
    private OnListen mListen;

    public RlvNavigationAdapter(Context context, List<List<Bean.DataBean.CaseInquiryTypesBean>> data, int layoutResId) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<Bean.DataBean.CaseInquiryTypesBean> countrieBean) {
        RecyclerView linearLayout = helper.itemView.findViewById(R.id.rv_son);
        // Each pass overwrites the same TextView, so the title shows the last entry's nextTitle.
        for (int i = 0; i < countrieBean.size(); i++) {
            helper.setText(R.id.tv, "请选择 " + countrieBean.get(i).nextTitle);
        }
        linearLayout.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 3));
        SonAdapter sonAdapter = new SonAdapter(context, countrieBean, R.layout.item);
        sonAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping the item that is already selected does nothing, so the rows below it
                // stay as they are.
                if (!countrieBean.get(position).isSelect) {
                    //循环将所有的isSelect置为false
                    for (Bean.DataBean.CaseInquiryTypesBean son : countrieBean) {
                        son.isSelect = false;
                    }
                    //把当前选中项置为true
                    countrieBean.get(position).isSelect = true;
                    int setpostion = helper.getLayoutPosition();

                    // Trims rows after the tapped one. Example: four rows, tapped row 1. At i=3
                    // the size goes from 4 to 3, and at i=2 from 3 to 2. At i=1 the check 1>1
                    // fails, so rows 0 and 1 remain.
                    if (getData().size() - 1 != setpostion) {
                        for (int i = getData().size() - 1; i >= 0; i--) {
                            if (getData().size() - 1 > setpostion) {
                                //将选中位置之后的数据移除
                                getData().remove(getData().get(i));
                            }
                        }
                    }

                    // A leaf item (null or empty children) adds no row, so the picker ends at this
                    // level.
                    if (countrieBean.get(position).children != null && countrieBean.get(position).children.size() != 0) {

                        for (Bean.DataBean.CaseInquiryTypesBean son : countrieBean.get(position).children) {
                            // Clears any old selection in the child level before it is shown
                            // again, then passes each child's id to the listener, one call per
                            // child.
                            son.isSelect = false;

                            if (mListen != null) {
                                String id = son.id;
                                mListen.setOnClickListener(id);
                            }
                        }
                        getData().add(countrieBean.get(position).children);
                    }
                    sonAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();

                }

            }

        });
        linearLayout.setAdapter(sonAdapter);
    }


    public static interface OnListen {
        void setOnClickListener(String id);
    }

    public void setOnListen(OnListen listen) {
        this.mListen = listen;
    }
}
