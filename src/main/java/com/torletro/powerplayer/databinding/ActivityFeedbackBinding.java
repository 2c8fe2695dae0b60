/*
 * Finds and holds the views of the activity_feedback layout: a ConstraintLayout root containing
 * three buttons, two edit texts, three linear layouts, a scroll view, a recycler view and two text
 * views. inflate builds the view tree and delegates to bind. bind resolves all twelve children by
 * id in a fixed order and constructs the binding only if every one is found. A missing child stops
 * the lookups at that point and raises a NullPointerException naming its resource, so a binding is
 * never returned with a view missing.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * The root of the layout, exposed only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final EditText editFeedbackEmail;

  @NonNull
  public final Button editFeedbackImageBtn;

  @NonNull
  public final LinearLayout editFeedbackImagePanel;

  @NonNull
  public final LinearLayout editFeedbackPanel;

  @NonNull
  public final EditText editFeedbackText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollviewEditFeedbackOutter;

  @NonNull
  public final Button seeFAQBtn;

  @NonNull
  public final TextView textFeedbackAggrement;

  @NonNull
  public final TextView textFeedbackFAQ;

  @NonNull
  public final LinearLayout viewFeedbackFAQ;

  /**
   * Private, so instances come only from bind, which passes a view for every argument.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendFeedback, @NonNull EditText editFeedbackEmail,
      @NonNull Button editFeedbackImageBtn, @NonNull LinearLayout editFeedbackImagePanel,
      @NonNull LinearLayout editFeedbackPanel, @NonNull EditText editFeedbackText,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollviewEditFeedbackOutter,
      @NonNull Button seeFAQBtn, @NonNull TextView textFeedbackAggrement,
      @NonNull TextView textFeedbackFAQ, @NonNull LinearLayout viewFeedbackFAQ) {
    this.rootView = rootView;
    this.btnSendFeedback = btnSendFeedback;
    this.editFeedbackEmail = editFeedbackEmail;
    this.editFeedbackImageBtn = editFeedbackImageBtn;
    this.editFeedbackImagePanel = editFeedbackImagePanel;
    this.editFeedbackPanel = editFeedbackPanel;
    this.editFeedbackText = editFeedbackText;
    this.recyclerView = recyclerView;
    this.scrollviewEditFeedbackOutter = scrollviewEditFeedbackOutter;
    this.seeFAQBtn = seeFAQBtn;
    this.textFeedbackAggrement = textFeedbackAggrement;
    this.textFeedbackFAQ = textFeedbackFAQ;
    this.viewFeedbackFAQ = viewFeedbackFAQ;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller attaches getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout root instead of parent. A
    // non-null parent still provides layout parameters.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // unconditionally.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each lookup. After a break it holds exactly the id that failed,
    // which the code after this block turns into the error message.
    missingId: {
      id = R.id.btnSendFeedback;
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      // Lookups follow the field order. For example, if both this input and edit_feedback_text are
      // missing, only edit_feedback_email is reported.
      id = R.id.edit_feedback_email;
      EditText editFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (editFeedbackEmail == null) {
        break missingId;
      }

      id = R.id.edit_feedback_image_btn;
      Button editFeedbackImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (editFeedbackImageBtn == null) {
        break missingId;
      }

      id = R.id.edit_feedback_image_panel;
      LinearLayout editFeedbackImagePanel = ViewBindings.findChildViewById(rootView, id);
      if (editFeedbackImagePanel == null) {
        break missingId;
      }

      id = R.id.edit_feedback_panel;
      LinearLayout editFeedbackPanel = ViewBindings.findChildViewById(rootView, id);
      if (editFeedbackPanel == null) {
        break missingId;
      }

      id = R.id.edit_feedback_text;
      EditText editFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (editFeedbackText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollview_edit_feedback_outter;
      ScrollView scrollviewEditFeedbackOutter = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewEditFeedbackOutter == null) {
        break missingId;
      }

      id = R.id.see_FAQ_btn;
      Button seeFAQBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeFAQBtn == null) {
        break missingId;
      }

      id = R.id.text_feedback_aggrement;
      TextView textFeedbackAggrement = ViewBindings.findChildViewById(rootView, id);
      if (textFeedbackAggrement == null) {
        break missingId;
      }

      id = R.id.text_feedback_FAQ;
      TextView textFeedbackFAQ = ViewBindings.findChildViewById(rootView, id);
      if (textFeedbackFAQ == null) {
        break missingId;
      }

      id = R.id.view_feedback_FAQ;
      LinearLayout viewFeedbackFAQ = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedbackFAQ == null) {
        break missingId;
      }

      // Reaching this line means all twelve lookups succeeded. Casting the root to
      // ConstraintLayout still throws ClassCastException if the layout root is of another type.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnSendFeedback,
          editFeedbackEmail, editFeedbackImageBtn, editFeedbackImagePanel, editFeedbackPanel,
          editFeedbackText, recyclerView, scrollviewEditFeedbackOutter, seeFAQBtn,
          textFeedbackAggrement, textFeedbackFAQ, viewFeedbackFAQ);
    }
    // getResourceName returns the package:type/entry form, for instance
    // com.torletro.powerplayer:id/see_FAQ_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
