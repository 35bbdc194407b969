/*
 * RxJava observer for upload requests whose results arrive as UploadBean, passing its dat field to
 * onSuccess. onSubscribe checks connectivity: when offline it toasts and disposes the
 * subscription, and when online it shows a loading dialog tied to a weakly held activity. onNext
 * and onError hide the dialog before calling the subclass, and every error reaches onFailure.
 */
package com.calmeto.network.observer;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.custom.CustomProgressDialog;
import com.calmeto.lamp.base.utils.ConnectUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.network.beans.UploadBean;
import com.calmeto.network.errorhandler.ResponseErrorException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/***
 * 自定义观察者
 */
public abstract class UploadObserver<T> implements Observer<UploadBean<T>> {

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
     * Set in onSubscribe and read again in onError to check the subscription.
     */
    private Disposable d;

    public UploadObserver(Activity context, Boolean bool) {
        this.reference = new WeakReference<>(context);
        this.mShowDialog = bool;
    }

    /**
     * Defaults to showing the loading dialog.
     */
    public UploadObserver(Activity context) {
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
            // Disposing here cancels the upstream request while offline, and no dialog is shown
            // for that attempt.
            if (!d.isDisposed()) {
                d.dispose();
            }
        } else {
            // A collected activity skips the dialog instead of failing inside the try.
            if (dialog == null && mShowDialog && getActivity() != null) {
                try {
                    dialog = new CustomProgressDialog(getActivity(),getActivity().getString(R.string.loading), R.drawable.frame);
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onComplete() {}

    @Override
    public void onNext(UploadBean<T> tBaseBean) {
        hideDialog();
        // Only the dat field of the bean is passed on to onSuccess.
        onSuccess(tBaseBean.dat);
    }

    @Override
    public void onError(Throwable e) {
        hideDialog();

        // No toasts for connect or timeout errors here. A ResponseErrorException reaches onFailure
        // with its code, and any other failure with -1 and its message.
        if (e instanceof ResponseErrorException) {
            //服务器异常，逻辑异常
            onFailure(((ResponseErrorException) e).getErrCode(), ((ResponseErrorException) e).getMsg());
        } else {
            //网络请求失败
            onFailure(-1, e.getMessage());
        }

        // Logged under the UploadObserver tag for every error type, after onFailure has run.
        Log.e("UploadObserver", "onError：" + e.getMessage());

        if (d.isDisposed()) {
            d.dispose();
        }
    }

    /**
     * Dismiss is wrapped in a try block, so an exception from it is only logged and does not
     * reach the caller.
     */
    private void hideDialog() {
        if (dialog != null) {
            // 为了确保当调用该方法时，dialog能够正常销毁
            if (mShowDialog) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reset even when mShowDialog is false, so the next onSubscribe may create a new dialog.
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
