/*
 * Event wrapping one HotKeywordListBean.DataBean, which the constructor sets and the setter can
 * replace; it carries that data and nothing else.
 */
package com.privalio.base;

/**
 * 一、文件描述：热词跳转EventBus
 */
public class HotKeywordEvent {
    public HotKeywordEvent(HotKeywordListBean.DataBean dataBean) {
        mDataBean = dataBean;
    }

    private HotKeywordListBean.DataBean mDataBean;

    public HotKeywordListBean.DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(HotKeywordListBean.DataBean dataBean) {
        mDataBean = dataBean;
    }
}
