/*
 * Holds typed references to three views of the dialog_advance_config layout under a LinearLayout
 * root. inflate creates the layout and passes its root to bind, which can also be called directly
 * on an existing tree; bind checks each view in order and throws on the first absent one, so a
 * returned binding has every field set.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class DialogAdvanceConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button crashButton;

  @NonNull
  public final Spinner spinnerCloudVersionType;

  @NonNull
  public final TextView versionCode;

  private DialogAdvanceConfigBinding(@NonNull LinearLayout rootView, @NonNull Button crashButton,
      @NonNull Spinner spinnerCloudVersionType, @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.crashButton = crashButton;
    this.spinnerCloudVersionType = spinnerCloudVersionType;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root element's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root itself; attaching afterward
    // gives the same tree while bind still gets that root.
    View root = inflater.inflate(R.layout.dialog_advance_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvanceConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.crash_button;
      Button crashButton = ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }

      id = R.id.spinner_cloud_version_type;
      Spinner spinnerCloudVersionType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCloudVersionType == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown even though all three children were found.
      return new DialogAdvanceConfigBinding((LinearLayout) rootView, crashButton,
          spinnerCloudVersionType, versionCode);
    }
    // getResourceName turns the last id tried into its full resource name; for example, when
    // crash_button is missing, bind stops at the first check and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
