/*
 * Wraps the supertoast_button layout: a LinearLayout root with a border, a Button, a divider and a
 * message TextView. The inflate overloads inflate the layout and then bind it. bind looks up each
 * child by ID and either builds the holder with four non-null fields or throws naming the missing
 * resource. Callers reach the toast's views through the public final fields and the container
 * through getRoot.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class SupertoastButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button button;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView message;

  private SupertoastButtonBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull Button button, @NonNull View divider, @NonNull TextView message) {
    this.rootView = rootView;
    this.border = border;
    this.button = button;
    this.divider = divider;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupertoastButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupertoastButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that attachToParent alone decides whether it is
    // added. A true flag with a null parent fails at the addView call.
    View root = inflater.inflate(R.layout.supertoast_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupertoastButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Checks border, button, divider and message in that order. The first null lookup leaves the
    // block with id set to that view's ID. For example, a layout lacking only the divider reports
    // R.id.divider.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast needs the root to be a
      // LinearLayout.
      return new SupertoastButtonBinding((LinearLayout) rootView, border, button, divider, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
