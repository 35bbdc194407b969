/*
 * RxJava observer for requests whose results arrive wrapped in BaseResponse, tying a loading
 * dialog and toast messages to a weakly held activity. onSubscribe checks connectivity, then
 * either toasts a no-network message or shows the dialog; onNext and onError dismiss it before
 * handing the payload to onSuccess or the error to onFailure. Subclasses supply only onSuccess and
 * onFailure, and the dialog and disposable are per-instance state.
 */
package com.calmeto.network.observer;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.custom.CustomProgressDialog;
import com.calmeto.lamp.base.utils.ConnectUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.network.beans.BaseResponse;
import com.calmeto.network.errorhandler.ResponseErrorException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/***
 * 自定义观察者
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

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
    private boolean mShowDialog;
    /**
     * Set in onSubscribe and read again in onError.
     */
    private Disposable d;

    public BaseObserver(Activity context, Boolean bool) {
        this.reference = new WeakReference<>(context);
        this.mShowDialog = bool;
    }

    /**
     * Defaults to showing the loading dialog.
     */
    public BaseObserver(Activity context) {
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
            // The null check keeps a repeated onSubscribe on the same instance from stacking
            // dialogs; with mShowDialog false no dialog is ever created.
            if (dialog == null && mShowDialog) {
                // Any exception from building or showing the dialog, including one caused by an
                // activity already collected, is printed, and the request continues without a
                // dialog.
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
    public void onNext(BaseResponse<T> response) {
        dismissDialog();
        // Only data reaches onSuccess; code is not examined in this class.
        onSuccess(response.data);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        // Connect and timeout failures only show a toast; onFailure is not called for them.
        if(e instanceof ConnectException) {
            ToastUtils.longToast(getActivity(), com.calmeto.network.R.string.network_connect_failed_tips);
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.longToast(getActivity(), com.calmeto.network.R.string.network_time_out_tips);
        } else {
            ResponseErrorException exception = null;
            // 对于运行时异常，无法强转为自定义异常的错误，不予处理
            try {
                exception = (ResponseErrorException) e;
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            // Errors of any other type leave exception null and are only logged below.
            if (exception != null) {
                // Codes 3 and 4 get a toast first, other codes none; for example errCode 4 shows
                // the token message and then calls onFailure(4, msg).
                switch (exception.getErrCode()){
                    case 3:
                        ToastUtils.longToast(getActivity(), com.calmeto.network.R.string.system_exception_tips);
                        break;
                    case 4:
                        ToastUtils.longToast(getActivity(), com.calmeto.network.R.string.token_invalid_tips);
                        break;
                }
                onFailure(exception.getErrCode(), exception.getMsg());
            }
        }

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
        // Cleared even when mShowDialog is false, so the next onSubscribe starts with no dialog.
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
