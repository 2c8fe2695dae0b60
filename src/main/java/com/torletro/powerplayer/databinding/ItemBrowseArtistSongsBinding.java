/*
 * Maps the item_browse_artist_songs layout to typed final view fields for one song row in an
 * artist listing. Unlike the other song rows, this one has an album text view and no image view.
 * inflate creates the layout and delegates to bind, and bind can also take an already inflated
 * root. bind looks up eight children in a fixed order, wraps the download progress view in its
 * nested binding, and throws naming the first id it cannot find.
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

public final class ItemBrowseArtistSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled only by the lookup of R.id.browse_item_album, which is the first id bind checks, so a
   * layout without it fails before any other view is searched.
   */
  @NonNull
  public final TextView browseItemAlbum;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemMore;

  @NonNull
  public final TextView browseItemTime;

  @NonNull
  public final TextView browseItemTitle;

  /**
   * Nested binding built from the view under R.id.downloadProgressView; callers reach the progress
   * widgets through its fields.
   */
  @NonNull
  public final ViewDownloadMusicProgressBarBinding downloadProgressView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  private ItemBrowseArtistSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView browseItemAlbum, @NonNull ImageView browseItemDecorator,
      @NonNull ImageView browseItemMore, @NonNull TextView browseItemTime,
      @NonNull TextView browseItemTitle,
      @NonNull ViewDownloadMusicProgressBarBinding downloadProgressView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.browseItemAlbum = browseItemAlbum;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemMore = browseItemMore;
    this.browseItemTime = browseItemTime;
    this.browseItemTitle = browseItemTitle;
    this.downloadProgressView = downloadProgressView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  /**
   * Returns the root that bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseArtistSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseArtistSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root; a supplied parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_browse_artist_songs, parent, false);
    // Manual attachment means attachToParent of true with a null parent throws in addView, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseArtistSongsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The order of checks decides which id is reported. Example: if both browse_item_album and
      // browse_item_time are missing, the break happens at the album lookup and the error names
      // R.id.browse_item_album.
      id = R.id.browse_item_album;
      TextView browseItemAlbum = ViewBindings.findChildViewById(rootView, id);
      if (browseItemAlbum == null) {
        break missingId;
      }

      id = R.id.browse_item_decorator;
      ImageView browseItemDecorator = ViewBindings.findChildViewById(rootView, id);
      if (browseItemDecorator == null) {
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
      // The nested bind runs before the guideline lookups, so any failure inside the progress view
      // comes ahead of a missing guideline.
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

      // Reached only after all eight lookups succeed. The cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new ItemBrowseArtistSongsBinding((ConstraintLayout) rootView, browseItemAlbum,
          browseItemDecorator, browseItemMore, browseItemTime, browseItemTitle,
          binding_downloadProgressView, endGuideline, startGuideline);
    }
    // Turns the last assigned id into a package:type/entry name so the thrown message says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
