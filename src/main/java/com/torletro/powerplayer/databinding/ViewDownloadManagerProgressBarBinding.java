/*
 * Wraps the view_download_manager_progress_bar layout: a ConstraintLayout with a ProgressBar and a
 * status ImageView. The two inflate overloads inflate the layout and delegate to bind. bind looks
 * up both children by ID and builds the holder, or throws naming the missing ID. The music and
 * plain download bindings have the same fields and lookup IDs but inflate their own layouts.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ViewDownloadManagerProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final ImageView downloadStatus;

  private ViewDownloadManagerProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadProgressBar, @NonNull ImageView downloadStatus) {
    this.rootView = rootView;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadStatus = downloadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadManagerProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadManagerProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here. Attaching happens in the next step when
    // attachToParent is true, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_download_manager_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadManagerProgressBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // downloadProgressBar is checked first, then downloadStatus. Id names whichever lookup failed
    // first, so if both are missing only R.id.downloadProgressBar is reported.
    missingId: {
      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.downloadStatus;
      ImageView downloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatus == null) {
        break missingId;
      }

      // Both children were found. The root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ViewDownloadManagerProgressBarBinding((ConstraintLayout) rootView,
          downloadProgressBar, downloadStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
