/*
 * Shows a list of Metadata records in a RecyclerView and keeps each row's thumbnail, title,
 * duration, playback progress and its download, share and selection markers in step with that
 * list. The rows live in listMetadata. Mutation methods change it and then issue the matching
 * RecyclerView notifications. Download and selection updates send integer payloads, so the payload
 * overload of onBindViewHolder redraws just one marker from the holder's stored item. Selection
 * goes through an optional SelectionTrackerWrapper that this adapter observes, and drag selection
 * maps RecyclerView positions to list indices by an offset taken from an enclosing ConcatAdapter.
 * A ThumbnailLoaderUtil binds images and is handed this adapter and a row index, so thumbnail
 * refreshes arrive through onThumbnailChanged, which posts them to the UI thread.
 */
package com.torletro.powerplayer.ui;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ShareLinkManager;
import com.torletro.powerplayer.mediacloud.data.MediaType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.PlaylistType;
import com.torletro.powerplayer.mediasession.server.MediaService;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.mediasession.server.UrlManager.UrlManager;
import com.torletro.powerplayer.ui.base.BaseActivity;
import com.torletro.powerplayer.ui.download.DownloadStatusUtil;
import com.torletro.powerplayer.util.LogUtility;
import com.torletro.powerplayer.util.TimeUtility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the list adapter, as the observer registered with the selection tracker, and as the
 * receiver that the drag-select touch listener queries and updates by RecyclerView position.
 */
public class RViewAdapterMediaContent extends RecyclerView.Adapter<RViewAdapterMediaContent.ViewHolder> implements RViewItemChangedNotifier, SelectionTrackerWrapper.SelectionTrackerObserver, DragSelectReceiver {
    // should match the definitions with onBindViewHolder
    @Retention(RetentionPolicy.SOURCE)
    @interface PayloadConst {
    }

    /**
     * Integer payloads for notifyItemChanged. The payload onBindViewHolder switches on exactly
     * these five values and sends any other Integer to a full rebind.
     */
    public final static int PAYLOAD_THUMBNAIL = 0;
    public final static int PAYLOAD_DOWNLOAD_STATUS = 1;
    public final static int PAYLOAD_SELECTION_STATUS = 2;
    public final static int PAYLOAD_TV_DOWNLOAD_STATUS = 4;
    public final static int PAYLOAD_SHARE_STATUS = 5;

    /**
     * Serves as the single view type and as the layout resource inflated for it. During binding it
     * also selects the branches written for particular layouts.
     */
    private int layoutId;
    private BaseActivity mActivity;
    private OnClickItemListener mOnClickItemListener;
    private OnClickItemListener mOnClickMoreListener;
    private RecyclerView mRecyclerView;

    /**
     * Backing list for all rows, where list indices are this adapter's positions. updateItemList
     * and shrinkToSize replace it; every other method mutates it in place.
     */
    protected List<Metadata> listMetadata = new ArrayList<>();
    /**
     * Stays local when no MediaService exists at construction. When it is cloud, rows try their
     * thumbnail again on attach.
     */
    private int mediaSourceType = MediaSourceManager.MEDIA_SOURCE_LOCAL;
    private MediaService mediaService;

    protected boolean showMoreButton = true;

    /**
     * Null until setSelectionTrackerWrapper is called. Without it, taps go straight to the item
     * listener, a long press does nothing but is still consumed, and no selection markers are
     * drawn.
     */
    protected SelectionTrackerWrapper trackerWrapper = null;

    //download tv episode
    private OnClickItemListener onClickDownloadListener = null;


    private ThumbnailLoaderUtil thumbnailLoader = new ThumbnailLoaderUtil();

    private boolean isSupportDragSelect = true;
    /**
     * Set to the number of adapters in the enclosing ConcatAdapter minus one. It is added to list
     * indices to get drag-select positions and subtracted on the way back. Example: with two
     * adapters it is 1, so drag position 5 maps to listMetadata index 4.
     */
    private int mHeaderAdapterSize = 0;
    private DragSelectTouchListener dragSelectTouchListener = null;

    /**
     * Reads the media source once. If MediaServiceProxy has no service, the error is logged and
     * the adapter keeps working with the local source type.
     */
    public RViewAdapterMediaContent(BaseActivity activity, final int layoutId, OnClickItemListener listener) {
        this.mActivity = activity;
        this.layoutId = layoutId;
        this.mOnClickItemListener = listener;

        mediaService = MediaServiceProxy.getInstance().getMediaService();

        if (mediaService == null) {
            LogUtility.getLogger().error("MediaService is null and there is nothing can be done.");
            return;
        }

        mediaSourceType = mediaService.getMediaSource();
    }

