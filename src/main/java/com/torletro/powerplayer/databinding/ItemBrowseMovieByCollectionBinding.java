/*
 * Binds the item_browse_movie_by_collection layout by finding seven required child views under its
 * root and storing them in final fields. inflate creates the tree, optionally adds it to a parent,
 * and delegates to bind; bind can also be used on an existing tree. The views are checked in
 * declaration order, with the download-progress child wrapped in its own binding before the two
 * guidelines are looked up. A binding is built only when all of them exist; otherwise bind throws
 * a NullPointerException naming the first id it did not find. Unlike the media binding, it has no
 * top or bottom guideline views.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemBrowseMovieByCollectionBinding implements ViewBinding {
  /**
   * Root of the layout, exposed by getRoot; bind requires it to be a ConstraintLayout.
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
   * Holds the wrapped progress view as its own binding rather than a plain View.
   */
  @NonNull
  public final ViewDownloadProgressBarBinding downloadProgressView;

  /**
   * The end guideline is looked up before the start guideline, so if both are missing the error
   * names endGuideline.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, reachable only through bind after all seven views are confirmed.
   */
  private ItemBrowseMovieByCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemDecorator, @NonNull ImageView browseItemImage,
      @NonNull TextView browseItemTitle, @NonNull ImageView browseItemUpperleftDecorator,
      @NonNull ViewDownloadProgressBarBinding downloadProgressView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemTitle = browseItemTitle;
    this.browseItemUpperleftDecorator = browseItemUpperleftDecorator;
    this.downloadProgressView = downloadProgressView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseMovieByCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no container layout params; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseMovieByCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, never by the inflater; parent only provides
    // layout params for the root.
    View root = inflater.inflate(R.layout.item_browse_movie_by_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseMovieByCollectionBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    // For example, with startGuideline missing, the first six lookups and the nested bind succeed,
    // id ends at R.id.startGuideline, and the exception names it.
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
      // The nested binding is created before the guideline lookups, so an exception here means
      // those two ids are never checked.
      ViewDownloadProgressBarBinding binding_downloadProgressView = ViewDownloadProgressBarBinding.bind(downloadProgressView);

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only after all seven views were found; the cast fails if the root is not a
      // ConstraintLayout.
      return new ItemBrowseMovieByCollectionBinding((ConstraintLayout) rootView, browseItemDecorator,
          browseItemImage, browseItemTitle, browseItemUpperleftDecorator,
          binding_downloadProgressView, endGuideline, startGuideline);
    }
    // Turns the last id tried into a resource name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
