/*
 * Binds the video player's controls to typed fields by looking each one up by resource id under a
 * single root view. inflate adds the layout to a parent supplied by the caller and then passes
 * that same parent to bind, so the parent becomes the root that every lookup starts from. bind
 * checks the required views in a fixed order and stops at the first one that is absent, naming it
 * in a NullPointerException. Views marked nullable are looked up without a check and may be left
 * null. Two sub-panels are wrapped in their own binding classes through those classes' bind
 * methods.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.widget.ControlBar;

/**
 * Every field is final, so a binding keeps pointing at the views that were present when bind ran,
 * even if the hierarchy changes later.
 */
public final class ViewVideoplayerBinding implements ViewBinding {
  /**
   * This is the view bind searched from. When the binding comes from inflate, it is the caller's
   * parent, not a newly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton ImageButtonBack;

  @NonNull
  public final ImageButton ImageButtonCropOrLetterBox;

  @NonNull
  public final ImageButton ImageButtonFastForward;

  @NonNull
  public final ImageButton ImageButtonNext;

  @NonNull
  public final ImageButton ImageButtonPlayPause;

  @NonNull
  public final ImageButton ImageButtonPrevious;

  @NonNull
  public final ImageButton ImageButtonResolutionMenu;

  @NonNull
  public final ImageButton ImageButtonRewind;

  @NonNull
  public final ImageButton imageButtonMoreMenu;

  @NonNull
  public final ImageButton imageButtonSpeed;

  /**
   * bind stores whatever the lookup returns, so this is null when no view with this id exists
   * under the root; check it before use. The same applies to layerCurrentTime, layerCurrentVolume,
   * layerSeekMsg, layerSeekTime and layerVolumeMsg.
   */
  @Nullable
  public final ImageView imageIconVolume;

  @NonNull
  public final ControlBar layerBottomUI;

  @Nullable
  public final TextView layerCurrentTime;

  @Nullable
  public final TextView layerCurrentVolume;

  @Nullable
  public final LinearLayout layerSeekMsg;

  @Nullable
  public final TextView layerSeekTime;

  @NonNull
  public final ControlBar layerTopUI;

  @Nullable
  public final LinearLayout layerVolumeMsg;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final TextView title;

  /**
   * A nested binding built by passing the view found under this id to
   * ViewUploadProgressBarBinding.bind.
   */
  @NonNull
  public final ViewUploadProgressBarBinding uploadProgressView;

  @NonNull
  public final ViewPlayerSeekbarVideoBinding videoPlayerSeekPanel;

  @NonNull
  public final RelativeLayout videoPlayerUi;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * required view for null.
   */
  private ViewVideoplayerBinding(@NonNull View rootView, @NonNull ImageButton ImageButtonBack,
      @NonNull ImageButton ImageButtonCropOrLetterBox, @NonNull ImageButton ImageButtonFastForward,
      @NonNull ImageButton ImageButtonNext, @NonNull ImageButton ImageButtonPlayPause,
      @NonNull ImageButton ImageButtonPrevious, @NonNull ImageButton ImageButtonResolutionMenu,
      @NonNull ImageButton ImageButtonRewind, @NonNull ImageButton imageButtonMoreMenu,
      @NonNull ImageButton imageButtonSpeed, @Nullable ImageView imageIconVolume,
      @NonNull ControlBar layerBottomUI, @Nullable TextView layerCurrentTime,
      @Nullable TextView layerCurrentVolume, @Nullable LinearLayout layerSeekMsg,
      @Nullable TextView layerSeekTime, @NonNull ControlBar layerTopUI,
      @Nullable LinearLayout layerVolumeMsg, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull TextView title, @NonNull ViewUploadProgressBarBinding uploadProgressView,
      @NonNull ViewPlayerSeekbarVideoBinding videoPlayerSeekPanel,
      @NonNull RelativeLayout videoPlayerUi) {
    this.rootView = rootView;
    this.ImageButtonBack = ImageButtonBack;
    this.ImageButtonCropOrLetterBox = ImageButtonCropOrLetterBox;
    this.ImageButtonFastForward = ImageButtonFastForward;
    this.ImageButtonNext = ImageButtonNext;
    this.ImageButtonPlayPause = ImageButtonPlayPause;
    this.ImageButtonPrevious = ImageButtonPrevious;
    this.ImageButtonResolutionMenu = ImageButtonResolutionMenu;
    this.ImageButtonRewind = ImageButtonRewind;
    this.imageButtonMoreMenu = imageButtonMoreMenu;
    this.imageButtonSpeed = imageButtonSpeed;
    this.imageIconVolume = imageIconVolume;
    this.layerBottomUI = layerBottomUI;
    this.layerCurrentTime = layerCurrentTime;
    this.layerCurrentVolume = layerCurrentVolume;
    this.layerSeekMsg = layerSeekMsg;
    this.layerSeekTime = layerSeekTime;
    this.layerTopUI = layerTopUI;
    this.layerVolumeMsg = layerVolumeMsg;
    this.mediaRouteButton = mediaRouteButton;
    this.title = title;
    this.uploadProgressView = uploadProgressView;
    this.videoPlayerSeekPanel = videoPlayerSeekPanel;
    this.videoPlayerUi = videoPlayerUi;
  }

