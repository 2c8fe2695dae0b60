/*
 * Holds typed references to the views of the item_browse_album_songs layout, so a caller can fill
 * one album-track row without looking up views again. An instance comes either from one of the two
 * inflate methods or from passing an already inflated root to bind. Both inflate paths end in
 * bind. bind resolves every required child by id in a fixed order and wraps the download progress
 * child in its own nested binding. It throws as soon as one id is absent. All fields are final, so
 * an instance always refers to the one view tree it was built from.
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

public final class ItemBrowseAlbumSongsBinding implements ViewBinding {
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

  @NonNull
  public final TextView browseItemTrackNumber;

  /**
   * Holds a nested binding, not a raw View, so the widgets inside the view found under
   * R.id.downloadProgressView are reachable as fields of that binding.
   */
  @NonNull
  public final ViewDownloadMusicProgressBarBinding downloadProgressView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline indexGuideline;

  @NonNull
  public final Guideline startGuideline;

  private ItemBrowseAlbumSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemDecorator, @NonNull ImageView browseItemImage,
      @NonNull ImageView browseItemMore, @NonNull TextView browseItemTime,
      @NonNull TextView browseItemTitle, @NonNull TextView browseItemTrackNumber,
      @NonNull ViewDownloadMusicProgressBarBinding downloadProgressView,
      @NonNull Guideline endGuideline, @NonNull Guideline indexGuideline,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemMore = browseItemMore;
    this.browseItemTime = browseItemTime;
    this.browseItemTitle = browseItemTitle;
    this.browseItemTrackNumber = browseItemTrackNumber;
    this.downloadProgressView = downloadProgressView;
    this.endGuideline = endGuideline;
    this.indexGuideline = indexGuideline;
    this.startGuideline = startGuideline;
  }

  /**
   * Returns the root exactly as bind received it, already cast to ConstraintLayout; this is the
   * view a caller adds to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseAlbumSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere; the
    // caller must add it before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseAlbumSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // the parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_browse_album_songs, parent, false);
    // Attaching is done by hand after inflation, so passing true with a null parent fails in
    // parent.addView. attachToParent therefore needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseAlbumSongsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. Example: if the decorator, image and
      // more views exist but browse_item_time does not, id still holds R.id.browse_item_time when
      // the break fires, so the error names that view and no later ones are searched.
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

      id = R.id.browse_item_track_number;
      TextView browseItemTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (browseItemTrackNumber == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      View downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind before the three guidelines are
      // checked, so any problem inside it surfaces before a missing guideline would.
      ViewDownloadMusicProgressBarBinding binding_downloadProgressView = ViewDownloadMusicProgressBarBinding.bind(downloadProgressView);

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.indexGuideline;
      Guideline indexGuideline = ViewBindings.findChildViewById(rootView, id);
      if (indexGuideline == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the given
      // root is not a ConstraintLayout.
      return new ItemBrowseAlbumSongsBinding((ConstraintLayout) rootView, browseItemDecorator,
          browseItemImage, browseItemMore, browseItemTime, browseItemTitle, browseItemTrackNumber,
          binding_downloadProgressView, endGuideline, indexGuideline, startGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message is
    // readable. Throwing here means no binding is ever returned with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
