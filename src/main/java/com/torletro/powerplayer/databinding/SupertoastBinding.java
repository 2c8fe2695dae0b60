/*
 * Wraps the supertoast layout, whose LinearLayout root holds a border view and a message TextView.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up each required
 * child by ID and stores it in a final field, or throws naming the first ID it could not find.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class SupertoastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final TextView message;

  private SupertoastBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.border = border;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupertoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupertoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent with attachToRoot false lets the inflater take layout params from parent without
    // adding the view. Attaching happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.supertoast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupertoastBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order, border then message. If border is found but message is not, id
    // still holds R.id.message when the block is left, so the exception names that resource.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException even
      // though both children were found.
      return new SupertoastBinding((LinearLayout) rootView, border, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
