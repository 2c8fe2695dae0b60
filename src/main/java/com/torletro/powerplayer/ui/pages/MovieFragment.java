/*
 * Builds the movie page from the activity-scoped view model's page state. When every collection is
 * selected it shows a vertical list with a continue-watching row, one tile per collection and all
 * movies; when one collection is selected it shows a grid of that collection's movies.
 * onCreateView starts a chain of browse callbacks. collectionListListener gathers the collections
 * first. In the all-collections view it then starts continueWatchingItemListener; in the
 * one-collection view it sets up the grid. Both paths end by browsing movies into itemListener.
 * Picking another collection, deleting the selected one or refreshing rebuilds the page through
 * activity.preparePage().
 */
package com.torletro.powerplayer.ui.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.databinding.FragmentMovieBinding;
import com.torletro.powerplayer.mediacloud.ShareLinkManager;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.client.browse.IDownloadClientListener;
import com.torletro.powerplayer.mediasession.client.browse.MediaBrowseClientAdapter;
import com.torletro.powerplayer.mediasession.client.controller.IControlClientListener;
import com.torletro.powerplayer.mediasession.client.controller.MediaControlClient;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.mediasession.server.PinCodeManager;
import com.torletro.powerplayer.mediasession.server.UrlManager.UrlManager;
import com.torletro.powerplayer.mediasession.server.delete.IDeleteMetadataCallback;
import com.torletro.powerplayer.ui.IOnMediaClickHandler;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.MainViewModel;
import com.torletro.powerplayer.ui.RViewAdapterMediaContent;
import com.torletro.powerplayer.ui.SelectMovieCollectionActivity;
import com.torletro.powerplayer.ui.SelectionTrackerWrapper;
import com.torletro.powerplayer.ui.ShareLinkFragment;
import com.torletro.powerplayer.util.LogUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The browse adapter, ShareLinkManager, ParentAdapter and the media control client call back into
 * this fragment through these interfaces. The callbacks below post their view work with
 * runOnUiThread.
 */
