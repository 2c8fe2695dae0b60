/*
 * Binds the list header layout to twelve typed fields. These cover two button containers with
 * their icons and labels, two art images with a mask, and three text views. Inflation runs through
 * the inflate overloads into bind, or bind is called directly on an existing root. bind resolves
 * the children in the same order as the fields and throws at the first one it cannot find, so a
 * returned binding always has all twelve views set.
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
public final class ViewMusicListTopBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView buttonDrawable;

	@NonNull
	public final ImageView buttonDrawable2;

	@NonNull
	public final TextView buttonText;

	@NonNull
	public final TextView buttonText2;

	@NonNull
	public final ImageView musicArt;

	@NonNull
	public final ImageView musicArt2;

	@NonNull
	public final ImageView musicArtMask;

	@NonNull
	public final TextView musicContent;

	@NonNull
	public final TextView musicSongs;

	@NonNull
	public final TextView musicTitle;

	/**
	 * Typed as ConstraintLayout, so the view with this id must be a ConstraintLayout; the same
	 * holds for shuffleButton.
	 */
	@NonNull
	public final ConstraintLayout playButton;

	@NonNull
	public final ConstraintLayout shuffleButton;

	private ViewMusicListTopBinding(@NonNull ConstraintLayout rootView,
			@NonNull ImageView buttonDrawable, @NonNull ImageView buttonDrawable2,
			@NonNull TextView buttonText, @NonNull TextView buttonText2,
			@NonNull ImageView musicArt, @NonNull ImageView musicArt2,
			@NonNull ImageView musicArtMask, @NonNull TextView musicContent,
			@NonNull TextView musicSongs, @NonNull TextView musicTitle,
			@NonNull ConstraintLayout playButton, @NonNull ConstraintLayout shuffleButton) {
		this.rootView = rootView;
		this.buttonDrawable = buttonDrawable;
		this.buttonDrawable2 = buttonDrawable2;
		this.buttonText = buttonText;
		this.buttonText2 = buttonText2;
		this.musicArt = musicArt;
		this.musicArt2 = musicArt2;
		this.musicArtMask = musicArtMask;
		this.musicContent = musicContent;
		this.musicSongs = musicSongs;
		this.musicTitle = musicTitle;
		this.playButton = playButton;
		this.shuffleButton = shuffleButton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewMusicListTopBinding inflate(@NonNull LayoutInflater inflater) {
		// Produces a detached root that has no parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewMusicListTopBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent only informs the layout params. It must be non-null when attachToParent is true,
		// because addView is then called on it.
		View root = inflater.inflate(R.layout.view_music_list_top, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewMusicListTopBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		// Each id is stored before its lookup, so a failure reports the right one. For example, if
		// the first four views are found and musicArt is absent, the break leaves id at
		// R.id.musicArt, and the seven later lookups are skipped.
		missingId: {
			id = R.id.buttonDrawable;
			ImageView buttonDrawable = ViewBindings.findChildViewById(rootView, id);
			if (buttonDrawable == null) {
				break missingId;
			}

			id = R.id.buttonDrawable2;
			ImageView buttonDrawable2 = ViewBindings.findChildViewById(rootView, id);
			if (buttonDrawable2 == null) {
				break missingId;
			}

			id = R.id.buttonText;
			TextView buttonText = ViewBindings.findChildViewById(rootView, id);
			if (buttonText == null) {
				break missingId;
			}

			id = R.id.buttonText2;
			TextView buttonText2 = ViewBindings.findChildViewById(rootView, id);
			if (buttonText2 == null) {
				break missingId;
			}

			id = R.id.musicArt;
			ImageView musicArt = ViewBindings.findChildViewById(rootView, id);
			if (musicArt == null) {
				break missingId;
			}

			id = R.id.musicArt2;
			ImageView musicArt2 = ViewBindings.findChildViewById(rootView, id);
			if (musicArt2 == null) {
				break missingId;
			}

			id = R.id.musicArtMask;
			ImageView musicArtMask = ViewBindings.findChildViewById(rootView, id);
			if (musicArtMask == null) {
				break missingId;
			}

			id = R.id.musicContent;
			TextView musicContent = ViewBindings.findChildViewById(rootView, id);
			if (musicContent == null) {
				break missingId;
			}

			id = R.id.musicSongs;
			TextView musicSongs = ViewBindings.findChildViewById(rootView, id);
			if (musicSongs == null) {
				break missingId;
			}

			id = R.id.musicTitle;
			TextView musicTitle = ViewBindings.findChildViewById(rootView, id);
			if (musicTitle == null) {
				break missingId;
			}

			id = R.id.playButton;
			// findChildViewById returns the type the caller assigns to, so a view with this id
			// that is not a ConstraintLayout fails with ClassCastException rather than with the
			// missing-view message.
			ConstraintLayout playButton = ViewBindings.findChildViewById(rootView, id);
			if (playButton == null) {
				break missingId;
			}

			id = R.id.shuffleButton;
			ConstraintLayout shuffleButton = ViewBindings.findChildViewById(rootView, id);
			if (shuffleButton == null) {
				break missingId;
			}

			// The root must itself be a ConstraintLayout. Every child check above has passed by
			// this point, so only the cast can fail.
			return new ViewMusicListTopBinding((ConstraintLayout) rootView, buttonDrawable,
					buttonDrawable2, buttonText, buttonText2, musicArt, musicArt2, musicArtMask,
					musicContent, musicSongs, musicTitle, playButton, shuffleButton);
		}
		// getResourceName turns the numeric id into its full resource name, making the message
		// identify the absent view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
