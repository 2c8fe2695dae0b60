/*
 * Shows the download options dialog for a list of chosen items and starts their downloads.
 * newInstance turns each item into a JSON string in the arguments. The download button parses them
 * back with getItems, hands them to DownloadTaskHelper.downloadMedia and dismisses. downloadMedia
 * reads the default shared preferences, which the nested preference fragment writes to, when that
 * button is pressed, so settings changed in the dialog beforehand apply to these items.
 */
package com.torletro.powerplayer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.databinding.FragmentDownloadOptionsBinding;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.spark.download.DownloadTaskHelper;
import com.torletro.powerplayer.util.LogUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The download options for chosen items (fragment_download_options): the download quality settings
 * (preference_setting_download), back to leave, and download to start the downloads.
 */
public class DownloadOptionsFragment extends DialogFragment {
    public static final String TAG = "DownloadOptionsFragment";
    private static final String ARG_ITEMS = "items";

    public DownloadOptionsFragment() {
    }

    public static DownloadOptionsFragment newInstance(List<Metadata> items) {
        // Items are stored as JSON strings so they fit in a Bundle and survive the fragment being
        // recreated.
        ArrayList<String> json = new ArrayList<>();
        for (Metadata item : items) {
            json.add(item.toJSONString());
        }
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_ITEMS, json);
        DownloadOptionsFragment fragment = new DownloadOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The download settings of preference_setting_download. */
    public static class DownloadPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_setting_download, rootKey);
        }
    }

    /** The dialog is as wide as the screen, so that its titles and switches get room. */
    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog window exists; WRAP_CONTENT keeps the height to the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentDownloadOptionsBinding binding = FragmentDownloadOptionsBinding.inflate(inflater, container, false);
        binding.settingTitle.setText(R.string.Download_Options);
        binding.ImageButtonBack.setOnClickListener(v -> dismiss());
        // Items are rebuilt from the arguments at click time, then the dialog closes.
        binding.ImageButtonDownload.setOnClickListener(v -> {
            DownloadTaskHelper.downloadMedia(requireContext(), getItems());
            dismiss();
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the preference fragment itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, new DownloadPreferenceFragment())
                    .commit();
        }
    }

    private List<Metadata> getItems() {
        List<Metadata> items = new ArrayList<>();
        // An item whose JSON does not parse is logged and left out, and the rest still download.
        // If none parse, downloadMedia gets an empty list and starts nothing.
        for (String json : requireArguments().getStringArrayList(ARG_ITEMS)) {
            try {
                items.add(new Metadata(new JSONObject(json)));
            } catch (JSONException e) {
                LogUtility.getLogger().error("Bad item: " + e);
            }
        }
        return items;
    }
}
