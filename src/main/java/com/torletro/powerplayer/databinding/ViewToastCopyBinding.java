/*
 * Binds the copy toast layout to typed references for one image view and one text view. Both
 * inflate overloads pass through bind, which checks the image first and then the text, and throws
 * naming the first absent view. Because the root is returned detached by default, callers can
 * place it wherever they need.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

@SuppressWarnings("checkstyle:all")
public final class ViewToastCopyBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView imageView2;

	@NonNull
	public final TextView textView5;

	private ViewToastCopyBinding(@NonNull ConstraintLayout rootView,
			@NonNull ImageView imageView2, @NonNull TextView textView5) {
		this.rootView = rootView;
		this.imageView2 = imageView2;
		this.textView5 = textView5;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewToastCopyBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is passed, so the root carries no parent layout params and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewToastCopyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_toast_copy, parent, false);
		// A true attachToParent requires a non-null parent, since addView is called on it after
		// inflation.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewToastCopyBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		// If imageView2 is present but textView5 is absent, id holds R.id.textView5 when control
		// leaves the block, and that name appears in the message.
		missingId: {
			id = R.id.imageView2;
			ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
			if (imageView2 == null) {
				break missingId;
			}

			id = R.id.textView5;
			TextView textView5 = ViewBindings.findChildViewById(rootView, id);
			if (textView5 == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or this cast throws ClassCastException.
			return new ViewToastCopyBinding((ConstraintLayout) rootView, imageView2, textView5);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
