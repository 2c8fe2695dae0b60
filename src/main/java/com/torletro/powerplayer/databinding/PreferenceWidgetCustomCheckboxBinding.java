/*
 * Wraps the preference_widget_custom_checkbox layout, whose root is itself the CheckBox. bind
 * therefore does no id lookup; it only checks for null and casts the root. inflate inflates the
 * layout without attaching it and attaches it only on request.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torletro.powerplayer.R;

public final class PreferenceWidgetCustomCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  /**
   * Refers to the same object as rootView, because the layout root is the checkbox.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * Private; bind passes the one root view in for both parameters.
   */
  private PreferenceWidgetCustomCheckboxBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceWidgetCustomCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceWidgetCustomCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the CheckBox root rather than parent.
    View root = inflater.inflate(R.layout.preference_widget_custom_checkbox, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceWidgetCustomCheckboxBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not enforce anything at runtime, so this explicit check gives a
    // null argument a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CheckBox.
    CheckBox checkbox = (CheckBox) rootView;

    return new PreferenceWidgetCustomCheckboxBinding((CheckBox) rootView, checkbox);
  }
}
