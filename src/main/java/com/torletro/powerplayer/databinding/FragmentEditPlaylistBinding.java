/*
 * Binds the views of fragment_edit_playlist: the root ConstraintLayout, the add-music button, the
 * playlist name field, a thumbnail image, the song list and two divider views. inflate creates the
 * layout unattached and attaches it by hand when asked, then delegates to bind. bind resolves six
 * ids in declaration order and stops at the first one that is absent. It reports that id in a
 * NullPointerException, so a layout missing several views names only the earliest of them. The
 * root must be a ConstraintLayout for the cast to succeed.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class FragmentEditPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addMusic;

  @NonNull
  public final EditText editPlaylistName;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View because only its id is needed; no widget-specific methods are expected of
   * it.
   */
  @NonNull
  public final View viewLineOfEditPlaylistName;

  @NonNull
  public final View viewLineOfSongTop;

  private FragmentEditPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addMusic, @NonNull EditText editPlaylistName, @NonNull ImageView ivThumbnail,
      @NonNull RecyclerView recyclerView, @NonNull View viewLineOfEditPlaylistName,
      @NonNull View viewLineOfSongTop) {
    this.rootView = rootView;
    this.addMusic = addMusic;
    this.editPlaylistName = editPlaylistName;
    this.ivThumbnail = ivThumbnail;
    this.recyclerView = recyclerView;
    this.viewLineOfEditPlaylistName = viewLineOfEditPlaylistName;
    this.viewLineOfSongTop = viewLineOfSongTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent, so the caller must add getRoot() to a container,
    // or return it from a fragment, before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that the returned View is the layout root rather than the parent
    // container.
    View root = inflater.inflate(R.layout.fragment_edit_playlist, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, and it requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPlaylistBinding bind(@NonNull View rootView) {
    // Records each id just before its lookup so that the exception after the block names the
    // failed view.
    int id;
    missingId: {
      // Lookup order sets which id is reported first: addMusic, editPlaylistName, ivThumbnail,
      // recyclerView, then the two divider views.
      id = R.id.addMusic;
      Button addMusic = ViewBindings.findChildViewById(rootView, id);
      if (addMusic == null) {
        break missingId;
      }

      id = R.id.editPlaylistName;
      EditText editPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (editPlaylistName == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // This is a plain androidx RecyclerView, unlike the orientation-aware type used by other
      // layouts in this package.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewLineOfEditPlaylistName;
      View viewLineOfEditPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOfEditPlaylistName == null) {
        break missingId;
      }

      id = R.id.viewLineOfSongTop;
      View viewLineOfSongTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOfSongTop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentEditPlaylistBinding((ConstraintLayout) rootView, addMusic,
          editPlaylistName, ivThumbnail, recyclerView, viewLineOfEditPlaylistName,
          viewLineOfSongTop);
    }
    // Reached only by a break. id then holds the missing view's id, which getResourceName turns
    // into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
