/*
 * Marker interface with no methods; it bounds the model type of BasePresenter.
 */
package com.calmeto.lamp.base.mvp;

public interface BaseModel {
}
