package com.torletro.powerplayer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.databinding.ActivityMainBinding;
import com.torletro.powerplayer.huf4android.App;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ShareLinkManager;
import com.torletro.powerplayer.mediacloud.data.MediaType;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.server.MediaService;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.mediasession.server.PinCodeManager;
import com.torletro.powerplayer.mediasession.server.UrlManager.UrlManager;
import com.torletro.powerplayer.mediasession.server.delete.IDeleteMetadataCallback;
import com.torletro.powerplayer.mediasession.server.shareExtension.ShareExtensionManager;
import com.torletro.powerplayer.spark.upload.UploadManager;
import com.torletro.powerplayer.ui.base.BaseActivity;
import com.torletro.powerplayer.ui.gdpr.GDPRHandler;
import com.torletro.powerplayer.ui.pages.IContentFragmentFunction;
import com.torletro.powerplayer.ui.pages.MovieFragment;
import com.torletro.powerplayer.ui.pages.MoviePageState;
import com.torletro.powerplayer.ui.pages.MusicPlayListPageState;
import com.torletro.powerplayer.ui.pages.MusicsPageState;
import com.torletro.powerplayer.ui.pages.PageState;
import com.torletro.powerplayer.ui.pages.SharePageState;
import com.torletro.powerplayer.ui.playlist.EditPlaylistFragment;
import com.torletro.powerplayer.ui.util.UiPageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: the page of the selected navigation item above the music control bar and the
 * bottom navigation.
 */
