/*
 * Binds the item_browse_photo layout: it locates eight required child views under the inflated
 * root and keeps them in final public fields. inflate builds the tree, optionally attaches it, and
 * calls bind, which checks ids in declaration order, wraps the download-progress child in a nested
 * binding, and builds the object only when every view is present. The first missing id ends the
 * search with a NullPointerException naming it. The view set matches ItemBrowseMediaBinding except
 * that there is no title TextView, so browse_item_upperleft_decorator follows browse_item_image
 * directly.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemBrowsePhotoBinding implements ViewBinding {
  /**
   * The layout root, which must be a ConstraintLayout because bind casts it unchecked.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomGuidelineView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final ImageView browseItemUpperleftDecorator;

  /**
   * Nested binding for the progress child, through which its inner views are reached.
   */
  @NonNull
  public final ViewDownloadProgressBarBinding downloadProgressView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View topGuidelineView;

  /**
   * Private; bind calls it only after confirming all eight views, so every field is non-null.
   */
  private ItemBrowsePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomGuidelineView, @NonNull ImageView browseItemDecorator,
      @NonNull ImageView browseItemImage, @NonNull ImageView browseItemUpperleftDecorator,
      @NonNull ViewDownloadProgressBarBinding downloadProgressView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull View topGuidelineView) {
    this.rootView = rootView;
    this.bottomGuidelineView = bottomGuidelineView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemUpperleftDecorator = browseItemUpperleftDecorator;
    this.downloadProgressView = downloadProgressView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuidelineView = topGuidelineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowsePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no container layout params; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowsePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only shapes the root's layout params, and
    // the explicit addView below attaches when asked.
    View root = inflater.inflate(R.layout.item_browse_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowsePhotoBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    // With topGuidelineView missing, for example, all seven earlier lookups and the nested bind
    // run first, then id is left at R.id.topGuidelineView for the error message.
    missingId: {
      id = R.id.bottomGuidelineView;
      View bottomGuidelineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuidelineView == null) {
        break missingId;
      }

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
      // This nested bind runs before the end, start and top guideline lookups, so if it throws,
      // those three ids are never checked.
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

      id = R.id.topGuidelineView;
      View topGuidelineView = ViewBindings.findChildViewById(rootView, id);
      if (topGuidelineView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; arguments follow field order.
      return new ItemBrowsePhotoBinding((ConstraintLayout) rootView, bottomGuidelineView,
          browseItemDecorator, browseItemImage, browseItemUpperleftDecorator,
          binding_downloadProgressView, endGuideline, startGuideline, topGuidelineView);
    }
    // Produces a name of the form package:id/entry for the missing view, which the exception below
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
