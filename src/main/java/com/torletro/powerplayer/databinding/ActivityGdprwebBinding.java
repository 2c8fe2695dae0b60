/*
 * Holds the views of the activity_gdprweb layout: a LinearLayout root, a progress bar and a
 * WebView. inflate builds the tree and hands it to bind. bind treats the root as
 * gdprConfirmationContainer and looks up the other two views by id, throwing if either is absent.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ActivityGdprwebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind assigns both from the root.
   */
  @NonNull
  public final LinearLayout gdprConfirmationContainer;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final WebView webContent;

  private ActivityGdprwebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gdprConfirmationContainer, @NonNull ProgressBar progressIndicator,
      @NonNull WebView webContent) {
    this.rootView = rootView;
    this.gdprConfirmationContainer = gdprConfirmationContainer;
    this.progressIndicator = progressIndicator;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdprwebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, while parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_gdprweb, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprwebBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id is unassigned when the block starts. Every break below follows an assignment, so the
    // message always names the id that failed.
    missingId: {
      // No lookup precedes this cast. A root that is not a LinearLayout therefore throws
      // ClassCastException rather than the missing-view error.
      LinearLayout gdprConfirmationContainer = (LinearLayout) rootView;

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      return new ActivityGdprwebBinding((LinearLayout) rootView, gdprConfirmationContainer,
          progressIndicator, webContent);
    }
    // For example, a layout without the WebView gives com.torletro.powerplayer:id/web_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
