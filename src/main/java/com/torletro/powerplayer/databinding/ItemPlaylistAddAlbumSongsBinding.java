/*
 * Inflates item_playlist_add_album_songs and binds four required children, a decorator image and
 * the time, title and track-number text views, beneath a ConstraintLayout root. bind resolves them
 * in order and either returns a complete binding or throws a NullPointerException naming the first
 * missing id.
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

/**
 * Holds no state beyond the views fixed at construction; every field is final and set once by the
 * private constructor.
 */
public final class ItemPlaylistAddAlbumSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final TextView browseItemTime;

  @NonNull
  public final TextView browseItemTitle;

  @NonNull
  public final TextView browseItemTrackNumber;

  private ItemPlaylistAddAlbumSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemDecorator, @NonNull TextView browseItemTime,
      @NonNull TextView browseItemTitle, @NonNull TextView browseItemTrackNumber) {
    this.rootView = rootView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemTime = browseItemTime;
    this.browseItemTitle = browseItemTitle;
    this.browseItemTrackNumber = browseItemTrackNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistAddAlbumSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistAddAlbumSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; bind then casts that view to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_playlist_add_album_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistAddAlbumSongsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be used to
    // build the error message.
    int id;
    missingId: {
      id = R.id.browse_item_decorator;
      ImageView browseItemDecorator = ViewBindings.findChildViewById(rootView, id);
      if (browseItemDecorator == null) {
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

      // With the three earlier lookups successful, a null here leaves id at
      // R.id.browse_item_track_number, which becomes the reported name.
      id = R.id.browse_item_track_number;
      TextView browseItemTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (browseItemTrackNumber == null) {
        break missingId;
      }

      return new ItemPlaylistAddAlbumSongsBinding((ConstraintLayout) rootView, browseItemDecorator,
          browseItemTime, browseItemTitle, browseItemTrackNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
