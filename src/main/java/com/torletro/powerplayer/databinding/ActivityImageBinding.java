/*
 * Wraps an inflated activity_image view tree in an object whose final fields point straight at its
 * required child views. Either inflate overload builds the tree and passes its root to bind. bind
 * can also be called directly on a tree inflated elsewhere. It looks up each id in turn and throws
 * on the first one it cannot find. The root must be a ConstraintLayout, and the upload progress
 * area is stored as a nested binding rather than a raw view.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torletro.powerplayer.R;

public final class ActivityImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final RecyclerView recyclerViewGallery;

  /**
   * Holds a binding built from the view found under R.id.uploadProgressView, not that view itself.
   */
  @NonNull
  public final ViewUploadProgressBarBinding uploadProgressView;

  @NonNull
  public final RelativeLayout viewImagePlayerNormal;

  @NonNull
  public final ConstraintLayout viewImagePlayerTitleBar;

  @NonNull
  public final ViewPager2 viewpagerGallery;

  private ActivityImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnMore, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull RecyclerView recyclerViewGallery,
      @NonNull ViewUploadProgressBarBinding uploadProgressView,
      @NonNull RelativeLayout viewImagePlayerNormal,
      @NonNull ConstraintLayout viewImagePlayerTitleBar, @NonNull ViewPager2 viewpagerGallery) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMore = btnMore;
    this.mediaRouteButton = mediaRouteButton;
    this.recyclerViewGallery = recyclerViewGallery;
    this.uploadProgressView = uploadProgressView;
    this.viewImagePlayerNormal = viewImagePlayerNormal;
    this.viewImagePlayerTitleBar = viewImagePlayerTitleBar;
    this.viewpagerGallery = viewpagerGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from one and nothing is attached; the
    // caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater uses parent only to build layout params;
    // attaching is done by hand just below, and parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the failing id, so
    // only a tree that has all eight views reaches the return.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewGallery;
      RecyclerView recyclerViewGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGallery == null) {
        break missingId;
      }

      id = R.id.uploadProgressView;
      View uploadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressView == null) {
        break missingId;
      }
      // Converts the found view into the binding type that the uploadProgressView field stores.
      ViewUploadProgressBarBinding binduploadProgressView = ViewUploadProgressBarBinding.bind(uploadProgressView);

      id = R.id.view_image_player_normal;
      RelativeLayout viewImagePlayerNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewImagePlayerNormal == null) {
        break missingId;
      }

      id = R.id.view_image_player_title_bar;
      ConstraintLayout viewImagePlayerTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewImagePlayerTitleBar == null) {
        break missingId;
      }

      id = R.id.viewpagerGallery;
      ViewPager2 viewpagerGallery = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerGallery == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a tree with another root type throws
      // ClassCastException even when every child id is present.
      return new ActivityImageBinding((ConstraintLayout) rootView, btnBack, btnMore,
          mediaRouteButton, recyclerViewGallery, binduploadProgressView, viewImagePlayerNormal,
          viewImagePlayerTitleBar, viewpagerGallery);
    }
    // Reached only after a break; getResourceName turns the failing id into its full
    // package:type/name form, so a missing btnMore gives a message whose name ends in id/btnMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