    /**
     * Assign a SelectionTrackerWrapper to adapter and register to receive state changes.
     */
    public void setSelectionTrackerWrapper(SelectionTrackerWrapper wrapper) {
        // wrapper must be non-null, because registerObserver is called on it right away.
        // Registering makes this adapter the observer behind onSelectionStatusChanged and
        // onItemSelectLongPressed.
        trackerWrapper = wrapper;
        trackerWrapper.registerObserver(this);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;

        // When this adapter is wrapped in a ConcatAdapter, getAdapter returns the wrapper, and its
        // adapter count sets the header offset before the drag listener is created. Otherwise the
        // offset stays 0.
        if (mRecyclerView != null && isSupportDragSelect) {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter instanceof ConcatAdapter) {
                ConcatAdapter concatAdapter = (ConcatAdapter)adapter;
                if (concatAdapter.getAdapters() != null) {
                    mHeaderAdapterSize = concatAdapter.getAdapters().size() - 1;
                }
            }

            // The listener uses this adapter as its DragSelectReceiver. The configuration callback
            // sets nothing, leaving the library defaults.
            dragSelectTouchListener = DragSelectTouchListener.Companion.create(
                    mActivity,
                    this,
                    listener -> null);
            mRecyclerView.addOnItemTouchListener(dragSelectTouchListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes the drag listener added on attach so it stops calling into this adapter.
        // Clearing mRecyclerView turns both scrollTo methods into no-ops.
        if (dragSelectTouchListener != null)
            recyclerView.removeOnItemTouchListener(dragSelectTouchListener);
        mRecyclerView = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is layoutId, from getItemViewType, so it is inflated directly as a layout
        // resource.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Listeners are set once per holder and read holder.data at click time, so they follow
        // whatever item the holder was last bound to. While the tracker is selecting, a tap
        // toggles selection instead of opening the item.
        holder.itemView.setOnClickListener(v -> {
            if (trackerWrapper != null && trackerWrapper.isSelecting()) {
                LogUtility.getLogger().debug("Prevent handling click event during selection.");
                trackerWrapper.onItemSelect(holder.data);
                return;
            }
            if (mOnClickItemListener != null) {
                LogUtility.getLogger().debug(holder.data.getDisplayName());
                mOnClickItemListener.OnClickItem(v, holder.data);
            }
        });

        // Returns true even without a tracker, so the long press is consumed and does not also
        // fire the click listener.
        holder.itemView.setOnLongClickListener(v -> {
            if (trackerWrapper != null) {
                trackerWrapper.onItemSelectLongPressed(holder.data);
            }
            return true;
        });

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        return layoutId;
    }

    public void setThumbnailType(UrlManager.ThumbnailType type) {
        thumbnailLoader.setThumbnailType(type);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // Partial refreshes use holder.data, the object stored by the last full bind. The
        // updateItemDownload methods change the object held in the list in place, so the redraw
        // sees the new value. Payloads that are not Integers are skipped, so a list holding only
        // such objects redraws nothing.
        if (payloads.size() > 0) {
            for (Object obj : payloads) {
                if (obj instanceof Integer) {
                    @PayloadConst int payloadCst = (Integer)obj;

                    switch (payloadCst) {
                        case PAYLOAD_THUMBNAIL:
                            refreshThumbnail(holder, holder.data);
                            break;
                        case PAYLOAD_DOWNLOAD_STATUS:
                            refreshDownloadStatus(holder, holder.data);
                            break;
                        case PAYLOAD_TV_DOWNLOAD_STATUS:
                            refreshTvDownloadStatus(holder, holder.data);
                            break;
                        case PAYLOAD_SELECTION_STATUS:
                            refreshSelectionStatus(holder, holder.data);
                            break;
                        case PAYLOAD_SHARE_STATUS:
                            refreshShareStatus(holder, holder.data);
                            break;
                        default:
                            // An unknown Integer falls back to the adapter's default handling,
                            // which performs the full two-argument bind.
                            super.onBindViewHolder(holder, position, payloads);
                            break;
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // holder.bind runs before the null check, so a null entry also clears the holder's item.
        // The row's views then keep whatever the previous bind left in them.
        Metadata itemThis = listMetadata.get(position);
        holder.bind(itemThis);
        if (itemThis == null) {
            return;
        }

        // Music playlists, and on Android Q or later music with a content: thumbnail path, start a
        // thumbnail query given this row's position and the adapter. onThumbnailChanged later
        // checks that position against the item's path.
        if (itemThis.getMediaType() == MediaType.Playlist &&
                itemThis.getTags().getPlaylistType() == PlaylistType.Music) {
            thumbnailLoader.queryForPlaylistThumbnail(itemThis, position, this);
        } else if (itemThis.getTags().getThumbPath() != null
                && itemThis.getTags().getThumbPath().startsWith("content:")
                && itemThis.getMediaType() == MediaType.Music
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            thumbnailLoader.queryForLocalThumbnail(itemThis, position, this);
        }

        if (holder.getImageView() != null) {
            refreshThumbnail(holder, itemThis);
        }
        if (holder.getTextTitle() != null) {
            String name = itemThis.getDisplayName();
            // A null or empty name shows the fixed text Unknown.
            if (name != null && name.compareTo("") != 0) {
                holder.getTextTitle().setText(name);
            } else {
                holder.getTextTitle().setText("Unknown");
            }
        }
        if (holder.getTextTime() != null) {
            // Only Video and Music show a duration. INVISIBLE keeps the text's space, so the row
            // layout does not shift.
            if (itemThis.getMediaType() == MediaType.Video || itemThis.getMediaType() == MediaType.Music) {
                holder.getTextTime().setVisibility(View.VISIBLE);
                holder.getTextTime().setText(TimeUtility.formatTime((int) itemThis.getTags().getDuration()));
            } else {
                holder.getTextTime().setVisibility(View.INVISIBLE);
            }

        }
        if (holder.getProgressBar() != null) {
            // By default the bar runs from 0 to the duration, with the resume time as progress. In
            // that one layout, TV items switch to a 0 to 1000 scale built from the fractional
            // progress: a getTimeProgress of 0.375 gives 375 of 1000.
            holder.getProgressBar().setMax((int) itemThis.getTags().getDuration());
            holder.getProgressBar().setProgress((int) itemThis.getTags().getResumeTime());
            if (layoutId == R.layout.item_browse_continue_movie && (itemThis.getMediaType() == MediaType.Tv || itemThis.getMediaType() == MediaType.TvGroup)) {
                holder.getProgressBar().setMax(1000);
                holder.getProgressBar().setProgress((int) (itemThis.getTags().getTimeProgress() * 1000.0));
            }
        }
        if (layoutId == R.layout.item_browse_tv) {
            // An episode number of -1 keeps the display name set above. Any other number replaces
            // the title with the localized Episode word and the number, for example Episode 3.
            if (itemThis.getTags().getEpisodeNumber() != -1) {

                String title = App.getContext().getString(R.string.Episode) + " " + itemThis.getTags().getEpisodeNumber();
                holder.getTextTitle().setText(title);
            }
            refreshTvDownloadStatus(holder, itemThis);
        } else if (layoutId == R.layout.item_browse_download) {
            // Photo rows in the download layout hide the title. Other types set it back to
            // visible, because a reused holder may still have it hidden.
            if (itemThis.getMediaType() == MediaType.Photo) {
                holder.getTextTitle().setVisibility(View.INVISIBLE);
            } else {
                holder.getTextTitle().setVisibility(View.VISIBLE);
            }
        }

        if (holder.getMoreButton() != null) {
            // This listener captures itemThis rather than holder.data, so it is reassigned on
            // every full bind.
            if (showMoreButton) {
                holder.getMoreButton().setOnClickListener(v -> {
                    if (mOnClickMoreListener != null) {
                        mOnClickMoreListener.OnClickItem(v, itemThis);
                    }
                });
            } else {
                holder.getMoreButton().setVisibility(View.GONE);
            }
        }

        // Here the download marker is redrawn only when the tracker reports action code 2, and the
        // share marker only for code 16. The selection marker is redrawn whenever a tracker is
        // set.
        if (trackerWrapper != null) {
            if ((trackerWrapper.hasAction(2))) {
                refreshDownloadStatus(holder, itemThis);
            }
            if ((trackerWrapper.hasAction(16))) {
                refreshShareStatus(holder, itemThis);
            }

            refreshSelectionStatus(holder, itemThis);
        }

    }

    /**
     * Needs all three download views; a row lacking any of them is left untouched. The anonymous
     * DownloadStatusUtil supplies the view changes that handleStatus applies for the item. Group
     * items hide the whole indicator when complete or downloading. For other items, a STARTED
     * download shows a determinate bar with its progress, and any other downloading status shows
     * the pending icon with the bar INVISIBLE so its space is kept.
     */
    protected void refreshDownloadStatus(ViewHolder holder, final Metadata itemThis) {
        final View downloadProgressView = holder.getDownloadProgressView();
        final ProgressBar downloadProgressBar = holder.getDownloadProgressBar();
        final ImageView downloadStatus = holder.getDownloadStatus();
        if (downloadProgressView != null && downloadProgressBar != null && downloadStatus != null) {
            new DownloadStatusUtil() {
                @Override
                protected void isComplete(final Metadata metadata) {
                    if (itemThis.isGroupItem()) {
                        downloadProgressView.setVisibility(View.GONE);
                    } else {
                        downloadProgressView.setVisibility(View.VISIBLE);
                        downloadStatus.setImageResource(R.drawable.check_bg);
                        downloadProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void isDownloading(final Metadata metadata) {
                    if (itemThis.isGroupItem()) {
                        downloadProgressView.setVisibility(View.GONE);
                    } else {
                        downloadProgressView.setVisibility(View.VISIBLE);
                        if (metadata.getDownloadStatus() == Constants.DOWNLOAD_STATUS_STARTED) {
                            downloadProgressBar.setVisibility(View.VISIBLE);
                            downloadProgressBar.setProgress(metadata.getProgress());
                            downloadProgressBar.setIndeterminate(false);
                            downloadStatus.setImageResource(R.drawable.download_progress);
                        } else {
                            downloadProgressBar.setVisibility(View.INVISIBLE);
                            downloadStatus.setImageResource(R.drawable.pending_bg);
                        }
                    }
                }

                @Override
                protected void isDefault(final Metadata metadata) {
                    downloadProgressView.setVisibility(View.GONE);
                }
            }.handleStatus(itemThis);
        }
    }

    /**
     * Clipping makes the image follow its view's outline. The bindThumbnail result is stored so
     * that onViewAttachedToWindow can try again for cloud sources when no valid thumbnail was
     * found. Only the download layout passes true as the last argument.
     */
    private void refreshThumbnail(ViewHolder holder, final Metadata itemThis) {
        if (holder.getImageView() != null) {
            holder.getImageView().setClipToOutline(true);

            if (layoutId == R.layout.item_browse_download) {
                holder.isFindValidThumbnail = thumbnailLoader.bindThumbnail(holder.getImageView(), itemThis, true);
            }
            else {
                holder.isFindValidThumbnail = thumbnailLoader.bindThumbnail(holder.getImageView(), itemThis, false);
            }
        }
    }

    private void refreshShareStatus(ViewHolder holder, final Metadata itemThis) {
        if (holder.getUpperLeftDecorator() != null) {
            // A shared item shows either the expired link icon or the active one; an unshared item
            // hides the marker.
            if (ShareLinkManager.getInstance().isShared(itemThis)) {
                if (ShareLinkManager.getInstance().isExpired(itemThis)) {
                    holder.getUpperLeftDecorator().setImageResource(R.drawable.share_link_expired);
                } else {
                    holder.getUpperLeftDecorator().setImageResource(R.drawable.share_link);
                }

                holder.getUpperLeftDecorator().setVisibility(View.VISIBLE);
            } else {
                holder.getUpperLeftDecorator().setVisibility(View.GONE);
            }
        }
    }

    protected void refreshSelectionStatus(ViewHolder holder, final Metadata itemThis) {
        if (holder.getDecorator() != null) {
            // The check mark shows only while the tracker is selecting. Outside selection mode, or
            // with no tracker, it is hidden.
            if (trackerWrapper != null && trackerWrapper.isSelecting()) {
                if (trackerWrapper.isItemSelected(itemThis)) {
                    holder.getDecorator().setImageResource(R.drawable.btn_checked_2x);
                } else {
                    holder.getDecorator().setImageResource(R.drawable.btn_uncheck_n_2x);
                }

                holder.getDecorator().setVisibility(View.VISIBLE);
            } else {
                holder.getDecorator().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike refreshDownloadStatus, this keeps the indicator visible and makes it clickable,
     * forwarding taps with this row's item to onClickDownloadListener. In the default state it
     * shows a download icon instead of hiding. The click listener is replaced on each call so that
     * it names the current item.
     */
    private void refreshTvDownloadStatus(ViewHolder holder, final Metadata itemThis) {
        final View downloadProgressView = holder.getDownloadProgressView();
        final ProgressBar downloadProgressBar = holder.getDownloadProgressBar();
        final ImageView downloadStatus = holder.getDownloadStatus();
        if (downloadProgressView != null && downloadProgressBar != null && downloadStatus != null) {
            downloadProgressView.setClickable(true);
            downloadProgressView.setOnClickListener(v -> {
                if (onClickDownloadListener != null) {
                    onClickDownloadListener.OnClickItem(v, itemThis);
                }
            });
            new DownloadStatusUtil() {
                @Override
                protected void isComplete(final Metadata metadata) {
                    downloadStatus.setImageResource(R.drawable.check_40);
                    downloadProgressBar.setVisibility(View.GONE);
                }

                @Override
                protected void isDownloading(final Metadata metadata) {
                    if (metadata.getDownloadStatus() == Constants.DOWNLOAD_STATUS_STARTED) {
                        downloadProgressBar.setVisibility(View.VISIBLE);
                        downloadProgressBar.setProgress(metadata.getProgress());
                        downloadProgressBar.setIndeterminate(false);
                        downloadStatus.setImageResource(R.drawable.download_clickable_40);
                    } else {
                        downloadProgressBar.setVisibility(View.INVISIBLE);
                        downloadStatus.setImageResource(R.drawable.pending_40);
                    }
                }

                @Override
                protected void isDefault(final Metadata metadata) {
                    downloadProgressBar.setVisibility(View.INVISIBLE);
                    downloadStatus.setImageResource(R.drawable.file_download_40);
                }
            }.handleStatus(itemThis);
        }
    }

    @Override
    public int getItemCount() {
        // updateItemList stores whatever list it is given, so a null list counts as empty here.
        return (listMetadata == null) ? 0 : listMetadata.size();
    }

    public Metadata getItemMetadata(int i) {
        // Out-of-range indices, including the -1 returned by the lookup methods, are logged and
        // give null instead of throwing.
        if (i >= 0 && i < listMetadata.size()) {
            return listMetadata.get(i);
        } else {
            LogUtility.getLogger().error("totalSize=" + listMetadata.size() + ", position=" + i + " is out of bounds");
            return null;
        }
    }

    public Metadata getItemMetadata(String mediaId) {
        return getItemMetadata(getPositionById(mediaId));
    }

    /**
     * Scans linearly, comparing each item's path with mediaId. Returns the index of the first
     * match, or -1 when nothing matches or the id is null.
     */
    public int getPositionById(String mediaId) {
        if (mediaId == null) {
            return -1;
        }

        int count = 0;
        int result = -1;
        for (Metadata item : listMetadata) {
            if (item.getPath().compareTo(mediaId) == 0) {
                result = count;
                break;
            }
            count++;
        }
        return result;
    }

    /**
     * Same scan as getPositionById but on getUniquePath. The download update methods and
     * insertItem look rows up by this value.
     */
    public int getPositionByUniqueId(String uniqueId) {
        if (uniqueId == null) {
            return -1;
        }

        int count = 0;
        int result = -1;
        for (Metadata item : listMetadata) {
            if (item.getUniquePath().compareTo(uniqueId) == 0) {
                result = count;
                break;
            }
            count++;
        }
        return result;
    }

    public Metadata getItemById(String mediaId) {
        return getItemMetadata(getPositionById(mediaId));
    }

    /**
     * Returns the backing list itself, so changes made through it issue no notifications.
     */
    public List<Metadata> getItems() {
        return listMetadata;
    }

    /**
     * A null list returns -1 and schedules nothing. The caller's list is only read when the
     * UI-thread task runs, so any change made to it before then is what gets appended.
     */
    public int addItems(final List<Metadata> items) {
        if (items == null) {
            LogUtility.getLogger().error("List to inserted is null!");
            return -1;
        }
        final int finalSize = listMetadata.size();
        // The size at call time is returned. The append and its notification run together on the
        // UI thread, which takes the start index when it appends.
        mActivity.runOnUiThread(() -> {
            int start = listMetadata.size();
            listMetadata.addAll(items);
            notifyItemRangeInserted(start, items.size());
        });
        return finalSize;
    }

    /**
     * Appends at the end unless an item with the same path already exists; in that case the
     * existing index is returned and nothing changes. The insert is notified only when the result
     * equals the old size. Example: with 3 items a new one returns 3 and is announced at 3, while
     * a duplicate returns an index below 3.
     */
    public int addItem(Metadata item, boolean isNotifyItemChanged) {
        if (item == null) {
            return -1;
        }
        int originalSize = listMetadata.size();
        final int finalSize = addItem(item, listMetadata.size());
        if (isNotifyItemChanged && originalSize == finalSize) {
            notifyItemInserted(finalSize);
        }

        return finalSize;
    }

    /**
     * Sends no notification, so callers must. position must lie between 0 and the list size, as
     * List.add requires.
     */
    protected int addItem(Metadata item, int position) {
        if (item == null) {
            return -1;
        }

        int existPos = getPositionById(item.getPath());
        if(existPos != -1) {
            return existPos;
        }
        listMetadata.add(position, item);
        return position;
    }

    public void sortByModifiedDate() {
        // The comparator sorts by ascending modified time and reverseOrder flips it, so the newest
        // comes first: times 10, 30, 20 become 30, 20, 10. It compares the values instead of
        // subtracting them, so the long difference cannot overflow an int. No notification is
        // sent.
        Collections.sort(listMetadata, Collections.reverseOrder(new Comparator<Metadata>() {
            @Override
            public int compare(Metadata o1, Metadata o2) {
                final long m1 = o1.getModified();
                final long m2 = o2.getModified();
                if (m1 == m2) {
                    return 0;
                } else if (m1 > m2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }));

    }


    /**
     * Orders by display name with String.compareTo, so the order is case-sensitive and uppercase
     * letters sort before lowercase.
     */
    public class displayNameComparator implements Comparator<Metadata> {
        @Override
        public int compare(Metadata o1, Metadata o2) {
            return o1.getDisplayName().compareTo(o2.getDisplayName());
        }
    }

    /**
     * Keeps the first start items, so start becomes the new size. Example: 10 items with start 4
     * leave 4 and announce 6 removed from index 4. listMetadata becomes a subList view of the old
     * list rather than a new list. A start out of range does nothing.
     */
    public void shrinkToSize(int start) {
        int prevSize = listMetadata.size();
        if (start < prevSize && start >= 0) {
            listMetadata = listMetadata.subList(0, start);
            notifyItemRangeRemoved(start, prevSize - listMetadata.size());
        }
    }

    /**
     * Positions are gathered from the end, so notifications run from the highest index down and
     * each removal leaves the lower positions correct. Example: removing indices 1 and 3 notifies
     * 3, then 1. Matching uses equals, and the method returns true even when nothing was removed.
     */
    public boolean removeItems(Collection<Metadata> itemList) {
        if (itemList != null && itemList.size() > 0) {
            List<Integer> itemPositions = new ArrayList<Integer>(itemList.size());
            for (int i = listMetadata.size() - 1; i >= 0 ; --i) {
                Metadata itemInList = listMetadata.get(i);
                if (itemList.contains(itemInList)) {
                    itemPositions.add(i);
                }
            }

            listMetadata.removeAll(itemList);

            for (Integer itemPosition : itemPositions) {
                notifyItemRemoved(itemPosition);
            }
        }
        return true;
    }

    /**
     * i must not be negative; only the upper bound is checked.
     */
    public boolean removeItem(int i) {
        if (i >= listMetadata.size()) {
            return false;
        }
        listMetadata.remove(i);
        notifyItemRemoved(i);
        return true;
    }

    /**
     * i must not be negative; only the upper bound is checked. The replaced row gets a full
     * rebind.
     */
    public boolean updateItem(Metadata item, int i) {
        if (i >= listMetadata.size()) {
            return false;
        }
        listMetadata.set(i, item);
        notifyItemChanged(i);
        return true;
    }

    /**
     * Finds the row by path and replaces it, which triggers a full rebind. item must be non-null
     * because its path is read first.
     */
    public boolean updateItem(Metadata item) {
        int i = getPositionById(item.getPath());
        if (i < 0 || i >= listMetadata.size()) {
            return false;
        }
        listMetadata.set(i, item);
        notifyItemChanged(i);
        return true;
    }

    /**
     * Adopts the caller's list by reference and redraws every row.
     */
    public void updateItemList(List<Metadata> list) {
        listMetadata = list;
        notifyDataSetChanged();
    }

    /**
     * Finds the row by unique path. Only when the value changed does it store it and, if asked,
     * send the download-status payload so just that marker redraws. Passing false updates the
     * model silently for a later refresh. Returns true whenever the row exists, changed or not.
     */
    public boolean updateItemDownloadProgress(String uniqueId, final int progress, boolean isNeedNotifyItemChanged) {
        int i = getPositionByUniqueId(uniqueId);
        if (i < 0 || i >= listMetadata.size()) {
            return false;
        }

        Metadata metadata = listMetadata.get(i);
        int originProgress = metadata.getProgress();
        if (originProgress != progress) {
            listMetadata.get(i).setProgress(progress);

            if (isNeedNotifyItemChanged) {
                notifyItemChanged(i, PAYLOAD_DOWNLOAD_STATUS);
            }
        }
        return true;
    }

    /**
     * Follows the same pattern as updateItemDownloadProgress, applied to the download status.
     */
    public boolean updateItemDownloadStatus(String uniqueId, final int status, boolean isNeedNotifyItemChanged) {
        int i = getPositionByUniqueId(uniqueId);
        if (i < 0 || i >= listMetadata.size()) {
            return false;
        }

        Metadata metadata = listMetadata.get(i);
        int originStatus = metadata.getDownloadStatus();
        if (originStatus != status) {
            listMetadata.get(i).setDownloadStatus(status);

            if (isNeedNotifyItemChanged) {
                notifyItemChanged(i, PAYLOAD_DOWNLOAD_STATUS);
            }
        }
        return true;
    }

    /**
     * Acts once per item: after the accessory flag is set, later calls change nothing, even with a
     * new thumbnail path. A null or empty path keeps the old thumbnail path. The notification is a
     * full rebind because the thumbnail may change.
     */
    public boolean updateItemDownloadAccessoryStatus(String uniqueId, final String thumbnailPath, boolean isNeedNotifyItemChanged) {
        int i = getPositionByUniqueId(uniqueId);
        if (i < 0 || i >= listMetadata.size()) {
            return false;
        }

        Metadata metadata = listMetadata.get(i);

        if (!metadata.getIsAccessoryReady()) {
            listMetadata.get(i).setIsAccessoryReady(true);

            if (thumbnailPath != null && thumbnailPath.compareTo("") != 0) {
                listMetadata.get(i).getTags().setThumbPath(thumbnailPath);
            }

            if (isNeedNotifyItemChanged) {
                notifyItemChanged(i);
            }

        }

        return true;
    }

    /**
     * Returns true as soon as any non-null item has a download status other than REMOVED or
     * UNKNOWN.
     */
    public boolean isDownloadTriggered() {
        for (int i=0; i < listMetadata.size(); i++) {
            Metadata itemThis = listMetadata.get(i);
            if (itemThis != null && itemThis.getDownloadStatus() != Constants.DOWNLOAD_STATUS_REMOVED && itemThis.getDownloadStatus() != Constants.DOWNLOAD_STATUS_UNKNOWN) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads each item's own selected flag, not the tracker. It logs the names of flagged items and
     * reports whether any was found.
     */
    public boolean printSelectedItems() {
        if (listMetadata == null) {
            return false;
        }

        boolean result = false;

        for (Metadata item : listMetadata) {
            if (item.getIsSelected()) {
                result = true;
                LogUtility.getLogger().debug("displayName:"+item.getDisplayName());
            }
        }
        return result;
    }

    /**
     * Deduplicates by unique path, whereas addItem uses path. The new row is announced at the old
     * size, which is where add placed it; indexOf only confirms that an equal element is present.
     */
    public void insertItem(Metadata metadata) {
        LogUtility.getLogger().trace("insertItem, displayName:"+metadata.getDisplayName());
        if (getPositionByUniqueId(metadata.getUniquePath()) != (-1)) {
            LogUtility.getLogger().debug("insertItem displayName:"+metadata.getDisplayName()+ " is already existed");
            return;
        }

        int originalSize = listMetadata.size();
        listMetadata.add(metadata);
        int index = listMetadata.indexOf(metadata);
        if (index != -1 && index < listMetadata.size()) {
            notifyItemInserted(originalSize);
        } else {
            LogUtility.getLogger().error("index is invalid");
        }
    }

    /**
     * Also empties the thumbnail loader's cache, then redraws everything.
     */
    public void clearItems() {
        listMetadata.clear();
        thumbnailLoader.clearCache();
        notifyDataSetChanged();
    }

    /**
     * An unknown id gives -1, which scrollTo(int) ignores.
     */
    public void scrollTo(String mediaId) {
        if (mRecyclerView == null) {
            return;
        }

        int position = getPositionById(mediaId);
        scrollTo(position);
    }

    /**
     * With a LinearLayoutManager the row is placed at the top edge, at offset 0. Other layout
     * managers only scroll it into view.
     */
    public void scrollTo(int position) {
        if (mRecyclerView == null) {
            return;
        }

        if (position >= 0 && position < listMetadata.size()) {
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager)manager).scrollToPositionWithOffset(position, 0);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // For cloud sources, a holder whose last bind found no valid thumbnail tries again on
        // every attach, using the item it already holds.
        if (mediaSourceType == MediaSourceManager.MEDIA_SOURCE_CLOUD && !holder.isFindValidThumbnail && holder.getImageView() != null) {
            if (layoutId == R.layout.item_browse_download) {
                holder.isFindValidThumbnail = thumbnailLoader.bindThumbnail(holder.getImageView(), holder.data, true);
            }
            else {
                holder.isFindValidThumbnail = thumbnailLoader.bindThumbnail(holder.getImageView(), holder.data, false);
            }
        }
    }

    @Override
    public void onSelectionStatusChanged(Metadata itemChanged, int action) {
        // A null item means the whole selection changed, so every row gets the selection payload.
        if (itemChanged != null) {
            // Selection updated from one item
            notifyItemChanged(getPositionById(itemChanged.getPath()), PAYLOAD_SELECTION_STATUS);
        } else {
            // Refresh selection state of all items
            notifyItemRangeChanged(0, listMetadata.size(), PAYLOAD_SELECTION_STATUS);
        }
    }

    @Override
    public void onThumbnailChanged(Metadata itemMounted, Integer targetIdxFound) {
        // The index is only a hint. It is used when the item at that index still has the same
        // path; otherwise the item is looked up by path, and the update is dropped if the item is
        // gone. Notifications are posted to the UI thread, so this can be called from another
        // thread.
        if (targetIdxFound != null) {
            Metadata itemAtTarget = getItemMetadata(targetIdxFound.intValue());
            if (itemAtTarget != null && itemAtTarget.getPath().compareTo(itemMounted.getPath()) == 0) {
                // itemMounted Found at targetIdxFound, notify it to refresh UI
                mActivity.runOnUiThread(() -> notifyItemChanged(targetIdxFound.intValue(), PAYLOAD_THUMBNAIL));
                return;
            } // else fallthrough, the itemMounted has moved from original targetIdxFound
        }

        int position = getPositionById(itemMounted.getPath());
        if (position == (-1)) {
            return;
        }

        mActivity.runOnUiThread(() -> notifyItemChanged(position, PAYLOAD_THUMBNAIL));
    }
    //download tv episode
    public void setOnClickDownloadListener(OnClickItemListener listener) {
        onClickDownloadListener = listener;
    }

    public void setItems(final List<Metadata> itemList) {
        // Computes the diff on the calling thread against a copy of the current rows, then refills
        // the same list instance and dispatches the result after the data has changed, as
        // RecyclerView expects. Rows match by path and count as unchanged when equals holds, so
        // only the rows that differ are rebound.
        final List<Metadata> oldItems = new ArrayList<>();
        oldItems.addAll(listMetadata);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return itemList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                Metadata oldItem = oldItems.get(oldItemPosition);
                Metadata newItem = itemList.get(newItemPosition);

                String oldId = oldItem.getPath();
                String newId = newItem.getPath();

                return oldId.compareTo(newId) == 0;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldItems.get(oldItemPosition).equals(itemList.get(newItemPosition));
            }
        });
        listMetadata.clear();
        listMetadata.addAll(itemList);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onItemSelectLongPressed(Metadata item) {
        if (dragSelectTouchListener != null && item != null) {
            // Converts the list index to a RecyclerView position by adding the header offset, then
            // starts drag selection from that row.
            int posAdapter = listMetadata.indexOf(item) + mHeaderAdapterSize;
            dragSelectTouchListener.setIsActive(true, posAdapter);
        }
    }

    @Override
    public boolean isIndexSelectable(int index) {
        // Drag-select indices are RecyclerView positions, so the header offset is subtracted here.
        // Positions outside this adapter's rows, or a missing tracker, report false.
        @Nullable
        Metadata item = checkTrackerAndGetItem(index - mHeaderAdapterSize);
        if (item == null) {
            return false;
        }

        return trackerWrapper.isItemSelectable(item);
    }

    @Override
    public boolean isSelected(int index)
    {
        @Nullable
        Metadata item = checkTrackerAndGetItem(index - mHeaderAdapterSize);
        if (item == null) {
            return false;
        }

        return trackerWrapper.isItemSelected(item);
    }

    @Override
    public void setSelected(int index, boolean selected)
    {
        // Positions outside this adapter's rows, or a missing tracker, are ignored.
        @Nullable
        Metadata item = checkTrackerAndGetItem(index - mHeaderAdapterSize);
        if (item == null) {
            return;
        }

        trackerWrapper.setItemSelect(item, selected);
    }

    @Nullable
    private Metadata checkTrackerAndGetItem(int i)
    {
        // Requires both a tracker and an in-range index; either failure is logged and returns
        // null.
        if (trackerWrapper == null)
        {
            LogUtility.getLogger().error("trackerWrapper == null");
            return null;
        }

        Metadata item = getItemMetadata(i);
        if (item == null)
        {
            LogUtility.getLogger().error("Cannot get Metadata, i=" + i);
            return null;
        }

        return item;
    }

    public void setOnClickMoreListener(OnClickItemListener listener) {
        mOnClickMoreListener = listener;
    }

    public void setShowMoreButton(boolean showMoreButton) {
        this.showMoreButton = showMoreButton;
    }

    /**
     * Used for item taps, the more button and the TV download indicator.
     */
    public interface OnClickItemListener {
        void OnClickItem(View v, Metadata data);
    }

    /**
     * One holder type serves every layout. Each lookup yields null when the layout lacks that id,
     * and binding checks the getters before using them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private ImageView upperLeftDecorator;
        private ImageView decorator;
        private TextView tvTitle;
        private TextView tvTime;
        private ProgressBar progressBar;
        private TextView tvTrackNumber;
        private TextView tvArtist;
        private TextView tvYear;
        private TextView tvAlbum;
        /**
         * The item from the last bind, read by the click listeners and by partial payload
         * refreshes.
         */
        private Metadata data;
        private ImageView ivMoreButton;

        /**
         * Result of the last bindThumbnail call; false lets onViewAttachedToWindow try again.
         */
        boolean isFindValidThumbnail = false;

        private View downloadProgressView;
        private ProgressBar downloadProgressBar = null;
        private ImageView downloadStatus = null;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.browse_item_image);
            tvTitle = itemView.findViewById(R.id.browse_item_title);
            tvTime = itemView.findViewById(R.id.browse_item_time);
            progressBar = itemView.findViewById(R.id.progressBar);
            decorator = itemView.findViewById(R.id.browse_item_decorator);
            upperLeftDecorator = itemView.findViewById(R.id.browse_item_upperleft_decorator);
            tvTrackNumber = itemView.findViewById(R.id.browse_item_track_number);
            tvArtist = itemView.findViewById(R.id.browse_item_artist);
            tvYear = itemView.findViewById(R.id.browse_item_year);
            ivMoreButton = itemView.findViewById(R.id.browse_item_more);
            tvAlbum = itemView.findViewById(R.id.browse_item_album);

            downloadProgressView = itemView.findViewById(R.id.downloadProgressView);
            // The bar and the status icon are looked up only in layouts that have the container
            // view.
            if (downloadProgressView != null) {
                downloadProgressBar = itemView.findViewById(R.id.downloadProgressBar);
                downloadStatus = itemView.findViewById(R.id.downloadStatus);
            }
        }

        public TextView getTextTitle() {
            return tvTitle;
        }
        public TextView getTextTime() {
            return tvTime;
        }
        public ImageView getImageView() {
            return ivImage;
        }
        public ProgressBar getProgressBar() {
            return progressBar;
        }
        public ImageView getUpperLeftDecorator() {
            return upperLeftDecorator;
        }
        public ImageView getDecorator() {
            return decorator;
        }

        public TextView getTextTrackNumber() {
            return tvTrackNumber;
        }
        public TextView getTextArtist() {
            return tvArtist;
        }
        public TextView getTextYear() {
            return tvYear;
        }
        public ImageView getMoreButton() {
            return ivMoreButton;
        }
        public TextView getTextAlbum() {
            return tvAlbum;
        }

        public View getDownloadProgressView() {
            return downloadProgressView;
        }
        public ProgressBar getDownloadProgressBar() {
            return downloadProgressBar;
        }
        public ImageView getDownloadStatus() {
            return downloadStatus;
        }

        public void bind(final Metadata data) {
            this.data = data;
        }
    }
}
