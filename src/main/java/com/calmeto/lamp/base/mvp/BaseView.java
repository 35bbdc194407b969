/*
 * View contract: a view receives its presenter, typed by T, through setPresenter.
 */
package com.calmeto.lamp.base.mvp;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
