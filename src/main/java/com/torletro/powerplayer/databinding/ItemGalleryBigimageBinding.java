/*
 * Wraps the item_gallery_bigimage layout, whose LinearLayout root is the only view exposed.
 * Because no children are looked up, bind performs just a null check and a cast.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torletro.powerplayer.R;

public final class ItemGalleryBigimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemGalleryBigimageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBigimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBigimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only on request, so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.item_gallery_bigimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBigimageBinding bind(@NonNull View rootView) {
    // With no children to find, the only possible failure in this method besides the cast is a
    // null root, which is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new ItemGalleryBigimageBinding((LinearLayout) rootView);
  }
}
