/*
 * RxJava observer that delivers each emitted value as-is to onSuccess, using a weakly held
 * activity for a loading dialog and toasts. onSubscribe checks connectivity and, when online and
 * the activity is still alive, shows the dialog; onNext and onError dismiss it. Every error path
 * ends in onFailure: connect and timeout errors toast and pass -1, a ResponseErrorException passes
 * its own code and message, and anything else passes -1.
 */
package com.calmeto.network.observer;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.custom.CustomProgressDialog;
import com.calmeto.lamp.base.utils.ConnectUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.network.errorhandler.ResponseErrorException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/***
 * 自定义观察者
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    /** 传递过来的上下文引用 */
    private WeakReference<Activity> reference;

    /** 对于定义的抽象方法，有子类实现 */
    public abstract void onSuccess(T response);

    /**
     * 对于定义的抽象方法,网络请求失败或服务器返回错误码时 需要被调用的方法
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    public abstract void onFailure(int errCode, String errMsg);

    /** 对于加载框的处理 */
    private CustomProgressDialog dialog;
    /** 是否显示加载框 */
    private boolean mShowDialog;
    /** 订阅后得到的 Disposable 对象，用于取消订阅 */
    private Disposable d;

    public DefaultObserver(Activity context, Boolean bool) {
        this.reference = new WeakReference<>(context);
        this.mShowDialog = bool;
    }

    /**
     * Defaults to showing the loading dialog.
     */
    public DefaultObserver(Activity context) {
        this(context, true);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
        // 检测网络
        if (!ConnectUtils.isConnected(getActivity())) {
            if (getActivity() != null) {
                try {
                    ToastUtils.longToast(getActivity(), getActivity().getResources().getString(R.string.no_network_connect));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Also requires a live activity, so a collected activity skips the dialog rather than
            // failing inside the try.
            if (dialog == null && mShowDialog && getActivity() != null) {
                try {
                    dialog = new CustomProgressDialog(getActivity(),getActivity().getString(R.string.loading), R.drawable.frame);
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        if (d.isDisposed()) {
            d.dispose();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T response) {
        dismissDialog();
        // The whole emitted value goes to onSuccess; no envelope is unwrapped.
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();

        if(e instanceof ConnectException) {
            ToastUtils.longToast(getActivity(), com.calmeto.network.R.string.network_connect_failed_tips);
            // -1 marks a failure without a server error code; for example, a refused connection
            // toasts and then calls onFailure(-1, message).
            onFailure(-1, e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.longToast(getActivity(), com.calmeto.network.R.string.network_time_out_tips);
            onFailure(-1, e.getMessage());
        } else {
            // Errors that are neither connect, timeout nor ResponseErrorException are logged
            // and passed to onFailure.
            if (e instanceof ResponseErrorException) {
                //服务器异常，逻辑异常
                ResponseErrorException exception = (ResponseErrorException) e;
                onFailure(exception.getErrCode(), exception.getMsg());
            } else {
                onFailure(-1, e.getMessage());
            }
        }

        // Logged under the BaseObserver tag for every error type, after onFailure has run.
        Log.e("BaseObserver", "onError：" + e.getMessage());

        if (d.isDisposed()) {
            d.dispose();
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            // 为了确保当调用该方法时，dialog能够正常销毁
            if (mShowDialog) {
                try {
                    dialog.dismiss();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reset unconditionally so a later onSubscribe can create a fresh dialog.
        dialog = null;
    }

    private Activity getActivity() {
        if (reference == null) {
            return null;
        }
        // Null once the activity has been collected, since only a weak reference is held.
        return reference.get();
    }
}
