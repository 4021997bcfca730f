/*
 * Extends the callback with a notice that the server request is starting and a cache delivery
 * tagged by one of two int constants.
 */
package com.privalio.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 一、文件描述：带缓存回调的网络请求回调接口
 */
public interface IBaseCallBackWithCache<T> extends IBaseCallBack<T> {
    void onStartRequestServer();

    void onCacheBack(T data, @CallBackCacheType int cacheType);

    int TYPE_CACHE_PERSISTENT = 0x100;
    /**
     * Shifting 0x100 (256) left once gives 0x200 (512), so the two types are distinct bits and
     * never equal.
     */
    int TYPE_CACHE_MEMORY = TYPE_CACHE_PERSISTENT << 1;

    /**
     * With SOURCE retention the IntDef check happens only in build-time tooling; at runtime any
     * int can still be passed.
     */
    @IntDef({TYPE_CACHE_PERSISTENT, TYPE_CACHE_MEMORY})
    @Retention(RetentionPolicy.SOURCE)
    @interface CallBackCacheType {

    }
}
