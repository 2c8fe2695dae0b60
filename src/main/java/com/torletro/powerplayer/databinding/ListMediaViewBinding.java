/*
 * Wraps the list_media_view layout, exposing two ImageViews, a mask and the media view, under a
 * ConstraintLayout root. inflate builds the view tree without attaching it, attaches it only on
 * request, and calls bind. bind finds both children by id and throws, naming the missing one, if
 * either lookup fails.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ListMediaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView here, so image methods can be called on it directly.
   */
  @NonNull
  public final ImageView imageMask;

  @NonNull
  public final ImageView listMediaView;

  /**
   * Private; bind constructs the instance only after finding both views.
   */
  private ListMediaViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageMask,
      @NonNull ImageView listMediaView) {
    this.rootView = rootView;
    this.imageMask = imageMask;
    this.listMediaView = listMediaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind needs.
    View root = inflater.inflate(R.layout.list_media_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMediaViewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      // imageMask is checked before listMediaView, so it is the one named if both are absent.
      id = R.id.imageMask;
      ImageView imageMask = ViewBindings.findChildViewById(rootView, id);
      if (imageMask == null) {
        break missingId;
      }

      id = R.id.listMediaView;
      ImageView listMediaView = ViewBindings.findChildViewById(rootView, id);
      if (listMediaView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ListMediaViewBinding((ConstraintLayout) rootView, imageMask, listMediaView);
    }
    // Reached only through a failed lookup, with id still holding that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
