/*
 * Ties the activity_introduction layout to fields for its eight required children: a guideline, a
 * home button, two indicator images, a button, a text view, a plain view and a ViewPager. inflate
 * builds the tree and hands its root to bind. bind resolves each id in a fixed order and throws on
 * the first one absent. The root is always treated as a ConstraintLayout.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torletro.powerplayer.R;

public final class ActivityIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views and draws nothing, yet bind still treats it as required
   * and fails if it is absent.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final Button knowMoreButton;

  @NonNull
  public final TextView textView;

  /**
   * Typed as plain View, so the lookup for R.id.view accepts a child of any widget class.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ViewPager viewPager;

  private ActivityIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull ImageButton homeButton,
      @NonNull ImageView indicator1, @NonNull ImageView indicator2,
      @NonNull Button knowMoreButton, @NonNull TextView textView, @NonNull View view,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.homeButton = homeButton;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.knowMoreButton = knowMoreButton;
    this.textView = textView;
    this.view = view;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent supply layout
    // params; attachToParent then adds the root explicitly, so parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.activity_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroductionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order; the first null result breaks out of this block with id naming
    // the view that was not found.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.indicator1;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.knowMoreButton;
      Button knowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast means binding a tree whose root is not a ConstraintLayout fails with
      // ClassCastException after all lookups succeed.
      return new ActivityIntroductionBinding((ConstraintLayout) rootView, guideline2, homeButton,
          indicator1, indicator2, knowMoreButton, textView, view, viewPager);
    }
    // Only reached through a break; the id is turned into its resource name so the exception names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
