/*
 * Shows a progress dialog for a task on several items and reports a cancel back to its host.
 * newInstance stores the title, message, maximum and action id as arguments, and onCreateDialog
 * builds an AlertDialog from them. setProgress can be called at any time: it updates the bar when
 * one exists and otherwise only keeps the value until the bar is built. The Cancel button and the
 * back key both go through cancelProgress, which passes the action id back to the host.
 */
package com.torletro.powerplayer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.databinding.FragmentProgressDialogBinding;

/**
 * Shows the progress of a task on several items, with a Cancel button. Cancelling tells the parent
 * fragment (or else the activity) through {@link OnProgressDialogCallback} which action to stop.
 */
public class ProgressDialogFragment extends DialogFragment {
    /**
     * Keys for the arguments, which are read back in onCreateDialog and cancelProgress;
     * STATE_PROGRESS keeps the count across recreation.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MAX = "max";
    private static final String ARG_ACTION = "action";
    private static final String STATE_PROGRESS = "progress";

    public interface OnProgressDialogCallback {
        void onCancelProgress(int action);
    }

    /**
     * The last count given, applied to the bar when it is built and saved in onSaveInstanceState.
     */
    private int progress = 0;
    /**
     * Null before onCreateDialog and after onDestroyView, which is why setProgress checks it.
     */
    private ProgressBar progressBar = null;

    public ProgressDialogFragment() {
    }

    /**
     * The action id is opaque here and is only echoed back to onCancelProgress, so the host can
     * tell its tasks apart.
     */
    public static ProgressDialogFragment newInstance(String title, String message, int max, int action) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_MAX, max);
        args.putInt(ARG_ACTION, action);
        fragment.setArguments(args);
        return fragment;
    }

    /** The number of items done; kept until the dialog shows when it is not shown yet. */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Restores the count before the bar is built, so a recreated dialog resumes at, say, 3 of
        // 10 instead of 0.
        if (savedInstanceState != null) {
            progress = savedInstanceState.getInt(STATE_PROGRESS);
        }
        Bundle args = requireArguments();
        FragmentProgressDialogBinding binding = FragmentProgressDialogBinding.inflate(getLayoutInflater());
        binding.description.setText(args.getString(ARG_MESSAGE));
        progressBar = binding.progressBar;
        // The maximum is set before the progress because ProgressBar clamps progress to max; with
        // the default max of 100, a progress of 150 set first would be cut to 100.
        progressBar.setMax(args.getInt(ARG_MAX));
        progressBar.setProgress(progress);

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setView(binding.getRoot())
                .setNegativeButton(R.string.Cancel, (d, which) -> cancelProgress())
                .create();
        // A touch outside does not cancel, but the back key still cancels through onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PROGRESS, progress);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The Cancel button is handled by its own listener; this path covers the back key, so each
        // way of cancelling reports once.
        super.onCancel(dialog);
        cancelProgress();
    }

    @Override
    public void onDestroyView() {
        // Drops the reference so that later setProgress calls only store the value and do not
        // touch a bar that is gone.
        progressBar = null;
        super.onDestroyView();
    }

    private void cancelProgress() {
        int action = requireArguments().getInt(ARG_ACTION);
        // The parent fragment is asked first, then the activity; if neither implements the
        // callback, the dialog closes without telling anyone.
        if (getParentFragment() instanceof OnProgressDialogCallback) {
            ((OnProgressDialogCallback) getParentFragment()).onCancelProgress(action);
        } else if (getActivity() instanceof OnProgressDialogCallback) {
            ((OnProgressDialogCallback) getActivity()).onCancelProgress(action);
        }
    }
}
