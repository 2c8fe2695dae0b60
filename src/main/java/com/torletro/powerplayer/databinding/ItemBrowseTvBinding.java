/*
 * Gives typed access to the item_browse_tv layout: an image, a title, a play button, a progress
 * bar, and an included progress view that is exposed through its own binding class rather than as
 * a plain view. The inflate overloads inflate the layout and hand its root to bind. bind resolves
 * each child by ID in order and throws on the first one that is absent. A built instance keeps
 * fixed references to the views under that one root.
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

public final class ItemBrowseTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTitle;

  @NonNull
  public final ImageView btnPlay;

  /**
   * Holds the binding of the included progress view, so its inner views are reached through this
   * object rather than found again by ID.
   */
  @NonNull
  public final ViewDownloadMusicProgressBarBinding downloadProgressView;

  @NonNull
  public final ProgressBar progressBar;

  private ItemBrowseTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemImage, @NonNull TextView browseItemTitle,
      @NonNull ImageView btnPlay, @NonNull ViewDownloadMusicProgressBarBinding downloadProgressView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.browseItemImage = browseItemImage;
    this.browseItemTitle = browseItemTitle;
    this.btnPlay = btnPlay;
    this.downloadProgressView = downloadProgressView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent afterwards only if asked, so bind always
    // gets the layout root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_browse_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseTvBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; its ID is then reported.
    int id;
    // Five lookups run in order. If btn_play and progressBar are both absent, btn_play is the one
    // named, because the break happens at its check.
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

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      // This lookup is typed as a plain View because only the view's presence is checked here. The
      // view is then wrapped by the nested binding's own bind, and any exception from that call is
      // not caught in this method.
      View downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }
      ViewDownloadMusicProgressBarBinding downloadProgressView_binding = ViewDownloadMusicProgressBarBinding.bind(downloadProgressView);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded; the cast still requires the layout root
      // to be a ConstraintLayout.
      return new ItemBrowseTvBinding((ConstraintLayout) rootView, browseItemImage, browseItemTitle,
          btnPlay, downloadProgressView_binding, progressBar);
    }
    // The failing ID is turned into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
