/*
 * Defines the MVP base fragment: onCreateView inflates the layout, binds it with ButterKnife, gets
 * the presenter from setPresenter and calls initData before returning the view. onDestroy unbinds
 * and drops the presenter. Both onAttach overloads store the host as mContext.
 */
package com.calmeto.lamp.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calmeto.lamp.base.mvp.IBasePresenter;

public abstract class BaseMvpFragment<P extends IBasePresenter> extends Fragment {
    protected P mPresenter;
    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The unbinder is kept so these bindings are released in onDestroy.
        mUnbinder = ButterKnife.bind(this, view);
        // 设置 Presenter
        mPresenter = setPresenter();
        // This runs inside onCreateView, so getView() still returns null here; initData must use
        // the bound fields or mPresenter.
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulling the unbinder keeps a second onDestroy pass from unbinding again.
            mUnbinder = null;
        }
        // 释放 Presenter
        mPresenter = null;
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract P setPresenter();

    protected abstract void initData(Bundle savedInstanceState);

}
