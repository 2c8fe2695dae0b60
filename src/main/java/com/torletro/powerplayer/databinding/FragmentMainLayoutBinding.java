/*
 * Binds the views of fragment_main_layout: three FrameLayouts called LastFrame, MainFrame and
 * SecondFrame, plus the root ConstraintLayout. The root is exposed both as getRoot() and as the
 * MainLayout field. inflate creates the layout without attaching it, attaches it only on request,
 * and delegates to bind. bind looks up the three frames by id and throws NullPointerException
 * naming the first absent one. MainLayout needs no lookup because the root itself is cast and
 * reused.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class FragmentMainLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout LastFrame;

  @NonNull
  public final FrameLayout MainFrame;

  /**
   * Refers to the same object as rootView, so code can use either one.
   */
  @NonNull
  public final ConstraintLayout MainLayout;

  @NonNull
  public final FrameLayout SecondFrame;

  private FragmentMainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout LastFrame, @NonNull FrameLayout MainFrame,
      @NonNull ConstraintLayout MainLayout, @NonNull FrameLayout SecondFrame) {
    this.rootView = rootView;
    this.LastFrame = LastFrame;
    this.MainFrame = MainFrame;
    this.MainLayout = MainLayout;
    this.SecondFrame = SecondFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Both parent and attach are left empty, so the caller must place getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes root the layout's own ConstraintLayout, which bind
    // then casts.
    View root = inflater.inflate(R.layout.fragment_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainLayoutBinding bind(@NonNull View rootView) {
    // Stores the id currently being resolved so that the error message can name it.
    int id;
    missingId: {
      // LastFrame is checked first, so it is the one reported when several frames are missing.
      id = R.id.LastFrame;
      FrameLayout LastFrame = ViewBindings.findChildViewById(rootView, id);
      if (LastFrame == null) {
        break missingId;
      }

      id = R.id.MainFrame;
      FrameLayout MainFrame = ViewBindings.findChildViewById(rootView, id);
      if (MainFrame == null) {
        break missingId;
      }

      // The root view itself is the MainLayout view
      ConstraintLayout MainLayout = (ConstraintLayout) rootView;

      // SecondFrame is resolved after MainLayout is assigned, but that assignment cannot fail, so
      // the order of any reported error is still LastFrame, MainFrame, SecondFrame.
      id = R.id.SecondFrame;
      FrameLayout SecondFrame = ViewBindings.findChildViewById(rootView, id);
      if (SecondFrame == null) {
        break missingId;
      }

      // The same root reference is passed twice, once as rootView and once as MainLayout.
      return new FragmentMainLayoutBinding((ConstraintLayout) rootView, LastFrame, MainFrame,
          MainLayout, SecondFrame);
    }
    // Reached only through a break; id holds the frame id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
