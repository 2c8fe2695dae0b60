/*
 * Gives typed access to the five child views of the item_browse_movie layout. inflate builds the
 * tree from the layout, optionally attaches it and hands it to bind. bind resolves the four plain
 * views and then the download-progress child, which is wrapped in its own binding; only after all
 * of them are found does it build the object. If one is missing, bind throws a
 * NullPointerException naming the first id it could not find. This layout has no guideline views.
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

public final class ItemBrowseMovieBinding implements ViewBinding {
  /**
   * Root view of the layout; it must be a ConstraintLayout because bind casts it without a check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTitle;

  @NonNull
  public final ImageView browseItemUpperleftDecorator;

  /**
   * The nested binding for the progress child, so its inner views are reached through this field.
   */
  @NonNull
  public final ViewDownloadProgressBarBinding downloadProgressView;

  /**
   * Private; instances come only from bind, after each view has been confirmed present.
   */
  private ItemBrowseMovieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemDecorator, @NonNull ImageView browseItemImage,
      @NonNull TextView browseItemTitle, @NonNull ImageView browseItemUpperleftDecorator,
      @NonNull ViewDownloadProgressBarBinding downloadProgressView) {
    this.rootView = rootView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemTitle = browseItemTitle;
    this.browseItemUpperleftDecorator = browseItemUpperleftDecorator;
    this.downloadProgressView = downloadProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false; the explicit addView below attaches
    // instead, while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_browse_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseMovieBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    // Ids are tried in field order. If only browse_item_title is absent, id ends at
    // R.id.browse_item_title and the two later lookups are skipped.
    missingId: {
      id = R.id.browse_item_decorator;
      ImageView browseItemDecorator = ViewBindings.findChildViewById(rootView, id);
      if (browseItemDecorator == null) {
        break missingId;
      }

      id = R.id.browse_item_image;
      ImageView browseItemImage = ViewBindings.findChildViewById(rootView, id);
      if (browseItemImage == null) {
        break missingId;
      }

      id = R.id.browse_item_title;
      TextView browseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseItemTitle == null) {
        break missingId;
      }

      id = R.id.browse_item_upperleft_decorator;
      ImageView browseItemUpperleftDecorator = ViewBindings.findChildViewById(rootView, id);
      if (browseItemUpperleftDecorator == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      View downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }
      // downloadProgressView is the last lookup here, so its nested bind runs only after every
      // other view has been found.
      ViewDownloadProgressBarBinding binding_downloadProgressView = ViewDownloadProgressBarBinding.bind(downloadProgressView);

      return new ItemBrowseMovieBinding((ConstraintLayout) rootView, browseItemDecorator,
          browseItemImage, browseItemTitle, browseItemUpperleftDecorator,
          binding_downloadProgressView);
    }
    // The resource name, of the form package:id/entry, makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
