/*
 * Lays out the all-collection movie page as a vertical list of rows. Each row inflates the same
 * layout and holds a horizontal list. The continue-watching row sits at position 0 only while its
 * adapter holds items, so every collection row's position is shifted by one while it exists. Open
 * collection rows each own a media adapter that addItems fills by matching each movie's parent
 * path. Locked rows have no adapter and show an unlock prompt whose tap, like a tap on the
 * collection name, goes to the collection handler.
 */
package com.torletro.powerplayer.ui.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.databinding.FragmentContinueMovieBinding;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.UrlManager.UrlManager;
import com.torletro.powerplayer.ui.IOnMediaClickHandler;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.RViewAdapterMediaContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The all-collection movie page: a row of movies to continue watching (when there are any), then a
 * row per collection with its movies, each row scrolling sideways (fragment_continue_movie). A
 * locked collection is a card of its own: its name and "Tap to unlock", no movies.
 */
public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.RowHolder> {
    public interface IOnClickCollectionHandler {
        void onClickCollection(View view, Metadata collection);
    }

    /** A row: the continue-watching row (no collection), a collection with its movies, or a locked collection. */
    private static final class Row {
        /**
         * Null only for the continue-watching row; that row is never stored in the collection-row
         * list.
         */
        final Metadata collection;
        final boolean locked;
        /**
         * Null for a locked row; only open rows get an adapter.
         */
        final RViewAdapterMediaContent adapter;

        Row(Metadata collection, boolean locked, RViewAdapterMediaContent adapter) {
            this.collection = collection;
            this.locked = locked;
            this.adapter = adapter;
        }
    }

    private final MainActivity mActivity;
    /**
     * Exists from the start even when empty; its item count decides whether the continue-watching
     * row is shown.
     */
    private final RViewAdapterMediaContent mContinueWatchingAdapter;
    /**
     * Kept in the order the collections were added, which is their order on screen.
     */
    private final List<Row> mCollectionRows = new ArrayList<>();
    private IOnMediaClickHandler mHandler;
    private IOnClickCollectionHandler mCollectionHandler;

    public ParentAdapter(MainActivity activity, RViewAdapterMediaContent.OnClickItemListener continueClick) {
        mActivity = activity;
        mContinueWatchingAdapter = new RViewAdapterMediaContent(activity, R.layout.item_browse_continue_movie, continueClick);
        mContinueWatchingAdapter.setThumbnailType(UrlManager.ThumbnailType.CoverArt);
    }

    /** Opens or plays a movie of a collection row. */
    public void setHandler(IOnMediaClickHandler handler) {
        mHandler = handler;
    }

    /** Opens a collection (or asks for its PIN) when its name or its lock is tapped. */
    public void setCollectionHandler(IOnClickCollectionHandler handler) {
        mCollectionHandler = handler;
    }

    public void addContinueWatchingItems(List<Metadata> items) {
        mContinueWatchingAdapter.addItems(new ArrayList<>(items));
        // The continue-watching row can appear here, which moves every position, so the whole list
        // is refreshed.
        notifyDataSetChanged();
    }

    /** Shows these items instead of the ones in the continue-watching row. */
    public void updateContinueWatchingItems(List<Metadata> items) {
        // The list is copied before it is handed over, so later changes to the caller's list do
        // not reach the row.
        mContinueWatchingAdapter.setItems(new ArrayList<>(items));
        notifyDataSetChanged();
    }

    public void addCollection(Metadata collection) {
        // A movie tap is passed on with no third argument; with no handler set, the tap does
        // nothing.
        RViewAdapterMediaContent adapter = new RViewAdapterMediaContent(mActivity, R.layout.item_browse_movie, (view, item) -> {
            if (mHandler != null) {
                mHandler.onClick(view, item, null);
            }
        });
        adapter.setThumbnailType(UrlManager.ThumbnailType.CoverArt);
        mCollectionRows.add(new Row(collection, false, adapter));
        // A new row is always last, after the continue-watching row if any, so its position is the
        // count minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addLockedCollection(Metadata collection) {
        mCollectionRows.add(new Row(collection, true, null));
        notifyItemInserted(getItemCount() - 1);
    }

    /** Puts each movie in the row of its collection (its parent path); movies of no open row are left out. */
    public void addItems(List<Metadata> items) {
        // Each movie goes to the first open row whose collection path equals its parent path.
        // Movies of locked or unknown collections are dropped. This method itself sends no change
        // notice to this adapter.
        for (Metadata item : items) {
            for (Row row : mCollectionRows) {
                if (!row.locked && row.collection.getPath().equals(item.getParentPath())) {
                    row.adapter.addItem(item, true);
                    break;
                }
            }
        }
    }

    /** True when the page shows nothing: no movie to continue, no collection. */
    public boolean isEmpty() {
        // An empty continue-watching adapter together with no collection rows means no row at all.
        return mContinueWatchingAdapter.getItemCount() == 0 && mCollectionRows.isEmpty();
    }

    public void removeItems(Set<Metadata> items) {
        // The continue-watching adapter is not among movieAdapters(), so it is cleared on its own
        // first.
        mContinueWatchingAdapter.removeItems(items);
        for (RViewAdapterMediaContent adapter : movieAdapters()) {
            adapter.removeItems(items);
        }
    }

    /** Shows a movie's new download status wherever it is listed. */
    public void onStatusChanged(String uniqueId, int status) {
        for (RViewAdapterMediaContent adapter : movieAdapters()) {
            // -1 means the movie is not in this row; the other rows are still searched.
            int i = adapter.getPositionByUniqueId(uniqueId);
            if (i != -1) {
                // The status is written into the metadata before the notice, and the payload lets
                // the row rebind just that part.
                adapter.getItemMetadata(i).setDownloadStatus(status);
                adapter.notifyItemChanged(i, RViewAdapterMediaContent.PAYLOAD_DOWNLOAD_STATUS);
            }
        }
    }

    /** Shows a movie's new share status wherever it is listed; null: every movie's. */
    public void onSharedStatusChanged(String mediaId) {
        for (RViewAdapterMediaContent adapter : movieAdapters()) {
            if (mediaId == null) {
                // A null id marks every item of every open row with the share-status payload.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), RViewAdapterMediaContent.PAYLOAD_SHARE_STATUS);
            } else {
                int i = adapter.getPositionById(mediaId);
                if (i != -1) {
                    adapter.notifyItemChanged(i, RViewAdapterMediaContent.PAYLOAD_SHARE_STATUS);
                }
            }
        }
    }

    private List<RViewAdapterMediaContent> movieAdapters() {
        List<RViewAdapterMediaContent> adapters = new ArrayList<>();
        for (Row row : mCollectionRows) {
            // Locked rows are skipped, since their adapter is null.
            if (row.adapter != null) {
                adapters.add(row.adapter);
            }
        }
        return adapters;
    }

    private boolean hasContinueWatchingRow() {
        return mContinueWatchingAdapter.getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        // Example: 3 movies to continue and 2 collections make 3 rows; with nothing to continue,
        // 2.
        return (hasContinueWatchingRow() ? 1 : 0) + mCollectionRows.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row, including a locked one, uses this one layout; its parts are shown or hidden
        // in onBindViewHolder.
        FragmentContinueMovieBinding binding = FragmentContinueMovieBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        return new RowHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        FragmentContinueMovieBinding binding = holder.binding;
        // Position 0 is the continue-watching row only while it exists; otherwise position 0 is
        // the first collection.
        if (hasContinueWatchingRow() && position == 0) {
            binding.setFractionTitle(mActivity.getString(R.string.continue_watching));
            bindMovies(binding, mContinueWatchingAdapter);
            // A recycled collection row may still carry a name listener, so it is cleared here.
            binding.collectionName.setOnClickListener(null);
        } else {
            // Example: with the continue-watching row, position 2 is collection row 1; without it,
            // collection row 2.
            Row row = mCollectionRows.get(position - (hasContinueWatchingRow() ? 1 : 0));
            binding.setFractionTitle(row.collection.getDisplayName());
            // The listener captures this row's collection, so a recycled view always opens the
            // collection it currently shows.
            View.OnClickListener open = v -> {
                if (mCollectionHandler != null) {
                    mCollectionHandler.onClickCollection(v, row.collection);
                }
            };
            binding.collectionName.setOnClickListener(open);
            if (row.locked) {
                // The previous row's adapter is detached, so a recycled view does not keep showing
                // another collection's movies.
                binding.recyclerView.setAdapter(null);
                binding.recyclerView.setVisibility(View.GONE);
                binding.lockedCollection.setVisibility(View.VISIBLE);
                binding.lockedCollection.setText(R.string.Tap_to_unlock);
                binding.lockedCollection.setOnClickListener(open);
            } else {
                bindMovies(binding, row.adapter);
            }
        }
        // Applies the pending data-binding changes now, so the title is correct before the row is
        // drawn.
        binding.executePendingBindings();
    }

    private static void bindMovies(FragmentContinueMovieBinding binding, RViewAdapterMediaContent adapter) {
        // Undoes what a locked row may have set on this recycled view.
        binding.lockedCollection.setVisibility(View.GONE);
        binding.lockedCollection.setOnClickListener(null);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // setAdapter is skipped when the view already shows this adapter, so its row is not
        // rebuilt.
        if (binding.recyclerView.getAdapter() != adapter) {
            binding.recyclerView.setAdapter(adapter);
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final FragmentContinueMovieBinding binding;

        RowHolder(FragmentContinueMovieBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
