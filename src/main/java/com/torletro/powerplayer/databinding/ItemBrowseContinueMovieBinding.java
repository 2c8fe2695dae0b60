/*
 * Gives typed final access to the views of the item_browse_continue_movie layout: an image, a
 * title, a mask view, a play button and a progress bar. inflate creates the layout and passes it
 * to bind, and bind can also wrap a root the caller already has. bind finds six children by id in
 * a fixed order. It either returns a complete binding or throws naming the first id it could not
 * find. This row has no nested binding.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemBrowseContinueMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTitle;

  /**
   * Typed as a plain View because bind looks it up without a narrower type, so only View methods
   * are available on it.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ProgressBar progressBar;

  private ItemBrowseContinueMovieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemDecorator, @NonNull ImageView browseItemImage,
      @NonNull TextView browseItemTitle, @NonNull View mask, @NonNull ImageView playButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemTitle = browseItemTitle;
    this.mask = mask;
    this.playButton = playButton;
    this.progressBar = progressBar;
  }

  /**
   * Returns the root given to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseContinueMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseContinueMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout root is returned. The parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_browse_continue_movie, parent, false);
    // The root is attached by hand, so attachToParent of true needs a non-null parent or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseContinueMovieBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups go in this order and stop at the first miss. Example: with the mask present but
      // playButton absent, id holds R.id.playButton at the break, so the error names the play
      // button.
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

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all six views exist. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemBrowseContinueMovieBinding((ConstraintLayout) rootView, browseItemDecorator,
          browseItemImage, browseItemTitle, mask, playButton, progressBar);
    }
    // Turns the recorded id into its package:type/entry name for a readable error, so no binding
    // with null fields is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
