package com.privalio.theraptiester;

import java.util.List;

/**
 * Reply of doctor/list (getTheraptisterList): one page of therapists, each in the shape of
 * theraptiester.ResultBean.
 */
public class KangFuSHiBean1 {
    private String returnCode;
    private String message;
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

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
