/*
 * Wraps the fragment_videospeed_setting layout. inflate builds the view tree and passes its root
 * to bind. bind finds a Button, a TextView and a RecyclerView under the ConstraintLayout root, in
 * that order. It then stores them in final fields through the private constructor. If any one is
 * missing, a NullPointerException names the first absent id and no binding is returned.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class FragmentVideospeedSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView settingTitle;

  /**
   * Only the RecyclerView widget is kept; no adapter is attached here.
   */
  @NonNull
  public final RecyclerView speedRecycler;

  /**
   * Private, so instances come only from bind, after all three lookups have succeeded.
   */
  private FragmentVideospeedSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button doneButton, @NonNull TextView settingTitle,
      @NonNull RecyclerView speedRecycler) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.settingTitle = settingTitle;
    this.speedRecycler = speedRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideospeedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideospeedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot is false. The root is added below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_videospeed_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideospeedSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // If doneButton is found but settingTitle is not, id is left at R.id.settingTitle and
      // speedRecycler is never looked up. The message then ends in "id/settingTitle".
      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.speedRecycler;
      RecyclerView speedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (speedRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentVideospeedSettingBinding((ConstraintLayout) rootView, doneButton,
          settingTitle, speedRecycler);
    }
    // getResourceName turns the int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
