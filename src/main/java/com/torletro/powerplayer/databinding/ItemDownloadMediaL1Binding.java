/*
 * Gives typed access to the item_download_media_l1 layout: two image variants, each paired with a
 * Group and a plain View, plus a checked indicator, an expand indicator, a title, a divider, a
 * spacing view, two guidelines, and an included progress view exposed through its own binding. The
 * inflate overloads inflate the layout and pass the root to bind. bind is the only path that
 * reaches the private constructor. It looks up all fourteen children in a fixed order and either
 * builds a binding holding every one of them or throws naming the first one absent. The fields are
 * final, so a binding never switches to another row's views.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemDownloadMediaL1Binding implements ViewBinding {
  /**
   * The private root is exposed only through getRoot. bind casts whatever view it is given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView downloadItemChecked;

  @NonNull
  public final ImageView downloadItemExpandable;

  @NonNull
  public final ImageView downloadItemImageCoverArt;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Setting visibility
   * on this field therefore changes all of its referenced views together, not just one view.
   */
  @NonNull
  public final Group downloadItemImageCoverArtGroup;

  @NonNull
  public final View downloadItemImageCoverArtMask;

  @NonNull
  public final ImageView downloadItemImageThumbnail;

  /**
   * Like the cover art group, this Group carries visibility over to the views it references in the
   * layout.
   */
  @NonNull
  public final Group downloadItemImageThumbnailGroup;

  @NonNull
  public final View downloadItemImageThumbnailMask;

  @NonNull
  public final TextView downloadItemTitle;

  /**
   * Binding of the included progress layout, so its inner views are reached through this object
   * instead of by searching the row.
   */
  @NonNull
  public final ViewDownloadManagerProgressBarBinding downloadProgressView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Typed as plain View. bind requires it to exist even though it offers only View methods.
   */
  @NonNull
  public final View marginChecked;

  /**
   * Takes the root followed by the fourteen children in the same order bind finds them. Only bind
   * calls it, after every lookup has succeeded.
   */
  private ItemDownloadMediaL1Binding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView downloadItemChecked, @NonNull ImageView downloadItemExpandable,
      @NonNull ImageView downloadItemImageCoverArt, @NonNull Group downloadItemImageCoverArtGroup,
      @NonNull View downloadItemImageCoverArtMask, @NonNull ImageView downloadItemImageThumbnail,
      @NonNull Group downloadItemImageThumbnailGroup, @NonNull View downloadItemImageThumbnailMask,
      @NonNull TextView downloadItemTitle,
      @NonNull ViewDownloadManagerProgressBarBinding downloadProgressView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull View marginChecked) {
    this.rootView = rootView;
    this.divider = divider;
    this.downloadItemChecked = downloadItemChecked;
    this.downloadItemExpandable = downloadItemExpandable;
    this.downloadItemImageCoverArt = downloadItemImageCoverArt;
    this.downloadItemImageCoverArtGroup = downloadItemImageCoverArtGroup;
    this.downloadItemImageCoverArtMask = downloadItemImageCoverArtMask;
    this.downloadItemImageThumbnail = downloadItemImageThumbnail;
    this.downloadItemImageThumbnailGroup = downloadItemImageThumbnailGroup;
    this.downloadItemImageThumbnailMask = downloadItemImageThumbnailMask;
    this.downloadItemTitle = downloadItemTitle;
    this.downloadProgressView = downloadProgressView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.marginChecked = marginChecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadMediaL1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadMediaL1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params, and is attached
    // below when requested. bind therefore always works on the layout root.
    View root = inflater.inflate(R.layout.item_download_media_l1, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but it must be non-null when attachToParent is true,
      // or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadMediaL1Binding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; its ID is then reported.
    int id;
    // Fourteen lookups run in a fixed order and the first miss ends the block. For example, if
    // download_item_title and guideline_right are both absent, only download_item_title is
    // reported, because it is checked first.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_item_checked;
      ImageView downloadItemChecked = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemChecked == null) {
        break missingId;
      }

      id = R.id.download_item_expandable;
      ImageView downloadItemExpandable = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemExpandable == null) {
        break missingId;
      }

      id = R.id.download_item_image_cover_art;
      ImageView downloadItemImageCoverArt = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemImageCoverArt == null) {
        break missingId;
      }

      id = R.id.download_item_image_cover_art_group;
      // A Group is found by ID like any other child. A layout without this group therefore fails
      // bind, even if the images it references are still present.
      Group downloadItemImageCoverArtGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemImageCoverArtGroup == null) {
        break missingId;
      }

      id = R.id.download_item_image_cover_art_mask;
      View downloadItemImageCoverArtMask = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemImageCoverArtMask == null) {
        break missingId;
      }

      id = R.id.download_item_image_thumbnail;
      ImageView downloadItemImageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemImageThumbnail == null) {
        break missingId;
      }

      id = R.id.download_item_image_thumbnail_group;
      Group downloadItemImageThumbnailGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemImageThumbnailGroup == null) {
        break missingId;
      }

      id = R.id.download_item_image_thumbnail_mask;
      View downloadItemImageThumbnailMask = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemImageThumbnailMask == null) {
        break missingId;
      }

      id = R.id.download_item_title;
      TextView downloadItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadItemTitle == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      // The included view is fetched as a plain View, since only its presence is checked before
      // wrapping.
      View downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children; any exception it raises is not
      // caught here.
      ViewDownloadManagerProgressBarBinding downloadProgressView_binding = ViewDownloadManagerProgressBarBinding.bind(downloadProgressView);

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.margin_checked;
      View marginChecked = ViewBindings.findChildViewById(rootView, id);
      if (marginChecked == null) {
        break missingId;
      }

      // Every child has been found by now. The root cast to ConstraintLayout is the last step that
      // can still fail.
      return new ItemDownloadMediaL1Binding((ConstraintLayout) rootView, divider,
          downloadItemChecked, downloadItemExpandable, downloadItemImageCoverArt,
          downloadItemImageCoverArtGroup, downloadItemImageCoverArtMask, downloadItemImageThumbnail,
          downloadItemImageThumbnailGroup, downloadItemImageThumbnailMask, downloadItemTitle,
          downloadProgressView_binding, guidelineLeft, guidelineRight, marginChecked);
    }
    // id still holds the ID of the failed lookup, which is converted to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
