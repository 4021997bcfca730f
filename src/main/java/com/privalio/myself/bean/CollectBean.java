package com.privalio.myself.bean;

import com.privalio.home.bean.DataBean.OrgsBean;

import java.util.List;

/**
 * Reply of associate/mylist for associatedType 2 (getCollentData): one page of the institutions I
 * collected, each in the shape of home.bean.DataBean.OrgsBean.
 */
public class CollectBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrgsBean> result;

        public List<OrgsBean> getResult() {
            return result;
        }
    }
}
