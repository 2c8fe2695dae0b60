/*
 * Wraps the supertoast_progress_bar layout: a LinearLayout root with a border, a message TextView
 * and a ProgressBar. The two inflate overloads inflate the layout and delegate to bind. bind
 * resolves each child by ID and builds the holder, or throws a NullPointerException naming the
 * first missing resource. The fields are final and set once, so a binding always refers to the
 * views it was built from.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class SupertoastProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  private SupertoastProgressBarBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull TextView message, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.border = border;
    this.message = message;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupertoastProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupertoastProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The view is added by the next step when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.supertoast_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupertoastProgressBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Checks border, message and progress_bar in order, and each failed lookup leaves with id
    // naming the view that failed. If the layout has no R.id.progress_bar, the message reports
    // that resource name.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new SupertoastProgressBarBinding((LinearLayout) rootView, border, message, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
