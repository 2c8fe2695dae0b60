/*
 * Declares the data-binding holder for the fragment_continue_movie layout: it exposes the
 * collection title text view, the locked-collection button and the orientation-aware recycler
 * view, and carries one bindable value, fractionTitle. A concrete subclass supplies the setter and
 * copies the value into the views. Each static inflate and bind method ends in a ViewDataBinding
 * call that takes the layout resource id, so the library decides which concrete class to build.
 * Overloads without a component pass DataBindingUtil's default component.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.widget.OrientationAwareRecyclerView;

public abstract class FragmentContinueMovieBinding extends ViewDataBinding {
  @NonNull
  public final TextView collectionName;

  @NonNull
  public final Button lockedCollection;

  @NonNull
  public final OrientationAwareRecyclerView recyclerView;

  @Bindable
  protected String mFractionTitle;

  /**
   * The views arrive already located by the subclass. _localFieldCount is the number of observable
   * values the binding tracks, and it is passed straight to the base class.
   */
  protected FragmentContinueMovieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView collectionName, Button lockedCollection,
      OrientationAwareRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionName = collectionName;
    this.lockedCollection = lockedCollection;
    this.recyclerView = recyclerView;
  }

  /**
   * An implementation must store the value and schedule a rebind. Setting it alone does not touch
   * the text view until pending bindings run.
   */
  public abstract void setFractionTitle(@Nullable String FractionTitle);

  @Nullable
  public String getFractionTitle() {
    // Returns the stored field, not the text shown on screen. The two can differ until the pending
    // rebind has executed.
    return mFractionTitle;
  }

  @NonNull
  public static FragmentContinueMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContinueMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_continue_movie into root, attaching it when
    // attachToRoot is true, and then binds the resulting view tree.
    return ViewDataBinding.<FragmentContinueMovieBinding>inflateInternal(inflater, R.layout.fragment_continue_movie, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContinueMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContinueMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the root's XML layout parameters are not resolved against
    // a container.
    return ViewDataBinding.<FragmentContinueMovieBinding>inflateInternal(inflater, R.layout.fragment_continue_movie, null, false, component);
  }

  public static FragmentContinueMovieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContinueMovieBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of fragment_continue_movie, because the library
    // picks the binding class by that layout id.
    return (FragmentContinueMovieBinding)bind(component, view, R.layout.fragment_continue_movie);
  }
}
