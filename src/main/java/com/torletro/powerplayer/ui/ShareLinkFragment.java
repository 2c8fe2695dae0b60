/*
 * Manages a cloud item's share link through a dialog. onCreateView parses the item from the
 * arguments, wires the controls and calls showLink, which fills every view from ShareLinkManager.
 * The link switch goes to enableLink and OK goes to saveLink; both hand their cloud request to
 * runOnCloud, which runs it on a background thread and then either closes the dialog or calls
 * showLink again on the UI thread. mUpdating keeps the switch listeners quiet while showLink sets
 * the switches from code. mExpiration is shared by the date picker, showExpiration and saveLink.
 */
package com.torletro.powerplayer.ui;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.databinding.FragmentShareLinkBinding;
import com.torletro.powerplayer.mediacloud.CloudException;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.ShareLinkManager;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.util.LogUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The share-link dialog of a cloud item (given as its JSON): the switch creates or removes the item's
 * link on the cloud; with a link, its PIN and expiry are set by OK, and the link is copied to the
 * clipboard or handed to other apps. The links are recorded in {@link ShareLinkManager}, which redraws
 * the badges of the pages.
 */
public class ShareLinkFragment extends DialogFragment {
    /**
     * Key of the item JSON that newInstance stores and onCreateView parses.
     */
    private static final String ARG_METADATA = "metadata";
    /** The expiry offered first: a week from today. */
    private static final int DEFAULT_EXPIRATION_DAYS = 7;
    /**
     * Static and single-threaded, so cloud requests from every instance of this dialog run one at
     * a time in the order they were sent, for example enabling a link and then saving its PIN.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    /**
     * Null once the view is destroyed; showLink and the date callback check it before use.
     */
    private FragmentShareLinkBinding mBinding;
    private Metadata mItem;
    /** The expiry chosen (ms since the epoch, the end of the chosen day), 0 for none. */
    private long mExpiration;
    /** Set while the views are filled from the link, so the switches do not act. */
    private boolean mUpdating;

    public ShareLinkFragment() {
    }

