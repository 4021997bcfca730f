/*
 * View contract adding onCacheReceived, which takes cached data of type D plus one of the two
 * cache-type constants.
 */
package com.privalio.base;

/**
 * 一、文件描述：多了onCacheReceived()--缓存回调
 */

public interface IBaseViewWithCache<T extends IBasePresenter, D> extends IBaseView<T> {
    void onCacheReceived(D data, @IBaseCallBackWithCache.CallBackCacheType int dataType);
}
