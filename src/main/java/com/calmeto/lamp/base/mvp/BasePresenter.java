/*
 * Presenter base with protected model and view fields, which subclasses fill through setModel and
 * setView.
 */
package com.calmeto.lamp.base.mvp;

public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {

    protected M mModel;
    protected V mView;

    // set model
    public abstract void setModel(M model);

    // set view
    public abstract void setView(V view);
}
