/*
 * Shows one page of media items in a RecyclerView; the page kind comes from the activity-scoped
 * MainViewModel's PageState, which decides the layout, the adapter and how items are browsed.
 * Browse results flow from PageState.browse into a BrowseClientCallback tied to one adapter
 * instance, so results meant for an adapter that has since been replaced are dropped. When the
 * page allows long clicks, a SelectionTrackerWrapper is built whose action flags depend on the
 * media source and page kind, and its observer turns the chosen action into download, upload,
 * delete, share-link or share-extension requests on MainActivity. Delete and share report progress
 * through one ProgressDialogFragment field, and a cancel comes back through onCancelProgress.
 * Download status, progress and share-link changes arrive as listener callbacks and rebind single
 * rows with payloads.
 */
package com.torletro.powerplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.torletro.powerplayer.ActivityParameters;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ShareLinkManager;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.client.browse.IDownloadClientListener;
import com.torletro.powerplayer.mediasession.server.MediaService;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.mediasession.server.UrlManager.UrlManager;
import com.torletro.powerplayer.mediasession.server.delete.IDeleteMetadataCallback;
import com.torletro.powerplayer.mediasession.server.playlist.PlaylistTaskCallback;
import com.torletro.powerplayer.mediasession.server.shareExtension.ShareExtensionManager;
import com.torletro.powerplayer.ui.musicList.MusicListSongAdapter;
import com.torletro.powerplayer.ui.pages.IContentFragmentFunction;
import com.torletro.powerplayer.ui.pages.MusicPlayListPageState;
import com.torletro.powerplayer.ui.pages.MusicsPageState;
import com.torletro.powerplayer.ui.pages.PageState;
import com.torletro.powerplayer.ui.pages.PhotoPlayListPageState;
import com.torletro.powerplayer.ui.pages.SharePageState;
import com.torletro.powerplayer.ui.pages.VideoPlayListPageState;
import com.torletro.powerplayer.util.LogUtility;
import com.torletro.powerplayer.widget.FastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * A fragment representing a list of media items.
 * <p/>
 * Selection actions are bit flags: 2 download, 4 delete, 16 link, 32 upload, 64 share.
 */
