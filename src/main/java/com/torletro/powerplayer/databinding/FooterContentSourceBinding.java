/*
 * Binds a ProgressBar and a TextView from the footer_content_source layout under a
 * ConstraintLayout root. inflate produces the layout, optionally adds it to parent, and calls
 * bind; bind can also be used on an already inflated tree and either returns a binding with both
 * fields set or throws for the first absent view.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class FooterContentSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView lookingForMediaSharing;

  private FooterContentSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loading, @NonNull TextView lookingForMediaSharing) {
    this.rootView = rootView;
    this.loading = loading;
    this.lookingForMediaSharing = lookingForMediaSharing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the new tree stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_content_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterContentSourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // loading is looked up first; if it is missing, id still holds its value when the block is
      // left, so the error names loading.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.looking_for_media_sharing;
      TextView lookingForMediaSharing = ViewBindings.findChildViewById(rootView, id);
      if (lookingForMediaSharing == null) {
        break missingId;
      }

      // Both lookups succeeded by this point, so neither field can be null; the cast needs a
      // ConstraintLayout root.
      return new FooterContentSourceBinding((ConstraintLayout) rootView, loading,
          lookingForMediaSharing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
