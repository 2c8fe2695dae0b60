/*
 * Inflates item_playlist_draggable_songs and binds seven required children under a
 * ConstraintLayout root: the dragController and itemBtnDelete image buttons, a thumbnail, title
 * and subtitle text views, a guideline and a plain bottom-line view. bind looks them up in that
 * declared order and throws on the first that is absent, so a returned binding always has all
 * seven set. Both inflate overloads go through bind.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemPlaylistDraggableSongsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton dragController;

  @NonNull
  public final Guideline endTitleGuideline;

  @NonNull
  public final ImageButton itemBtnDelete;

  @NonNull
  public final ImageView itemIvThumbnail;

  @NonNull
  public final TextView itemTvSubTitle;

  @NonNull
  public final TextView itemTvTitle;

  /**
   * Typed as plain View, so any view class under R.id.viewBottomLine satisfies the lookup.
   */
  @NonNull
  public final View viewBottomLine;

  /**
   * Private; the only caller is bind, after all seven views have been found.
   */
  private ItemPlaylistDraggableSongsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton dragController, @NonNull Guideline endTitleGuideline,
      @NonNull ImageButton itemBtnDelete, @NonNull ImageView itemIvThumbnail,
      @NonNull TextView itemTvSubTitle, @NonNull TextView itemTvTitle, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.dragController = dragController;
    this.endTitleGuideline = endTitleGuideline;
    this.itemBtnDelete = itemBtnDelete;
    this.itemIvThumbnail = itemIvThumbnail;
    this.itemTvSubTitle = itemTvSubTitle;
    this.itemTvTitle = itemTvTitle;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistDraggableSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistDraggableSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_playlist_draggable_songs, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistDraggableSongsBinding bind(@NonNull View rootView) {
    int id;
    // id records each id before its lookup; after a break it names the failing one.
    missingId: {
      id = R.id.dragController;
      // The result is assigned to an ImageButton; if the view under this id is another class, the
      // implicit cast throws ClassCastException rather than reaching the missing-view error.
      ImageButton dragController = ViewBindings.findChildViewById(rootView, id);
      if (dragController == null) {
        break missingId;
      }

      id = R.id.endTitleGuideline;
      Guideline endTitleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endTitleGuideline == null) {
        break missingId;
      }

      id = R.id.itemBtnDelete;
      ImageButton itemBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnDelete == null) {
        break missingId;
      }

      id = R.id.itemIvThumbnail;
      ImageView itemIvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (itemIvThumbnail == null) {
        break missingId;
      }

      id = R.id.itemTvSubTitle;
      TextView itemTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvSubTitle == null) {
        break missingId;
      }

      id = R.id.itemTvTitle;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      // Checked last: if every other view is present but viewBottomLine is not, the six found
      // views are dropped and the message names R.id.viewBottomLine.
      id = R.id.viewBottomLine;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout root is a
      // different class.
      return new ItemPlaylistDraggableSongsBinding((ConstraintLayout) rootView, dragController,
          endTitleGuideline, itemBtnDelete, itemIvThumbnail, itemTvSubTitle, itemTvTitle,
          viewBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
