/*
 * Wraps the item_search_media layout so callers reach its nine child views through typed final
 * fields instead of repeated lookups. Both inflate overloads inflate the layout without attaching
 * it, attach it to the parent only on request, and then pass the root to bind. bind looks up the
 * children by id in a fixed order and builds an instance only if every lookup succeeds. The root
 * must be a ConstraintLayout because bind casts it. The private constructor sets the fields once,
 * and the class holds no other state.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ItemSearchMediaBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; every public field below refers to one of its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView browseItemArrow;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final View browseItemImageMask;

  @NonNull
  public final TextView browseItemSubtitle;

  @NonNull
  public final TextView browseItemTitle;

  @NonNull
  public final ImageView browseMovieImage;

  @NonNull
  public final View browseMovieImageMask;

  /**
   * Barrier is a ConstraintLayout helper view, so it is found by id through the same lookup as the
   * visible children.
   */
  @NonNull
  public final Barrier rightBarrier;

  @NonNull
  public final Barrier topBarrier;

  /**
   * Private, so instances come only from bind, which passes in views that were all found.
   */
  private ItemSearchMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView browseItemArrow, @NonNull ImageView browseItemImage,
      @NonNull View browseItemImageMask, @NonNull TextView browseItemSubtitle,
      @NonNull TextView browseItemTitle, @NonNull ImageView browseMovieImage,
      @NonNull View browseMovieImageMask, @NonNull Barrier rightBarrier,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.browseItemArrow = browseItemArrow;
    this.browseItemImage = browseItemImage;
    this.browseItemImageMask = browseItemImageMask;
    this.browseItemSubtitle = browseItemSubtitle;
    this.browseItemTitle = browseItemTitle;
    this.browseMovieImage = browseMovieImage;
    this.browseMovieImageMask = browseMovieImageMask;
    this.rightBarrier = rightBarrier;
    this.topBarrier = topBarrier;
  }

  /**
   * Narrows the return type from View to ConstraintLayout, which is allowed as a covariant
   * override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root element's layout parameters
   * against.
   */
  @NonNull
  public static ItemSearchMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root. With true it would return parent, and
    // bind would then search the wrong view; attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.item_search_media, parent, false);
    if (attachToParent) {
      // A caller that passes true must also pass a non-null parent, even though parent is marked
      // nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that is already inflated. Each lookup searches rootView's descendants, and
   * the first id that is not found stops binding.
   */
  @NonNull
  public static ItemSearchMediaBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error can name the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it. The
    // block ends in a return, so code after it runs only through break.
    missingId: {
      // Example: if browse_item_arrow is present but browse_item_image is not, id holds
      // R.id.browse_item_image at the break, and the message names that view.
      id = R.id.browse_item_arrow;
      ImageView browseItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (browseItemArrow == null) {
        break missingId;
      }

      id = R.id.browse_item_image;
      ImageView browseItemImage = ViewBindings.findChildViewById(rootView, id);
      if (browseItemImage == null) {
        break missingId;
      }

      id = R.id.browse_item_image_mask;
      View browseItemImageMask = ViewBindings.findChildViewById(rootView, id);
      if (browseItemImageMask == null) {
        break missingId;
      }

      id = R.id.browse_item_subtitle;
      TextView browseItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (browseItemSubtitle == null) {
        break missingId;
      }

      id = R.id.browse_item_title;
      TextView browseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseItemTitle == null) {
        break missingId;
      }

      id = R.id.browse_movie_image;
      ImageView browseMovieImage = ViewBindings.findChildViewById(rootView, id);
      if (browseMovieImage == null) {
        break missingId;
      }

      id = R.id.browse_movie_image_mask;
      View browseMovieImageMask = ViewBindings.findChildViewById(rootView, id);
      if (browseMovieImageMask == null) {
        break missingId;
      }

      id = R.id.rightBarrier;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, for example when bind is
      // given the root of a different layout.
      return new ItemSearchMediaBinding((ConstraintLayout) rootView, browseItemArrow,
          browseItemImage, browseItemImageMask, browseItemSubtitle, browseItemTitle,
          browseMovieImage, browseMovieImageMask, rightBarrier, topBarrier);
    }
    // Reached only through break, with id still holding the failed lookup. The name reads like
    // "com.torletro.powerplayer:id/topBarrier".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName itself throws Resources.NotFoundException if the id cannot be resolved, so
    // that exception would replace this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
