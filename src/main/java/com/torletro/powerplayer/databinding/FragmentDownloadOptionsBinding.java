/*
 * Binds the views of fragment_download_options. The root ConstraintLayout is held together with
 * the back and download image buttons, a frame layout and a title text view. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, and then
 * pass the root to bind. bind is the single place where the views are checked. It looks up each
 * child by id in a fixed order and, if one is absent, throws NullPointerException naming that id.
 * It also casts the root to ConstraintLayout, so a layout with another root type fails with
 * ClassCastException.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class FragmentDownloadOptionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, the type required by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ImageButtonBack;

  @NonNull
  public final ImageButton ImageButtonDownload;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView settingTitle;

  private FragmentDownloadOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ImageButtonBack, @NonNull ImageButton ImageButtonDownload,
      @NonNull FrameLayout frameLayout, @NonNull TextView settingTitle) {
    this.rootView = rootView;
    this.ImageButtonBack = ImageButtonBack;
    this.ImageButtonDownload = ImageButtonDownload;
    this.frameLayout = frameLayout;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. Inflating with true would return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_download_options, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadOptionsBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Only a full set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.ImageButtonBack;
      // The search covers the descendants of rootView, not rootView itself.
      ImageButton ImageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonBack == null) {
        break missingId;
      }

      id = R.id.ImageButtonDownload;
      ImageButton ImageButtonDownload = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonDownload == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      return new FragmentDownloadOptionsBinding((ConstraintLayout) rootView, ImageButtonBack,
          ImageButtonDownload, frameLayout, settingTitle);
    }
    // getResourceName turns the integer id into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
