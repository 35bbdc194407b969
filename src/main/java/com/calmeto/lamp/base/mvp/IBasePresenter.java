package com.calmeto.lamp.base.mvp;

/**
 * Presenter lifecycle with no type parameters, unlike BasePresenter.
 */
public interface IBasePresenter {

    void start();        // Initialization entry

    void onDestroy();   // Entry to destroy
}
