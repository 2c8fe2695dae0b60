/*
 * Binds the album list section layout to typed fields: album and song labels, a divider, a
 * RecyclerView with a mask image, and a see-all label. The inflate overloads lead into bind, which
 * resolves the six children one by one in declaration order. The first lookup that returns null
 * ends the chain and is reported in the thrown NullPointerException, so later ids are never
 * checked.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

@SuppressWarnings("checkstyle:all")
public final class ViewMusicAlbumListBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView album;

	/**
	 * Typed as a plain View, so any view class the layout uses for the divider is accepted.
	 */
	@NonNull
	public final View divider;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final ImageView recyclerViewMask;

	@NonNull
	public final TextView seeAll;

	@NonNull
	public final TextView song;

	private ViewMusicAlbumListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView album,
			@NonNull View divider, @NonNull RecyclerView recyclerView,
			@NonNull ImageView recyclerViewMask, @NonNull TextView seeAll,
			@NonNull TextView song) {
		this.rootView = rootView;
		this.album = album;
		this.divider = divider;
		this.recyclerView = recyclerView;
		this.recyclerViewMask = recyclerViewMask;
		this.seeAll = seeAll;
		this.song = song;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewMusicAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewMusicAlbumListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent is used here only to shape the layout params. The view is attached below when
		// attachToParent is true, which needs a non-null parent.
		View root = inflater.inflate(R.layout.view_music_album_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewMusicAlbumListBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		// Example: if album and divider are found but recyclerView is absent, id was last set to
		// R.id.recyclerView. The message then names that resource, and the mask, seeAll and song
		// lookups are skipped.
		missingId: {
			id = R.id.album;
			TextView album = ViewBindings.findChildViewById(rootView, id);
			if (album == null) {
				break missingId;
			}

			id = R.id.divider;
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			id = R.id.recyclerView;
			// The result is assigned to RecyclerView, so the view carrying this id must be a
			// RecyclerView or one of its subclasses, or the assignment throws ClassCastException.
			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			id = R.id.recyclerViewMask;
			ImageView recyclerViewMask = ViewBindings.findChildViewById(rootView, id);
			if (recyclerViewMask == null) {
				break missingId;
			}

			id = R.id.seeAll;
			TextView seeAll = ViewBindings.findChildViewById(rootView, id);
			if (seeAll == null) {
				break missingId;
			}

			id = R.id.song;
			TextView song = ViewBindings.findChildViewById(rootView, id);
			if (song == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout for this cast to succeed.
			return new ViewMusicAlbumListBinding((ConstraintLayout) rootView, album, divider,
					recyclerView, recyclerViewMask, seeAll, song);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
