/*
 * Wraps the item_video_speed layout, exposing a decorator ImageView and a title TextView. inflate
 * builds the view tree without attaching it and attaches it only on request. bind then finds the
 * two children in order and wraps them together with the root, which it casts to ConstraintLayout.
 * A missing child stops binding with an exception naming it.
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

public final class ItemVideoSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDecorator;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private; bind supplies both children only after finding them.
   */
  private ItemVideoSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDecorator, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemDecorator = itemDecorator;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not resolved against
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.item_video_speed, parent, false);
    if (attachToParent) {
      // Callers passing true must supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSpeedBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      // item_decorator is checked first, so if both views are missing the message names
      // item_decorator.
      id = R.id.item_decorator;
      ImageView itemDecorator = ViewBindings.findChildViewById(rootView, id);
      if (itemDecorator == null) {
        break missingId;
      }

      // Example: with item_decorator present and item_title absent, id holds R.id.item_title at
      // the break.
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemVideoSpeedBinding((ConstraintLayout) rootView, itemDecorator, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
