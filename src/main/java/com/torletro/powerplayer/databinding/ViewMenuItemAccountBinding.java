/*
 * Binds the account menu item layout, which has a single text view, to a typed field. Both inflate
 * overloads funnel into bind, which checks that the text view exists and then wraps it together
 * with the root.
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
public final class ViewMenuItemAccountBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView itemText;

	private ViewMenuItemAccountBinding(@NonNull ConstraintLayout rootView,
			@NonNull TextView itemText) {
		this.rootView = rootView;
		this.itemText = itemText;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewMenuItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the inflated root comes back detached and without parent-specific layout
		// params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewMenuItemAccountBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_menu_item_account, parent, false);
		// attachToParent true needs a non-null parent, or addView throws. The view is added only
		// after inflation, so bind always receives the layout's own root rather than the parent.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewMenuItemAccountBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		// With only one required child, a failure here always reports R.id.item_text.
		missingId: {
			id = R.id.item_text;
			TextView itemText = ViewBindings.findChildViewById(rootView, id);
			if (itemText == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
			return new ViewMenuItemAccountBinding((ConstraintLayout) rootView, itemText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