    public static ShareLinkFragment newInstance(String metadataJson) {
        ShareLinkFragment fragment = new ShareLinkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_METADATA, metadataJson);
        fragment.setArguments(args);
        return fragment;
    }

    /** The dialog is as wide as the screen, so that its titles and switches get room. */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentShareLinkBinding.inflate(inflater, container, false);
        // On bad JSON the dialog closes and returns a bare root with no listeners, and mItem stays
        // null.
        try {
            mItem = new Metadata(new JSONObject(requireArguments().getString(ARG_METADATA)));
        } catch (JSONException e) {
            LogUtility.getLogger().error("ShareLinkFragment: bad item: " + e);
            dismissAllowingStateLoss();
            return mBinding.getRoot();
        }
        mBinding.title.setText(mItem.getDisplayName());
        mBinding.shareLinkIntroduction.setText(R.string.ShareLink_introduction);
        mBinding.enableShareLinkSwitch.setText(R.string.ShareLink_enable_sharing_link);
        mBinding.enablePinCodeSwitch.setText(R.string.ShareLink_protect_with_pin_code);
        mBinding.enableExpirationSwitch.setText(R.string.ShareLink_set_expiration_date);
        mBinding.pinCode.setHint(R.string.ShareLink_pin_code_warning);
        mBinding.buttonCopy.setText(R.string.Copy);
        mBinding.buttonShare.setText(R.string.Share);

        mBinding.closeButton.setOnClickListener(v -> dismiss());
        mBinding.okButton.setOnClickListener(v -> saveLink());
        // showLink calls setChecked, which fires this listener; without the mUpdating check, every
        // refresh would create or delete the link again.
        mBinding.enableShareLinkSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!mUpdating) {
                enableLink(checked);
            }
        });
        // Not guarded by mUpdating, because it only enables the PIN field, which showLink also
        // sets directly.
        mBinding.enablePinCodeSwitch.setOnCheckedChangeListener((button, checked) -> {
            mBinding.pinCode.setEnabled(checked);
        });
        // Turning the switch on opens the date picker; turning it off sets the expiry to 0, which
        // means none.
        mBinding.enableExpirationSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (mUpdating) {
                return;
            }
            if (checked) {
                pickExpiration();
            } else {
                mExpiration = 0;
                showExpiration();
            }
        });
        // The date can only be changed while the expiry switch is on.
        mBinding.expirationDate.setOnClickListener(v -> {
            if (mBinding.enableExpirationSwitch.isChecked()) {
                pickExpiration();
            }
        });
        mBinding.buttonCopy.setOnClickListener(v -> copyLink());
        mBinding.buttonShare.setOnClickListener(v -> shareLink());
        showLink();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    /** Fills the views from the item's link as ShareLinkManager knows it. */
    private void showLink() {
        if (mBinding == null) {
            return;
        }
        ShareLinkManager manager = ShareLinkManager.getInstance();
        // A null key means the item has no link; it decides the switch, the visibility of the link
        // panel and the URL shown.
        String key = manager.getSharedKey(mItem);
        // Raised around the setChecked calls below so that the listeners ignore them.
        mUpdating = true;
        mBinding.enableShareLinkSwitch.setChecked(key != null);
        mBinding.enableShareLink.setVisibility(key != null ? View.VISIBLE : View.GONE);
        mBinding.shareLinkURL.setText(key == null ? "" : ShareLinkManager.getShareLinkUrl(requireContext(), key));
        String pin = manager.getPinCode(mItem);
        // An empty PIN turns the PIN switch off and disables the field.
        mBinding.enablePinCodeSwitch.setChecked(!pin.isEmpty());
        mBinding.pinCode.setEnabled(!pin.isEmpty());
        mBinding.pinCode.setText(pin);
        mExpiration = manager.getExpiresAt(mItem);
        // An expiry of 0 or less leaves the expiry switch off and the date blank.
        mBinding.enableExpirationSwitch.setChecked(mExpiration > 0);
        showExpiration();
        mUpdating = false;
    }

    private void showExpiration() {
        // Medium date style in the default locale; an expiry of 0 shows an empty text.
        mBinding.expirationDate.setText(mExpiration > 0
                ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(mExpiration)) : "");
    }

    /** Asks for the day the link expires at its end. */
    private void pickExpiration() {
        Calendar day = Calendar.getInstance();
        // The picker opens on the current expiry, or else a week ahead: opened on the 10th with no
        // expiry, it shows the 17th.
        if (mExpiration > 0) {
            day.setTimeInMillis(mExpiration);
        } else {
            day.add(Calendar.DAY_OF_MONTH, DEFAULT_EXPIRATION_DAYS);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, year, month, dayOfMonth) -> {
            Calendar end = Calendar.getInstance();
            // The expiry is the last millisecond of the chosen local day, so the link lasts
            // through that whole day. DatePicker and Calendar both count months from 0, so month
            // passes through unchanged.
            end.set(year, month, dayOfMonth, 23, 59, 59);
            end.set(Calendar.MILLISECOND, 999);
            mExpiration = end.getTimeInMillis();
            // The picker can answer after the view is gone; the value is still kept in mExpiration
            // but is not shown.
            if (mBinding != null) {
                showExpiration();
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /** Creates the item's link on the cloud, or removes it. */
    private void enableLink(boolean enable) {
        // The application context is used because the task may outlive this dialog.
        Context context = requireContext().getApplicationContext();
        Metadata item = mItem;
        // The key is read on the UI thread before the task runs, so a delete removes the link
        // known when the switch was turned off.
        String key = ShareLinkManager.getInstance().getSharedKey(item);
        runOnCloud(() -> {
            if (enable) {
                // The created link is recorded in the manager; a CloudException skips this, and
                // showLink then turns the switch back to the recorded state.
                ShareLinkManager.getInstance().setShareState(CloudHelper.createShareLink(context, item.getPath()));
            } else if (key != null) {
                CloudHelper.deleteShareLink(context, key);
                // Clears the manager's record of the link, with no key, no expiry and no PIN.
                ShareLinkManager.getInstance().setShareState(item.getPath(), null, 0, null);
            }
        }, false);
    }

    /** Keeps the PIN and the expiry chosen with the link on the cloud, then closes. */
    private void saveLink() {
        String key = ShareLinkManager.getInstance().getSharedKey(mItem);
        // Without a link there is nothing to save, so OK simply closes.
        if (key == null) {
            dismiss();
            return;
        }
        Context context = requireContext().getApplicationContext();
        // A switch that is off sends its value as none: an empty PIN and an expiry of 0.
        String pin = mBinding.enablePinCodeSwitch.isChecked() ? mBinding.pinCode.getText().toString().trim() : "";
        long expiration = mBinding.enableExpirationSwitch.isChecked() ? mExpiration : 0;
        runOnCloud(() -> ShareLinkManager.getInstance().setShareState(
                CloudHelper.updateShareLink(context, key, pin, expiration)), true);
    }

    /**
     * Lets the lambdas throw CloudException, which a Runnable cannot do.
     */
    private interface CloudTask {
        void run() throws CloudException;
    }

    /** Runs a cloud request off the main thread, then shows the link as it is now (or closes). */
    private void runOnCloud(CloudTask task, boolean dismissWhenDone) {
        sExecutor.execute(() -> {
            boolean done;
            try {
                task.run();
                done = true;
            } catch (CloudException e) {
                LogUtility.getLogger().error("Share link of " + mItem.getPath() + " failed: " + e.getMessage());
                done = false;
            }
            // An effectively final copy is needed for the UI lambda.
            boolean succeeded = done;
            // When the fragment is detached, the UI step is skipped, but the manager has already
            // been updated by the task.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // The fragment can be removed between posting and running, so views are only
                    // touched while it is still added.
                    if (!isAdded()) {
                        return;
                    }
                    if (succeeded && dismissWhenDone) {
                        dismissAllowingStateLoss();
                    } else {
                        showLink();
                    }
                });
            }
        });
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the URL as shown, which is empty when there is no link.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.Share), mBinding.shareLinkURL.getText()));
        App.showToast(R.string.Link_copied);
    }

    private void shareLink() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, mBinding.shareLinkURL.getText().toString());
        // A chooser lets the user pick the target app each time, and the same Share string serves
        // as its title.
        startActivity(Intent.createChooser(send, getString(R.string.Share)));
    }
}
