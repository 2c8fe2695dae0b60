/*
 * Shows the songs of a playlist being edited, in rows that the drag-capable base adapter can
 * reorder. Each bind sets the title and artist, starts a local thumbnail lookup and binds the
 * picture the loader has now. When a thumbnail arrives later, the row holding that song at that
 * moment is redrawn. The delete button only tells the listener; it does not remove the item
 * itself.
 */
package com.torletro.powerplayer.ui.playlist;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.ui.RViewItemChangedNotifier;
import com.torletro.powerplayer.ui.ThumbnailLoaderUtil;

import java.util.List;

/**
 * The songs of the playlist editor: a row each with its picture, title and artist, a handle that drags
 * the row to another place and a button that removes it (told to the listener, which removes it).
 */
public class EditPlaylistAdapter extends BaseItemDraggableAdapter<Metadata, BaseViewHolder>
        implements RViewItemChangedNotifier {
    public interface onEditPlaylistAdapterListener {
        void onDeleteItemClick(Metadata metadata, int position);
    }

    private final Activity mActivity;
    /**
     * One loader for the whole adapter; it reports new pictures back through onThumbnailChanged.
     */
    private final ThumbnailLoaderUtil mThumbnailLoader = new ThumbnailLoaderUtil();
    private onEditPlaylistAdapterListener mListener;

    public EditPlaylistAdapter(Activity activity, int layoutId, List<Metadata> data) {
        super(layoutId, data);
        mActivity = activity;
    }

    public void setEditPlaylistAdapterListener(onEditPlaylistAdapterListener listener) {
        mListener = listener;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, Metadata item) {
        TextView title = holder.getView(R.id.itemTvTitle);
        title.setText(item.getDisplayName());
        TextView subTitle = holder.getView(R.id.itemTvSubTitle);
        String artist = item.getTags().getArtist();
        // A null artist shows the "unknown" string; an empty one is shown as it is.
        subTitle.setText(artist != null ? artist : mActivity.getString(R.string.Unknown_Artist));

        ImageView thumbnail = holder.getView(R.id.itemIvThumbnail);
        // The lookup gets this adapter as its notifier, while bindThumbnail shows whatever picture
        // is there now.
        mThumbnailLoader.queryForLocalThumbnail(item, holder.getAdapterPosition(), this);
        mThumbnailLoader.bindThumbnail(thumbnail, item, false);

        holder.getView(R.id.itemBtnDelete).setOnClickListener(v -> {
            // The position is read at tap time rather than bind time, because dragging moves rows;
            // a negative or stale position is ignored.
            int position = holder.getAdapterPosition();
            if (mListener != null && position >= 0 && position < getItemCount()) {
                mListener.onDeleteItemClick(getData().get(position), position);
            }
        });
    }

    /** A song's picture has come: its row, wherever it is now, is drawn again. */
    @Override
    public void onThumbnailChanged(Metadata item, Integer index) {
        mActivity.runOnUiThread(() -> {
            // The song is found again with indexOf, since its row may have moved after the lookup
            // started; a song no longer in the list is skipped.
            int position = getData().indexOf(item);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        });
    }
}
