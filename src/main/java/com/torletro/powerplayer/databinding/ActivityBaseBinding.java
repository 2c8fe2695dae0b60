/*
 * Holds typed references to the views of the activity_base layout: a divider, a drawer layout, two
 * guidelines, a frame container, a navigation view, a title text, a toolbar and a constraint
 * layout. It obtains them through the data binding library. Each inflate or bind overload without
 * a component passes DataBindingUtil.getDefaultComponent() to the deprecated overload that takes
 * one. That overload then inflates or binds R.layout.activity_base through ViewDataBinding, so
 * every entry point ends in one of two library calls. The class is abstract, so usable instances
 * come only from those library calls, not from a constructor here.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torletro.powerplayer.R;
import com.google.android.material.navigation.NavigationView;

public abstract class ActivityBaseBinding extends ViewDataBinding {

  @NonNull
  public final View divider;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarMiddleView;

  /**
   * Receives views that have already been located. The component, root and local field count go
   * unchanged to ViewDataBinding, and each view is stored once in a final field, so the references
   * never change for the life of the binding.
   */
  protected ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, DrawerLayout drawerLayout, Guideline guideline3, Guideline guideline4,
      FrameLayout layoutContainer, NavigationView navigationView, TextView title, Toolbar toolbar,
      ConstraintLayout toolbarMiddleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.layoutContainer = layoutContainer;
    this.navigationView = navigationView;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarMiddleView = toolbarMiddleView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true the inflated layout is added to
    // root. With false, a non-null root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseBinding>inflateInternal(inflater, R.layout.activity_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseBinding>inflateInternal(inflater, R.layout.activity_base, null, false, component);
  }

  public static ActivityBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that was already inflated from activity_base. The cast holds only when the
    // library returns the binding type registered for that layout id.
    return (ActivityBaseBinding)bind(component, view, R.layout.activity_base);
  }
}