public class MovieFragment extends Fragment implements
    View.OnClickListener,
    ParentAdapter.IOnClickCollectionHandler,
    IControlClientListener,
    IDownloadClientListener,
    ShareLinkManager.ShareLinkCallback,
        IContentFragmentFunction
{
    /**
     * Taken from the loading view's background in onCreateView and started there. itemListener
     * stops it on the first result that carries no error code.
     */
    private AnimationDrawable loadingAnimation = null;
    /**
     * A new tracker is made for each view. It is handed to the activity and to the grid adapter,
     * and onDestroyView stops it and drops its observers.
     */
    private SelectionTrackerWrapper trackerWrapper = null;

    /**
     * Index 0 always holds the page state's all-collection entry, and browsed collections follow
     * it. The picker in onClick gets this list, onActivityResult uses its result code as an index
     * into it, and continueWatchingItemListener skips index 0 with subList(1, ...).
     */
    private List<Metadata> collectionList = new ArrayList<>();
    /**
     * Collects continue-watching pages until the end flag arrives. It is cleared before each new
     * continue-watching browse so that a reload replaces the row instead of appending to it.
     */
    private List<Metadata> continueWatchingList = new ArrayList<>();
    /**
     * Used only in the all-collections view. Which adapter a callback updates is decided by
     * isAllCollection() when that callback runs.
     */
    private ParentAdapter parentAdapter = null;
    /**
     * Stays null until collectionListListener reaches the end of browse in the one-collection
     * view, which is why the status callbacks check it for null. It is made once per fragment
     * instance and reused when the view is made again.
     */
    private RViewAdapterMediaContent collectionOnlyAdapter = null;
    /**
     * The activity's media click handler, assigned near the end of onCreateView.
     * onContinueWatchingClick and locked-collection clicks go through it.
     */
    private IOnMediaClickHandler handler = null;
    private FragmentMovieBinding binding = null;
    protected MainViewModel mViewModel;
    /**
     * If this is still null when the picker opens, onClick fills it with the Movie_collections
     * string.
     */
    protected String onSelectCollectionTitle;

    /**
     * One client exists per view. onCreateView stops the previous client before it makes a new
     * one, and onDestroy stops the last one. Its session callbacks below do nothing.
     */
    protected MediaControlClient mMediaControlClient = null;

    protected MainActivity activity;

    public static MovieFragment newInstance() {
        return new MovieFragment();
    }


    /**
     * The continue-watching flag is set on the Metadata object itself before the item goes to the
     * activity's handler, with a null third argument. The flag therefore stays on that object
     * after the click.
     */
    protected RViewAdapterMediaContent.OnClickItemListener onContinueWatchingClick = new RViewAdapterMediaContent.OnClickItemListener() {
        @Override
        public void OnClickItem(View view, Metadata item) {
            item.setContinueWatchingMedia(true);
            handler.onClick(view, item, null);
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToParent is false because the fragment returns the root and the framework attaches
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_movie,
                container, false);
        // The view model comes from the activity, so the page state (selected collection, browse
        // position, column count) outlives this view. The same expression also stores the activity
        // field.
        mViewModel = ViewModelProviders.of(activity = (MainActivity)getActivity()).get(MainViewModel.class);
        // Without a media service the bare layout is returned. No browse is started, and no
        // control client, tracker or listener is set up; onDestroyView guards trackerWrapper for
        // this case.
        if(MediaServiceProxy.getInstance().getMediaService()==null)
        {
            LogUtility.getLogger().error("MediaService is null and there is nothing can be done.");
            return binding.getRoot();
        }
        // A page state that has already browsed calls back() before the collection list is browsed
        // again. The result pages arrive in collectionListListener.
        PageState status = mViewModel.getPageStatus();
        if(status.hasBrowsed())
            mViewModel.back();
        status.browse(MediaServiceProxy.getInstance().getBrowseAdapter(), collectionListListener);

        // The collections label opens the collection picker through onClick(View).
        binding.Collections.setOnClickListener(this);

        // A view made again (the fragment kept) lists its collections afresh.
        collectionList.clear();
        collectionList.add(mViewModel.getPageStatus().getAllCollection());

        // The control client of an earlier view of this fragment is stopped before a new one starts.
        if (mMediaControlClient != null)
            mMediaControlClient.stopMediaControl();
        mMediaControlClient = new MediaControlClient(getContext(), this);
        mMediaControlClient.startMediaControl(
            MediaServiceProxy.getInstance().getMediaService().getSessionToken());

        // The page starts as a vertical list backed by ParentAdapter. collectionListListener swaps
        // in the grid adapter and a GridLayoutManager when one collection is selected.
        RecyclerView recyclerView = binding.MovieMainFrame;
        parentAdapter = new ParentAdapter(activity, onContinueWatchingClick);
        parentAdapter.setHandler(activity.getOnMediaClickHandler());
        parentAdapter.setCollectionHandler(this);
        recyclerView.setAdapter(parentAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Download status changes reach onStatusChanged. onDestroyView unregisters this listener.
        MediaServiceProxy.getInstance().getBrowseAdapter().registerDownloadClientListener(this);
        boolean isCloudSource = false;
        // The More button is shown only for the cloud source with one collection selected.
        // selectCollection is captured now, so the menu always acts on the collection that was
        // selected when this view was made.
        if(MediaServiceProxy.getInstance().getMediaService().getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD)
        {
            if(!mViewModel.getPageStatus().isAllCollection())
            {
                final Metadata selectCollection = mViewModel.getPageStatus().getSelectedCollection();
                binding.MoreButton.setVisibility(View.VISIBLE);
                binding.MoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu dropDownMenu = new PopupMenu(MovieFragment.this.getContext(), v);
                        dropDownMenu.inflate(R.menu.menu_more_options);
                        // Download and upload entries are hidden. Delete is shown, with the cloud
                        // title, only if the source is still cloud when the menu opens, because
                        // the check runs again at click time.
                        dropDownMenu.getMenu().findItem(R.id.app_bar_download_cloud).setVisible(false);
                        if(MediaServiceProxy.getInstance().getMediaService().getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD)
                            dropDownMenu.getMenu().findItem(R.id.app_bar_delete).setVisible(true).setTitle(R.string.Delete_from_TorleTro_Cloud);
                        else
                            dropDownMenu.getMenu().findItem(R.id.app_bar_delete).setVisible(false);
                        dropDownMenu.getMenu().findItem(R.id.app_bar_upload).setVisible(false);
                        dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Returning true consumes the click. Any other item, or a null
                                // selectCollection, falls through to false.
                                if (item.getItemId() == R.id.app_bar_share) {
                                        if (selectCollection != null) {
                                            ShareLinkFragment.newInstance(selectCollection.toJSONString())
                                                    .show(MovieFragment.this.getChildFragmentManager(),
                                                            ShareLinkFragment.class.getCanonicalName());
                                            return true;
                                        }
                                } else if (item.getItemId() == R.id.app_bar_delete) {
                                        if (selectCollection != null) {
                                            if(activity!=null) {
                                                List<Metadata> selectedList = new ArrayList<Metadata>();
                                                selectedList.add(selectCollection);
                                                // After the delete completes, the page goes back to
                                                // the all-collections view and is rebuilt. The
                                                // callback checks isAdded() because it may arrive
                                                // after the fragment has left its activity.
                                                activity.deleteOptionsCheck(selectedList, new IDeleteMetadataCallback() {
                                                    @Override
                                                    public void onCompleted(Set<Metadata> deletedSet) {
                                                        if(activity !=null && isAdded())
                                                        {
                                                            activity.runOnUiThread(() -> {

                                                                mViewModel.getPageStatus().setSelectedCollection(mViewModel.getPageStatus().getAllCollection());
                                                                activity.preparePage();
                                                            });
                                                        }
                                                    }
                                                });
                                            }
                                            return true;
                                        }
                                }

                                return false;
                            }
                        });
                        dropDownMenu.show();
                    }
                });

            }
            isCloudSource = true;
        }

        // isCloudSource is true for the cloud source whether or not a collection is selected, so
        // the constructor value depends only on the source.
        trackerWrapper = new SelectionTrackerWrapper(isCloudSource? 22 :2);
        trackerWrapper.registerObserver(new SelectionTrackerWrapper.SelectionTrackerObserver() {
            @Override
            public void onAction(SelectionTrackerWrapper select, int operateType) {
                switch (operateType)
                {
                    // Operation 2 passes the current selection to the activity's download check,
                    // but only if something is selected. The loop only logs each non-null item.
                    case 2:
                    {
                        List<Metadata> selectedList = trackerWrapper.getSelection();
                        if(selectedList.size() > 0)
                        {
                            for (Metadata metadata : selectedList
                                    ) {
                                if (metadata != null) {
                                    LogUtility.getLogger().debug("Item selected! " + metadata.getPath() + ", " + metadata.getDisplayName());
                                }
                            }
                            activity.downloadOptionsCheck(selectedList);
                        }
                    }
                    break;
                    // Operation 4 deletes the current selection through the activity. When it
                    // completes, the deleted items are removed from whichever adapter is showing
                    // at that moment, on the UI thread and only while the fragment is added.
                    case 4:
                    {
                        activity.deleteOptionsCheck(trackerWrapper.getSelection(), new IDeleteMetadataCallback() {
                            @Override
                            public void onCompleted(Set<Metadata> deletedSet) {
                                if(activity !=null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(isAdded()) {
                                                if (mViewModel.getPageStatus().isAllCollection())
                                                    parentAdapter.removeItems(deletedSet);
                                                else
                                                    collectionOnlyAdapter.removeItems(deletedSet);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                    break;

                    // Operation 16 shares only the first selected item and does nothing when the
                    // selection is empty.
                    case 16:
                    {
                        List<Metadata> selectedList = trackerWrapper.getSelection();
                        if(selectedList.size() > 0)
                            ShareLinkFragment.newInstance(selectedList.get(0).toJSONString()).show(MovieFragment.this.getChildFragmentManager(),"");
                    }
                    break;
                }
            }
        });
        // If the activity also implements the observer interface, it is registered as a second
        // observer of the same tracker.
        if(this.requireActivity() instanceof SelectionTrackerWrapper.SelectionTrackerObserver) {
            trackerWrapper.registerObserver((SelectionTrackerWrapper.SelectionTrackerObserver) this.requireActivity());
        }
        activity.setTrackerWrapper(trackerWrapper);
        handler = activity.getOnMediaClickHandler();
        // The label shows the selected collection's name only in the one-collection view.
        // Otherwise the layout's own text stays.
        if(!mViewModel.getPageStatus().isAllCollection() && mViewModel.getPageStatus().getSelectedCollection() != null)
        {
            final Metadata data = mViewModel.getPageStatus().getSelectedCollection();
            binding.Collections.setText(data.getDisplayName());
        }

        // The cast requires the loading view's background to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) binding.loadingView.getBackground();
        loadingAnimation.start();
        // Pull-to-refresh goes through the same refresh() that IContentFragmentFunction exposes.
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MovieFragment.this.refresh();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The control client is started in onCreateView, but its metadata, playback, queue and session
     * callbacks do nothing here.
     */
    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {

    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    public void onSessionEvent(String event, Bundle extras) {

    }

    @Override
    public void onSessionDestroyed() {

    }


    /**
     * Stays false until the first onStop. The first onStart after the fragment is created skips
     * the reload; later starts reload the continue-watching row.
     */
    private boolean isNeedRefresh = false;
    /**
     * Receives continue-watching pages after collectionListListener finishes in the
     * all-collections view. At the end flag it fills the parent list and starts the movie browse.
     */
    private IBrowseClientListener continueWatchingItemListener=new IBrowseClientListener() {
        @Override
        public void onBrowseResult(List<Metadata> listMetadata, Bundle result) {
            if(!isAdded())
            {
                LogUtility.getLogger().debug("Fragment is detached!");
                return;
            }

            // On an error code or a null bundle the chain stops here. itemListener is never
            // reached, so the loading animation keeps running.
            if (null != result) {
                if (result.containsKey(BUNDLE_KEY_ERROR_CODE)) {
                    int errorCode = result.getInt(BUNDLE_KEY_ERROR_CODE);
                    LogUtility.getLogger().error("[onBrowseResult - onError] errorCode:" + errorCode);

                } else {
                    boolean isEnd = false;
                    if (result.containsKey(BUNDLE_KEY_END_OF_BROWSE)) {
                        int key = result.getInt(BUNDLE_KEY_END_OF_BROWSE);
                        if (key == 1) {
                            // End of browsing items
                            LogUtility.getLogger().debug("[onBrowseResult] continueWatchingItemListener End of browse");
                            isEnd = true;

                        }
                    }
                    // Pages are appended until the end flag arrives. Only then is the whole row
                    // handed to the adapter.
                    if (null != listMetadata) {
                        continueWatchingList.addAll(listMetadata);
                    }
                    if(isEnd)
                    {
                        getActivity().runOnUiThread(() -> {
                            for (Metadata item : continueWatchingList
                                 ) {
                                LogUtility.getLogger().trace("Display name: " + item.getDisplayName() + ", resume time: " + item.getTags().getResumeTime() + ", duration: " + item.getTags().getDuration());
                            }
                            // The order of steps is continue-watching row, then collection tiles,
                            // then the movie browse that itemListener receives.
                            parentAdapter.addContinueWatchingItems(continueWatchingList);
                            Metadata collection=mViewModel.getPageStatus().getSelectedCollection();
                            if(!isAdded())
                            {
                                LogUtility.getLogger().debug("Fragment is detached!");
                                return;
                            }
                            // subList(1, ...) skips the all-collection entry at index 0. For
                            // example, with [All, A with a pin already entered, B with a pin not
                            // entered], A is added normally and B as a locked tile.
                            for (Metadata item: collectionList.subList(1, collectionList.size()))
                            {
                                if(item.isHavePincode()&& !PinCodeManager.getInstance().containsKey(item.getPath()))
                                    parentAdapter.addLockedCollection(item);
                                else
                                    parentAdapter.addCollection(item);
                            }
                            MediaBrowseClientAdapter adapter=MediaServiceProxy.getInstance().getBrowseAdapter();
                            // In this branch the page state is the all-collections one, so the
                            // collection read above is the one that is browsed.
                            mViewModel.getPageStatus().browse(adapter, collection, itemListener);
                        });
                    }
                }
            } else {
                LogUtility.getLogger().error("[onBrowseResult] result bundle is null");
            }
        }
    };

    /**
     * After a stop, only the all-collections view reloads its continue-watching row. It passes the
     * same argument 10 as the first load and replaces the row through updateContinueWatchingItems.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(isNeedRefresh) {
            if (mViewModel.getPageStatus().isAllCollection()) {
                // The list is cleared so that the reloaded pages replace the old row instead of
                // adding to it.
                continueWatchingList.clear();
                mViewModel.getPageStatus().browseContinueWatching(MediaServiceProxy.getInstance().getBrowseAdapter(), 10, new IBrowseClientListener() {
                    @Override
                    public void onBrowseResult(List<Metadata> listMetadata, Bundle result) {
                        // An error result may come without a list or a bundle.
                        if (listMetadata != null)
                            continueWatchingList.addAll(listMetadata);
                        if (result != null && result.containsKey(BUNDLE_KEY_END_OF_BROWSE)) {
                            int key = result.getInt(BUNDLE_KEY_END_OF_BROWSE);
                            if (key == 1) {
                                // End of browsing items
                                LogUtility.getLogger().trace("[onBrowseResult] End of browse");
                                for (Metadata item : continueWatchingList
                                ) {
                                    LogUtility.getLogger().debug("Display name: " + item.getDisplayName() + ", resume time: " + item.getTags().getResumeTime() + ", duration: " + item.getTags().getDuration());
                                }

                                if (MovieFragment.this.activity != null)
                                    MovieFragment.this.activity.runOnUiThread(() -> parentAdapter.updateContinueWatchingItems(continueWatchingList));
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that the next onStart must reload the continue-watching row.
        isNeedRefresh = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The share callback lives from attach to detach, longer than any single view. The share
        // handlers check getActivity() and collectionOnlyAdapter before they use them.
        ShareLinkManager.getInstance().registerCallback(this);
    }
    @Override
    public void onDetach() {
        ShareLinkManager.getInstance().unRegisterCallback(this);
        super.onDetach();
    }

    /**
     * The picker receives every entry of collectionList, including index 0, as JSON, together with
     * the selected collection and a title. getSelectedCollection() must be non-null here. Request
     * code 0 is matched in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), SelectMovieCollectionActivity.class);

        ArrayList<String> result = new ArrayList<String>();
        for (Metadata item: collectionList
        ) {
            result.add(item.toJSONString());
        }
        intent.putExtra("collectionList", result);
        intent.putExtra("selected collection", mViewModel.getPageStatus().getSelectedCollection().toJSONString());
        if (null == this.onSelectCollectionTitle) {
            this.onSelectCollectionTitle = getString(R.string.Movie_collections);
        }
        intent.putExtra("title", this.onSelectCollectionTitle);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is used directly as an index into collectionList. For example, with
        // [All, A, B], code 2 selects B and code 0 selects All; codes below 0 or at 3 and above
        // change nothing.
        if(requestCode==0)
        {
            if(resultCode>= 0 && resultCode<collectionList.size()) {
                mViewModel.getPageStatus().setSelectedCollection(collectionList.get(resultCode));
                activity.preparePage();
            }

        }

    }

    /**
     * Stops the control client when the fragment itself ends, not just its view.
     */
    @Override
    public void onDestroy() {
        LogUtility.getLogger().debug("Fragment on destroy!");
        if(mMediaControlClient!=null) {
            mMediaControlClient.stopMediaControl();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The selection is stopped and all observers are dropped, so the tracker no longer calls
        // into this view or the activity through this fragment. The download listener registered
        // in onCreateView is removed with them. Without a media service no tracker was made.
        if (trackerWrapper != null) {
            trackerWrapper.onStopSelection();
            trackerWrapper.clearObserver();
        }
        MediaServiceProxy.getInstance().getBrowseAdapter().unregisterDownloadClientListener(this);
        super.onDestroyView();
    }

    /**
     * Receives the collection list. Each page without an error code is appended to collectionList.
     * On the end page, the all-collections view goes on to the continue-watching browse; otherwise
     * the grid is set up and the selected collection is browsed.
     */
    private IBrowseClientListener collectionListListener = new IBrowseClientListener(){
        @Override
        public void onBrowseResult(List<Metadata> listMetadata, Bundle result) {
            if(!isAdded())
            {
                LogUtility.getLogger().debug("Fragment is detached!");
                return;
            }
            if(result==null)
            {
                LogUtility.getLogger().error("[onBrowseResult] result bundle is null");
                return;
            }

            if(result.containsKey(BUNDLE_KEY_ERROR_CODE))
            {
                int errorCode=result.getInt(BUNDLE_KEY_ERROR_CODE);
                LogUtility.getLogger().error("[onBrowseResult - onError] errorCode:"+ errorCode);
            }
            else if(!result.containsKey(BUNDLE_KEY_END_OF_BROWSE) || result.getInt(BUNDLE_KEY_END_OF_BROWSE)!=1)
            {
                collectionList.addAll(listMetadata);
            }
            else
            {
                LogUtility.getLogger().debug("[onBrowseResult] End of browse");
                if(listMetadata != null)
                {
                    collectionList.addAll(listMetadata);
                }

                // The selected collection is read on the callback thread before the work is
                // posted. The one-collection branch browses it.
                Metadata selectedCollection = mViewModel.getPageStatus().getSelectedCollection();

                if(mViewModel.getPageStatus().isAllCollection())
                {
                    getActivity().runOnUiThread(() -> {

                        if(!isAdded())
                        {
                            LogUtility.getLogger().debug("Fragment is detached!");
                            return;
                        }
                        continueWatchingList.clear();
                        MediaBrowseClientAdapter adapter = MediaServiceProxy.getInstance().getBrowseAdapter();
                        mViewModel.getPageStatus().browseContinueWatching(adapter, 10, continueWatchingItemListener);
                    });
                }
                else
                {
                    getActivity().runOnUiThread(() -> {

                        if(!isAdded())
                        {
                            LogUtility.getLogger().debug("Fragment is detached!");
                            return;
                        }

                        // The grid adapter is made once per fragment instance. Its item clicks go
                        // to the activity handler if one is set.
                        if(collectionOnlyAdapter==null)
                        {
                            collectionOnlyAdapter = new RViewAdapterMediaContent(activity, R.layout.item_browse_movie_by_collection, (View itemView, final Metadata item) -> {
                                if (handler != null) {
                                    handler.onClick(itemView, item, null);
                                }
                            });

                        }
                        // Each pass binds the adapter to the current view's tracker and recycler
                        // view. The grid uses the page state's column count.
                        collectionOnlyAdapter.setThumbnailType(UrlManager.ThumbnailType.CoverArt);
                        trackerWrapper.setItemChangedNotifier(collectionOnlyAdapter);
                        collectionOnlyAdapter.setSelectionTrackerWrapper(trackerWrapper);
                        binding.MovieMainFrame.setAdapter(collectionOnlyAdapter);
                        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), mViewModel.getPageStatus().getColumnCount());
                        binding.MovieMainFrame.setLayoutManager(layoutManager);

                        MediaBrowseClientAdapter adapter=MediaServiceProxy.getInstance().getBrowseAdapter();
                        mViewModel.getPageStatus().browse(adapter, selectedCollection, itemListener);

                    });
                }

            }

        }
    };

    /**
     * Receives movie pages for whichever view is active. Every page without an error code stops
     * the loading animation and appends its items to the adapter chosen by isAllCollection() when
     * the posted task runs.
     */
    private IBrowseClientListener itemListener = new IBrowseClientListener(){

        @Override
        public void onBrowseResult(List<Metadata> listMetadata, Bundle result) {
            if(!isAdded())
            {
                LogUtility.getLogger().error("Fragment is detached!");
                return;
            }

            if(result==null)
            {
                LogUtility.getLogger().error("[onBrowseResult] result bundle is null");
                return;
            }

            if(result.containsKey(BUNDLE_KEY_ERROR_CODE))
            {
                int errorCode=result.getInt(BUNDLE_KEY_ERROR_CODE);
                LogUtility.getLogger().error("[onBrowseResult - onError] errorCode:"+ errorCode);
            }
            else {
                // Update to Main UI Thread (UI Thread can only be used by main thread)
                activity.runOnUiThread(() -> {
                    loadingAnimation.stop();
                    binding.loadingView.setVisibility(View.GONE);
                });

                // On the end page the last items are added first, and then the adapter is checked
                // for emptiness. For example, a collection that ends with zero items leaves
                // getItemCount() at 0 and shows the warning.
                if(result.containsKey(BUNDLE_KEY_END_OF_BROWSE) && result.getInt(BUNDLE_KEY_END_OF_BROWSE)==1)
                {
                    LogUtility.getLogger().trace("[onBrowseResult] End of browse");
                    activity.runOnUiThread(() -> {
                        if (mViewModel.getPageStatus().isAllCollection()) {
                            parentAdapter.addItems(listMetadata);
                            if (parentAdapter.isEmpty()) {
                                binding.warningMessage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            collectionOnlyAdapter.addItems(listMetadata);
                            if (collectionOnlyAdapter.getItemCount() == 0) {
                                binding.warningMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                else
                {
                    activity.runOnUiThread(() -> {
                        if (mViewModel.getPageStatus().isAllCollection()) {
                            parentAdapter.addItems(listMetadata);
                        } else {
                            collectionOnlyAdapter.addItems(listMetadata);
                        }
                    });
                }
            }
        }
    };


    /**
     * A collection with a pin whose path is not yet in PinCodeManager is not opened; the click
     * goes to the activity's handler instead. An unlocked or pin-free collection becomes the
     * selection, and the page is rebuilt.
     */
    @Override
    public void onClickCollection(View itemView, Metadata item) {
        if(item.isHavePincode() && !PinCodeManager.getInstance().containsKey(item.getPath()) )
        {
            handler.onClick(itemView, item, null);
            return;
        }
        mViewModel.getPageStatus().setSelectedCollection(item);
        activity.preparePage();
    }

    /**
     * In the all-collections view ParentAdapter handles the change itself. In the grid, the item's
     * status is written on the calling thread, and only the download-status payload is rebound on
     * the UI thread. A position of -1 means the item is not in the grid.
     */
    @Override
    public void onStatusChanged(String itemMediaId, int status) {
        LogUtility.getLogger().trace("onStatusChanged. uniqueId: "+itemMediaId+", downloadStatus: "+status);
        if(mViewModel.getPageStatus().isAllCollection()) {
            if(this.getActivity()!=null)
                this.getActivity().runOnUiThread(() -> {
                    parentAdapter.onStatusChanged(itemMediaId, status);
                });
        }
        else {
            if(collectionOnlyAdapter!=null){
                LogUtility.getLogger().debug("onStatusChanged. uniqueId: "+itemMediaId+", downloadStatus: "+status);
                int i=collectionOnlyAdapter.getPositionByUniqueId(itemMediaId);
                if(i!=-1)
                {
                    if(getActivity()!=null) {
                        collectionOnlyAdapter.getItemMetadata(i).setDownloadStatus(status);
                        getActivity().runOnUiThread(() -> collectionOnlyAdapter.notifyItemChanged(i, RViewAdapterMediaContent.PAYLOAD_DOWNLOAD_STATUS));
                    }
                }
            }
        }
    }

    /**
     * Same split as onStatusChanged, but the grid item is found with getPositionById and only the
     * share-status payload is rebound.
     */
    @Override
    public void onShareStatusChanged(String itemMediaId, boolean isRemoteChange)
    {
        if(mViewModel.getPageStatus().isAllCollection()) {
            if(this.getActivity()!=null)
                this.getActivity().runOnUiThread(() -> {
                    parentAdapter.onSharedStatusChanged(itemMediaId);
                });
        }
        else {
            if(collectionOnlyAdapter != null) {
                final int i = collectionOnlyAdapter.getPositionById(itemMediaId);
                if(i!=-1)
                {
                    if(getActivity()!=null) {
                        getActivity().runOnUiThread(() -> collectionOnlyAdapter.notifyItemChanged(i, RViewAdapterMediaContent.PAYLOAD_SHARE_STATUS));
                    }
                }
            }
        }
    }
    /**
     * ParentAdapter receives null instead of an id. The grid rebinds the share-status payload on
     * every row.
     */
    @Override
    public void onShareStatusClear()
    {
        if(mViewModel.getPageStatus().isAllCollection()) {
            if(this.getActivity()!=null)
                this.getActivity().runOnUiThread(() -> {
                    parentAdapter.onSharedStatusChanged(null);
                });
        }
        else {
            if(collectionOnlyAdapter != null) {
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(() -> collectionOnlyAdapter.notifyItemRangeChanged(0, collectionOnlyAdapter.getItemCount(), RViewAdapterMediaContent.PAYLOAD_SHARE_STATUS));
                }
            }
        }
    }

    /**
     * For the cloud source, cloud changes and the shared list are synced before the page is
     * rebuilt. Other sources only rebuild.
     */
    @Override
    public void refresh() {
        if(MediaServiceProxy.getInstance().getMediaService().getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD) {
            MediaServiceProxy.getInstance().getMediaService().syncCloudChange();
            MediaServiceProxy.getInstance().getMediaService().syncSharedList();
        }
        activity.preparePage();
    }
}
