/*
 * Wraps the view_cast_player layout, whose views are inflated directly into a caller-supplied
 * parent rather than under a root of their own. The only inflate overload adds the layout's views
 * to parent and then binds parent itself, so getRoot returns that parent. bind looks up the
 * thumbnail, subtitle, title and the RelativeLayout container by ID and throws naming the first
 * missing one.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ViewCastPlayerBinding implements ViewBinding {
  /**
   * The root is typed as a plain View because it is whatever parent or view bind was given, not a
   * fixed layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewPlayerCast;

  private ViewCastPlayerBinding(@NonNull View rootView, @NonNull ImageView ivThumbnail,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull RelativeLayout viewPlayerCast) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewPlayerCast = viewPlayerCast;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, and no attach flag, because the views always go into
   * parent.
   */
  @NonNull
  public static ViewCastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent" instead of later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater adds the layout's views to parent. Binding
    // parent afterwards finds them as its children.
    inflater.inflate(R.layout.view_cast_player, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCastPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Checks iv_thumbnail, tv_sub_title, tv_title and view_player_cast in that order. If the title
    // is missing, id holds R.id.tv_title when the block is left.
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_player_cast;
      RelativeLayout viewPlayerCast = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayerCast == null) {
        break missingId;
      }

      // No cast here, so any View that contains the four children can be bound.
      return new ViewCastPlayerBinding(rootView, ivThumbnail, tvSubTitle, tvTitle, viewPlayerCast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
