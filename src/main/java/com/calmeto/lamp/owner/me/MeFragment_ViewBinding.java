/*
 * Connects MeFragment's view fields and click handler to the inflated layout, and releases them on
 * unbind. The constructor looks up each required id under the given root and stores the views in
 * the fragment's fields. The photo, logout text and info arrow each get a debounced listener, and
 * all three call the same onClickListener, which tells them apart by view id. unbind nulls the six
 * view fields, detaches the three listeners and throws if called twice. There is no one-argument
 * constructor, so the caller must supply the root view.
 */
package com.calmeto.lamp.owner.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class MeFragment_ViewBinding implements Unbinder
{
    private MeFragment target;

    /**
     * These fields hold the clickable views so unbind can clear their listeners: view7f0902e5 is
     * the photo, view7f0902e4 the logout text and view7f09014e the info arrow.
     */
    private View view7f0902e5;
    private View view7f0902e4;
    private View view7f09014e;

    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source)
    {
        this.target = target;

        View view;
        target.backIv = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'itemRecyclerView'", RecyclerView.class);
        // The photo is both a bound field and a click source. It is found once as a plain View and
        // then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.me_user_photo_iv, "field 'userImageIv' and method 'onClickListener'");
        target.userImageIv = Utils.castView(view, R.id.me_user_photo_iv, "field 'userImageIv'", ImageView.class);
        view7f0902e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClickListener(clickedView);
            }
        });
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.me_account_tv, "field 'userNameTv'", TextView.class);
        target.accountTypeTv = Utils.findRequiredViewAsType(source, R.id.me_account_type_tv, "field 'accountTypeTv'", TextView.class);
        // Logout and the info arrow are only click sources and are not stored into the fragment.
        view = Utils.findRequiredView(source, R.id.me_logout_tv, "method 'onClickListener'");
        view7f0902e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClickListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.direct_info_iv, "method 'onClickListener'");
        view7f09014e = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClickListener(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared; that is what makes the check above
        // reject a second call.
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.itemRecyclerView = null;
        target.userImageIv = null;
        target.userNameTv = null;
        target.accountTypeTv = null;

        // Setting the listeners to null stops the views from referencing this binding and, through
        // it, the fragment.
        view7f0902e5.setOnClickListener(null);
        view7f0902e5 = null;
        view7f0902e4.setOnClickListener(null);
        view7f0902e4 = null;
        view7f09014e.setOnClickListener(null);
        view7f09014e = null;
    }
}
