/*
 * Renders each inquiry type as a tappable label whose background shows whether it is selected,
 * leaving holder handling to BaseQuickAdapter.
 */
package com.privalio.question;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privalio.R;
import com.privalio.question.bean.Bean;

import java.util.List;

public class SonAdapter extends BaseQuickAdapter<Bean.DataBean.CaseInquiryTypesBean, BaseViewHolder> {
    Context context;

    /**
     * son_layout is the item layout resource, passed up to BaseQuickAdapter together with the data
     * list.
     */
    public SonAdapter(Context context, List<Bean.DataBean.CaseInquiryTypesBean> data, int son_layout) {
        super(son_layout, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean.DataBean.CaseInquiryTypesBean item) {
        helper
                .setText(R.id.tv_name,item.typeName)
                .addOnClickListener(R.id.tv_name);
        // isSelect picks color_o, otherwise color_h. The flag is only read here, so the caller
        // changes it and refreshes the item.
        helper.setBackgroundColor(R.id.tv_name, item.isSelect ? context.getResources().getColor(R.color.color_o) : context.getResources().getColor(R.color.color_h));
    }
}
