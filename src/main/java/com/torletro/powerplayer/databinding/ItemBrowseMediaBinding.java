/*
 * Holds typed references to the views of the item_browse_media layout, so callers reach them
 * without looking each one up again. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up nine child ids in a fixed order, wraps the download-progress child in its
 * own binding, and only then calls the private constructor. A binding therefore exists only when
 * every required view was found; the first absent id stops the search and raises a
 * NullPointerException that names it. The object keeps no other state, and its fields never change
 * after construction.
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

public final class ItemBrowseMediaBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the root it is given to ConstraintLayout,
   * so a layout with any other root type fails there with a ClassCastException.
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
  public final TextView browseItemTitle;

  @NonNull
  public final ImageView browseItemUpperleftDecorator;

  /**
   * Holds the nested binding rather than the raw view, so callers reach the progress bar's own
   * children through this object.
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
   * Private, so bind is the only way to build an instance, and each field is known to be non-null
   * once it runs.
   */
  private ItemBrowseMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomGuidelineView, @NonNull ImageView browseItemDecorator,
      @NonNull ImageView browseItemImage, @NonNull TextView browseItemTitle,
      @NonNull ImageView browseItemUpperleftDecorator,
      @NonNull ViewDownloadProgressBarBinding downloadProgressView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull View topGuidelineView) {
    this.rootView = rootView;
    this.bottomGuidelineView = bottomGuidelineView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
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
  public static ItemBrowseMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is not attached and gets no layout params from a container;
    // the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets the root's layout params be built for that container, and attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.item_browse_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ItemBrowseMediaBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      id = R.id.bottomGuidelineView;
      // Lookups run in field order. If browse_item_image is missing, for example, id stops at
      // R.id.browse_item_image, the title, decorators, progress view and guidelines are never
      // searched, and the error names that id.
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
      // The child binding is built as soon as its view is found and before the guideline lookups,
      // so if it throws, endGuideline, startGuideline and topGuidelineView are never checked.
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

      // Reached only when all nine lookups succeeded.
      return new ItemBrowseMediaBinding((ConstraintLayout) rootView, bottomGuidelineView,
          browseItemDecorator, browseItemImage, browseItemTitle, browseItemUpperleftDecorator,
          binding_downloadProgressView, endGuideline, startGuideline, topGuidelineView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message ends in something like id/browse_item_title rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
