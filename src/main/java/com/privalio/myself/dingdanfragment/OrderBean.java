package com.privalio.myself.dingdanfragment;

import com.hyphenate.easeui.model.TakeAskBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of order/myorders (userOrdersData): one page of my consultation orders. Its DataBean is
 * also handed to ToPayFragment in the arguments, so it is Serializable.
 */
public class OrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<TakeAskBean.DataBean.OrderBean> result;

        public List<TakeAskBean.DataBean.OrderBean> getResult() {
            return result;
        }
    }
}
