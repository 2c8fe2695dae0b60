/*
 * Gives typed access to the item_browse_video layout: an image with two decorator images, a title,
 * a time label, two guidelines, two plain guide views, and an included download progress view
 * wrapped in its own binding class. Both inflate overloads finish by passing the inflated root to
 * bind. bind checks all ten children in a fixed order and constructs the binding only when none is
 * missing. Otherwise it throws naming the first absent ID. The constructor is private, so every
 * instance comes from bind and holds the views of exactly one root.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemBrowseVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods on it. bind requires it to exist, just
   * like the typed children.
   */
  @NonNull
  public final View bottomGuidelineView;

  @NonNull
  public final ImageView browseItemDecorator;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTime;

  @NonNull
  public final TextView browseItemTitle;

  @NonNull
  public final ImageView browseItemUpperleftDecorator;

  /**
   * Binding of the included progress layout; its inner views are reached through this field
   * instead of by ID lookups on the row.
   */
  @NonNull
  public final ViewDownloadProgressBarBinding downloadProgressView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View topGuidelineView;

  /**
   * Arguments arrive in the order bind collects them, with the root first. Only bind calls this
   * constructor.
   */
  private ItemBrowseVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomGuidelineView, @NonNull ImageView browseItemDecorator,
      @NonNull ImageView browseItemImage, @NonNull TextView browseItemTime,
      @NonNull TextView browseItemTitle, @NonNull ImageView browseItemUpperleftDecorator,
      @NonNull ViewDownloadProgressBarBinding downloadProgressView, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull View topGuidelineView) {
    this.rootView = rootView;
    this.bottomGuidelineView = bottomGuidelineView;
    this.browseItemDecorator = browseItemDecorator;
    this.browseItemImage = browseItemImage;
    this.browseItemTime = browseItemTime;
    this.browseItemTitle = browseItemTitle;
    this.browseItemUpperleftDecorator = browseItemUpperleftDecorator;
    this.downloadProgressView = downloadProgressView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuidelineView = topGuidelineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is left without container layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params, and is added below
    // when requested. bind therefore receives the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_browse_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseVideoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; its ID is then reported.
    int id;
    // Ten lookups run in the order listed and stop at the first miss. For example, if
    // browse_item_title and topGuidelineView are both absent, browse_item_title is reported,
    // because its check comes earlier.
    missingId: {
      id = R.id.bottomGuidelineView;
      View bottomGuidelineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuidelineView == null) {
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

      id = R.id.downloadProgressView;
      // Only the presence of the included view is tested here, so it is fetched as a plain View
      // before being wrapped.
      View downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }
      // The nested bind validates the included layout on its own; any exception it throws passes
      // straight out of this method.
      ViewDownloadProgressBarBinding downloadProgressView_binding = ViewDownloadProgressBarBinding.bind(downloadProgressView);

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.topGuidelineView;
      View topGuidelineView = ViewBindings.findChildViewById(rootView, id);
      if (topGuidelineView == null) {
        break missingId;
      }

      // All ten children are non-null at this point. The cast to ConstraintLayout fails with a
      // ClassCastException if the layout root is of another type.
      return new ItemBrowseVideoBinding((ConstraintLayout) rootView, bottomGuidelineView,
          browseItemDecorator, browseItemImage, browseItemTime, browseItemTitle,
          browseItemUpperleftDecorator, downloadProgressView_binding, endGuideline, startGuideline,
          topGuidelineView);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup failed, and it
    // is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
