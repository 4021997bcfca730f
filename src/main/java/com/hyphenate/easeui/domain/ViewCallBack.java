/*
 * Single-method interface whose implementers receive an integer type through setViewShow.
 */
package com.hyphenate.easeui.domain;

public interface ViewCallBack {
    void setViewShow(int type);
}
