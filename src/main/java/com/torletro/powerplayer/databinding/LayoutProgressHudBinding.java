/*
 * Wraps the layout_progress_hud layout, whose root is a LinearLayout holding a message TextView
 * and a spinner ImageView. inflate builds the view tree without attaching it, optionally adds it
 * to the parent, and passes the root to bind. bind finds both children by id and stops with a
 * descriptive NullPointerException if either one is missing.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class LayoutProgressHudBinding implements ViewBinding {
  /**
   * A LinearLayout here, unlike the ConstraintLayout roots in the neighboring bindings, so bind
   * casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressHudMessage;

  @NonNull
  public final ImageView progressHudSpinnerImageView;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private LayoutProgressHudBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressHudMessage, @NonNull ImageView progressHudSpinnerImageView) {
    this.rootView = rootView;
    this.progressHudMessage = progressHudMessage;
    this.progressHudSpinnerImageView = progressHudSpinnerImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value; with true, inflate would return parent.
    View root = inflater.inflate(R.layout.layout_progress_hud, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressHudBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      // The message is looked up first, so it is the one named if both views are missing.
      id = R.id.progress_hud_message;
      TextView progressHudMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressHudMessage == null) {
        break missingId;
      }

      // The id mixes underscores and camel case, and the lookup uses it exactly as declared in the
      // resources.
      id = R.id.progress_hud_spinnerImageView;
      ImageView progressHudSpinnerImageView = ViewBindings.findChildViewById(rootView, id);
      if (progressHudSpinnerImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutProgressHudBinding((LinearLayout) rootView, progressHudMessage,
          progressHudSpinnerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
