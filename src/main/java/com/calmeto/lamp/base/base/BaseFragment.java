/*
 * Defines the base fragment that inflates the layout from getLayoutResId, binds it with
 * ButterKnife and keeps the unbinder. Once the view exists it sets isFirstLoad, colors the status
 * bar and calls initData. onDestroy releases the bindings and unregisters the fragment from the
 * default EventBus if a subclass registered it.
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

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    private Unbinder unbinder;
    public boolean isFirstLoad = false;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads store the host in mContext, so it is set whichever one the
        // framework calls.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set true on every view creation; nothing in this class sets it back to false.
        isFirstLoad = true;
        setStatusBarColor();
        // Runs after bindings exist, so initData can use the bound views.
        initData();
    }

    public void setStatusBarColor() {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white), 0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        // 注销 EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initData();
}
