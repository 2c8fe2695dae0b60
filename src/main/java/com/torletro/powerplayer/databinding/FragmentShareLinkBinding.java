/*
 * Wraps the fragment_share_link layout, whose root is a ConstraintLayout holding 23 required
 * children: buttons, switches, dividers, text fields, guidelines, a Group, a scroll view and a
 * nested container. inflate builds the tree and passes its root to bind. bind finds each child by
 * id in a fixed order and hands all of them to the private constructor, which keeps them in final
 * fields. If any child is absent, no binding is made, and a NullPointerException names the first
 * id that was not found.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class FragmentShareLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCopy;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The six dividers are held as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  /**
   * AppCompat switch. Three fields share this type, so only the constructor's positional order
   * keeps them apart.
   */
  @NonNull
  public final SwitchCompat enableExpirationSwitch;

  @NonNull
  public final SwitchCompat enablePinCodeSwitch;

  /**
   * A ConstraintLayout Group is a View that draws nothing of its own. Setting its visibility
   * applies to the views it references in the layout.
   */
  @NonNull
  public final Group enableShareLink;

  @NonNull
  public final SwitchCompat enableShareLinkSwitch;

  /**
   * Guidelines are invisible anchors for constraints. They still have ids, and bind finds them
   * like any other child.
   */
  @NonNull
  public final Guideline endLine;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final ImageButton okButton;

  @NonNull
  public final EditText pinCode;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A ConstraintLayout nested inside the root and separate from getRoot(). It is found by id,
   * whereas the root comes straight from bind's argument.
   */
  @NonNull
  public final ConstraintLayout shareLinkContainer;

  @NonNull
  public final TextView shareLinkIntroduction;

  @NonNull
  public final TextView shareLinkURL;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional, and many share a type: six Views, four TextViews, three switches,
   * two Buttons, two ImageButtons and two Guidelines. Adding or moving a view means matching the
   * order here, in the assignments below and in the call at the end of bind. Swapping two
   * arguments of the same type still compiles and silently binds the wrong view to a field.
   */
  private FragmentShareLinkBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCopy,
      @NonNull Button buttonShare, @NonNull ImageButton closeButton, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull SwitchCompat enableExpirationSwitch,
      @NonNull SwitchCompat enablePinCodeSwitch, @NonNull Group enableShareLink,
      @NonNull SwitchCompat enableShareLinkSwitch, @NonNull Guideline endLine,
      @NonNull TextView expirationDate, @NonNull ImageButton okButton, @NonNull EditText pinCode,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout shareLinkContainer,
      @NonNull TextView shareLinkIntroduction, @NonNull TextView shareLinkURL,
      @NonNull Guideline startLine, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCopy = buttonCopy;
    this.buttonShare = buttonShare;
    this.closeButton = closeButton;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.enableExpirationSwitch = enableExpirationSwitch;
    this.enablePinCodeSwitch = enablePinCodeSwitch;
    this.enableShareLink = enableShareLink;
    this.enableShareLinkSwitch = enableShareLinkSwitch;
    this.endLine = endLine;
    this.expirationDate = expirationDate;
    this.okButton = okButton;
    this.pinCode = pinCode;
    this.scrollView = scrollView;
    this.shareLinkContainer = shareLinkContainer;
    this.shareLinkIntroduction = shareLinkIntroduction;
    this.shareLinkURL = shareLinkURL;
    this.startLine = startLine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that suit parent. It is
    // added only in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 23 lookups under rootView and stops at the first null. Every child is required, because
   * no field may be null.
   */
  @NonNull
  public static FragmentShareLinkBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.buttonCopy;
      Button buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // If the three buttons are found but divider1 is not, id stays R.id.divider1 and the message
      // ends in "id/divider1". divider2 through divider6 and every later view are then not looked
      // up.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.enableExpirationSwitch;
      SwitchCompat enableExpirationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableExpirationSwitch == null) {
        break missingId;
      }

      id = R.id.enablePinCodeSwitch;
      SwitchCompat enablePinCodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enablePinCodeSwitch == null) {
        break missingId;
      }

      // This lookup checks only the Group's own id, not the views it refers to.
      id = R.id.enableShareLink;
      Group enableShareLink = ViewBindings.findChildViewById(rootView, id);
      if (enableShareLink == null) {
        break missingId;
      }

      id = R.id.enableShareLinkSwitch;
      SwitchCompat enableShareLinkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableShareLinkSwitch == null) {
        break missingId;
      }

      id = R.id.endLine;
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.expirationDate;
      TextView expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.okButton;
      ImageButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.pinCode;
      EditText pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      // Containers are found the same way as leaf views. The search goes down through each child
      // of rootView, so how deeply a view is nested in the layout does not matter.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareLinkContainer;
      ConstraintLayout shareLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkContainer == null) {
        break missingId;
      }

      id = R.id.shareLinkIntroduction;
      TextView shareLinkIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkIntroduction == null) {
        break missingId;
      }

      id = R.id.shareLinkURL;
      TextView shareLinkURL = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkURL == null) {
        break missingId;
      }

      id = R.id.startLine;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. The argument
      // order must follow the constructor exactly.
      return new FragmentShareLinkBinding((ConstraintLayout) rootView, buttonCopy, buttonShare,
          closeButton, divider1, divider2, divider3, divider4, divider5, divider6,
          enableExpirationSwitch, enablePinCodeSwitch, enableShareLink, enableShareLinkSwitch,
          endLine, expirationDate, okButton, pinCode, scrollView, shareLinkContainer,
          shareLinkIntroduction, shareLinkURL, startLine, title);
    }
    // getResourceName turns the int id into its "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
