/*
 * Wraps the fragment_tab_layout layout, whose root is itself a CustomTabLayout, so there are no
 * child lookups. bind casts the root and stores it twice, as getRoot()'s value and as tabLayout,
 * so the two fields always refer to the same object.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.widget.CustomTabLayout;

public final class FragmentTabLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomTabLayout rootView;

  @NonNull
  public final CustomTabLayout tabLayout;

  private FragmentTabLayoutBinding(@NonNull CustomTabLayout rootView,
      @NonNull CustomTabLayout tabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CustomTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabLayoutBinding bind(@NonNull View rootView) {
    // Explicit check, because no id lookup runs that would fail first. A null root gets a message
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the supplied root is any other type; there is no missing-id
    // message on this path.
    CustomTabLayout tabLayout = (CustomTabLayout) rootView;

    return new FragmentTabLayoutBinding((CustomTabLayout) rootView, tabLayout);
  }
}
