package com.calmeto.lamp.constant.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Glide的加载引擎工具类
 */
public class GlideEngine implements ImageEngine {
    /**
     * 双重检查加锁的单例
     */
    private static GlideEngine instance;

    //防止外部new实例化造成重复创建，只能通过实例获取静态方法调用
    private GlideEngine() {
    }

    /**
     * Lazily creates the shared engine. The second null check inside the lock stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static GlideEngine getInstance() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param uri       图片Uri
     * @param imageView 需要加载的ImageView
     */
    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载静态图
     *
     * @param context   上下文
     * @param uri       图片Uri
     * @param imageView 需要加载的ImageView
     */
    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // asBitmap decodes only the first frame, so a GIF shows as a still image.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    /**
     * 加载动态图
     *
     * @param context   上下文
     * @param uri       图片Uri
     * @param imageView 需要加载的ImageView
     */
    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 按目标宽高加载图片，并返回该图片对应的缓存Bitmap（Glide的缓存）
     *
     * @param context 上下文
     * @param uri     图片Uri
     * @param width   目标宽
     * @param height  目标高
     * @return Bitmap
     * @throws Exception
     */
    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int width, int height) throws Exception {
        // get() blocks the calling thread until the bitmap is decoded at width by height, so it
        // must run off the main thread. A failed load surfaces as the thrown exception.
        return Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(width, height)
                .get();
    }

}
