/*
 * Presenter contract: attachView binds a view of type T and detachView releases it.
 */
package com.privalio.base;

public interface IBasePresenter<T extends IBaseView> {

    void attachView(T view);

    void detachView(T view);
}
