/*
 * Binds the views of fragment_music_list: the root ConstraintLayout, a loading image, the
 * orientation-aware browse list, a swipe-refresh container and a warning text. The inflate
 * overloads inflate the layout unattached, attach it only on request, and pass the root to bind.
 * bind checks that all four children exist in a fixed order. It throws NullPointerException naming
 * the first missing id, and it casts the root to ConstraintLayout, which fails with
 * ClassCastException for any other root type.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.widget.OrientationAwareRecyclerView;

public final class FragmentMusicListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingView;

  /**
   * Typed as the app's OrientationAwareRecyclerView, so the view with this id must be of that type
   * (or a subclass) for the assignment to hold.
   */
  @NonNull
  public final OrientationAwareRecyclerView recyclerViewBrowse;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView warningMessage;

  private FragmentMusicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingView,
      @NonNull OrientationAwareRecyclerView recyclerViewBrowse,
      @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TextView warningMessage) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerViewBrowse = recyclerViewBrowse;
    this.swipeLayout = swipeLayout;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned View is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicListBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the exception message names the view that failed.
    int id;
    missingId: {
      id = R.id.loadingView;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerViewBrowse;
      // The child is found by id only, so it may sit inside the swipe-refresh container rather
      // than directly under the root.
      OrientationAwareRecyclerView recyclerViewBrowse = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBrowse == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.warningMessage;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, so every field of the new binding is non-null.
      return new FragmentMusicListBinding((ConstraintLayout) rootView, loadingView,
          recyclerViewBrowse, swipeLayout, warningMessage);
    }
    // Converts the failed id into its resource name, for example package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
