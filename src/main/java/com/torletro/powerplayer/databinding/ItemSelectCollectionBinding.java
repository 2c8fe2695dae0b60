/*
 * Wraps the item_select_collection layout. inflate builds the view tree without attaching it,
 * optionally adds it to the parent, and hands the root to bind. The root itself serves as
 * collectionLayout, so collectionName is the only view looked up by id.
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

public final class ItemSelectCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout collectionLayout;

  @NonNull
  public final TextView collectionName;

  /**
   * After bind, collectionLayout and rootView hold the same object.
   */
  private ItemSelectCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout collectionLayout, @NonNull TextView collectionName) {
    this.rootView = rootView;
    this.collectionLayout = collectionLayout;
    this.collectionName = collectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, false keeps inflate returning the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_select_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCollectionBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before any id lookup.
      ConstraintLayout collectionLayout = (ConstraintLayout) rootView;

      // This is the only lookup that can fail, so any missing-view message names collectionName.
      id = R.id.collectionName;
      TextView collectionName = ViewBindings.findChildViewById(rootView, id);
      if (collectionName == null) {
        break missingId;
      }

      return new ItemSelectCollectionBinding((ConstraintLayout) rootView, collectionLayout,
          collectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name of the id, which is appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
