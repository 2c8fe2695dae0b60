/*
 * Wraps the fragment_title_list layout. inflate builds the tree and passes its root to bind. bind
 * finds a FrameLayout and a TextView under the ConstraintLayout root and keeps them, with the
 * root, in final fields. A missing child throws a NullPointerException naming its id instead of
 * producing a binding.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class FragmentTitleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held only as a FrameLayout; nothing is placed into it here.
   */
  @NonNull
  public final FrameLayout mainList;

  @NonNull
  public final TextView title;

  private FragmentTitleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mainList, @NonNull TextView title) {
    this.rootView = rootView;
    this.mainList = mainList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot is false. The view is added below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_title_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // mainList is checked before title, so if both are missing the error names only mainList.
      id = R.id.mainList;
      FrameLayout mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentTitleListBinding((ConstraintLayout) rootView, mainList, title);
    }
    // Converts the int id into its "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
