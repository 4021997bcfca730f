package com.privalio.theraptiesterhome.bean;

/**
 * One row of the therapist home page message list (home/doctor data.imMsgList). It adds nothing to
 * TheraptisterHomeBean.DataBean.ImMsgListBean; being its subclass lets the fragment hand the rows
 * to RlvTheraptisterHomeAdapter, whose list holds ImMsgListBean.
 */
public class ImMsgListModel extends TheraptisterHomeBean.DataBean.ImMsgListBean {
}
