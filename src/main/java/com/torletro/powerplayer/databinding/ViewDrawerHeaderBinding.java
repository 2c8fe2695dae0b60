/*
 * Binds the drawer header layout to typed references for its two image views. Both inflate
 * overloads end in bind, which can also be called on a root that already exists. bind looks up
 * each required child in a fixed order and throws as soon as one is absent, so a returned binding
 * always holds non-null views.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

@SuppressWarnings("checkstyle:all")
public final class ViewDrawerHeaderBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView headerLogo;

	@NonNull
	public final ImageView headerTextLogo;

	private ViewDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
			@NonNull ImageView headerLogo,
			@NonNull ImageView headerTextLogo) {
		this.rootView = rootView;
		this.headerLogo = headerLogo;
		this.headerTextLogo = headerTextLogo;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root is returned detached and without layout params from any
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false lets the inflater build layout params suited to
		// that parent without adding the view. Attaching happens separately below, so a null
		// parent with attachToParent true fails at addView.
		View root = inflater.inflate(R.layout.view_drawer_header, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewDrawerHeaderBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		// The labeled block lets any failed lookup jump straight to the shared error path after
		// it.
		missingId: {
			id = R.id.headerLogo;
			ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
			if (headerLogo == null) {
				break missingId;
			}

			id = R.id.headerTextLogo;
			ImageView headerTextLogo = ViewBindings.findChildViewById(rootView, id);
			if (headerTextLogo == null) {
				break missingId;
			}

			// The layout's root must be a ConstraintLayout; any other root type makes this cast
			// throw ClassCastException.
			return new ViewDrawerHeaderBinding((ConstraintLayout) rootView, headerLogo,
					headerTextLogo);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
