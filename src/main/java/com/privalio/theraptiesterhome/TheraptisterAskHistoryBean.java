package com.privalio.theraptiesterhome;

import com.privalio.theraptiesterhome.bean.DataBean;

/**
 * Reply of caseinquiry/myhistory (getTheraptisterAskList): one page of finished consultations; data
 * is the existing theraptiesterhome.bean.DataBean.
 */
public class TheraptisterAskHistoryBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
