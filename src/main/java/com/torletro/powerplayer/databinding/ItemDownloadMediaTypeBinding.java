/*
 * Gives typed access to the item_download_media_type layout, which has one text view and one
 * guideline under a ConstraintLayout root. Both inflate overloads inflate the layout and hand the
 * root to bind. bind finds the two children by ID and builds the binding, or throws naming
 * whichever one it could not find first.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemDownloadMediaTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The text view whose ID bind looks up first; bind fails on its own if this view is absent.
   */
  @NonNull
  public final TextView HeaderTitle;

  @NonNull
  public final Guideline guidelineLeft;

  private ItemDownloadMediaTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView HeaderTitle, @NonNull Guideline guidelineLeft) {
    this.rootView = rootView;
    this.HeaderTitle = HeaderTitle;
    this.guidelineLeft = guidelineLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadMediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, using parent only for layout params, and is added
    // below if requested. A null parent with attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.item_download_media_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadMediaTypeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; its ID is then reported.
    int id;
    // HeaderTitle is checked before guideline_left, so when both are absent the exception names
    // HeaderTitle.
    missingId: {
      id = R.id.HeaderTitle;
      TextView HeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (HeaderTitle == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout,
      // even though both children were found.
      return new ItemDownloadMediaTypeBinding((ConstraintLayout) rootView, HeaderTitle,
          guidelineLeft);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
