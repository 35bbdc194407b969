/*
 * Loads images into ImageViews through Glide from a drawable resource id, a URL string or a Uri,
 * with an optional placeholder and an optional circular crop. Each public loadImage returns
 * silently when its context, view or source is missing. It then picks a context through
 * checkMainThread and goes to the placeholder or no-placeholder helper, depending on whether the
 * image id equals ERROR_RES_ID_NONE. Every request first loads a thumbnail at a tenth of the size,
 * and any exception from Glide is printed rather than thrown.
 */
package com.calmeto.lamp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

@SuppressWarnings("unchecked")
public class ImageUtils {
    /**
     * Sentinel meaning "no placeholder". In the resource-id overload it also stands for "no
     * image", and that overload returns without loading.
     */
    public static final int ERROR_RES_ID_NONE = -1;

    /**
     * errorId is passed to placeholder, so it is shown while the resource loads, not only on
     * failure.
     */
    public static void loadImage(Context context, int resId, int errorId, ImageView iv) {
        if (context == null || iv == null || resId == ERROR_RES_ID_NONE) return;
        Context appOrActivityContext = checkMainThread(context);

        try {
            if (errorId == ERROR_RES_ID_NONE) {
                // Only this branch calls fitCenter; the placeholder branch below does not.
                RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) Glide.with(appOrActivityContext)
                        .load(resId)
                        .fitCenter();
                //Glide 会智能填充图像
                requestBuilder.thumbnail(0.1f).into(iv);
            } else {
                RequestBuilder<Drawable> requestBuilder = (RequestBuilder<Drawable>) Glide.with(appOrActivityContext)
                        .load(resId)
                        .placeholder(errorId);
                // thumbnail(0.1f) shows a tenth-size version first, and the full image then
                // replaces it.
                requestBuilder.thumbnail(0.1f).into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载网络的图片
     *
     * @param url  网络的url
     * @param iv   占位图资源 id，为 ERROR_RES_ID_NONE 时不设置占位图
     * @param view 显示图片的 ImageView
     */
    public static void loadImage(Context context, String url, int iv, ImageView view) {
        // A null or empty URL returns without touching the view, so any earlier image stays in
        // place.
        if (context == null || view == null || TextUtils.isEmpty(url)) return;
        Context appOrActivityContext = checkMainThread(context);
        //判断iv是否有
        if (iv == ERROR_RES_ID_NONE) {
            loadImageWithNoError(appOrActivityContext, url, view, false);
            return;
        }
        //有默认图的时候加载带有默认图的情况
        loadImageWithError(appOrActivityContext, url, iv, view, false);
    }

    /**
     * Same flow as the four-argument URL overload, which passes isCircle as false.
     */
    public static void loadImage(Context context, String url, int iv, ImageView view, boolean isCircle) {
        if (context == null || view == null || TextUtils.isEmpty(url)) return;
        Context appOrActivityContext = checkMainThread(context);
        //判断iv是否有
        if (iv == ERROR_RES_ID_NONE) {
            loadImageWithNoError(appOrActivityContext, url, view, isCircle);
            return;
        }
        //有默认图的时候加载带有默认图的情况
        loadImageWithError(appOrActivityContext, url, iv, view, isCircle);
    }

    /**
     * Uri form of the same routing. A null uri leaves the view unchanged.
     */
    public static void loadImage(Context context, Uri uri, int errorImg, ImageView view, boolean isCircle) {
        if (context == null || view == null || uri == null) return;
        Context appOrActivityContext = checkMainThread(context);
        //判断iv是否有
        if (errorImg == ERROR_RES_ID_NONE) {
            loadImageWithNoError(appOrActivityContext, uri, view, isCircle);
            return;
        }
        //有默认图的时候加载带有默认图的情况
        loadImageWithError(appOrActivityContext, uri, errorImg, view, isCircle);
    }

    /**
     * 检查当前是否在主线程：不在主线程时返回 ApplicationContext，
     * 在主线程时原样返回传入的 context
     */
    private static Context checkMainThread(Context context) {
        // Off the main thread the application context is used, so the Glide request follows the
        // application lifecycle instead of an activity's.
        return Looper.getMainLooper() != Looper.myLooper() ? context.getApplicationContext() : context;
    }

    /**
     * placeholder is applied before circleCrop and the thumbnail. With isCircle set, Glide crops
     * the loaded image to a circle.
     */
    private static void loadImageWithError(Context context, String url, int iv, ImageView view, boolean isCircle) {
        try {
            if (isCircle) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url).placeholder(iv);
                requestBuilder.circleCrop().thumbnail(0.1f).into(view);
            } else {
                Glide.with(context).load(url).
                        placeholder(iv).thumbnail(0.1f).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uri twin of the URL placeholder helper; the steps are the same.
     */
    private static void loadImageWithError(Context context, Uri uri, int iv, ImageView view, boolean isCircle) {
        try {
            if (isCircle) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri).placeholder(iv);
                requestBuilder.circleCrop().thumbnail(0.1f).into(view);
            } else {
                Glide.with(context).load(uri).
                        placeholder(iv).thumbnail(0.1f).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter named error is the target ImageView. No placeholder is set, so the view keeps
     * its current drawable until the load finishes.
     */
    private static void loadImageWithNoError(Context context, String url, ImageView error, boolean isCircle) {
        try {
            if (isCircle) {
                Glide.with(context).load(url).circleCrop().thumbnail(0.1f).into(error);
            } else {
                Glide.with(context).load(url).thumbnail(0.1f).into(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uri twin of the no-placeholder URL helper.
     */
    private static void loadImageWithNoError(Context context, Uri uri, ImageView error, boolean isCircle) {
        try {
            if (isCircle) {
                Glide.with(context).load(uri).circleCrop().thumbnail(0.1f).into(error);
            } else {
                Glide.with(context).load(uri).thumbnail(0.1f).into(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
