/*
 * Holds the four views of the activity_main layout, found once at construction, and the view model
 * a concrete subclass stores through setViewModel. Each inflate or bind overload without a
 * component passes DataBindingUtil's default component to its deprecated counterpart. That
 * counterpart hands R.layout.activity_main to ViewDataBinding.inflateInternal or bind, so every
 * entry point builds its binding the same way.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.ui.MainViewModel;
import com.torletro.powerplayer.widget.MusicControlBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Data-binding base for activity_main: the page host, the music control bar and the bottom
 * navigation, with the activity's view model as its one variable.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout mainListView;

  @NonNull
  public final MusicControlBar musicControlBar;

  @NonNull
  public final BottomNavigationView navView;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FrameLayout mainListView, MusicControlBar musicControlBar,
      BottomNavigationView navView) {
    // The local field count goes to ViewDataBinding before the view fields are assigned, because
    // the superclass constructor must run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.mainListView = mainListView;
    this.musicControlBar = musicControlBar;
    this.navView = navView;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; root may be null only when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root view comes back detached, and the caller
    // must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_main, since the binding is
    // looked up by that layout id.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
