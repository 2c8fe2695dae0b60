/*
 * Inflates item_playlist_add_album and binds five required children, the artist, title and year
 * text views plus the decorator and image views, under a ConstraintLayout root. Both inflate
 * overloads route through bind, which looks each id up in declaration order and throws on the
 * first one it cannot find.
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

public final class ItemPlaylistAddAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView browseItemArtist;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTitle;

  @NonNull
  public final TextView browseItemYear;

  private ItemPlaylistAddAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView browseItemArtist, @NonNull ImageView browseItemDecorator,
      @NonNull ImageView browseItemImage, @NonNull TextView browseItemTitle,
      @NonNull TextView browseItemYear) {
    this.rootView = rootView;
    this.browseItemArtist = browseItemArtist;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemTitle = browseItemTitle;
    this.browseItemYear = browseItemYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistAddAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistAddAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate hands back the layout root itself; attaching, if
    // asked, happens on the next lines so bind still receives that root.
    View root = inflater.inflate(R.layout.item_playlist_add_album, parent, false);
    // Requires a non-null parent when true, since parent is dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistAddAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw only when
    // a lookup came back null.
    missingId: {
      id = R.id.browse_item_artist;
      TextView browseItemArtist = ViewBindings.findChildViewById(rootView, id);
      if (browseItemArtist == null) {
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

      // Last lookup; if only browse_item_year is absent, the four views found above are discarded
      // and the error names browse_item_year.
      id = R.id.browse_item_year;
      TextView browseItemYear = ViewBindings.findChildViewById(rootView, id);
      if (browseItemYear == null) {
        break missingId;
      }

      return new ItemPlaylistAddAlbumBinding((ConstraintLayout) rootView, browseItemArtist,
          browseItemDecorator, browseItemImage, browseItemTitle, browseItemYear);
    }
    // The name comes back from Resources in its full package:type/entry form, not as the bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
