/*
 * Wraps the fragment_recycle_view layout. inflate builds the view tree from the layout resource
 * and then hands its root to bind. bind looks up the five child views by id and stores them, with
 * the ConstraintLayout root, in final fields. Every instance therefore comes from bind and holds
 * non-null references. A missing child stops construction with a NullPointerException naming that
 * child's id, rather than leaving a null field.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class FragmentRecycleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addMusicButton;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final RecyclerView recyclerViewBrowse;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView warningMessage;

  /**
   * Private, so bind is the only way in; bind has already checked each argument for null.
   */
  private FragmentRecycleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addMusicButton, @NonNull ImageView loadingView,
      @NonNull RecyclerView recyclerViewBrowse, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TextView warningMessage) {
    this.rootView = rootView;
    this.addMusicButton = addMusicButton;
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
  public static FragmentRecycleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecycleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent, while the adding is left to the step below. The returned view is therefore the
    // layout's own root and not parent.
    View root = inflater.inflate(R.layout.fragment_recycle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecycleViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    // Lookups run in a fixed order. If addMusicButton is found but loadingView is not, the break
    // leaves id at R.id.loadingView and the three later lookups never run.
    missingId: {
      id = R.id.addMusicButton;
      Button addMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (addMusicButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerViewBrowse;
      RecyclerView recyclerViewBrowse = ViewBindings.findChildViewById(rootView, id);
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentRecycleViewBinding((ConstraintLayout) rootView, addMusicButton, loadingView,
          recyclerViewBrowse, swipeLayout, warningMessage);
    }
    // getResourceName turns the int into its "package:id/name" form, so the example above reports
    // a name ending in "id/loadingView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
