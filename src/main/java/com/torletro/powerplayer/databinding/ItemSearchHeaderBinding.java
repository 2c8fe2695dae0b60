/*
 * Inflates item_search_header and binds its single required text view, HeaderTitle, under a
 * ConstraintLayout root; bind throws a NullPointerException naming the id if that view is absent.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView HeaderTitle;

  private ItemSearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView HeaderTitle) {
    this.rootView = rootView;
    this.HeaderTitle = HeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so inflate returns this layout's root, which bind casts to
    // ConstraintLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_search_header, parent, false);
    // Runs only when attachToParent is true, which requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.HeaderTitle;
      TextView HeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (HeaderTitle == null) {
        break missingId;
      }

      // Reached only when HeaderTitle was found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemSearchHeaderBinding((ConstraintLayout) rootView, HeaderTitle);
    }
    // With one lookup, id here is always R.id.HeaderTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
