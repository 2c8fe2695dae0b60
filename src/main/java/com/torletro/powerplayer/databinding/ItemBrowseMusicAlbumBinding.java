/*
 * Binds the item_browse_music_album layout, which has just two required children, an image and a
 * title, with no nested binding. inflate builds the tree, optionally attaches it, and passes the
 * root to bind. bind finds the image, then the title, and throws a NullPointerException naming the
 * first one absent; otherwise it returns a binding whose fields never change.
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

public final class ItemBrowseMusicAlbumBinding implements ViewBinding {
  /**
   * The root view, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTitle;

  /**
   * Private; only bind builds instances, after both views are found.
   */
  private ItemBrowseMusicAlbumBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemBrowseMusicAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseMusicAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.item_browse_music_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseMusicAlbumBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    // The image is checked first, so if both views are missing the error names browse_item_image.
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

      return new ItemBrowseMusicAlbumBinding((ConstraintLayout) rootView, browseItemImage,
          browseItemTitle);
    }
    // Resolves the missing id to a name of the form package:id/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
