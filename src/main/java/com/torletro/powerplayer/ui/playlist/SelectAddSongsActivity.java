/*
 * Lists every song that a browse of Constants.PREFIX_MUSIC_ALL returns and lets the user tap rows
 * to pick or unpick them. onCreate attaches the adapter and the buttons before it starts the
 * browse, so the browse callback always has an adapter to notify. The callback appends each batch
 * to mSongs, and the adapter reads mSongs for its rows and mPicked for its check marks at bind
 * time. A change to either list shows only after the matching notify call.
 */
package com.torletro.powerplayer.ui.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.ui.base.BaseActivity;
import com.torletro.powerplayer.util.TimeUtility;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The song picker of the playlist editor: the songs of the media source, each with a check box. Done
 * returns RESULT_OK with the picked songs, in the order they were picked, as Metadata JSON strings in
 * the extra {@link Constants#MEDIA_SESSION_CMD_PARAM_METADATA_LIST}; Cancel (or back) returns nothing.
 */
public class SelectAddSongsActivity extends BaseActivity {
    /**
     * Rows in browse order. The list only grows at its end, so positions that are already bound
     * keep pointing at the same song.
     */
    private final List<Metadata> mSongs = new ArrayList<>();
    /**
     * Insertion order is the pick order that done() returns, and the set cannot hold a song twice.
     * Unpicking and picking again moves a song to the end: pick A, pick B, unpick A, pick A gives
     * B, A.
     */
    private final Set<Metadata> mPicked = new LinkedHashSet<>();
    private SongAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_add_songs);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SongAdapter();
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.doneButton).setOnClickListener(v -> done());
        findViewById(R.id.closeButton).setOnClickListener(v -> finish());

        MediaServiceProxy.getInstance().getBrowseAdapter().browse(Constants.PREFIX_MUSIC_ALL, new IBrowseClientListener() {
            @Override
            public void onGetBrowseResult(List<Metadata> items, int totalSize) {
                // Results that arrive after the activity is destroyed are dropped, so the adapter
                // of a finished screen is never notified.
                if (!isDestroyed()) {
                    // Each batch goes after the rows already listed: a first batch of 20 songs and
                    // then one of 5 inserts rows 20 to 24.
                    int start = mSongs.size();
                    mSongs.addAll(items);
                    mAdapter.notifyItemRangeInserted(start, items.size());
                }
            }
        });
    }

    /**
     * With nothing picked, the list sent back is empty but the result is still RESULT_OK, so
     * callers must handle an empty list.
     */
    private void done() {
        ArrayList<String> picked = new ArrayList<>();
        for (Metadata song : mPicked) {
            picked.add(song.toJSONString());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(Constants.MEDIA_SESSION_CMD_PARAM_METADATA_LIST, picked);
        setResult(RESULT_OK, data);
        finish();
    }

    private class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView check;
            final TextView title;
            final TextView time;

            ViewHolder(View view) {
                super(view);
                check = view.findViewById(R.id.browse_item_decorator);
                title = view.findViewById(R.id.browse_item_title);
                time = view.findViewById(R.id.browse_item_time);
                view.setOnClickListener(v -> {
                    // NO_POSITION means the holder is not bound to a row at the moment, for
                    // example during a change to the list, so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Metadata song = mSongs.get(position);
                    // remove returns false when the song was not picked, so one call both unpicks
                    // and detects the pick case.
                    if (!mPicked.remove(song)) {
                        mPicked.add(song);
                    }
                    // Rebinding only this row is enough to swap its check icon.
                    notifyItemChanged(position);
                });
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_playlist_add_songs, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Metadata song = mSongs.get(position);
            holder.title.setText(song.getDisplayName());
            // formatTime reads the value as milliseconds, so a duration of 185000 shows as 3:05.
            holder.time.setText(TimeUtility.formatTime((int) song.getTags().getDuration()));
            boolean picked = mPicked.contains(song);
            holder.check.setImageResource(picked ? R.drawable.btn_checked_2x : R.drawable.btn_uncheck_n_2x);
        }

        @Override
        public int getItemCount() {
            return mSongs.size();
        }
    }
}
