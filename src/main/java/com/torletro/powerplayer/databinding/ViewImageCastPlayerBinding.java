/*
 * Binds the cast player layout to typed fields: three playback buttons, a thumbnail, a title and a
 * container. Unlike the other bindings here, the layout is inflated straight into a required
 * parent, and that parent becomes the binding's root. getRoot therefore returns the container that
 * was passed in, not a view created for this layout. bind then resolves the six children in order
 * and throws, naming the resource, at the first one it cannot find.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

@SuppressWarnings("checkstyle:all")
public final class ViewImageCastPlayerBinding implements ViewBinding {
	/**
	 * Typed as a plain View because it holds whatever container was passed to inflate or bind, not
	 * a view of a specific layout class.
	 */
	@NonNull
	private final View rootView;

	@NonNull
	public final ImageButton ImageButtonNext;

	@NonNull
	public final ImageButton ImageButtonPlayPause;

	@NonNull
	public final ImageButton ImageButtonPrevious;

	@NonNull
	public final ImageView ivThumbnail;

	@NonNull
	public final TextView tvTitle;

	@NonNull
	public final RelativeLayout viewImagePlayerCast;

	private ViewImageCastPlayerBinding(@NonNull View rootView,
			@NonNull ImageButton ImageButtonNext, @NonNull ImageButton ImageButtonPlayPause,
			@NonNull ImageButton ImageButtonPrevious, @NonNull ImageView ivThumbnail,
			@NonNull TextView tvTitle, @NonNull RelativeLayout viewImagePlayerCast) {
		this.rootView = rootView;
		this.ImageButtonNext = ImageButtonNext;
		this.ImageButtonPlayPause = ImageButtonPlayPause;
		this.ImageButtonPrevious = ImageButtonPrevious;
		this.ivThumbnail = ivThumbnail;
		this.tvTitle = tvTitle;
		this.viewImagePlayerCast = viewImagePlayerCast;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewImageCastPlayerBinding inflate(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {
		// Turns a null parent into an immediate NullPointerException with the message "parent",
		// since this binding has no detached form of inflation.
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// The two-argument inflate attaches the inflated views to parent. Its return value is
		// ignored because every lookup is done on parent itself.
		inflater.inflate(R.layout.view_image_cast_player, parent);
		return bind(parent);
	}

	@NonNull
	public static ViewImageCastPlayerBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		// The checks run in field order. If the three buttons are found but iv_thumbnail is not,
		// id holds R.id.iv_thumbnail at the break, and the title and container are never looked
		// up.
		missingId: {
			id = R.id.ImageButtonNext;
			ImageButton ImageButtonNext = ViewBindings.findChildViewById(rootView, id);
			if (ImageButtonNext == null) {
				break missingId;
			}

			id = R.id.ImageButtonPlayPause;
			ImageButton ImageButtonPlayPause = ViewBindings.findChildViewById(rootView, id);
			if (ImageButtonPlayPause == null) {
				break missingId;
			}

			id = R.id.ImageButtonPrevious;
			ImageButton ImageButtonPrevious = ViewBindings.findChildViewById(rootView, id);
			if (ImageButtonPrevious == null) {
				break missingId;
			}

			id = R.id.iv_thumbnail;
			ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
			if (ivThumbnail == null) {
				break missingId;
			}

			id = R.id.tv_title;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			id = R.id.view_image_player_cast;
			RelativeLayout viewImagePlayerCast = ViewBindings.findChildViewById(rootView, id);
			if (viewImagePlayerCast == null) {
				break missingId;
			}

			// There is no cast here. rootView is stored as given, so any View works as long as all
			// six ids are found beneath it.
			return new ViewImageCastPlayerBinding(rootView, ImageButtonNext, ImageButtonPlayPause,
					ImageButtonPrevious, ivThumbnail, tvTitle, viewImagePlayerCast);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
