/*
 * Gives typed access to the activity_environment layout, whose one exposed view is the FrameLayout
 * held in content. The inflate overloads build a binding from the layout resource, with or without
 * a parent and attach flag, and the bind overloads wrap a view that is already inflated. Overloads
 * that take no component pass DataBindingUtil's default component on to the full version.
 */
package com.calmeto.lamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeto.lamp.R;

public abstract class ActivityEnvironmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  protected ActivityEnvironmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ActivityEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return ViewDataBinding.<ActivityEnvironmentBinding>inflate(inflater, R.layout.activity_environment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the inflated view has no parent, so the caller
    // must add getRoot() to a container itself.
    return ViewDataBinding.<ActivityEnvironmentBinding>inflate(inflater, R.layout.activity_environment, null, false, component);
  }

  public static ActivityEnvironmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEnvironmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes that the binding returned for this layout id is of this type.
    return (ActivityEnvironmentBinding)bind(component, view, R.layout.activity_environment);
  }
}
