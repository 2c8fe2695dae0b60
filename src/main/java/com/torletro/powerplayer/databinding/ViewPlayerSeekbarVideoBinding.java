/*
 * Binds the video seek bar layout to typed fields for a CustomSeekBar and two text views. The
 * inflate overloads lead into bind, which looks up the seek bar and then each text view, and
 * throws with the resource name of the first one it cannot find. The root is a RelativeLayout
 * rather than the ConstraintLayout used by most sibling bindings.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.widget.CustomSeekBar;

@SuppressWarnings("checkstyle:all")
public final class ViewPlayerSeekbarVideoBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	/**
	 * Typed as the app's CustomSeekBar, so the layout must use that class, or a subclass of it,
	 * for this id.
	 */
	@NonNull
	public final CustomSeekBar seekBar;

	@NonNull
	public final TextView textViewCurrent;

	@NonNull
	public final TextView textViewDuration;

	private ViewPlayerSeekbarVideoBinding(@NonNull RelativeLayout rootView,
			@NonNull CustomSeekBar seekBar, @NonNull TextView textViewCurrent,
			@NonNull TextView textViewDuration) {
		this.rootView = rootView;
		this.seekBar = seekBar;
		this.textViewCurrent = textViewCurrent;
		this.textViewDuration = textViewDuration;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewPlayerSeekbarVideoBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, leaving the root detached and without layout params from a
		// container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewPlayerSeekbarVideoBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_player_seekbar_video, parent, false);
		// When attachToParent is true, parent must be non-null for addView to work. Attaching
		// after inflation keeps the layout root, not the parent, as the binding's root.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewPlayerSeekbarVideoBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		missingId: {
			id = R.id.seekBar;
			// If the view with this id exists but is not a CustomSeekBar, this assignment throws
			// ClassCastException instead of reaching the missing-view path.
			CustomSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
			if (seekBar == null) {
				break missingId;
			}

			id = R.id.textViewCurrent;
			TextView textViewCurrent = ViewBindings.findChildViewById(rootView, id);
			if (textViewCurrent == null) {
				break missingId;
			}

			id = R.id.textViewDuration;
			TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
			if (textViewDuration == null) {
				break missingId;
			}

			// The layout root must be a RelativeLayout, or this cast throws ClassCastException.
			return new ViewPlayerSeekbarVideoBinding((RelativeLayout) rootView, seekBar,
					textViewCurrent, textViewDuration);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
