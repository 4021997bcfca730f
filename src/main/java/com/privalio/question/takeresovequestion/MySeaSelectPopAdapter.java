/*
 * Shows the top-level categories with the same chips and highlight as MyTwoSelectPopAdapter, since
 * CaseInquiryTypesBean extends ChildrenBean.
 */
package com.privalio.question.takeresovequestion;

import android.content.Context;

import com.privalio.question.bean.CaseinquiryTypeListBean;

import java.util.List;

/**
 * 业务分类第一级：the same chips as the levels below it.
 */
public class MySeaSelectPopAdapter extends MyTwoSelectPopAdapter {

    public MySeaSelectPopAdapter(Context context, List<CaseinquiryTypeListBean.DataBean.CaseInquiryTypesBean> list) {
        super(context, list);
    }
}
