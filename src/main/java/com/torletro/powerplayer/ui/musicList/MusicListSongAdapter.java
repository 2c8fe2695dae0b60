/*
 * Binds the song rows of a music list. The base adapter binds the parts every media row has. The
 * song tags then fill the artist, album, track and year fields that the row's layout has.
 */
package com.torletro.powerplayer.ui.musicList;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.Tags;
import com.torletro.powerplayer.ui.RViewAdapterMediaContent;
import com.torletro.powerplayer.ui.base.BaseActivity;

/**
 * A list of songs: besides what every media row shows, the artist, album, track number and year of
 * each song where its layout has a place for them.
 */
public class MusicListSongAdapter extends RViewAdapterMediaContent {
    public MusicListSongAdapter(BaseActivity activity, int layoutId, OnClickItemListener listener) {
        super(activity, layoutId, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The common parts are bound first, so an item with no metadata keeps only those.
        super.onBindViewHolder(holder, position);
        Metadata item = getItemMetadata(position);
        if (item == null) {
            return;
        }
        Tags tags = item.getTags();
        // A layout without an artist or album field gives a null view, which setText skips.
        setText(holder.getTextArtist(), tags.getArtist(), R.string.Unknown_Artist);
        setText(holder.getTextAlbum(), tags.getAlbum(), R.string.Unknown_Album);
        if (holder.getTextTrackNumber() != null) {
            // A track number of 0 or less shows empty text rather than the recycled row's old
            // number; the year does the same.
            holder.getTextTrackNumber().setText(tags.getTrackNumber() > 0 ? String.valueOf(tags.getTrackNumber()) : "");
        }
        if (holder.getTextYear() != null) {
            holder.getTextYear().setText(tags.getYear() > 0 ? String.valueOf(tags.getYear()) : "");
        }
    }

    private static void setText(TextView view, String text, int unknownResId) {
        if (view == null) {
            return;
        }
        // Null or empty text shows the given "unknown" string resource instead.
        if (text != null && !text.isEmpty()) {
            view.setText(text);
        } else {
            view.setText(unknownResId);
        }
    }
}
