/*
 * Wraps the views of the control_bar_music layout in one object whose fields give typed access to
 * its five child views. Callers either inflate the layout through inflate, which hands the new
 * root to bind, or call bind on a view tree they already hold. bind looks up each required view by
 * id in a fixed order and builds the binding only when all five are present; otherwise it throws,
 * naming the first missing id. The root must be a ConstraintLayout, since bind casts it to that
 * type.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ControlBarMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierForTitle;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageButton buttonPlayPause;

  @NonNull
  public final ImageView introductionImage;

  @NonNull
  public final TextView title;

  private ControlBarMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierForTitle, @NonNull ImageButton buttonClose,
      @NonNull ImageButton buttonPlayPause, @NonNull ImageView introductionImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.barrierForTitle = barrierForTitle;
    this.buttonClose = buttonClose;
    this.buttonPlayPause = buttonPlayPause;
    this.introductionImage = introductionImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlBarMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBarMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for it, but attaching is left to
    // the next step so that bind receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.control_bar_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBarMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.barrierForTitle;
      Barrier barrierForTitle = ViewBindings.findChildViewById(rootView, id);
      if (barrierForTitle == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonPlayPause;
      ImageButton buttonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      id = R.id.introductionImage;
      ImageView introductionImage = ViewBindings.findChildViewById(rootView, id);
      if (introductionImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ControlBarMusicBinding((ConstraintLayout) rootView, barrierForTitle, buttonClose,
          buttonPlayPause, introductionImage, title);
    }
    // Example: if title is absent while the four earlier views exist, id still holds R.id.title
    // here, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
