/*
 * Serializable holder for a list of history strings; the setter stores the given list reference
 * and the getter returns that same reference.
 */
package com.privalio.base;

import java.io.Serializable;
import java.util.List;

/**
 * 一、文件描述：历史搜索记录
 */
public class HistStrBean implements Serializable {
    private List<String> mStrList;

    public List<String> getStrList() {
        return mStrList;
    }

    public void setStrList(List<String> strList) {
        mStrList = strList;
    }
}
