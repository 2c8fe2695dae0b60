/*
 * Binds a feedback image item: a RelativeLayout root with a delete button, an image container and
 * a separator under it. inflate builds the layout without attaching it, optionally adds it to the
 * parent, and then passes it to bind. bind checks the three child views in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.ui.feedback.UICImageView;

public final class WidgetFeedbackImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteImageBtn;

  @NonNull
  public final UICImageView imageContainer;

  /**
   * This is the same object as the root, because bind assigns the cast rootView to it, so getRoot
   * and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout writePostAddPhotoLayout;

  @NonNull
  public final View writePostSeparator;

  private WidgetFeedbackImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteImageBtn, @NonNull UICImageView imageContainer,
      @NonNull RelativeLayout writePostAddPhotoLayout, @NonNull View writePostSeparator) {
    this.rootView = rootView;
    this.deleteImageBtn = deleteImageBtn;
    this.imageContainer = imageContainer;
    this.writePostAddPhotoLayout = writePostAddPhotoLayout;
    this.writePostSeparator = writePostSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout parameters for the
    // top view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the inflated root, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_feedback_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFeedbackImageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.delete_image_btn;
      ImageView deleteImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageBtn == null) {
        break missingId;
      }

      id = R.id.image_container;
      UICImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // There is no lookup here because the root itself fills this role. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout writePostAddPhotoLayout = (RelativeLayout) rootView;

      id = R.id.write_post_separator;
      View writePostSeparator = ViewBindings.findChildViewById(rootView, id);
      if (writePostSeparator == null) {
        break missingId;
      }

      return new WidgetFeedbackImageBinding((RelativeLayout) rootView, deleteImageBtn, imageContainer,
          writePostAddPhotoLayout, writePostSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
