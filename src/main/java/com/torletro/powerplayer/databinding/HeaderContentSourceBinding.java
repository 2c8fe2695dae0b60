/*
 * Wraps the header_content_source layout. inflate builds the tree and then binds its root. bind
 * finds two Buttons and a divider View under the ConstraintLayout root, in field order, and stores
 * them in final fields through the private constructor. A missing child aborts with a
 * NullPointerException naming its id, so a returned binding never holds null.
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

public final class HeaderContentSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the three required lookups in bind. If it is missing, the error names it even when
   * the other two are absent as well.
   */
  @NonNull
  public final Button torletroCloudButton;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button onThisDeviceButton;

  private HeaderContentSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button torletroCloudButton, @NonNull View divider,
      @NonNull Button onThisDeviceButton) {
    this.rootView = rootView;
    this.torletroCloudButton = torletroCloudButton;
    this.divider = divider;
    this.onThisDeviceButton = onThisDeviceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot is false. The root is added below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.header_content_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderContentSourceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.torletroCloudButton;
      Button torletroCloudButton = ViewBindings.findChildViewById(rootView, id);
      if (torletroCloudButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // If both earlier views are found and this one is missing, id is left at
      // R.id.onThisDeviceButton and the message ends in "id/onThisDeviceButton".
      id = R.id.onThisDeviceButton;
      Button onThisDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (onThisDeviceButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new HeaderContentSourceBinding((ConstraintLayout) rootView, torletroCloudButton,
          divider, onThisDeviceButton);
    }
    // Converts the int id into its "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
