/*
 * Collects the 32 TextViews of the dialog_info layout into final fields of one binding with a
 * LinearLayout root. inflate inflates the layout and hands its root to bind, while bind can also
 * be called directly on a tree built elsewhere. bind performs one id lookup per field, in the same
 * order the fields are declared, and returns a binding only if all 32 are found; the first absent
 * view stops the search and its resource name is put into the thrown exception. There are 18
 * fields prefixed title and 14 prefixed value, so the two groups do not pair one to one.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleAspectRatio;

  @NonNull
  public final TextView titleAudioAttributes;

  @NonNull
  public final TextView titleAudioBitrate;

  @NonNull
  public final TextView titleAudioFormat;

  @NonNull
  public final TextView titleBufferSize;

  @NonNull
  public final TextView titleCodecType;

  @NonNull
  public final TextView titleContainerType;

  @NonNull
  public final TextView titleDisplayInfo;

  @NonNull
  public final TextView titleEstimateBitrate;

  @NonNull
  public final TextView titleSampleRate;

  @NonNull
  public final TextView titleTranscodeBitrate;

  @NonNull
  public final TextView titleTranscodeInfo;

  @NonNull
  public final TextView titleTranscodeResolution;

  @NonNull
  public final TextView titleVideoAttributes;

  @NonNull
  public final TextView titleVideoBitrate;

  @NonNull
  public final TextView titleVideoFrameRate;

  @NonNull
  public final TextView titleVideoMode;

  @NonNull
  public final TextView titleVideoResolution;

  @NonNull
  public final TextView valueAspectRatio;

  @NonNull
  public final TextView valueAudioBitrate;

  @NonNull
  public final TextView valueAudioFormat;

  @NonNull
  public final TextView valueBufferSize;

  @NonNull
  public final TextView valueCodecType;

  @NonNull
  public final TextView valueContainerType;

  @NonNull
  public final TextView valueEstimateBitrate;

  @NonNull
  public final TextView valueSampleRate;

  @NonNull
  public final TextView valueTranscodeBitrate;

  @NonNull
  public final TextView valueTranscodeResolution;

  @NonNull
  public final TextView valueVideoBitrate;

  @NonNull
  public final TextView valueVideoFrameRate;

  @NonNull
  public final TextView valueVideoMode;

  @NonNull
  public final TextView valueVideoResolution;

  /**
   * Private, so instances come only from bind, which passes only views it has found; every
   * parameter after rootView is a TextView, so the compiler cannot catch arguments given in the
   * wrong order.
   */
  private DialogInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView titleAspectRatio,
      @NonNull TextView titleAudioAttributes, @NonNull TextView titleAudioBitrate,
      @NonNull TextView titleAudioFormat, @NonNull TextView titleBufferSize,
      @NonNull TextView titleCodecType, @NonNull TextView titleContainerType,
      @NonNull TextView titleDisplayInfo, @NonNull TextView titleEstimateBitrate,
      @NonNull TextView titleSampleRate, @NonNull TextView titleTranscodeBitrate,
      @NonNull TextView titleTranscodeInfo, @NonNull TextView titleTranscodeResolution,
      @NonNull TextView titleVideoAttributes, @NonNull TextView titleVideoBitrate,
      @NonNull TextView titleVideoFrameRate, @NonNull TextView titleVideoMode,
      @NonNull TextView titleVideoResolution, @NonNull TextView valueAspectRatio,
      @NonNull TextView valueAudioBitrate, @NonNull TextView valueAudioFormat,
      @NonNull TextView valueBufferSize, @NonNull TextView valueCodecType,
      @NonNull TextView valueContainerType, @NonNull TextView valueEstimateBitrate,
      @NonNull TextView valueSampleRate, @NonNull TextView valueTranscodeBitrate,
      @NonNull TextView valueTranscodeResolution, @NonNull TextView valueVideoBitrate,
      @NonNull TextView valueVideoFrameRate, @NonNull TextView valueVideoMode,
      @NonNull TextView valueVideoResolution) {
    // The assignments mirror the parameter list; adding a view means adding a new field,
    // parameter, assignment, lookup and argument, each in a matching position.
    this.rootView = rootView;
    this.titleAspectRatio = titleAspectRatio;
    this.titleAudioAttributes = titleAudioAttributes;
    this.titleAudioBitrate = titleAudioBitrate;
    this.titleAudioFormat = titleAudioFormat;
    this.titleBufferSize = titleBufferSize;
    this.titleCodecType = titleCodecType;
    this.titleContainerType = titleContainerType;
    this.titleDisplayInfo = titleDisplayInfo;
    this.titleEstimateBitrate = titleEstimateBitrate;
    this.titleSampleRate = titleSampleRate;
    this.titleTranscodeBitrate = titleTranscodeBitrate;
    this.titleTranscodeInfo = titleTranscodeInfo;
    this.titleTranscodeResolution = titleTranscodeResolution;
    this.titleVideoAttributes = titleVideoAttributes;
    this.titleVideoBitrate = titleVideoBitrate;
    this.titleVideoFrameRate = titleVideoFrameRate;
    this.titleVideoMode = titleVideoMode;
    this.titleVideoResolution = titleVideoResolution;
    this.valueAspectRatio = valueAspectRatio;
    this.valueAudioBitrate = valueAudioBitrate;
    this.valueAudioFormat = valueAudioFormat;
    this.valueBufferSize = valueBufferSize;
    this.valueCodecType = valueCodecType;
    this.valueContainerType = valueContainerType;
    this.valueEstimateBitrate = valueEstimateBitrate;
    this.valueSampleRate = valueSampleRate;
    this.valueTranscodeBitrate = valueTranscodeBitrate;
    this.valueTranscodeResolution = valueTranscodeResolution;
    this.valueVideoBitrate = valueVideoBitrate;
    this.valueVideoFrameRate = valueVideoFrameRate;
    this.valueVideoMode = valueVideoMode;
    this.valueVideoResolution = valueVideoResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root as the ViewBinding interface requires, letting callers hand
    // the whole tree to a container.
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root element's layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; with attachToRoot false, the inflater returns
    // the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    // Attachment happens after inflation and before bind; bind searches only the tree under root,
    // so attaching first does not change what it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view whose tree holds the 32 ids and whose own type is LinearLayout; no view is
   * created here, only found.
   */
  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path,
    // with id still set to the view that was not found.
    missingId: {
      // Lookups run in field order, and titleAspectRatio comes first, so a tree lacking every view
      // reports only this id.
      id = R.id.titleAspectRatio;
      TextView titleAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (titleAspectRatio == null) {
        break missingId;
      }

      id = R.id.titleAudioAttributes;
      TextView titleAudioAttributes = ViewBindings.findChildViewById(rootView, id);
      if (titleAudioAttributes == null) {
        break missingId;
      }

      id = R.id.titleAudioBitrate;
      TextView titleAudioBitrate = ViewBindings.findChildViewById(rootView, id);
      if (titleAudioBitrate == null) {
        break missingId;
      }

      id = R.id.titleAudioFormat;
      TextView titleAudioFormat = ViewBindings.findChildViewById(rootView, id);
      if (titleAudioFormat == null) {
        break missingId;
      }

      id = R.id.titleBufferSize;
      TextView titleBufferSize = ViewBindings.findChildViewById(rootView, id);
      if (titleBufferSize == null) {
        break missingId;
      }

      id = R.id.titleCodecType;
      TextView titleCodecType = ViewBindings.findChildViewById(rootView, id);
      if (titleCodecType == null) {
        break missingId;
      }

      id = R.id.titleContainerType;
      TextView titleContainerType = ViewBindings.findChildViewById(rootView, id);
      if (titleContainerType == null) {
        break missingId;
      }

      // titleDisplayInfo is the eighth lookup; if it fails, the seven views already found are
      // discarded and no binding is built.
      id = R.id.titleDisplayInfo;
      TextView titleDisplayInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleDisplayInfo == null) {
        break missingId;
      }

      id = R.id.titleEstimateBitrate;
      TextView titleEstimateBitrate = ViewBindings.findChildViewById(rootView, id);
      if (titleEstimateBitrate == null) {
        break missingId;
      }

      id = R.id.titleSampleRate;
      TextView titleSampleRate = ViewBindings.findChildViewById(rootView, id);
      if (titleSampleRate == null) {
        break missingId;
      }

      id = R.id.titleTranscodeBitrate;
      TextView titleTranscodeBitrate = ViewBindings.findChildViewById(rootView, id);
      if (titleTranscodeBitrate == null) {
        break missingId;
      }

      // titleTranscodeInfo, like titleDisplayInfo and titleVideoAttributes, is required by bind
      // even without a matching value view, so removing it from the layout makes bind throw.
      id = R.id.titleTranscodeInfo;
      TextView titleTranscodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleTranscodeInfo == null) {
        break missingId;
      }

      id = R.id.titleTranscodeResolution;
      TextView titleTranscodeResolution = ViewBindings.findChildViewById(rootView, id);
      if (titleTranscodeResolution == null) {
        break missingId;
      }

      id = R.id.titleVideoAttributes;
      TextView titleVideoAttributes = ViewBindings.findChildViewById(rootView, id);
      if (titleVideoAttributes == null) {
        break missingId;
      }

      id = R.id.titleVideoBitrate;
      TextView titleVideoBitrate = ViewBindings.findChildViewById(rootView, id);
      if (titleVideoBitrate == null) {
        break missingId;
      }

      id = R.id.titleVideoFrameRate;
      TextView titleVideoFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (titleVideoFrameRate == null) {
        break missingId;
      }

      id = R.id.titleVideoMode;
      TextView titleVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (titleVideoMode == null) {
        break missingId;
      }

      // titleVideoResolution is the 18th and last title lookup; the value lookups follow in the
      // same alphabetical order.
      id = R.id.titleVideoResolution;
      TextView titleVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (titleVideoResolution == null) {
        break missingId;
      }

      // valueAspectRatio is the 19th lookup; a missing title view would already have ended the
      // search before any value view is checked.
      id = R.id.valueAspectRatio;
      TextView valueAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (valueAspectRatio == null) {
        break missingId;
      }

      id = R.id.valueAudioBitrate;
      TextView valueAudioBitrate = ViewBindings.findChildViewById(rootView, id);
      if (valueAudioBitrate == null) {
        break missingId;
      }

      id = R.id.valueAudioFormat;
      TextView valueAudioFormat = ViewBindings.findChildViewById(rootView, id);
      if (valueAudioFormat == null) {
        break missingId;
      }

      id = R.id.valueBufferSize;
      TextView valueBufferSize = ViewBindings.findChildViewById(rootView, id);
      if (valueBufferSize == null) {
        break missingId;
      }

      id = R.id.valueCodecType;
      TextView valueCodecType = ViewBindings.findChildViewById(rootView, id);
      if (valueCodecType == null) {
        break missingId;
      }

      id = R.id.valueContainerType;
      TextView valueContainerType = ViewBindings.findChildViewById(rootView, id);
      if (valueContainerType == null) {
        break missingId;
      }

      id = R.id.valueEstimateBitrate;
      TextView valueEstimateBitrate = ViewBindings.findChildViewById(rootView, id);
      if (valueEstimateBitrate == null) {
        break missingId;
      }

      // The lookups are independent, so reordering them changes only which id is reported when
      // several views are missing, not whether bind succeeds.
      id = R.id.valueSampleRate;
      TextView valueSampleRate = ViewBindings.findChildViewById(rootView, id);
      if (valueSampleRate == null) {
        break missingId;
      }

      id = R.id.valueTranscodeBitrate;
      TextView valueTranscodeBitrate = ViewBindings.findChildViewById(rootView, id);
      if (valueTranscodeBitrate == null) {
        break missingId;
      }

      id = R.id.valueTranscodeResolution;
      TextView valueTranscodeResolution = ViewBindings.findChildViewById(rootView, id);
      if (valueTranscodeResolution == null) {
        break missingId;
      }

      id = R.id.valueVideoBitrate;
      TextView valueVideoBitrate = ViewBindings.findChildViewById(rootView, id);
      if (valueVideoBitrate == null) {
        break missingId;
      }

      id = R.id.valueVideoFrameRate;
      TextView valueVideoFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (valueVideoFrameRate == null) {
        break missingId;
      }

      id = R.id.valueVideoMode;
      TextView valueVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (valueVideoMode == null) {
        break missingId;
      }

      // This is the last of the 32 lookups; only a tree holding every id gets past this check.
      id = R.id.valueVideoResolution;
      TextView valueVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (valueVideoResolution == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly; since all of them are
      // TextViews, a swapped pair would compile yet bind each field to the other's view.
      return new DialogInfoBinding((LinearLayout) rootView, titleAspectRatio, titleAudioAttributes,
          titleAudioBitrate, titleAudioFormat, titleBufferSize, titleCodecType, titleContainerType,
          titleDisplayInfo, titleEstimateBitrate, titleSampleRate, titleTranscodeBitrate,
          titleTranscodeInfo, titleTranscodeResolution, titleVideoAttributes, titleVideoBitrate,
          titleVideoFrameRate, titleVideoMode, titleVideoResolution, valueAspectRatio,
          valueAudioBitrate, valueAudioFormat, valueBufferSize, valueCodecType, valueContainerType,
          valueEstimateBitrate, valueSampleRate, valueTranscodeBitrate, valueTranscodeResolution,
          valueVideoBitrate, valueVideoFrameRate, valueVideoMode, valueVideoResolution);
    }
    // Example: if valueBufferSize, the 22nd lookup, is missing, the 21 earlier checks pass, id
    // holds R.id.valueBufferSize, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a binding, so callers never receive a
    // binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
