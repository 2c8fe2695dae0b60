/*
 * Inflates the item_media_server layout and exposes its root ConstraintLayout and its single
 * required button, ms_button. Both inflate overloads end in bind, which throws with the missing
 * view's resource name rather than return a binding with a null field.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemMediaServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button msButton;

  private ItemMediaServerBinding(@NonNull ConstraintLayout rootView, @NonNull Button msButton) {
    this.rootView = rootView;
    this.msButton = msButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root instead of the parent, which
    // bind needs; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_media_server, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaServerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ms_button;
      Button msButton = ViewBindings.findChildViewById(rootView, id);
      if (msButton == null) {
        break missingId;
      }

      return new ItemMediaServerBinding((ConstraintLayout) rootView, msButton);
    }
    // id still holds R.id.ms_button, the only lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
