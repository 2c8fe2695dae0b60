/*
 * Binds the list text layout, which has a single text view, to a typed field. Both inflate
 * overloads pass through bind, which verifies that the text view exists before building the
 * binding.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

@SuppressWarnings("checkstyle:all")
public final class ViewMusicListTextBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView textView;

	private ViewMusicListTextBinding(@NonNull ConstraintLayout rootView,
			@NonNull TextView textView) {
		this.rootView = rootView;
		this.textView = textView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewMusicListTextBinding inflate(@NonNull LayoutInflater inflater) {
		// The root is inflated detached, with no parent to supply layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewMusicListTextBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_music_list_text, parent, false);
		// A parent is required when attachToParent is true, since addView is called on it. The
		// view is added after inflation, so bind still receives the layout root.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewMusicListTextBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		missingId: {
			id = R.id.textView;
			TextView textView = ViewBindings.findChildViewById(rootView, id);
			if (textView == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or the cast throws ClassCastException. Only one
			// lookup precedes it, so any failure reports R.id.textView.
			return new ViewMusicListTextBinding((ConstraintLayout) rootView, textView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
