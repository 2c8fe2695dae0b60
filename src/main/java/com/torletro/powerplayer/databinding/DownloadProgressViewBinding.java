/*
 * Binds the two child views of the download_progress_view layout, an ImageView and a TextView, to
 * final fields under a ConstraintLayout root. inflate builds the layout and calls bind; bind
 * checks both ids in order and either returns a complete binding or throws, naming the missing
 * one.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class DownloadProgressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSpinAnimation;

  @NonNull
  public final TextView tvProgress;

  private DownloadProgressViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSpinAnimation, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivSpinAnimation = ivSpinAnimation;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; with true, the inflater would
    // return parent instead, and the cast in bind would be applied to parent.
    View root = inflater.inflate(R.layout.download_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.ivSpinAnimation;
      ImageView ivSpinAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinAnimation == null) {
        break missingId;
      }

      // Checked only after ivSpinAnimation was found; if both views are missing, the error names
      // ivSpinAnimation alone.
      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new DownloadProgressViewBinding((ConstraintLayout) rootView, ivSpinAnimation,
          tvProgress);
    }
    // id holds whichever lookup failed, so the thrown message names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
