/*
 * Inflates the item_music_playlist layout and exposes five required child views, two images, a
 * guideline and two text views, under a ConstraintLayout root. bind checks them in a fixed order
 * and stops at the first one absent. Both inflate overloads pass through bind, so a returned
 * binding never has a null field.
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

public final class ItemMusicPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivStatus;

  /**
   * A Guideline is a ConstraintLayout positioning helper; it is bound like any other child, so the
   * layout must still contain it.
   */
  @NonNull
  public final Guideline statusGuideline;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemMusicPlaylistBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLine,
      @NonNull ImageView ivStatus, @NonNull Guideline statusGuideline, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.ivStatus = ivStatus;
    this.statusGuideline = statusGuideline;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_music_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, and a break leaves id on the view that failed. For
    // example, if iv_line and iv_status resolve but status_guideline does not, the block exits
    // with id equal to R.id.status_guideline, and tv_time and tv_title are never looked up.
    missingId: {
      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.status_guideline;
      Guideline statusGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statusGuideline == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemMusicPlaylistBinding((ConstraintLayout) rootView, ivLine, ivStatus,
          statusGuideline, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
