/*
 * Binds the views of the item_browse_all_songs layout to typed final fields for one song row.
 * Callers either inflate the layout through an inflate overload or hand an existing root to bind,
 * and both routes converge on bind. bind finds eight required children by id in a fixed order and
 * builds a nested binding for the download progress view. It throws with the first missing id
 * instead of returning a partial binding.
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

public final class ItemBrowseAllSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final ImageView browseItemMore;

  @NonNull
  public final TextView browseItemTime;

  @NonNull
  public final TextView browseItemTitle;

  /**
   * Holds a nested binding over the view found under R.id.downloadProgressView, so its inner
   * widgets are reached through it rather than through this class.
   */
  @NonNull
  public final ViewDownloadMusicProgressBarBinding downloadProgressView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  private ItemBrowseAllSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemDecorator, @NonNull ImageView browseItemImage,
      @NonNull ImageView browseItemMore, @NonNull TextView browseItemTime,
      @NonNull TextView browseItemTitle,
      @NonNull ViewDownloadMusicProgressBarBinding downloadProgressView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemMore = browseItemMore;
    this.browseItemTime = browseItemTime;
    this.browseItemTitle = browseItemTitle;
    this.downloadProgressView = downloadProgressView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, the same object the caller
   * inflated or passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseAllSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseAllSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, while a given parent still shapes
    // its layout params. Attachment is deferred to the check below.
    View root = inflater.inflate(R.layout.item_browse_all_songs, parent, false);
    // Adds the root manually when asked, so attachToParent set to true requires a non-null parent
    // or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseAllSongsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each step records the id before searching, so a break leaves id pointing at the view that
      // was missing. Example: if only startGuideline is absent, the first seven lookups pass and
      // the error names R.id.startGuideline.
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

      id = R.id.browse_item_more;
      ImageView browseItemMore = ViewBindings.findChildViewById(rootView, id);
      if (browseItemMore == null) {
        break missingId;
      }

      id = R.id.browse_item_time;
      TextView browseItemTime = ViewBindings.findChildViewById(rootView, id);
      if (browseItemTime == null) {
        break missingId;
      }

      id = R.id.browse_item_title;
      TextView browseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseItemTitle == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      View downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }
      // Binds the progress child through its own binding class before the guidelines are looked
      // up, so the order of failures follows this sequence.
      ViewDownloadMusicProgressBarBinding binding_downloadProgressView = ViewDownloadMusicProgressBarBinding.bind(downloadProgressView);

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

      // Only reached when all eight views were found. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new ItemBrowseAllSongsBinding((ConstraintLayout) rootView, browseItemDecorator,
          browseItemImage, browseItemMore, browseItemTime, browseItemTitle,
          binding_downloadProgressView, endGuideline, startGuideline);
    }
    // Converts the recorded id to its package:type/entry name for the message. A failed bind
    // throws instead of yielding a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
