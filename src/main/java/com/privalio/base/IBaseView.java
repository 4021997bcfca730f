/*
 * View contract that accepts its presenter and exposes its hosting Activity; this interface and
 * IBasePresenter each bound the other's type parameter.
 */
package com.privalio.base;

import android.app.Activity;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);

    Activity getActivityObject();
}