  /**
   * After inflate this returns the caller's parent rather than the top view of the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here before
    // inflation. This class has no inflate overload that works without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater.inflate adds the inflated views to
    // parent, which lets the following bind call find them by searching from parent.
    inflater.inflate(R.layout.view_videoplayer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVideoplayerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Lookups run in field order, so when several views are missing, only the first one checked is
    // named in the error.
    missingId: {
      id = R.id.ImageButtonBack;
      ImageButton ImageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonBack == null) {
        break missingId;
      }

      id = R.id.ImageButtonCropOrLetterBox;
      ImageButton ImageButtonCropOrLetterBox = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonCropOrLetterBox == null) {
        break missingId;
      }

      id = R.id.ImageButtonFastForward;
      ImageButton ImageButtonFastForward = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonFastForward == null) {
        break missingId;
      }

      id = R.id.ImageButtonNext;
      ImageButton ImageButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonNext == null) {
        break missingId;
      }

      id = R.id.ImageButtonPlayPause;
      ImageButton ImageButtonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonPlayPause == null) {
        break missingId;
      }

      id = R.id.ImageButtonPrevious;
      ImageButton ImageButtonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonPrevious == null) {
        break missingId;
      }

      id = R.id.ImageButtonResolutionMenu;
      ImageButton ImageButtonResolutionMenu = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonResolutionMenu == null) {
        break missingId;
      }

      id = R.id.ImageButtonRewind;
      ImageButton ImageButtonRewind = ViewBindings.findChildViewById(rootView, id);
      if (ImageButtonRewind == null) {
        break missingId;
      }

      id = R.id.imageButtonMoreMenu;
      ImageButton imageButtonMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMoreMenu == null) {
        break missingId;
      }

      id = R.id.imageButtonSpeed;
      ImageButton imageButtonSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSpeed == null) {
        break missingId;
      }

      // There is no null check here: a missing volume icon leaves the field null instead of
      // failing bind, and id is not updated because it is only used for the error message.
      ImageView imageIconVolume = ViewBindings.findChildViewById(rootView, R.id.image_icon_volume);

      id = R.id.layerBottomUI;
      ControlBar layerBottomUI = ViewBindings.findChildViewById(rootView, id);
      if (layerBottomUI == null) {
        break missingId;
      }

      // Like the volume icon, these four optional lookups may return null without stopping bind.
      TextView layerCurrentTime = ViewBindings.findChildViewById(rootView, R.id.layerCurrentTime);

      TextView layerCurrentVolume = ViewBindings.findChildViewById(rootView, R.id.layerCurrentVolume);

      LinearLayout layerSeekMsg = ViewBindings.findChildViewById(rootView, R.id.layerSeekMsg);

      TextView layerSeekTime = ViewBindings.findChildViewById(rootView, R.id.layerSeekTime);

      id = R.id.layerTopUI;
      ControlBar layerTopUI = ViewBindings.findChildViewById(rootView, id);
      if (layerTopUI == null) {
        break missingId;
      }

      // This view is also optional, so the field can be null.
      LinearLayout layerVolumeMsg = ViewBindings.findChildViewById(rootView, R.id.layerVolumeMsg);

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uploadProgressView;
      // The view is kept as a plain View because its typed children are reached through the nested
      // binding created below.
      View uploadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressView == null) {
        break missingId;
      }
      // ViewUploadProgressBarBinding.bind uses this view as the root for looking up its own child
      // views.
      ViewUploadProgressBarBinding binduploadProgressView = ViewUploadProgressBarBinding.bind(uploadProgressView);

      id = R.id.videoPlayerSeekPanel;
      View videoPlayerSeekPanel = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerSeekPanel == null) {
        break missingId;
      }
      // This follows the same pattern as the upload progress view: ViewPlayerSeekbarVideoBinding
      // binds the seek panel's children starting from this view.
      ViewPlayerSeekbarVideoBinding bindvideoPlayerSeekPanel = ViewPlayerSeekbarVideoBinding.bind(videoPlayerSeekPanel);

      id = R.id.video_player_ui;
      RelativeLayout videoPlayerUi = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerUi == null) {
        break missingId;
      }

      // This is reached only when every required lookup has succeeded; optional views are passed
      // exactly as found, including nulls.
      return new ViewVideoplayerBinding(rootView, ImageButtonBack, ImageButtonCropOrLetterBox,
          ImageButtonFastForward, ImageButtonNext, ImageButtonPlayPause, ImageButtonPrevious,
          ImageButtonResolutionMenu, ImageButtonRewind, imageButtonMoreMenu, imageButtonSpeed,
          imageIconVolume, layerBottomUI, layerCurrentTime, layerCurrentVolume, layerSeekMsg,
          layerSeekTime, layerTopUI, layerVolumeMsg, mediaRouteButton, title, binduploadProgressView,
          bindvideoPlayerSeekPanel, videoPlayerUi);
    }
    // getResourceName turns the integer id into its full package:type/entry name so the message
    // identifies the missing view. It throws Resources.NotFoundException if the id is not a
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view ends here, and nothing is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
