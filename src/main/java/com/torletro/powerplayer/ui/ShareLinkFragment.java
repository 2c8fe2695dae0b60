package com.torletro.powerplayer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torletro.powerplayer.R;

/**
 * The share-link dialog of a cloud item (given as its JSON). Creating, changing and removing links on
 * the cloud comes with the share-link issue; for now it shows the dialog's layout.
 */
public class ShareLinkFragment extends DialogFragment {
    private static final String ARG_METADATA = "metadata";

    public ShareLinkFragment() {
    }

    public static ShareLinkFragment newInstance(String metadataJson) {
        ShareLinkFragment fragment = new ShareLinkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_METADATA, metadataJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_link, container, false);
        view.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
        return view;
    }
}
