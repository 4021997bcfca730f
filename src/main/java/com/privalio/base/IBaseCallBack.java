/*
 * Callback pair: onSuccess receives a result of type T and onFail receives an error string.
 */
package com.privalio.base;

/**
 * 一、文件描述：网络请求回调接口
 */

public interface IBaseCallBack<T> {
    void onSuccess(T t);

    void onFail(String error);
}
