/*
 * Wraps the item_upload_task layout with typed final fields for its eight child views. Both
 * inflate overloads inflate the layout without attaching it, attach it only on request, and then
 * call bind. bind looks each child up by id in declaration order and constructs the binding only
 * when all eight are found. Otherwise it throws and names the first missing id. The root must be a
 * ConstraintLayout.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemUploadTaskBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; the public fields are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView uploadItemImage;

  /**
   * Also typed as View, unlike uploadItemImage, so code that needs ImageView behavior cannot use
   * it directly.
   */
  @NonNull
  public final View uploadItemImageMask;

  @NonNull
  public final TextView uploadItemSize;

  @NonNull
  public final TextView uploadItemStatus;

  @NonNull
  public final TextView uploadItemTitle;

  @NonNull
  public final ProgressBar uploadProgress;

  /**
   * Private; bind is the only path that creates an instance, and it supplies views that were all
   * found.
   */
  private ItemUploadTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionButton, @NonNull View divider, @NonNull ImageView uploadItemImage,
      @NonNull View uploadItemImageMask, @NonNull TextView uploadItemSize,
      @NonNull TextView uploadItemStatus, @NonNull TextView uploadItemTitle,
      @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.uploadItemImage = uploadItemImage;
    this.uploadItemImageMask = uploadItemImageMask;
    this.uploadItemSize = uploadItemSize;
    this.uploadItemStatus = uploadItemStatus;
    this.uploadItemTitle = uploadItemTitle;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against one.
   */
  @NonNull
  public static ItemUploadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root; with true, inflate would return parent, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_upload_task, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up descendants of rootView, so the root itself is never matched by these ids.
   */
  @NonNull
  public static ItemUploadTaskBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the first missing view.
    int id;
    // Any break out of this block goes to the error path; the normal path leaves through the
    // return at its end.
    missingId: {
      // Example: if only upload_item_status is absent, the first five lookups succeed, id holds
      // R.id.upload_item_status at the break, and the message names that view.
      id = R.id.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.upload_item_image;
      ImageView uploadItemImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadItemImage == null) {
        break missingId;
      }

      id = R.id.upload_item_image_mask;
      View uploadItemImageMask = ViewBindings.findChildViewById(rootView, id);
      if (uploadItemImageMask == null) {
        break missingId;
      }

      id = R.id.upload_item_size;
      TextView uploadItemSize = ViewBindings.findChildViewById(rootView, id);
      if (uploadItemSize == null) {
        break missingId;
      }

      id = R.id.upload_item_status;
      TextView uploadItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadItemStatus == null) {
        break missingId;
      }

      id = R.id.upload_item_title;
      TextView uploadItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadItemTitle == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemUploadTaskBinding((ConstraintLayout) rootView, actionButton, divider,
          uploadItemImage, uploadItemImageMask, uploadItemSize, uploadItemStatus, uploadItemTitle,
          uploadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
