/*
 * Wraps the tv_info_header layout, a ConstraintLayout holding text views for cast, director,
 * episode and year, a title, an image, an image button, a rating bar, a progress bar, two
 * dividers, two guidelines and a barrier. The inflate overloads inflate the layout and hand its
 * root to bind. bind looks up all sixteen children by ID in a fixed order and builds a holder with
 * final fields, or throws on the first one it cannot find. Because every child is required,
 * removing or renaming any of these IDs in the layout makes every bind call fail at runtime.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

/**
 * Fields keep the IDs' capitalisation, so Cast, Director, Year and others start with a capital
 * letter. ImageButton shares its name with its type.
 */
public final class TvInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Cast;

  @NonNull
  public final TextView CastContent;

  @NonNull
  public final TextView Director;

  @NonNull
  public final TextView DirectorContent;

  @NonNull
  public final TextView Episode;

  @NonNull
  public final ImageButton ImageButton;

  /**
   * Barrier is a ConstraintLayout helper that positions itself against the views it references. It
   * is still looked up and required like any other child.
   */
  @NonNull
  public final Barrier TitleBarrier;

  /**
   * The field names keep each ID's spelling when it has no underscore. Only browse_item_image and
   * browse_item_title become camel case.
   */
  @NonNull
  public final TextView Year;

  @NonNull
  public final ImageView browseItemImage;

  @NonNull
  public final TextView browseItemTitle;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Guideline is an invisible ConstraintLayout helper used as an anchor for constraints. Both
   * guidelines, endLine and startLine, must exist in the layout.
   */
  @NonNull
  public final Guideline endLine;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final Guideline startLine;

  private TvInfoHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView Cast,
      @NonNull TextView CastContent, @NonNull TextView Director, @NonNull TextView DirectorContent,
      @NonNull TextView Episode, @NonNull ImageButton ImageButton, @NonNull Barrier TitleBarrier,
      @NonNull TextView Year, @NonNull ImageView browseItemImage, @NonNull TextView browseItemTitle,
      @NonNull View divider1, @NonNull View divider2, @NonNull Guideline endLine,
      @NonNull ProgressBar progressBar, @NonNull RatingBar ratingbar, @NonNull Guideline startLine) {
    this.rootView = rootView;
    this.Cast = Cast;
    this.CastContent = CastContent;
    this.Director = Director;
    this.DirectorContent = DirectorContent;
    this.Episode = Episode;
    this.ImageButton = ImageButton;
    this.TitleBarrier = TitleBarrier;
    this.Year = Year;
    this.browseItemImage = browseItemImage;
    this.browseItemTitle = browseItemTitle;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.endLine = endLine;
    this.progressBar = progressBar;
    this.ratingbar = ratingbar;
    this.startLine = startLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params. The root is added in the next
    // step when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvInfoHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup assigns id first, so a break leaves the ID of the view that failed. For example,
    // a layout that has everything except ratingbar passes fifteen checks and then reports
    // R.id.ratingbar.
    missingId: {
      id = R.id.Cast;
      TextView Cast = ViewBindings.findChildViewById(rootView, id);
      if (Cast == null) {
        break missingId;
      }

      id = R.id.CastContent;
      TextView CastContent = ViewBindings.findChildViewById(rootView, id);
      if (CastContent == null) {
        break missingId;
      }

      id = R.id.Director;
      TextView Director = ViewBindings.findChildViewById(rootView, id);
      if (Director == null) {
        break missingId;
      }

      id = R.id.DirectorContent;
      TextView DirectorContent = ViewBindings.findChildViewById(rootView, id);
      if (DirectorContent == null) {
        break missingId;
      }

      id = R.id.Episode;
      TextView Episode = ViewBindings.findChildViewById(rootView, id);
      if (Episode == null) {
        break missingId;
      }

      id = R.id.ImageButton;
      // The local variable shares its type's name. Java reads the first ImageButton as the type
      // and the second as the variable.
      ImageButton ImageButton = ViewBindings.findChildViewById(rootView, id);
      if (ImageButton == null) {
        break missingId;
      }

      id = R.id.TitleBarrier;
      Barrier TitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (TitleBarrier == null) {
        break missingId;
      }

      id = R.id.Year;
      TextView Year = ViewBindings.findChildViewById(rootView, id);
      if (Year == null) {
        break missingId;
      }

      // This ID uses underscores, unlike the capitalised IDs above. The lookup uses the resource
      // name, and only the field name is camel case.
      id = R.id.browse_item_image;
      ImageView browseItemImage = ViewBindings.findChildViewById(rootView, id);
      if (browseItemImage == null) {
        break missingId;
      }

      id = R.id.browse_item_title;
      TextView browseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (browseItemTitle == null) {
        break missingId;
      }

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

      id = R.id.endLine;
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      // This layout's progress bar ID is R.id.progressBar in camel case, unlike the
      // R.id.progress_bar used by the supertoast layouts.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.startLine;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root must be a ConstraintLayout for
      // the cast to work.
      return new TvInfoHeaderBinding((ConstraintLayout) rootView, Cast, CastContent, Director,
          DirectorContent, Episode, ImageButton, TitleBarrier, Year, browseItemImage, browseItemTitle,
          divider1, divider2, endLine, progressBar, ratingbar, startLine);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The
    // exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
