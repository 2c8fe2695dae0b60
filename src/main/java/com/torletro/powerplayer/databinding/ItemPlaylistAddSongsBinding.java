/*
 * Inflates item_playlist_add_songs and binds its three required children, a decorator image and
 * the time and title text views, under a ConstraintLayout root. Both inflate overloads delegate to
 * bind, which either returns a binding with every field set or throws a NullPointerException
 * naming the first view it could not find.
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

public final class ItemPlaylistAddSongsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final TextView browseItemTime;

  @NonNull
  public final TextView browseItemTitle;

  private ItemPlaylistAddSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemDecorator, @NonNull TextView browseItemTime,
      @NonNull TextView browseItemTitle) {
    this.rootView = rootView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemTime = browseItemTime;
    this.browseItemTitle = browseItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistAddSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistAddSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so bind gets the layout root; inflating with true would make
    // inflate return the parent instead.
    View root = inflater.inflate(R.layout.item_playlist_add_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistAddSongsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, decorator, time, title; a break leaves id at the one that
    // returned null.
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

      // Every view passed here has been checked non-null above, matching the @NonNull fields.
      return new ItemPlaylistAddSongsBinding((ConstraintLayout) rootView, browseItemDecorator,
          browseItemTime, browseItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
