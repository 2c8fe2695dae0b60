/*
 * Wraps the gdpr_toolbar layout, whose root is itself a Toolbar. bind casts that root and stores
 * it both as getRoot()'s value and as baseToolbar, so the two are one object. No child lookups
 * take place.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.torletro.powerplayer.R;

public final class GdprToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar baseToolbar;

  private GdprToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar baseToolbar) {
    this.rootView = rootView;
    this.baseToolbar = baseToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static GdprToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GdprToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gdpr_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GdprToolbarBinding bind(@NonNull View rootView) {
    // Explicit check, because there is no id lookup to fail first. A null root gets a message
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not the AppCompat Toolbar. This includes the
    // platform android.widget.Toolbar, which is a separate class.
    Toolbar baseToolbar = (Toolbar) rootView;

    return new GdprToolbarBinding((Toolbar) rootView, baseToolbar);
  }
}
