/*
 * Inflates item_playlist_add_songs_artist and binds its two required children, an image and a
 * title text view, under a ConstraintLayout root. bind checks the image first, then the title, so
 * when both are absent only the image id is reported.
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

public final class ItemPlaylistAddSongsArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTitle;

  private ItemPlaylistAddSongsArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemImage, @NonNull TextView browseItemTitle) {
    this.rootView = rootView;
    this.browseItemImage = browseItemImage;
    this.browseItemTitle = browseItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistAddSongsArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistAddSongsArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; the view is attached, if at all, by the following
    // addView.
    View root = inflater.inflate(R.layout.item_playlist_add_songs_artist, parent, false);
    // A true flag with a null parent throws a NullPointerException here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistAddSongsArtistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Reached only when both lookups succeeded; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ItemPlaylistAddSongsArtistBinding((ConstraintLayout) rootView, browseItemImage,
          browseItemTitle);
    }
    // id is R.id.browse_item_image or R.id.browse_item_title, whichever lookup broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
