/*
 * A non-cancelable-by-outside-touch dialog with an image and a message. When the image is an
 * AnimationDrawable, show() starts it and dismiss() stops it, so the frames run only while the
 * dialog is visible.
 */
package com.calmeto.lamp.base.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.lamp.base.R;

/**
 * 加载对话框：帧动画 + 提示文字，点击外部不消失
 */
public class CustomProgressDialog extends Dialog {
    private ImageView imageView;

    public CustomProgressDialog(Context context, String message, int animRes) {
        super(context, R.style.CustomProgressDialogStyle);
        setContentView(R.layout.custom_progress_dialog);
        setCanceledOnTouchOutside(false);
        imageView = findViewById(R.id.progress_dialog_iv);
        // animRes can be any drawable. One that is not an AnimationDrawable is simply shown still,
        // and the start and stop calls skip it.
        imageView.setImageResource(animRes);
        ((TextView) findViewById(R.id.progress_dialog_tv)).setText(message);
    }

    @Override
    public void show() {
        super.show();
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void dismiss() {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // The animation is stopped first, so it does not keep running on the drawable after the
        // window is gone.
        super.dismiss();
    }
}
