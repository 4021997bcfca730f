/*
 * Event carrying one int, stored in mString, which the constructor sets and which getString and
 * setString read or replace.
 */
package com.privalio.base;

/**
 * 一、文件描述：图文消息数量EventBus
 */
public class ImgMsgNumEvent {
    public ImgMsgNumEvent(int string) {
        mString = string;
    }

    private int mString;

    public int getString() {
        return mString;
    }

    public void setString(int string) {
        mString = string;
    }
}
