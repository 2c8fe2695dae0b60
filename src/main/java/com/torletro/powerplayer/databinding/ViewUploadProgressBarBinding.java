/*
 * Binds the upload progress layout to typed fields for a queue icon and a ProgressBar. The inflate
 * overloads end in bind, which resolves the icon and then the progress bar. Any absent view stops
 * binding with a NullPointerException that carries its resource name, so a returned binding never
 * holds nulls.
 */
package com.torletro.powerplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torletro.powerplayer.R;

@SuppressWarnings("checkstyle:all")
public final class ViewUploadProgressBarBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView uploadQueueIcon;

	/**
	 * Typed as ProgressBar, so the view with this id must be a ProgressBar or a subclass of it.
	 */
	@NonNull
	public final ProgressBar uploadQueueProgress;

	private ViewUploadProgressBarBinding(@NonNull ConstraintLayout rootView,
			@NonNull ImageView uploadQueueIcon, @NonNull ProgressBar uploadQueueProgress) {
		this.rootView = rootView;
		this.uploadQueueIcon = uploadQueueIcon;
		this.uploadQueueProgress = uploadQueueProgress;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ViewUploadProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflated without a parent, the root is detached and has no container layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewUploadProgressBarBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_upload_progress_bar, parent, false);
		// parent supplies layout params during inflation and is only added to when attachToParent
		// is true, which then requires it to be non-null.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ViewUploadProgressBarBinding bind(@NonNull View rootView) {
		// When a view is missing, id holds the id that was not found.
		int id;
		// Lookups stop at the first null. If uploadQueueIcon is absent, the progress bar is never
		// looked up, and R.id.uploadQueueIcon is reported.
		missingId: {
			id = R.id.uploadQueueIcon;
			ImageView uploadQueueIcon = ViewBindings.findChildViewById(rootView, id);
			if (uploadQueueIcon == null) {
				break missingId;
			}

			id = R.id.uploadQueueProgress;
			ProgressBar uploadQueueProgress = ViewBindings.findChildViewById(rootView, id);
			if (uploadQueueProgress == null) {
				break missingId;
			}

			// The layout root must be a ConstraintLayout, otherwise this cast throws
			// ClassCastException.
			return new ViewUploadProgressBarBinding((ConstraintLayout) rootView, uploadQueueIcon,
					uploadQueueProgress);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
