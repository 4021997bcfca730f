package com.privalio.myself.bean;

import com.privalio.proguard.proguargdbean.ResultBean;

import java.util.List;

/**
 * Reply of associate/mylist for associatedType 1 (getCollentData): one page of the square posts I
 * collected, each in the shape of proguard.proguargdbean.ResultBean.
 */
public class Collect2Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }
    }
}
