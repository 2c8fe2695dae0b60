/*
 * Gives typed access to the item_gallery_photoview layout: a PhotoView and a
 * CircularProgressIndicator under a FrameLayout root. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds both children by ID and either builds the binding or throws
 * naming the first one missing. The constructor is private, so every instance comes from bind and
 * refers to exactly one root.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ItemGalleryPhotoviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The PhotoView child. bind requires it, so a layout without it fails before any binding exists.
   */
  @NonNull
  public final PhotoView mPhotoView;

  @NonNull
  public final CircularProgressIndicator mProgressBar;

  private ItemGalleryPhotoviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView mPhotoView,
      @NonNull CircularProgressIndicator mProgressBar) {
    this.rootView = rootView;
    this.mPhotoView = mPhotoView;
    this.mProgressBar = mProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gallery_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryPhotoviewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; its ID is then reported.
    int id;
    // mPhotoView is looked up before mProgressBar, so when both are absent the exception names
    // mPhotoView.
    missingId: {
      id = R.id.mPhotoView;
      PhotoView mPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (mPhotoView == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      CircularProgressIndicator mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      // Both children were found; the cast requires the layout root to be a FrameLayout, otherwise
      // it fails with a ClassCastException.
      return new ItemGalleryPhotoviewBinding((FrameLayout) rootView, mPhotoView, mProgressBar);
    }
    // id still holds the ID of the lookup that failed, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