public class MainActivity extends BaseActivity implements ConfirmDialogFragment.OnConfirmDialogCallback,
        SelectionTrackerWrapper.SelectionTrackerObserver {
    private ActivityMainBinding mBinding;
    private MainViewModel mViewModel;
    private SelectionTrackerWrapper mTrackerWrapper;
    private ConfirmDialogFragment.OnConfirmDialogCallback mConfirmDialogCallbackHandler;
    private Toolbar mSelectionToolbar;
    private Toolbar mPlaylistToolbar;
    /** The media source and page shown before a share link was opened; Back from the link returns to them. */
    private int mSourceBeforeShareLink;
    private PageState mPageBeforeShareLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mBinding.setViewModel(mViewModel);
        mBinding.navView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
        initPlaylistToolbar();
        MediaServiceProxy.getInstance().bind(this, () -> {
            if (!isDestroyed()) {
                updateNavigationItems(MediaServiceProxy.getInstance().getMediaService().getMediaSource());
                openShareLink(getIntent());
            }
        });
        GDPRHandler.showIfNeeded(this);
    }

    /**
     * The address of a share link (an ACTION_VIEW of the share-link domain) opens the link's content on
     * a share page, with the shared links as the media source: the cloud is asked for the link first
     * (no account is needed); a link with a PIN asks for it, an expired or unknown one is told.
     */
    private void openShareLink(Intent intent) {
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        String sharedKey = intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()) ? null
                : ShareLinkManager.getSharedKeyFromUrl(this, intent.getData());
        if (sharedKey == null || service == null) {
            return;
        }
        if (service.getMediaSource() != MediaSourceManager.MEDIA_SOURCE_SHARE_URL) {
            mSourceBeforeShareLink = service.getMediaSource();
            mPageBeforeShareLink = mViewModel.getPageStatus();
        }
        // The link's PIN is kept for the share source, so the source is switched before it is checked.
        service.getMediaSourceManager().setMediaSource(MediaSourceManager.MEDIA_SOURCE_SHARE_URL);
        String path = Constants.PREFIX_SHARE_LINK + sharedKey;
        service.verifyPincode(path, "", result -> {
            if (result == Constants.ErrorCode.SUCCESS.getValue()) {
                showShareLink(path);
            } else if (result == Constants.ERROR_CODE_PINCODE_IS_NOT_CORRECT) {
                PinCodeActivity.start(this, new Metadata(path, null, null));
            } else {
                App.showToast(result == Constants.ERROR_CODE_SHARELINK_IS_EXPIRED
                        ? R.string.Error_message_share_link_expired : R.string.Error_message_share_link_not_found);
                leaveShareLink();
            }
        });
    }

    /** Shows the page of an opened link, above the page shown before; the navigation offers no page of the share source. */
    private void showShareLink(String path) {
        mViewModel.setPageStatus(new SharePageState(path, mPageBeforeShareLink));
        updateNavigationItems(MediaServiceProxy.getInstance().getMediaService().getMediaSource(), false);
        preparePage();
    }

    /** Goes back to the media source shown before the link, and its navigation. */
    private void leaveShareLink() {
        MediaServiceProxy.getInstance().getMediaService().getMediaSourceManager().setMediaSource(mSourceBeforeShareLink);
        updateNavigationItems(mSourceBeforeShareLink, false);
    }

    /** Enables the navigation items of the pages that the media source offers and selects the first. */
    private void updateNavigationItems(int mediaSource) {
        updateNavigationItems(mediaSource, true);
    }

    private void updateNavigationItems(int mediaSource, boolean selectFirst) {
        List<Integer> pages = UiPageManager.getInstance(this).getPages(mediaSource);
        Menu menu = mBinding.navView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setEnabled(pages.contains(item.getItemId()));
        }
        if (selectFirst && !pages.isEmpty()) {
            mBinding.navView.setSelectedItemId(pages.get(0));
        }
    }

    public boolean handleNavigationItemSelected(MenuItem item) {
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        if (!item.isEnabled() || service == null) {
            return false;
        }
        String path = UiPageManager.getInstance(this).getRootPath(service.getMediaSource(), item.getItemId());
        leavePlaylistEditor();
        item.setChecked(true);
        mViewModel.setPageStatus(PageState.of(path, null));
        preparePage();
        return true;
    }

    /** Shows the page of the current page state in a new fragment. */
    public void preparePage() {
        PageState state = mViewModel.getPageStatus();
        Fragment page = state instanceof MoviePageState ? MovieFragment.newInstance()
                : MediaContentListFragment.newInstance(state.getColumnCount(), state.getLayoutId(),
                UrlManager.ThumbnailType.Normal);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_list_view, page).commitNow();
    }

    /** Browses the current page again. */
    public void refreshPage() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        if (page instanceof IContentFragmentFunction) {
            ((IContentFragmentFunction) page).refresh();
        }
    }

    /**
     * Opens a container in its own page, or in the shown page when the layouts agree, through the
     * page's listener; media files are played.
     */
    public IOnMediaClickHandler getOnMediaClickHandler() {
        return (View v, Metadata item, IBrowseClientListener listener) -> {
            // A locked collection asks for its PIN first (onActivityResult opens it).
            if (item.isHavePincode() && !PinCodeManager.getInstance().containsKey(item.getPath())) {
                PinCodeActivity.start(this, item);
            } else if (item.isGroupItem() || item.getMediaType() == MediaType.Playlist) {
                PageState current = mViewModel.getPageStatus();
                PageState child = PageState.of(item.getPath(), current);
                mViewModel.setPageStatus(child);
                if (listener != null && child.getLayoutId() == current.getLayoutId()
                        && child.getColumnCount() == current.getColumnCount()
                        && (child instanceof MusicsPageState) == (current instanceof MusicsPageState)) {
                    child.browse(MediaServiceProxy.getInstance().getBrowseAdapter(), listener);
                } else {
                    preparePage();
                }
            } else {
                play(item);
            }
        };
    }

    /** Hands a media file to the media session, from its resume time when continuing to watch it. */
    private void play(Metadata item) {
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        if (service == null) {
            return;
        }
        Bundle extras = new Bundle();
        if (item.isContinueWatchingMedia()) {
            extras.putLong(Constants.MEDIA_SESSION_CMD_PARAM_START_POSITION, item.getTags().getResumeTime());
        }
        new MediaControllerCompat(this, service.getSessionToken()).getTransportControls()
                .playFromMediaId(item.getPath(), extras);
    }

    /** A collection unlocked by its PIN is shown on the movie page, a share link on its page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Metadata collection = PinCodeActivity.getCollection(data);
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        if (requestCode != Constants.REQUEST_CODE_PIN_CODE || service == null) {
            return;
        }
        boolean linkAsked = service.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_SHARE_URL
                && !(mViewModel.getPageStatus() instanceof SharePageState);
        if (resultCode == RESULT_OK && collection != null && collection.getPath().startsWith(Constants.PREFIX_SHARE_LINK)) {
            showShareLink(collection.getPath());
        } else if (resultCode == RESULT_OK && collection != null) {
            mViewModel.getPageStatus().setSelectedCollection(collection);
            preparePage();
        } else if (linkAsked) {
            leaveShareLink();
        }
    }

    public Constants.MediaGetMethod getMediaGetMethod() {
        return Constants.MediaGetMethod.BROWSE;
    }

    /** Back leaves an opened container for the page it was opened from. */
    public boolean handleBackPressed() {
        // The playlist editor goes back to the page it was opened above, as its save does.
        if (getSupportFragmentManager().findFragmentById(R.id.main_list_view) instanceof EditPlaylistFragment) {
            mViewModel.back();
            leavePlaylistEditor();
            return true;
        }
        if (mViewModel.back()) {
            if (mViewModel.getPageStatus() == mPageBeforeShareLink
                    && MediaServiceProxy.getInstance().getMediaService().getMediaSource() == MediaSourceManager.MEDIA_SOURCE_SHARE_URL) {
                leaveShareLink();
            }
            preparePage();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        if (page instanceof IContentFragmentFunction) {
            SelectionTrackerWrapper tracker = ((IContentFragmentFunction) page).getTrackerWrapper();
            if (tracker != null && tracker.isSelecting()) {
                tracker.onStopSelection();
                return;
            }
            if (((IContentFragmentFunction) page).handleBackPressed()) {
                return;
            }
        }
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    // Selection actions of the pages
    /** The selection menu item of each action bit. */
    private static final int[][] SELECTION_ACTIONS = {
        {2, R.id.app_bar_download_cloud},
        {4, R.id.app_bar_delete},
        {16, R.id.app_bar_share},
        {32, R.id.app_bar_upload},
        {64, R.id.app_bar_share_to_other_apps},
    };

    /** The page's selection, whose allowed actions the selection toolbar offers while it runs. */
    public void setTrackerWrapper(SelectionTrackerWrapper trackerWrapper) {
        mTrackerWrapper = trackerWrapper;
        updateSelectionToolbar();
    }

    /** A new browse of the page: a running selection ends and the selection toolbar goes away. */
    public void resetToolbarState() {
        if (mTrackerWrapper != null && mTrackerWrapper.isSelecting()) {
            mTrackerWrapper.onStopSelection();
        }
        updateSelectionToolbar();
    }

    @Override
    public void onStartSelection(SelectionTrackerWrapper trackerWrapper) {
        mTrackerWrapper = trackerWrapper;
        updateSelectionToolbar();
    }

    @Override
    public void onStopSelection(SelectionTrackerWrapper trackerWrapper) {
        updateSelectionToolbar();
    }

    /**
     * Shows the selection toolbar, with only the actions the selection allows, while a selection
     * runs; an action applies to the selection and ends it, the close button ends it.
     */
    private void updateSelectionToolbar() {
        boolean selecting = mTrackerWrapper != null && mTrackerWrapper.isSelecting();
        if (mSelectionToolbar == null) {
            if (!selecting) {
                return;
            }
            mSelectionToolbar = new Toolbar(this);
            mSelectionToolbar.setId(R.id.toolbar);
            mSelectionToolbar.setBackgroundColor(getResources().getColor(R.color.main_black));
            mSelectionToolbar.inflateMenu(R.menu.menu_toolbar);
            mSelectionToolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
            mSelectionToolbar.setNavigationOnClickListener(v -> {
                if (mTrackerWrapper != null) {
                    mTrackerWrapper.onStopSelection();
                }
            });
            mSelectionToolbar.setOnMenuItemClickListener(this::onSelectionActionClicked);
            mBinding.container.addView(mSelectionToolbar, new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }
        mSelectionToolbar.setVisibility(selecting ? View.VISIBLE : View.GONE);
        Menu menu = mSelectionToolbar.getMenu();
        for (int[] action : SELECTION_ACTIONS) {
            menu.findItem(action[1]).setVisible(selecting && mTrackerWrapper.hasAction(action[0]));
        }
        updatePlaylistToolbar();
    }

    private boolean onSelectionActionClicked(MenuItem item) {
        SelectionTrackerWrapper tracker = mTrackerWrapper;
        if (tracker == null) {
            return false;
        }
        for (int[] action : SELECTION_ACTIONS) {
            if (action[1] == item.getItemId()) {
                tracker.onAction(action[0]);
                tracker.onStopSelection();
                return true;
            }
        }
        return false;
    }

    /** The page that shows a confirm dialog says here what its confirmation does. */
    public void setConfirmDialogCallbackHandler(ConfirmDialogFragment.OnConfirmDialogCallback handler) {
        mConfirmDialogCallbackHandler = handler;
    }

    @Override
    public void onConfirm() {
        ConfirmDialogFragment.OnConfirmDialogCallback handler = mConfirmDialogCallbackHandler;
        mConfirmDialogCallbackHandler = null;
        if (handler != null) {
            handler.onConfirm();
        }
    }

    @Override
    public void onCancel() {
        ConfirmDialogFragment.OnConfirmDialogCallback handler = mConfirmDialogCallbackHandler;
        mConfirmDialogCallbackHandler = null;
        if (handler != null) {
            handler.onCancel();
        }
    }

    /** Deletes the items from the device, or from the cloud on source 2, through the media service; the callback follows it. */
    public void deleteOptionsCheck(List<Metadata> items, IDeleteMetadataCallback callback) {
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        if (service == null) {
            callback.onError("MediaService is not bound");
            return;
        }
        if (service.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_CLOUD) {
            service.deleteCloudMetadata(items, callback);
            return;
        }
        service.deleteMetadata(items, callback);
    }

    /** Copies the items' files for other apps; the callback gets their content Uris. */
    public void shareExtension(List<Metadata> items, ShareExtensionManager.ShareExtensionCallback callback) {
        ShareExtensionManager.getInstance().shareFiles(this, new ArrayList<>(items), callback);
    }

    /** Opens the playlist editor for a new playlist. */
    public void onClickAddPlaylist() {
        openPlaylistEditor(null);
    }

    /** Asks for the download options of the items; the downloads start from there. */
    public void downloadOptionsCheck(List<Metadata> items) {
        DownloadOptionsFragment.newInstance(items).show(getSupportFragmentManager(), DownloadOptionsFragment.TAG);
    }

    /** Queues the uploads of the items to the cloud; without a signed-in account it asks to sign in and uploads nothing. */
    public void uploadOptionsCheck(List<Metadata> items) {
        if (!CloudManager.get(this).isSignedIn()) {
            App.showToast(R.string.SignIn);
            return;
        }
        UploadManager.getInstance(this).upload(items);
    }

    // Playlists: the playlist editor goes on the back stack above the page it is opened
    // from; a toolbar adds a playlist on the device's playlist page, edits the playlist on its own
    // page and saves (action 2048) in the editor.

    /**
     * Opens the playlist editor for the playlist, or for a new one when it is null. The editor stands
     * for the playlist's own page, a child of the playlist page, so that leaving it (MainViewModel.back)
     * returns to the playlist page; from the page of the playlist it is that page.
     */
    private void openPlaylistEditor(Metadata playlist) {
        if (playlist == null) {
            mViewModel.setPageStatus(PageState.of(Constants.PREFIX_MUSIC_PLAYLIST + "/", mViewModel.getPageStatus()));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_list_view, EditPlaylistFragment.newInstance(playlist))
                .addToBackStack(null)
                .commit();
    }

    /** Takes the playlist editor off the back stack, back to the page it was opened above. */
    private void leavePlaylistEditor() {
        if (getSupportFragmentManager().findFragmentById(R.id.main_list_view) instanceof EditPlaylistFragment) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /** The shown page is asked first: the playlist editor may keep the user on it. */
    private boolean onNavigationItemSelected(MenuItem item) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        if (page instanceof IContentFragmentFunction && ((IContentFragmentFunction) page).handleNavigationItemSelected(item)) {
            return false;
        }
        return handleNavigationItemSelected(item);
    }

    private void initPlaylistToolbar() {
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                updatePlaylistToolbar();
            }
        }, false);
    }

    /** Shows the playlist toolbar with the action of the shown page, when it has one and no selection runs. */
    private void updatePlaylistToolbar() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        MediaService service = MediaServiceProxy.getInstance().getMediaService();
        PageState state = mViewModel.getPageStatus();
        boolean editing = page instanceof EditPlaylistFragment;
        boolean local = !editing && state != null && service != null
                && service.getMediaSource() == MediaSourceManager.MEDIA_SOURCE_LOCAL;
        boolean add = local && state instanceof MusicPlayListPageState;
        boolean edit = local && state instanceof MusicsPageState
                && state.getPath().startsWith(Constants.PREFIX_MUSIC_PLAYLIST + "/");
        boolean shown = (editing || add || edit) && (mTrackerWrapper == null || !mTrackerWrapper.isSelecting());
        if (mPlaylistToolbar == null) {
            if (!shown) {
                placePageBelowToolbar();
                return;
            }
            mPlaylistToolbar = new Toolbar(this);
            mPlaylistToolbar.setId(View.generateViewId());
            mPlaylistToolbar.setBackgroundColor(getResources().getColor(R.color.main_black));
            mPlaylistToolbar.inflateMenu(R.menu.menu_music_playlist);
            mPlaylistToolbar.setOnMenuItemClickListener(this::onPlaylistActionClicked);
            // The selection toolbar takes its place while a selection runs.
            mBinding.container.addView(mPlaylistToolbar, new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }
        mPlaylistToolbar.setVisibility(shown ? View.VISIBLE : View.GONE);
        placePageBelowToolbar();
        Menu menu = mPlaylistToolbar.getMenu();
        menu.findItem(R.id.app_bar_add_playlist).setVisible(add);
        menu.findItem(R.id.app_bar_edit_playlist).setVisible(edit);
        menu.findItem(R.id.app_bar_ok).setVisible(editing);
    }

    /** The toolbars lie at the top: the page starts below the one shown, or at the top without one. */
    private void placePageBelowToolbar() {
        Toolbar shown = mSelectionToolbar != null && mSelectionToolbar.getVisibility() == View.VISIBLE ? mSelectionToolbar
                : mPlaylistToolbar != null && mPlaylistToolbar.getVisibility() == View.VISIBLE ? mPlaylistToolbar : null;
        ConstraintLayout.LayoutParams page = (ConstraintLayout.LayoutParams) mBinding.mainListView.getLayoutParams();
        page.topToTop = shown == null ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        page.topToBottom = shown == null ? ConstraintLayout.LayoutParams.UNSET : shown.getId();
        mBinding.mainListView.setLayoutParams(page);
    }

    private boolean onPlaylistActionClicked(MenuItem item) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        if (item.getItemId() == R.id.app_bar_add_playlist) {
            onClickAddPlaylist();
            return true;
        } else if (item.getItemId() == R.id.app_bar_edit_playlist) {
            MediaService service = MediaServiceProxy.getInstance().getMediaService();
            Metadata playlist = service == null ? null
                    : service.getMediaManager().getMetadata(mViewModel.getPageStatus().getPath(), true);
            if (playlist != null) {
                openPlaylistEditor(playlist);
            }
            return true;
        } else if (item.getItemId() == R.id.app_bar_ok && page instanceof IContentFragmentFunction) {
            return ((IContentFragmentFunction) page).handleClickAction(2048);
        }
        return false;
    }
}