public class MediaContentListFragment extends Fragment implements
    RViewAdapterMediaContent.OnClickItemListener,
    IDownloadClientListener,
    ShareLinkManager.ShareLinkCallback,
    ProgressDialogFragment.OnProgressDialogCallback,
    IContentFragmentFunction {

    public static final String TAG = "MediaContentListFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_LAYOUT_ID = "layout-id";
    private static final String ARG_THUMB_TYPE = "thumb-type";

    private MainViewModel mViewModel;

    /**
     * Stays 1 when the fragment has no arguments, which gives a single-column linear list in
     * onCreateView.
     */
    private int mColumnCount = 1;

    /**
     * Used only for MusicListSongAdapter; other pages take their layout id from the PageState.
     */
    private int mLayoutId;
    private MainActivity activity;
    /**
     * Passed to every adapter built by initRecyclerViewAdapter; null when the fragment has no
     * arguments.
     */
    private UrlManager.ThumbnailType mThumbnailType;

    /**
     * Taken from the activity in onCreateView; while it is null, item clicks do nothing.
     */
    private IOnMediaClickHandler handler = null;
    /**
     * Stays null unless the page state supports long click, so every use checks it first.
     */
    private SelectionTrackerWrapper trackerWrapper = null;

    private SwipeRefreshLayout swipeLayout;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MediaContentListFragment() {
    }

    /**
     * The values go into the arguments Bundle rather than fields, so they are still there when the
     * system rebuilds the fragment through the empty constructor and onCreate reads them again.
     */
    public static MediaContentListFragment newInstance(int columnCount, int layoutId, UrlManager.ThumbnailType type) {
        MediaContentListFragment fragment = new MediaContentListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putInt(ARG_LAYOUT_ID, layoutId);
        args.putSerializable(ARG_THUMB_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtility.getLogger().debug("onCreate");
        // Without arguments the defaults stay: one column, layout id 0 and a null thumbnail type.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mLayoutId = getArguments().getInt(ARG_LAYOUT_ID);
            mThumbnailType = (UrlManager.ThumbnailType) getArguments().getSerializable(ARG_THUMB_TYPE);
        }

    }

    /**
     * One-shot flag for the shared-page auto-open in onEndOfBrowse; once cleared it stays false
     * for the life of this instance, so later browses don't open the item again.
     */
    private boolean shouldPerformClickForSharingSingleVideo = true;
    private TextView warningMessageTextView = null;
    private ImageView loadingView = null;
    private AnimationDrawable loadingAnimation = null;
    private RecyclerView mRecyclerView = null;

    /**
     * Replaced by every call to initRecyclerViewAdapter; BrowseClientCallback compares against
     * this field to tell current results from stale ones.
     */
    private RViewAdapterMediaContent mAdapter = null;

    /**
     * Returns true only when the context is an Activity that is finishing; a non-Activity or null
     * context counts as not destroyed.
     */
    private boolean isActivityDestroy(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity == null || activity.isFinishing();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycle_view, container, false);
        // activity and mViewModel must be set before initRecyclerViewAdapter, which reads both,
        // and before any return, for onStart and onDestroyView read the view model.
        // The view model is scoped to the activity, so the page state is shared with it.
        activity = ((MainActivity) requireActivity());
        mViewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
        // With no media service, the layout is returned with no layout manager, adapter, listeners
        // or selection support.
        MediaService mediaService = MediaServiceProxy.getInstance().getMediaService();
        if (mediaService == null) {
            LogUtility.getLogger().error("MediaService is null and there is nothing can be done.");
            return view;
        }

        mRecyclerView = view.findViewById(R.id.recyclerViewBrowse);
        // Column count from the arguments: 1 or less gives a vertical linear list, and for example
        // 3 gives a three-column grid.
        if (mColumnCount <= 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        } else {
            mRecyclerView.setLayoutManager(
                new GridLayoutManager(mRecyclerView.getContext(), mColumnCount));
        }

        StateListDrawable verticalThumb = (StateListDrawable) getResources().getDrawable(R.drawable.state_fast_scroll_thumb);
        Drawable verticalTrack = getResources().getDrawable(R.drawable.state_track);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll events can still arrive after the fragment is detached, when there is no
                // usable context for Glide.
                if (isDetached()) {
                    return;
                }

                // Image loads are paused while a fling settles and resumed once scrolling stops;
                // the dragging state leaves Glide as it is.
                switch(newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        Context context = getContext();
                        if (isActivityDestroy(context)) {
                            return;
                        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(context).resumeRequestsRecursive();
                        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                            Glide.with(context).pauseRequestsRecursive();
                        }
                    }
                    break;
                }
            }

        });

        Resources resources = getContext().getResources();
        FastScroller fastScroller = new FastScroller(mRecyclerView, verticalThumb, verticalTrack, verticalThumb, verticalTrack,
                resources.getDimensionPixelSize(R.dimen.fastscroll_default_thickness),
                resources.getDimensionPixelSize(R.dimen.fastscroll_minimum_range),
                resources.getDimensionPixelOffset(R.dimen.fastscroll_margin));

        // The same PageState instance is used for the adapter choice, the browse call and the
        // selection-flag rules below.
        PageState pageStatus = mViewModel.getPageStatus();
        LogUtility.getLogger().debug("[onCreateView] MainViewModel state: " + pageStatus.toString());
        initRecyclerViewAdapter(mViewModel.getPageStatus());

        // The callback is bound to the adapter just created, so its results land only in that
        // adapter.
        pageStatus.browse(MediaServiceProxy.getInstance().getBrowseAdapter(), new BrowseClientCallback(mAdapter));
        // Paired with the unregister in onDestroyView; the listener feeds onStatusChanged and
        // onProgressChanged.
        MediaServiceProxy.getInstance().getBrowseAdapter().registerDownloadClientListener(this);
        handler = activity.getOnMediaClickHandler();

        warningMessageTextView = view.findViewById(R.id.warningMessage);
        loadingView = view.findViewById(R.id.loadingView);
        // The layout's loading view background has to be an AnimationDrawable for this cast;
        // BrowseClientCallback stops it when results or the end of browse arrive.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingAnimation.start();

        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh();
                        // The refreshing indicator is cleared at once, since refresh only starts a
                        // new browse and does not wait for its results.
                        swipeLayout.setRefreshing(false);
                    }
                }
        );

        // Selection mode exists only on pages whose state allows long click; other pages keep
        // trackerWrapper null.
        if (mediaService != null && pageStatus.isSupportLongClick()) {
            // On a local music playlist page the tracker gets the delete flag (4) only, and its
            // observer treats any action as a delete of the selected playlists.
            if (mediaService.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_LOCAL &&
                pageStatus instanceof MusicPlayListPageState) {
                setupTrackerWrapper(4, new SelectionTrackerWrapper.SelectionTrackerObserver() {
                    @Override
                    public void onAction(SelectionTrackerWrapper trackerWrapper, int action) {
                        // The selection is read when the action fires, before the dialog is shown,
                        // so the confirm handler works on that snapshot.
                        List<Metadata> list = MediaContentListFragment.this.trackerWrapper.getSelection();
                        activity.setConfirmDialogCallbackHandler(new ConfirmDialogFragment.OnConfirmDialogCallback() {
                            @Override
                            public void onConfirm() {
                                for (Metadata item : list) {
                                    if (item != null) {
                                        LogUtility.getLogger().debug("Item selected! " + item.getPath() + ", " + item.getDisplayName());
                                        // Each non-null selected playlist is removed by its path;
                                        // the re-browse below starts right after the requests are
                                        // issued, without waiting on the PlaylistTaskCallback.
                                        mediaService.removePlaylist(item.getPath(), new PlaylistTaskCallback());
                                    }
                                }

                                pageStatus.browse(MediaServiceProxy.getInstance().getBrowseAdapter(), new BrowseClientCallback(mAdapter));

                            }
                        });
                        // The plural form and the shown number both come from the selection size;
                        // for example 3 selected items select the plural form for 3 with 3 filled
                        // in.
                        ConfirmDialogFragment.newInstance(getResources().getQuantityString(R.plurals.Confirm_delete_n_file_message, list.size(), list.size()), true).show(getChildFragmentManager(), "");
                    }
                });
            } else {
                // Other pages start with no action flags; the flags are added after this call,
                // depending on the media source.
                setupTrackerWrapper(0, new SelectionTrackerWrapper.SelectionTrackerObserver() {
                    @Override
                    public void onAction(SelectionTrackerWrapper trackerWrapper, int action) {
                        // Counts distinct selected entries through a HashSet copy; an empty
                        // selection makes every action a no-op.
                        int count = new HashSet<>(MediaContentListFragment.this.trackerWrapper.getSelectionSet()).size();
                        if (count == 0) {
                            LogUtility.getLogger().debug("No item selected! ");
                            return;
                        }
                        List<Metadata> list;
                        switch (action) {
                            // Download (2): logs each non-null item, then lets the activity decide
                            // how to download the non-empty list.
                            case 2:
                                list = MediaContentListFragment.this.trackerWrapper.getSelection();
                                if (list.size() > 0) {
                                    for (Metadata item : list) {
                                        if (item != null) {
                                            LogUtility.getLogger().debug("Item selected! " + item.getPath() + ", " + item.getDisplayName());
                                        }
                                    }
                                    activity.downloadOptionsCheck(list);
                                }
                                break;
                            // Upload (32): the activity receives the selection without a size
                            // check.
                            case 32:
                                for (Metadata item : MediaContentListFragment.this.trackerWrapper.getSelection()) {
                                    if (item != null) {
                                        LogUtility.getLogger().debug("Item selected! " + item.getPath() + ", " + item.getDisplayName());
                                    }
                                }
                                activity.uploadOptionsCheck(MediaContentListFragment.this.trackerWrapper.getSelection());
                                break;
                            // Delete (4): the progress dialog is created on the UI thread once the
                            // total is known, and carries action 4 so that its cancel reaches
                            // onCancelProgress and cancels the delete.
                            case 4: {
                                activity.deleteOptionsCheck(MediaContentListFragment.this.trackerWrapper.getSelection(),
                                    new IDeleteMetadataCallback() {
                                        @Override
                                        public void onGetTotalDeleteCount(int count, boolean isDeletingFile) {
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(() -> {
                                                    String message;
                                                    // isDeletingFile picks the message; the same dialog
                                                    // is used for both the preparing and the deleting
                                                    // phase.
                                                    if (isDeletingFile) {
                                                        message = getString(R.string.Deleting_Files);
                                                    } else {
                                                        message = getString(R.string.Preparing_Files);
                                                    }
                                                    progressDialogFragment = ProgressDialogFragment.newInstance(message,
                                                        getString(R.string.n_items, count), count, action);
                                                    progressDialogFragment.show(getChildFragmentManager(), "DeleteProgressDialogFragment");
                                                });
                                            }
                                        }

                                        @Override
                                        public void onGetDeletedCount(int count) {
                                            // Progress that arrives before the posted dialog
                                            // creation has run finds the field null and is
                                            // dropped.
                                            if (progressDialogFragment != null) {
                                                LogUtility.getLogger().debug("get new progress " + count);
                                                progressDialogFragment.setProgress(count);
                                            }
                                        }

                                        @Override
                                        public void onCompleted( Set<Metadata> deletedMetadata) {
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(() -> {
                                                    // The fragment may have been removed while the
                                                    // delete ran, in which case the deleted items are
                                                    // not removed from the list.
                                                    if (isAdded() && mAdapter != null) {
                                                        mAdapter.removeItems(deletedMetadata);
                                                    }
                                                    if (progressDialogFragment != null) {
                                                        progressDialogFragment.dismissAllowingStateLoss();
                                                        progressDialogFragment = null;
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onError(String errorMessage) {
                                            LogUtility.getLogger().error(errorMessage);
                                            if (progressDialogFragment != null) {
                                                progressDialogFragment.dismissAllowingStateLoss();
                                                progressDialogFragment = null;
                                            }
                                        }
                                    });

                            }
                            break;
                            // Share link (16): only the first selected item gets a link dialog,
                            // passed as its JSON string.
                            case 16: {
                                list = MediaContentListFragment.this.trackerWrapper.getSelection();
                                if (list.size() > 0) {
                                    ShareLinkFragment.newInstance(list.get(0).toJSONString()).show(getChildFragmentManager(), "");
                                }
                            }
                            break;
                            // Share extension (64): the manager reports a total, then progress,
                            // then the output URIs; each step touches the dialog on the UI thread.
                            case 64:
                                list = MediaContentListFragment.this.trackerWrapper.getSelection();
                                activity.shareExtension(list, new ShareExtensionManager.ShareExtensionCallback() {
                                    @Override
                                    public void onGetTotalSharedCount(int count) {
                                        LogUtility.getLogger().debug("onGetTotalSharedCount " + count);
                                        runOnUIThread(() -> {
                                            progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.Preparing_Files),
                                                getString(R.string.n_items, count), count, action);
                                            progressDialogFragment.show(getChildFragmentManager(), "ShareExtensionProgressDialogFragment");
                                        });
                                    }

                                    @Override
                                    public void onGetSharedCount(int count) {
                                        runOnUIThread(() -> {
                                            if (progressDialogFragment != null) {
                                                LogUtility.getLogger().debug("get new progress " + count);
                                                progressDialogFragment.setProgress(count);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCompleted(ArrayList<Uri> outputUris) {
                                        LogUtility.getLogger().debug("onCompleted");
                                        runOnUIThread(() -> {
                                            if (progressDialogFragment != null) {
                                                progressDialogFragment.dismissAllowingStateLoss();
                                                progressDialogFragment = null;
                                            }
                                            Intent intent = new Intent();
                                            // One URI is sent with ACTION_SEND and a single stream
                                            // extra; two or more use ACTION_SEND_MULTIPLE with a
                                            // list extra, always typed as images and offered
                                            // through a chooser.
                                            if (outputUris.size() == 1) {
                                                intent.setAction(Intent.ACTION_SEND);
                                                intent.putExtra(Intent.EXTRA_STREAM, outputUris.get(0));
                                            } else {
                                                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, outputUris);
                                            }
                                            intent.setType("image/*");
                                            startActivity(Intent.createChooser(intent, null));
                                        });
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        LogUtility.getLogger().error(errorMessage);
                                        runOnUIThread(() -> {
                                            if (progressDialogFragment != null) {
                                                progressDialogFragment.dismissAllowingStateLoss();
                                                progressDialogFragment = null;
                                            }
                                        });
                                    }
                                });
                                break;
                        }
                    }
                });

                // Flags by source, using the class's bit values: local media not opened by share
                // gets 100 (64+32+4: share, upload, delete) and skips music items; cloud playlist
                // pages get 4 (delete); other cloud pages get 86 (64+16+4+2: share, link, delete,
                // download); any other case gets 66 (64+2: share, download).
                if (mediaService.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_LOCAL &&
                    activity.getMediaGetMethod() != Constants.MediaGetMethod.SHARE) {
                    trackerWrapper.addSelectionAction(100);
                    trackerWrapper.setSkipMusicItem(true);
                } else if (mediaService.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD) {
                    if (pageStatus instanceof MusicPlayListPageState ||
                        pageStatus instanceof VideoPlayListPageState ||
                        pageStatus instanceof PhotoPlayListPageState) {
                        trackerWrapper.addSelectionAction(4);
                    } else {
                        trackerWrapper.addSelectionAction(86);
                    }
                } else {
                    trackerWrapper.addSelectionAction(66);
                }
            }
        }

        LogUtility.getLogger().debug("[onCreateView] end");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        MediaService mediaService = MediaServiceProxy.getInstance().getMediaService();
        // mViewModel was set in onCreateView, which runs before onStart.
        PageState pageStatus = mViewModel.getPageStatus();

        // Only a local music playlist page re-browses here; on other pages onStart does nothing.
        if (mediaService != null && mediaService.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_LOCAL &&
            pageStatus instanceof MusicPlayListPageState) {

            List<Metadata> metadata = ActivityParameters.getInstance().getSelectedMetadata();
            // A non-empty selected-metadata list triggers one re-browse; it is replaced with an
            // empty list first, so the next onStart does not browse again.
            if (metadata != null && metadata.size() != 0) {
                ActivityParameters.getInstance().setSelectedMetadata(new ArrayList<Metadata>());
                pageStatus.browse(MediaServiceProxy.getInstance().getBrowseAdapter(), new BrowseClientCallback(mAdapter));
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered for the whole attach period and removed in onDetach; it delivers
        // onShareStatusChanged and onShareStatusClear.
        ShareLinkManager.getInstance().registerCallback(this);
    }

    @Override
    public void onDetach() {
        ShareLinkManager.getInstance().unRegisterCallback(this);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        LogUtility.getLogger().debug("[onDestroyView] Lifecycle state:" + getViewLifecycleOwner().getLifecycle().getCurrentState().toString() + ", MainViewModel state: " + mViewModel.getPageStatus().toString());
        // Selection is ended and all observers removed so the tracker no longer calls into views
        // of this destroyed layout.
        if (trackerWrapper != null) {
            trackerWrapper.onStopSelection();
            trackerWrapper.clearObserver();
        }
        MediaServiceProxy.getInstance().getBrowseAdapter().unregisterDownloadClientListener(this);
        super.onDestroyView();
    }

    @Override
    public void OnClickItem(View v, Metadata metadata) {
        // A new callback bound to the current adapter is passed along, so a browse started by the
        // click fills this list.
        if (handler != null) {
            handler.onClick(v, metadata, new BrowseClientCallback(mAdapter));
        }
    }

    @Override
    public void onStatusChanged(String uniqueId, int status) {
        // -1 means the id is not in the current list, and the event is ignored.
        int index = mAdapter.getPositionByUniqueId(uniqueId);
        if (index != -1) {
            if (getActivity() == null) {
                return;
            }
            Metadata metadata = mAdapter.getItemMetadata(index);
            // The metadata is updated at once; only the row rebind is posted to the UI thread,
            // with a payload so only the download status is redrawn.
            metadata.setDownloadStatus(status);
            getActivity().runOnUiThread(() -> mAdapter.notifyItemChanged(index, RViewAdapterMediaContent.PAYLOAD_DOWNLOAD_STATUS));
        }
    }

    @Override
    public void onProgressChanged(String uniqueId, int progress, Long speed, Long bytesDownloadedPerSecond) {
        // Speed values are not used; only the percentage reaches the adapter, matched by unique
        // id.
        runOnUIThread(() -> mAdapter.updateItemDownloadProgress(uniqueId, progress, true));
    }

    @Override
    public void refresh() {
        // Cloud pages first request a sync of cloud changes and of the shared list, then reload
        // like any other page.
        if (MediaServiceProxy.getInstance().getMediaService().getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD) {
            MediaServiceProxy.getInstance().getMediaService().syncCloudChange();
            MediaServiceProxy.getInstance().getMediaService().syncSharedList();
        }

        PageState pageStatus = mViewModel.getPageStatus();
        // The column count now comes from the page state, not from the fragment arguments used in
        // onCreateView.
        int columnCount = pageStatus.getColumnCount();

        if (columnCount <= 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        } else {
            mRecyclerView.setLayoutManager(
                new GridLayoutManager(mRecyclerView.getContext(), columnCount));
        }

        // A new adapter makes every older BrowseClientCallback stale; a running selection is
        // stopped and the tracker is attached to the new adapter before the new browse starts.
        initRecyclerViewAdapter(pageStatus);
        if (trackerWrapper != null) {
            if (trackerWrapper.isSelecting()) {
                trackerWrapper.onStopSelection();
            }
            mAdapter.setSelectionTrackerWrapper(trackerWrapper);
            trackerWrapper.setItemChangedNotifier(mAdapter);
        }
        pageStatus.browse(MediaServiceProxy.getInstance().getBrowseAdapter(), new BrowseClientCallback(mAdapter));
    }

    /**
     * Requires mAdapter, swipeLayout and activity to be set already.
     * supportedAction is a bit set of the action flags, and more flags can be added later with
     * addSelectionAction.
     */
    private void setupTrackerWrapper(int supportedAction, SelectionTrackerWrapper.SelectionTrackerObserver observer) {
        // The tracker is linked both ways with the adapter: the adapter reads selection state, and
        // the tracker notifies the adapter of item changes.
        trackerWrapper = new SelectionTrackerWrapper(supportedAction);
        mAdapter.setSelectionTrackerWrapper(trackerWrapper);
        trackerWrapper.setItemChangedNotifier(mAdapter);
        trackerWrapper.registerObserver(observer);
        // Pull-to-refresh is disabled while a selection is active, so a refresh cannot replace the
        // adapter under it.
        trackerWrapper.registerObserver(new SelectionTrackerWrapper.SelectionTrackerObserver() {
            @Override
            public void onStartSelection(SelectionTrackerWrapper selectionTrackerWrapper) {
                swipeLayout.setEnabled(false);
            }

            @Override
            public void onStopSelection(SelectionTrackerWrapper selectionTrackerWrapper) {
                swipeLayout.setEnabled(true);
            }
        });

        // The hosting activity also observes selection when it implements the observer interface.
        if (requireActivity() instanceof SelectionTrackerWrapper.SelectionTrackerObserver) {
            trackerWrapper.registerObserver((SelectionTrackerWrapper.SelectionTrackerObserver) requireActivity());
        }

        activity.setTrackerWrapper(trackerWrapper);
    }

    /**
     * Listener bound to one adapter instance. Results are dropped whenever the fragment's mAdapter
     * is no longer that instance; for example, after refresh builds a new adapter, a browse
     * started earlier still calls back, but matchingAdapter differs from mAdapter, so nothing is
     * added.
     */
    class BrowseClientCallback implements IBrowseClientListener {

        RViewAdapterMediaContent matchingAdapter;

        BrowseClientCallback(RViewAdapterMediaContent matchingAdapter) {
            this.matchingAdapter = matchingAdapter;
        }

        @Override
        public void onStopBrowse() {
            LogUtility.getLogger().debug("Set shouldTryReBrowse");
        }

        @Override
        public void onGetBrowseResult(List<Metadata> results, int count) {

            if (matchingAdapter != mAdapter) {
                LogUtility.getLogger().debug("Skip out-of-dated result.");
                return;
            }

            // Only the loading indicator is posted to the UI thread; the items are added to the
            // adapter on the thread that delivers the results.
            activity.runOnUiThread(() -> {
                loadingAnimation.stop();
                loadingView.setVisibility(View.GONE);
            });

            matchingAdapter.addItems(results);
        }

        @Override
        public void onEndOfBrowse() {

            if (matchingAdapter != mAdapter) {
                LogUtility.getLogger().debug("Skip out-of-dated result.");
                return;
            }

            runOnUIThread(() -> {
                loadingAnimation.stop();
                loadingView.setVisibility(View.GONE);
            });

            // On a local music playlist page an empty result shows the add-playlist button instead
            // of the warning text.
            if (MediaServiceProxy.getInstance().getMediaService() != null &&
                MediaServiceProxy.getInstance().getMediaService().getMediaSource() == MediaSourceManager.MEDIA_SOURCE_LOCAL &&
                mViewModel.getPageStatus() instanceof MusicPlayListPageState) {
                runOnUIThread(() -> {
                    View root = getView();
                    if (root != null) {
                        View button = root.findViewById(R.id.addMusicButton);
                        // The empty check runs inside the posted block, so it sees the items added
                        // before this point.
                        if (mAdapter.getItemCount() == 0) {
                            button.setVisibility(View.VISIBLE);
                            button.setOnClickListener(view -> {
                                activity.onClickAddPlaylist();
                            });
                        } else {
                            button.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                runOnUIThread(() -> {
                    if (mAdapter.getItemCount() == 0) {
                        warningMessageTextView.setVisibility(View.VISIBLE);
                    } else {
                        // A single shared video is opened right away
                        if (mViewModel.getPageStatus() instanceof SharePageState && shouldPerformClickForSharingSingleVideo) {
                            if (mAdapter != null &&
                                mAdapter.getItemCount() > 0 &&
                                mAdapter.getItemMetadata(0).getSharedType() == Constants.SHARE_TYPE_VIDEO_FILE) {
                                // A null view is passed, as no row was tapped.
                                OnClickItem(null, mAdapter.getItemMetadata(0));
                                shouldPerformClickForSharingSingleVideo = false;
                            }
                        }

                        warningMessageTextView.setVisibility(View.GONE);
                    }
                });
            }

        }

        @Override
        public void onBrowse() {
            if (activity != null) {
                activity.resetToolbarState();
            }

            // When the page state has browsed before, the list gets a fresh grid layout and
            // adapter; a GridLayoutManager with span count 1 lays items out as one column. This
            // callback is rebound to the new adapter, so it keeps its results while older
            // callbacks are dropped.
            if (mViewModel.getPageStatus().hasBrowsed()) {
                mRecyclerView.setLayoutManager(
                    new GridLayoutManager(mRecyclerView.getContext(), mViewModel.getPageStatus().getColumnCount()));

                initRecyclerViewAdapter(mViewModel.getPageStatus());
                matchingAdapter = mAdapter;

                if (trackerWrapper != null) {
                    mAdapter.setSelectionTrackerWrapper(trackerWrapper);
                    trackerWrapper.setItemChangedNotifier(mAdapter);
                }
            } else {
                // Otherwise the current adapter is reused and emptied before new results arrive.
                mAdapter.clearItems();
            }

            if (warningMessageTextView != null) {
                warningMessageTextView.setVisibility(View.GONE);
            }

            // The loading view is shown again until the next result or end of browse hides it.
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingAnimation.start();
            }
        }
    }

    @Override
    public void onShareStatusChanged(String albumKey, boolean isShared) {
        if (mAdapter != null) {
            // The shared key is mapped to a media id, and only the row with that id rebinds its
            // share status.
            String mediaId = ShareLinkManager.getMediaIdFromSharedKey(albumKey);
            final int index = mAdapter.getPositionById(mediaId);

            if (index != -1 && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    mAdapter.notifyItemChanged(index, RViewAdapterMediaContent.PAYLOAD_SHARE_STATUS);
                });
            }
        }
    }

    @Override
    public void onShareStatusClear() {
        if (mAdapter != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Every row rebinds its share-status payload, since there is no single key to look
                // up.
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), RViewAdapterMediaContent.PAYLOAD_SHARE_STATUS);
            });
        }
    }

    @Override
    public void onCancelProgress(int action) {
        // The action is the one given to ProgressDialogFragment.newInstance: 4 cancels the delete
        // through the browse adapter, and 64 cancels the share-extension task; other actions do
        // nothing.
        switch (action) {
            case 4:
                if (MediaServiceProxy.getInstance().getBrowseAdapter() != null) {
                    MediaServiceProxy.getInstance().getBrowseAdapter().cancelDelete();
                }
                break;
            case 64:
                ShareExtensionManager.getInstance().cancelTask();
                break;
        }
    }

    /**
     * One dialog slot shared by the delete and share flows; each flow nulls it after dismissing,
     * and starting a second flow replaces the reference.
     */
    private ProgressDialogFragment progressDialogFragment = null;

    /**
     * Does nothing when activity is still null, which is the case before onCreateView runs.
     */
    private void runOnUIThread(Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void tryReBrowse() {
        LogUtility.getLogger().debug("tryReBrowse");

        List<Metadata> list = new ArrayList<>();
        // The iterator walks a copy of the current items, so adapter changes during the browse
        // don't affect the scan.
        ListIterator<Metadata> iterator = new ArrayList<Metadata>(mAdapter.listMetadata).listIterator();
        IBrowseClientListener listener = new IBrowseClientListener() {
            @Override
            public void onEndOfBrowse() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        LogUtility.getLogger().trace("Recheck");
                        mAdapter.setItems(list);
                    });
                }
            }

            @Override
            public void onGetBrowseResult(List<Metadata> listMetadata, int totalSize) {
                // Every result is kept for the final setItems, including results that were skipped
                // below.
                list.addAll(listMetadata);

                // Once the old list has been walked to its end, the whole batch is appended.
                if (!iterator.hasNext()) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            LogUtility.getLogger().trace("No next, add all");
                            mAdapter.addItems(listMetadata);
                        });
                    }
                    return;
                }

                LogUtility.getLogger().debug("Try skipping items");
                List<Metadata> remains = new ArrayList<>();
                // Each result moves the old-list iterator forward until an equal item is found;
                // results met after the iterator is exhausted are new. For example, old [A,B,C]
                // and results [A,B,C,D] match A, B and C, leaving remains [D].
                for (Metadata item : listMetadata) {
                    if (!iterator.hasNext()) {
                        remains.add(item);
                    } else {
                        while (iterator.hasNext()) {
                            Metadata compare = iterator.next();
                            if (compare.equals(item)) {
                                break;
                            }
                        }
                    }
                }

                runOnUIThread(() -> {
                    LogUtility.getLogger().debug("Add remains with size " + remains.size());
                    mAdapter.addItems(remains);
                });
            }

            @Override
            public void onStopBrowse() {
                LogUtility.getLogger().debug("Set shouldTryReBrowse");
            }
        };
        PageState pageStatus = mViewModel.getPageStatus();
        pageStatus.browse(MediaServiceProxy.getInstance().getBrowseAdapter(), listener);
    }

    /**
     * Null when the page does not support selection.
     */
    @Override
    public SelectionTrackerWrapper getTrackerWrapper() {
        return trackerWrapper;
    }

    /**
     * Builds the per-item more-options menu, showing each entry only for items from a matching
     * source and get method.
     */
    private void onClickItemMore(View view, Metadata itemThis) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.menu_more_options);

        boolean isPlaylist = itemThis.isPlaylistMedia();
        boolean isCloud = itemThis.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD ||
            itemThis.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER;

        boolean isUploadVisible = false;
        // Download needs a cloud or media-server item that is not a playlist and was not obtained
        // by share or by download.
        boolean isDownloadVisible = (
            isCloud &&
                itemThis.getMediaGetMethod() != Constants.MediaGetMethod.SHARE.getValue() &&
                itemThis.getMediaGetMethod() != Constants.MediaGetMethod.DOWNLOAD.getValue() &&
                !isPlaylist);

        // The share entry needs a cloud item under the same rules; it opens the share-link dialog
        // (action 16).
        boolean isShareVisible = (
            itemThis.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD &&
                itemThis.getMediaGetMethod() != Constants.MediaGetMethod.SHARE.getValue() &&
                itemThis.getMediaGetMethod() != Constants.MediaGetMethod.DOWNLOAD.getValue() &&
                !isPlaylist);
        boolean isDeleteVisible = false;
        String deleteTitle = "";
        // Delete needs a cloud or local item that was not obtained by share or by download; the
        // title names where the delete happens.
        if ((itemThis.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD ||
            itemThis.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_LOCAL) &&
            itemThis.getMediaGetMethod() != Constants.MediaGetMethod.SHARE.getValue() &&
            itemThis.getMediaGetMethod() != Constants.MediaGetMethod.DOWNLOAD.getValue()) {
            isDeleteVisible = true;
            if (itemThis.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD) {
                deleteTitle = App.getResString(R.string.Delete_from_TorleTro_Cloud);
            } else if (itemThis.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_LOCAL) {
                deleteTitle = App.getResString(R.string.Delete_from_Local_Device);
            }
        }

        popup.getMenu().findItem(R.id.app_bar_download_cloud).setVisible(isDownloadVisible);

        popup.getMenu().findItem(R.id.app_bar_share).setVisible(isShareVisible);

        popup.getMenu().findItem(R.id.app_bar_delete).setVisible(isDeleteVisible).setTitle(deleteTitle);

        // Upload is hidden for every item.
        popup.getMenu().findItem(R.id.app_bar_upload).setVisible(isUploadVisible);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();
                if (id == R.id.app_bar_share) {
                    List<Metadata> list = new ArrayList<>();
                    list.add(itemThis);
                    handleClickAction(16, list);
                } else if (id == R.id.app_bar_download_cloud) {
                    List<Metadata> list = new ArrayList<>();
                    list.add(itemThis);
                    handleClickAction(2, list);
                } else if (id == R.id.app_bar_delete) {
                    List<Metadata> list = new ArrayList<>();
                    list.add(itemThis);
                    handleClickAction(4, list);
                }

                // Returning false leaves the menu item unconsumed; the action has already been
                // dispatched.
                return false;
            }
        });

        popup.show();
    }

    /**
     * Runs a single-item action from the menu or the download button and returns true only when
     * something was dispatched; null input, an empty list for download or link, or an unknown
     * action returns false.
     */
    private boolean handleClickAction(int action, List<Metadata> metadata) {
        if (metadata == null) {
            return false;
        }

        switch (action) {
            case 2:
                if (metadata != null && metadata.size() > 0) {
                    for (Metadata item : metadata) {
                        if (item != null) {
                            LogUtility.getLogger().debug("Item selected! " + item.getPath() + ", " + item.getDisplayName());
                        }
                    }
                    activity.downloadOptionsCheck(metadata);
                    return true;
                } else {
                    return false;
                }
            case 16: {
                // Only the first item is used; an empty list returns false.
                final Metadata item = metadata.size() > 0 ? metadata.get(0) : null;
                if (item != null) {
                    ShareLinkFragment.newInstance(item.toJSONString()).show(getChildFragmentManager(), "");
                    return true;
                } else {
                    return false;
                }
            }
            case 4: {
                // Every item is dereferenced while logging, so this path assumes no null entries.
                for (Metadata item : metadata) {
                    LogUtility.getLogger().debug("Deleting file " + item.getDisplayName() + ", path: " + item.getPath());
                }
                activity.deleteOptionsCheck(metadata,
                    new IDeleteMetadataCallback() {
                        @Override
                        public void onGetTotalDeleteCount(int count, boolean isDeletingFile) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    String message;
                                    if (isDeletingFile) {
                                        message = getString(R.string.Deleting_Files);
                                    } else {
                                        message = getString(R.string.Preparing_Files);
                                    }
                                    progressDialogFragment = ProgressDialogFragment.newInstance(message,
                                        getString(R.string.n_items, count), count, action);
                                    progressDialogFragment.show(getChildFragmentManager(), "DeleteProgressDialogFragment");
                                });
                            }
                        }

                        @Override
                        public void onGetDeletedCount(int count) {
                            if (progressDialogFragment != null) {
                                LogUtility.getLogger().debug("get new progress " + count);
                                progressDialogFragment.setProgress(count);
                            }
                        }

                        @Override
                        public void onCompleted(final Set<Metadata> deletedMetadata) {
                            // Unlike the selection delete, the dialog is dismissed before the list
                            // changes, and an emptied list sends the activity back.
                            runOnUIThread(() -> {
                                if (progressDialogFragment != null) {
                                    progressDialogFragment.dismissAllowingStateLoss();
                                    progressDialogFragment = null;
                                }
                                if (isAdded() && mAdapter != null) {
                                    mAdapter.removeItems(deletedMetadata);

                                    if (mAdapter.getItemCount() == 0) {
                                        activity.onBackPressed();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String errorMessage) {
                            LogUtility.getLogger().error(errorMessage);
                            if (progressDialogFragment != null) {
                                progressDialogFragment.dismissAllowingStateLoss();
                                progressDialogFragment = null;
                            }
                        }
                    });
                return true;
            }
            default:
                return false;
        }
    }

    private void initRecyclerViewAdapter(PageState state) {
        // Song pages use MusicListSongAdapter with the layout from the arguments and a
        // more-options button; every other page uses the page state's layout id.
        if (state instanceof MusicsPageState) {
            mAdapter = new MusicListSongAdapter(activity, mLayoutId, this);
            mAdapter.setOnClickMoreListener(this::onClickItemMore);
        } else {
            mAdapter = new RViewAdapterMediaContent(activity, mViewModel.getPageStatus().getLayoutId(), this);
        }

        // Tapping an item's download control runs the download action for that one item.
        mAdapter.setOnClickDownloadListener((view, item) -> handleClickAction(2, Collections.singletonList(item)));
        mAdapter.setThumbnailType(mThumbnailType);
        // Setting the adapter drops the previous one from the list; callbacks still bound to it
        // see a mismatch and skip their results.
        mRecyclerView.setAdapter(mAdapter);
    }
}
