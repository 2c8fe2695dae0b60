/*
 * Gives typed access to the views of the activity_content_source layout: two image views, a
 * recycler view, a refresh button and a text view, obtained through the data binding library. The
 * inflate and bind overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_content_source. Instances come only from those calls, because the class is
 * abstract and its constructor is protected.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.R;

public abstract class ActivityContentSourceBinding extends ViewDataBinding {

  @NonNull
  public final ImageView corpAppName;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView selectYourSourceLocation;

  /**
   * Hands the component, root and local field count to ViewDataBinding and keeps each located view
   * in a final field for the lifetime of the binding.
   */
  protected ActivityContentSourceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView corpAppName, ImageView logo, RecyclerView recyclerView,
      Button refreshButton, TextView selectYourSourceLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.corpAppName = corpAppName;
    this.logo = logo;
    this.recyclerView = recyclerView;
    this.refreshButton = refreshButton;
    this.selectYourSourceLocation = selectYourSourceLocation;
  }

  @NonNull
  public static ActivityContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends either here or in the overload below, and both name the same layout
    // id. A change of layout must therefore be made in both places.
    return ViewDataBinding.<ActivityContentSourceBinding>inflateInternal(inflater, R.layout.activity_content_source, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContentSourceBinding>inflateInternal(inflater, R.layout.activity_content_source, null, false, component);
  }

  public static ActivityContentSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContentSourceBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for a view tree inflated elsewhere. The view must come from activity_content_source
    // for the cast to succeed.
    return (ActivityContentSourceBinding)bind(component, view, R.layout.activity_content_source);
  }
}
