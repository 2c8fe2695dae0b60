/*
 * Finds and holds the views of the activity_gdprconfirm layout. It is a RelativeLayout root with
 * an accept button, description and label texts, a title of the AutoResizeTextView type, a logo
 * image, a progress frame, and further relative layouts. inflate creates the tree and passes it to
 * bind. bind resolves each child by id and builds the binding only if every one is present;
 * otherwise it throws a NullPointerException naming the first absent id. The root itself doubles
 * as gdprConfirmationContainer, so that is the one field bind does not look up.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.ui.gdpr.AutoResizeTextView;

public final class ActivityGdprconfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button gdprAcceptButton;

  /**
   * Refers to the same object as rootView, since bind sets both from the root.
   */
  @NonNull
  public final RelativeLayout gdprConfirmationContainer;

  @NonNull
  public final TextView gdprConfirmationDescription;

  /**
   * The view with id gdpr_confirmation_title must be an AutoResizeTextView. Otherwise assigning
   * the lookup result in bind fails with a ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView gdprConfirmationTitle;

  @NonNull
  public final TextView gdprDemoLabel;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final TextView productName;

  @NonNull
  public final FrameLayout progressHolder;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final RelativeLayout topLogo;

  @NonNull
  public final RelativeLayout topPadding;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private ActivityGdprconfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull Button gdprAcceptButton, @NonNull RelativeLayout gdprConfirmationContainer,
      @NonNull TextView gdprConfirmationDescription,
      @NonNull AutoResizeTextView gdprConfirmationTitle, @NonNull TextView gdprDemoLabel,
      @NonNull ImageView ivLogo, @NonNull TextView productDescription,
      @NonNull TextView productName, @NonNull FrameLayout progressHolder,
      @NonNull RelativeLayout titleContainer, @NonNull RelativeLayout topLogo,
      @NonNull RelativeLayout topPadding) {
    this.rootView = rootView;
    this.gdprAcceptButton = gdprAcceptButton;
    this.gdprConfirmationContainer = gdprConfirmationContainer;
    this.gdprConfirmationDescription = gdprConfirmationDescription;
    this.gdprConfirmationTitle = gdprConfirmationTitle;
    this.gdprDemoLabel = gdprDemoLabel;
    this.ivLogo = ivLogo;
    this.productDescription = productDescription;
    this.productName = productName;
    this.progressHolder = progressHolder;
    this.titleContainer = titleContainer;
    this.topLogo = topLogo;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdprconfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprconfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root. A non-null parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_gdprconfirm, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is invoked on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprconfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id tracks the lookup in progress. A break leaves it at the failed id, which the code after
    // the block reports.
    missingId: {
      id = R.id.gdpr_accept_button;
      Button gdprAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (gdprAcceptButton == null) {
        break missingId;
      }

      // Uses the root directly instead of searching for it, because a child lookup does not match
      // the root itself. A root that is not a RelativeLayout throws ClassCastException here, after
      // only the accept button has been checked.
      RelativeLayout gdprConfirmationContainer = (RelativeLayout) rootView;

      id = R.id.gdpr_confirmation_description;
      TextView gdprConfirmationDescription = ViewBindings.findChildViewById(rootView, id);
      if (gdprConfirmationDescription == null) {
        break missingId;
      }

      id = R.id.gdpr_confirmation_title;
      AutoResizeTextView gdprConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (gdprConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.gdpr_demo_label;
      TextView gdprDemoLabel = ViewBindings.findChildViewById(rootView, id);
      if (gdprDemoLabel == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.progress_holder;
      FrameLayout progressHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressHolder == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_logo;
      RelativeLayout topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      id = R.id.top_padding;
      RelativeLayout topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // Repeats the cast made for the container, so rootView and gdprConfirmationContainer end up
      // as the same object.
      return new ActivityGdprconfirmBinding((RelativeLayout) rootView, gdprAcceptButton,
          gdprConfirmationContainer, gdprConfirmationDescription, gdprConfirmationTitle,
          gdprDemoLabel, ivLogo, productDescription, productName, progressHolder, titleContainer,
          topLogo, topPadding);
    }
    // Yields a name such as com.torletro.powerplayer:id/top_padding when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
