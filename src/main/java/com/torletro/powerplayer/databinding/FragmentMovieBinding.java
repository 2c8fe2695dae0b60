/*
 * Declares the data-binding holder for fragment_movie. It exposes a collections button, a
 * more-options image, the orientation-aware movie list, a loading image, a swipe-refresh container
 * and a warning text. The class declares no bindable variables, so the holder mainly gives typed
 * access to views. A concrete subclass locates the views and passes them to the constructor. All
 * the static inflate and bind methods pass R.layout.fragment_movie to ViewDataBinding, which
 * builds the matching concrete class. The overloads without a component use DataBindingUtil's
 * default component.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.widget.OrientationAwareRecyclerView;

public abstract class FragmentMovieBinding extends ViewDataBinding {
  @NonNull
  public final Button Collections;

  @NonNull
  public final ImageView MoreButton;

  @NonNull
  public final OrientationAwareRecyclerView MovieMainFrame;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView warningMessage;

  /**
   * The views come in already resolved. _localFieldCount, the number of observable values tracked,
   * goes straight to the base class.
   */
  protected FragmentMovieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button Collections, ImageView MoreButton, OrientationAwareRecyclerView MovieMainFrame,
      ImageView loadingView, SwipeRefreshLayout swipeLayout, TextView warningMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Collections = Collections;
    this.MoreButton = MoreButton;
    this.MovieMainFrame = MovieMainFrame;
    this.loadingView = loadingView;
    this.swipeLayout = swipeLayout;
    this.warningMessage = warningMessage;
  }

  @NonNull
  public static FragmentMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil has been given as its default; this call
    // may pass null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_movie into root, attaching it when attachToRoot is true, and binds the new
    // view tree.
    return ViewDataBinding.<FragmentMovieBinding>inflateInternal(inflater, R.layout.fragment_movie, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the root's XML layout parameters are not resolved
    // against a container.
    return ViewDataBinding.<FragmentMovieBinding>inflateInternal(inflater, R.layout.fragment_movie, null, false, component);
  }

  public static FragmentMovieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMovieBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of fragment_movie, because the library selects
    // the binding class by that layout id.
    return (FragmentMovieBinding)bind(component, view, R.layout.fragment_movie);
  }
}
