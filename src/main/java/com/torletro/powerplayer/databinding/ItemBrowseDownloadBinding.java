/*
 * Wraps the views of the item_browse_download layout in typed final fields for one download row.
 * The row has a main decorator, two corner decorators, an image, title and time text, and a
 * download progress view. Callers inflate through an inflate overload or pass an existing root to
 * bind, and inflation always finishes in bind. bind resolves seven children by id in a fixed order
 * and ends with the progress view, which it wraps in a ViewDownloadProgressBarBinding. The music
 * song rows use a different progress binding. Any missing id makes bind throw instead of
 * returning.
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

public final class ItemBrowseDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTime;

  @NonNull
  public final TextView browseItemTitle;

  /**
   * Bound from R.id.browse_item_upperleft_decorator, a separate view from browseItemDecorator.
   * Each has its own required lookup in bind.
   */
  @NonNull
  public final ImageView browseItemUpperleftDecorator;

  @NonNull
  public final ImageView browseItemUpperrightDecorator;

  /**
   * Uses ViewDownloadProgressBarBinding, so code written for the music rows' progress binding
   * cannot be reused on this field without change.
   */
  @NonNull
  public final ViewDownloadProgressBarBinding downloadProgressView;

  private ItemBrowseDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemDecorator, @NonNull ImageView browseItemImage,
      @NonNull TextView browseItemTime, @NonNull TextView browseItemTitle,
      @NonNull ImageView browseItemUpperleftDecorator,
      @NonNull ImageView browseItemUpperrightDecorator,
      @NonNull ViewDownloadProgressBarBinding downloadProgressView) {
    this.rootView = rootView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemTime = browseItemTime;
    this.browseItemTitle = browseItemTitle;
    this.browseItemUpperleftDecorator = browseItemUpperleftDecorator;
    this.browseItemUpperrightDecorator = browseItemUpperrightDecorator;
    this.downloadProgressView = downloadProgressView;
  }

  /**
   * Returns the root passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root. The parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.item_browse_download, parent, false);
    // Attaches manually after inflation, so attachToParent of true with a null parent makes
    // addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseDownloadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break leaves it on the missing view. Example:
      // if both corner decorators are absent, the break comes at
      // R.id.browse_item_upperleft_decorator and that is the id reported.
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

      id = R.id.browse_item_upperleft_decorator;
      ImageView browseItemUpperleftDecorator = ViewBindings.findChildViewById(rootView, id);
      if (browseItemUpperleftDecorator == null) {
        break missingId;
      }

      id = R.id.browse_item_upperright_decorator;
      ImageView browseItemUpperrightDecorator = ViewBindings.findChildViewById(rootView, id);
      if (browseItemUpperrightDecorator == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      View downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }
      // This nested bind is the last step and runs only after the six other views were found, so
      // its own lookups never mask an earlier missing id.
      ViewDownloadProgressBarBinding binding_downloadProgressView = ViewDownloadProgressBarBinding.bind(downloadProgressView);

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemBrowseDownloadBinding((ConstraintLayout) rootView, browseItemDecorator,
          browseItemImage, browseItemTime, browseItemTitle, browseItemUpperleftDecorator,
          browseItemUpperrightDecorator, binding_downloadProgressView);
    }
    // Converts the recorded id to a package:type/entry name for the exception message, so a failed
    // bind never yields a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
