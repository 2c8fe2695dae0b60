/*
 * Shows an alert dialog with a message, an OK button and optionally a Cancel button, and passes
 * the answer to the host activity. newInstance stores the message and default labels in the
 * arguments, the setters overwrite title and labels there, and onCreateDialog builds the dialog
 * from them, so the setters must run before the dialog is created. OK reaches onConfirm; the
 * Cancel button or cancelling the dialog reaches onCancel. A host that does not implement the
 * callback gets nothing.
 */
package com.torletro.powerplayer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.torletro.powerplayer.R;

/**
 * Asks the user to confirm something. The answer goes to the host activity when it implements
 * {@link OnConfirmDialogCallback}.
 */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * All settings live in the arguments, so a recreated fragment rebuilds the same dialog.
     */
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_SHOW_NEGATIVE = "show-negative";
    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    public interface OnConfirmDialogCallback {
        void onConfirm();

        /**
         * A default no-op, so hosts that only care about confirmation implement just onConfirm.
         */
        default void onCancel() {
        }
    }

    public ConfirmDialogFragment() {
    }

    /** A dialog with the message, an OK button and, with showNegative, a Cancel button. */
    public static ConfirmDialogFragment newInstance(String message, boolean showNegative) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_SHOW_NEGATIVE, showNegative);
        args.putInt(ARG_POSITIVE, R.string.OK);
        args.putInt(ARG_NEGATIVE, R.string.Cancel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTitleString(String title) {
        // requireArguments throws when the fragment has no arguments, so call the setters on an
        // instance from newInstance.
        requireArguments().putString(ARG_TITLE, title);
    }

    public void setPositiveString(int resId) {
        requireArguments().putInt(ARG_POSITIVE, resId);
    }

    public void setNegativeString(int resId) {
        requireArguments().putInt(ARG_NEGATIVE, resId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getInt(ARG_POSITIVE), (dialog, which) -> {
                    OnConfirmDialogCallback callback = getCallback();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                });
        // Without a title the dialog shows only the message.
        if (args.getString(ARG_TITLE) != null) {
            builder.setTitle(args.getString(ARG_TITLE));
        }
        if (args.getBoolean(ARG_SHOW_NEGATIVE)) {
            builder.setNegativeButton(args.getInt(ARG_NEGATIVE), (dialog, which) -> {
                OnConfirmDialogCallback callback = getCallback();
                if (callback != null) {
                    callback.onCancel();
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        OnConfirmDialogCallback callback = getCallback();
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * The callback is looked up on each answer rather than kept, so a recreated activity still
     * receives it. It is null when the fragment is detached or the activity does not implement the
     * interface.
     */
    private OnConfirmDialogCallback getCallback() {
        return getActivity() instanceof OnConfirmDialogCallback ? (OnConfirmDialogCallback) getActivity() : null;
    }
}
