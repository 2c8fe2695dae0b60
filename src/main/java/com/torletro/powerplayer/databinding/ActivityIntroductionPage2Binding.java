/*
 * Binds the activity_introduction_page2 layout using the same three child ids and NestedScrollView
 * root as the first introduction page. inflate builds the tree and passes it to bind, which
 * resolves title, image and content views and throws on the first absent id.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ActivityIntroductionPage2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView introductionContent;

  @NonNull
  public final ImageView introductionImage;

  @NonNull
  public final TextView introductionTitle;

  private ActivityIntroductionPage2Binding(@NonNull NestedScrollView rootView,
      @NonNull TextView introductionContent, @NonNull ImageView introductionImage,
      @NonNull TextView introductionTitle) {
    this.rootView = rootView;
    this.introductionContent = introductionContent;
    this.introductionImage = introductionImage;
    this.introductionTitle = introductionTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroductionPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroductionPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done by addView when requested; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_introduction_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroductionPage2Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id recording
    // which view was missing.
    missingId: {
      id = R.id.introductionContent;
      TextView introductionContent = ViewBindings.findChildViewById(rootView, id);
      if (introductionContent == null) {
        break missingId;
      }

      id = R.id.introductionImage;
      ImageView introductionImage = ViewBindings.findChildViewById(rootView, id);
      if (introductionImage == null) {
        break missingId;
      }

      id = R.id.introductionTitle;
      TextView introductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (introductionTitle == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a NestedScrollView, or a ClassCastException is
      // thrown.
      return new ActivityIntroductionPage2Binding((NestedScrollView) rootView, introductionContent,
          introductionImage, introductionTitle);
    }
    // The resource name gives a readable id in the exception instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
