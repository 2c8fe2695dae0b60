/*
 * Binds the item_browse_media_folder layout: it finds ten required child views under the inflated
 * root and keeps them in final public fields. Callers either inflate, which builds the tree,
 * optionally attaches it and then binds, or call bind directly on a tree they already have. bind
 * checks the ids one at a time in declaration order, so the first absent one decides the error,
 * and it builds the nested download-progress binding in the middle of that sequence. It returns a
 * new object only after every lookup has succeeded; otherwise it throws a NullPointerException
 * naming the missing id. After construction the instance holds no mutable state.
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

public final class ItemBrowseMediaFolderBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot exposes it, and it must really be a ConstraintLayout
   * because bind casts it unchecked.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomGuidelineView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemImage;

  /**
   * The one view this binding has that ItemBrowseMediaBinding does not; its lookup sits between
   * browse_item_image and browse_item_title.
   */
  @NonNull
  public final ImageView browseItemImageBackground;

  @NonNull
  public final TextView browseItemTitle;

  @NonNull
  public final ImageView browseItemUpperleftDecorator;

  /**
   * A nested binding around the downloadProgressView child, not the child view itself.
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
   * Only bind calls this, after it has checked each argument, so no null check is repeated here.
   */
  private ItemBrowseMediaFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomGuidelineView, @NonNull ImageView browseItemDecorator,
      @NonNull ImageView browseItemImage, @NonNull ImageView browseItemImageBackground,
      @NonNull TextView browseItemTitle, @NonNull ImageView browseItemUpperleftDecorator,
      @NonNull ViewDownloadProgressBarBinding downloadProgressView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull View topGuidelineView) {
    this.rootView = rootView;
    this.bottomGuidelineView = bottomGuidelineView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemImageBackground = browseItemImageBackground;
    this.browseItemTitle = browseItemTitle;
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
  public static ItemBrowseMediaFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the returned root is free-standing and has no layout params
    // from a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseMediaFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent only shapes the root's layout
    // params here, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.item_browse_media_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseMediaFolderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    // With the background view absent, for example, the search stops after the image lookup, id
    // holds R.id.browse_item_image_background, and the title, decorators, progress view and
    // guidelines are never examined.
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

      id = R.id.browse_item_image_background;
      ImageView browseItemImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (browseItemImageBackground == null) {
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
      // Built immediately after its view is found, before the three guideline lookups, so an
      // exception from this call leaves those later ids unchecked.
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

      // Reached only when all ten lookups succeeded; the constructor arguments follow the same
      // order as the fields.
      return new ItemBrowseMediaFolderBinding((ConstraintLayout) rootView, bottomGuidelineView,
          browseItemDecorator, browseItemImage, browseItemImageBackground, browseItemTitle,
          browseItemUpperleftDecorator, binding_downloadProgressView, endGuideline, startGuideline,
          topGuidelineView);
    }
    // Converts the last id tried into its resource name, of the form package:id/entry, so the
    // exception text identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
