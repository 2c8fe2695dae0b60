/*
 * Edits an existing playlist or builds a new one: the user can rename it, add songs through a
 * picker activity, delete rows with a short undo toast, and reorder rows by dragging. The fragment
 * arguments carry the playlist metadata as a JSON string, and onCreate uses them to choose edit
 * mode or new-list mode. Two sets hold the files as first loaded and the files as they are now,
 * while the adapter holds the order. On the save action, an existing list gets a rename, the add
 * and remove differences of those sets, and its full order. A new list gets one create call.
 * Leaving by back or by navigation shows a confirm dialog only when isPlaylistChanged finds a
 * rename, a set difference or a drag reorder.
 */
package com.torletro.powerplayer.ui.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.PlaylistType;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.client.browse.MediaBrowseClientAdapter;
import com.torletro.powerplayer.mediasession.server.MediaService;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.UrlManager.UrlManager;
import com.torletro.powerplayer.mediasession.server.playlist.PlaylistTaskCallback;
import com.torletro.powerplayer.ui.ConfirmDialogFragment;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.MainViewModel;
import com.torletro.powerplayer.ui.RViewItemChangedNotifier;
import com.torletro.powerplayer.ui.ThumbnailLoaderUtil;
import com.torletro.powerplayer.ui.pages.IContentFragmentFunction;
import com.torletro.powerplayer.util.LogUtility;
import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.github.johnpersano.supertoasts.library.utils.PaletteUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPlaylistFragment extends Fragment implements IContentFragmentFunction {
    /**
     * The playlist is stored as its JSON string under PLAYLIST_METADATA. With a null playlist no
     * arguments are set at all, so onCreate falls into new-list mode.
     */
    public static EditPlaylistFragment newInstance(Metadata playlist) {
        /*
         * Create a new instance of this fragment.
         */
        EditPlaylistFragment result = new EditPlaylistFragment();
        if (playlist != null) {
            Bundle args = new Bundle();
            args.putString(PLAYLIST_METADATA, playlist.toJSONString());
            result.setArguments(args);
        }
        return result;
    }

    //------------
    // Life cycle
    //------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /*
         * Create fragment.
         */
        super.onCreate(savedInstanceState);

        // New-list mode is chosen in three cases: there are no arguments, the stored string is
        // null or empty, or the JSON cannot be parsed. Only metadata that parses gives edit mode,
        // and only then is playlistMetadata non-null.
        if (getArguments() != null) {
            try {
                String playlistInfo = getArguments().getString(PLAYLIST_METADATA);

                if (playlistInfo == null || playlistInfo.compareTo("") == 0) {
                    isNewList = true;
                } else {
                    JSONObject metadataObject = new JSONObject(playlistInfo);
                    playlistMetadata = new Metadata(metadataObject);
                    isNewList = false;
                }
            } catch(JSONException e) {
                LogUtility.getLogger().error(
                        LogUtility.getExceptionMessage(e)
                );
                // A parse failure falls back to creating a new playlist instead of leaving the
                // fragment half set up.
                isNewList = true;
            }
        } else {
            isNewList = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * Create view for fragment.
         * @param inflater The LayoutInflater object that can be used to inflate
         * @param container The parent view that this fragment's UI should be attached to.
         * @param savedInstanceState If non-null, this fragment is being re-constructed
         * @return The View for the fragment's UI.
         */
        View result = inflater.inflate(R.layout.fragment_edit_playlist, container, false);
        // The activity, view model and name field are set first: save and back use them.
        mActivity = (MainActivity)getActivity();
        // The view model is scoped to the activity, so this fragment shares it with the activity;
        // handleClickAction calls back() on it after saving.
        mViewModel = ViewModelProviders.of(mActivity).get(MainViewModel.class);
        editPlaylistName = result.findViewById(R.id.editPlaylistName);
        // These fields are bound before this check on purpose. If the method returns here,
        // mMediaService stays null, and createNewPlaylist and saveCurrentPlaylist then only log
        // and return. getInputPlaylistName and isPlaylistChanged can still read the name field.
        if (MediaServiceProxy.getInstance().getMediaService() == null) {
            LogUtility.getLogger().error("MediaService is null and there is nothing can be done.");
            return result;
        }

        // Initialization
        mMediaService = MediaServiceProxy.getInstance().getMediaService();
        // The field initializer is replaced by a fresh loader set to the Normal thumbnail type
        // before any query is made with it.
        mThumbnailLoader = new ThumbnailLoaderUtil();
        mThumbnailLoader.setThumbnailType(UrlManager.ThumbnailType.Normal);

        // Init the thumbnail view
        imageThumbnail = result.findViewById(R.id.ivThumbnail);
        // Only an existing playlist has metadata to query a thumbnail for; a new list keeps the
        // layout's default image.
        if (!isNewList) {
            refreshPlaylistThumbnail();
        }

        // Init recycle view
        initRecyclerView(result);
        // In edit mode the rows come back asynchronously through browsePlaylistFiles, while the
        // name is filled at once, so the snapshot taken below equals the current display name.
        if (!isNewList) {
            // Query playlist files
            browsePlaylistFiles();
            // Set playlist name
            editPlaylistName.setText(playlistMetadata.getDisplayName());
        } else {
            // For a new list the text stays empty, so the original-name snapshot is "" and typing
            // any name counts as a change. The service is asked for the existing names that
            // contain the default name plus "_". The unused name picked from them becomes only a
            // hint, and getInputPlaylistName falls back to that hint when nothing is typed. The
            // callback may arrive off the main thread, so the hint is set through runOnUiThread.
            String containName = PlaylistUtil.getInstance().getDefaultPlaylistName()+"_";
            mMediaService.getPlaylistNames(containName, new PlaylistTaskCallback() {
                @Override
                public void onGetPlaylistNames(List<String> listPlaylistName) {
                    runOnUiThread(() -> {
                        String defaultPlaylistName = PlaylistUtil.getInstance()
                                .getUnusedDefaultPlaylistName(listPlaylistName);
                        editPlaylistName.setHint(defaultPlaylistName);
                    });

                }
            });
        }

        // Set original playlist name
        originalPlaylistName = editPlaylistName.getText().toString();

        // Find buttons
        Button addMusicButton = result.findViewById(R.id.addMusic);
        // The picker's result comes back through onActivityResult with REQUEST_CODE_ADD_MUSIC.
        addMusicButton.setOnClickListener(this::onAddMusic);

        return result;
    }

    //---------------------
    // private: Data members
    //---------------------
    private static final String PLAYLIST_METADATA = "PLAYLIST_METADATA";

    /**
     * Stays null until onCreateView finds a running service; every save path checks it before use.
     */
    private MediaService mMediaService = null;
    private MainActivity mActivity;
    private MainViewModel mViewModel;
    /**
     * Replaced in onCreateView by a loader set to the Normal thumbnail type.
     */
    private ThumbnailLoaderUtil mThumbnailLoader = new ThumbnailLoaderUtil();
    private ImageView imageThumbnail = null;
    private EditText editPlaylistName = null;
    private RecyclerView mPlaylistRecyclerView = null;

    private Metadata playlistMetadata = null;
    /**
     * True whenever no playlist metadata could be read; it selects create instead of save in
     * handleClickAction.
     */
    boolean isNewList = false;

    private static final String TOAST_BUTTON_CLICK_TAG_UNDO = "TOAST_BUTTON_CLICK_TAG_UNDO";

    private EditPlaylistAdapter mPlaylistSongAdapter = null;
    private ItemTouchHelper itemTouchHelper = null;
    /**
     * Set by a drag that ends at a different position than it started, and never cleared. Dragging
     * a row away and back still leaves it true.
     */
    private boolean mIsPlaylistChangedByOrder = false;
    /**
     * A single undo slot: each delete overwrites it, so only the latest removal can be restored.
     */
    private Metadata mLastDeletedData = null;
    private Integer mLastDeletedDataPos = null;

    /**
     * Membership depends on Metadata equality, so duplicates collapse and order is not kept; the
     * adapter's list is the source for order.
     */
    private Set<Metadata> setCurrentFile = new HashSet<>();
    private Set<Metadata> setOriginalFile = new HashSet<>();
    private String originalPlaylistName = "";

    //----------------------
    // private: Thumbnail
    //----------------------
    private void runOnUiThread(Runnable action) {
        // After the fragment is detached, getActivity() is null and the action is dropped, so late
        // service callbacks touch no views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }
    
    private void refreshPlaylistThumbnail() {
        if (playlistMetadata == null) {
            LogUtility.getLogger().warn("playlistMetadata == null");
            return;
        }

        // The loader reports the thumbnail through a notifier callback. Binding is posted to the
        // UI thread and skipped if the image view was never found.
        mThumbnailLoader.queryForPlaylistThumbnail(playlistMetadata, 0, new RViewItemChangedNotifier() {
            @Override
            public void onThumbnailChanged(Metadata metadata, Integer index) {
                runOnUiThread(() -> {
                    if (imageThumbnail != null) {
                        mThumbnailLoader.bindThumbnail(imageThumbnail, metadata, false);
                    }
                });
            }
        });
    }

    //----------------------
    // private: Recycle view
    //----------------------
    private void initRecyclerView(View rootView) {
        mPlaylistRecyclerView = rootView.findViewById(R.id.recyclerView);
        mPlaylistRecyclerView.setLayoutManager(new LinearLayoutManager(mPlaylistRecyclerView.getContext()));

        // The adapter starts empty; browsePlaylistFiles and onActivityResult append rows to it
        // later.
        mPlaylistSongAdapter = new EditPlaylistAdapter(getActivity(), R.layout.item_playlist_draggable_songs, new ArrayList<>());
        // The drag callback moves rows inside the adapter's own data list, so getData() reflects
        // the dragged order when saving. Drags start from the row view with id dragController.
        itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(mPlaylistSongAdapter));
        itemTouchHelper.attachToRecyclerView(mPlaylistRecyclerView);
        // enable drag
        mPlaylistSongAdapter.enableDragItem(itemTouchHelper, R.id.dragController, false);
        mPlaylistSongAdapter.setOnItemDragListener(new OnItemDragListener() {
            int startPos;

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                if(viewHolder.itemView != null) {
                    // Rows are highlighted while dragged; the colour is restored in onItemDragEnd.
                    viewHolder.itemView.setBackgroundColor(0xFF505050);
                }
                startPos = pos;
            }
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                if(viewHolder.itemView != null) {
                    viewHolder.itemView.setBackgroundColor(0xFF121212);
                }
                // Example: a drag from position 4 to 1 gives min 1 and max 4, so four rows from
                // index 1 are rebound, covering every row whose position shifted.
                if (startPos != pos) mIsPlaylistChangedByOrder = true;
                int max = Math.max(pos, startPos);
                int min = Math.min(pos, startPos);
                mPlaylistSongAdapter.notifyItemRangeChanged(min, (max-min)+1);
            }
        });

        // init file delete event
        mPlaylistSongAdapter.setEditPlaylistAdapterListener(new EditPlaylistAdapter.onEditPlaylistAdapterListener() {
            @Override
            public void onDeleteItemClick(Metadata metadata, int i) {
                LogUtility.getLogger().debug("onDeleteItemClick, display name:"+metadata.getDisplayName()+", position:"+i);
                // The index is checked against the adapter first. The row is then removed from
                // both the adapter and the current set, so isPlaylistChanged and the save
                // difference see the deletion.
                if(i >= 0 && i < mPlaylistSongAdapter.getItemCount()) {
                    mLastDeletedData =  metadata;
                    mLastDeletedDataPos = i;
                    mPlaylistSongAdapter.remove(i);
                    setCurrentFile.remove(metadata);
                    createUndoToast();
                }
            }
        });

        mPlaylistRecyclerView.setAdapter(mPlaylistSongAdapter);
    }

    private void createUndoToast() {
        // Cancelling earlier toasts means only one undo button is live at a time, matching the
        // single undo slot.
        SuperActivityToast.cancelAllSuperToasts();
        SuperActivityToast.create(getActivity(), new Style(), Style.TYPE_BUTTON)
                .setButtonText(getString(R.string.Undo))
                .setButtonTextSize(14)
                .setButtonTextColor(PaletteUtils.getSolidColor("229FFF"))
                .setOnButtonClickListener(TOAST_BUTTON_CLICK_TAG_UNDO, null, new SuperActivityToast.OnButtonClickListener() {
                    @Override
                    public void onClick(View view, Parcelable parcelable) {
                        // A position equal to the item count is allowed because inserting there
                        // appends. Example: the last of five rows is deleted at index 4, the count
                        // drops to 4, and the row goes back at index 4.
                        if(mLastDeletedData != null && mLastDeletedDataPos != null && mLastDeletedDataPos >= 0 && (mLastDeletedDataPos <= mPlaylistSongAdapter.getItemCount())) {
                            mPlaylistSongAdapter.addData(mLastDeletedDataPos, mLastDeletedData);
                            setCurrentFile.add(mLastDeletedData);
                            //If deleted item is not visible, need to scroll to the item
                            if (!isRecyclerViewItemVisible(mLastDeletedDataPos)) {
                                mPlaylistRecyclerView.scrollToPosition(mLastDeletedDataPos);
                            }
                        }
                        // The slot is cleared even when the guard failed, so a second tap on the
                        // same toast restores nothing.
                        mLastDeletedData = null;
                        mLastDeletedDataPos = null;
                    }
                })
                .setText(getString(R.string.Remove))
                .setTextSize(14)
                .setDuration(2000)
                .setColor(PaletteUtils.getSolidColor("2A2A2A"))
                .setAnimations(1).show();
    }

    /**
     * Returns false when the position is at or above the first completely visible row, and true
     * only when it is strictly before the last completely visible row. Example: with rows 3 to 9
     * fully visible, position 5 gives true while 3 and 9 give false, and false leads to a scroll.
     * An empty list, or another layout manager, returns true and so causes no scroll.
     */
    private boolean isRecyclerViewItemVisible(int position) {
        RecyclerView.LayoutManager lm = mPlaylistRecyclerView.getLayoutManager();
        if ((lm instanceof LinearLayoutManager) && mPlaylistSongAdapter.getItemCount() > 0) {
            if (position <= ((LinearLayoutManager)lm).findFirstCompletelyVisibleItemPosition()) {
                return false;
            }
            return position < ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
        }
        return true;
    }

    //----------------------
    // private: Browser files
    //----------------------
    private void browsePlaylistFiles() {
        MediaBrowseClientAdapter browseAdapter = MediaServiceProxy.getInstance().getBrowseAdapter();
        if (browseAdapter == null) {
            LogUtility.getLogger().error("browseAdapter == null");
            return;
        }
        if (playlistMetadata == null) {
            LogUtility.getLogger().error("playlistMetadata == null");
            return;
        }

        // The original set is reset before the query so that the snapshot holds only this browse
        // result.
        setOriginalFile.clear();
        IBrowseClientListener listener = new IBrowseClientListener() {
            @Override
            public void onBrowseResult(List<Metadata> playlist, Bundle extra) {
                // Both sets are filled before the rows reach the adapter, so right after loading
                // they are equal and isPlaylistChanged reports no change.
                setOriginalFile.addAll(playlist);
                setCurrentFile.addAll(playlist);
                runOnUiThread(
                    () -> mPlaylistSongAdapter.addData(playlist)
                );
            }
        };

        // The query asks for the playlist's files in the "Music" category by playlist path; the
        // rows keep the order of the result list.
        browseAdapter.getPlaylistFiles("Music", playlistMetadata.getPath(), listener);
    }

    public void onAddMusic(View v) {
        startActivityForResult(new Intent(getActivity(), SelectAddSongsActivity.class), Constants.REQUEST_CODE_ADD_MUSIC);
    }

    @Override
    public boolean handleClickAction(int action) {
        // Only action 2048 is handled; any other action returns false so the caller can deal with
        // it. After saving, the fragment goes back, pops itself and refreshes the page at once,
        // without waiting for the service callbacks.
        if (action != 2048) {
            return false;
        }
        String playlistName = getInputPlaylistName();
        if (isNewList) {
            createNewPlaylist(playlistName);
        } else {
            saveCurrentPlaylist(playlistName);
        }
        mViewModel.back();
        getFragmentManager().popBackStackImmediate();
        mActivity.refreshPage();
        return true;
    }

    //----------------------
    // private: Create playlist
    //----------------------
    private String getInputPlaylistName() {
        // Get default name
        final String defaultName = PlaylistUtil.getInstance().getDefaultPlaylistName()+"1";

        // Check if editText is null
        if (editPlaylistName == null) {
            LogUtility.getLogger().error("editPlaylistName == null");
            return defaultName;
        }

        // Get input name
        String selectedName = editPlaylistName.getText().toString();
        // Fallback chain: the typed text first, then the hint (the unused default name for a new
        // list), then the default name plus "1".
        if (selectedName.compareTo("") == 0) selectedName = editPlaylistName.getHint().toString();
        if (selectedName.compareTo("") == 0) selectedName = defaultName;
        return selectedName;
    }

    private void createNewPlaylist(String playlistName) {
        if (mMediaService == null) {
            LogUtility.getLogger().error("mMediaService == null");
            return;
        }
        // The rows are sent in their current adapter order as the new playlist's items. Both
        // callbacks only log.
        mMediaService.createPlaylist(playlistName, PlaylistType.Music, mPlaylistSongAdapter.getData(), new PlaylistTaskCallback() {
            @Override
            public void onPlaylistCreated(Metadata playlist) {
                LogUtility.getLogger().debug("onPlaylistCreated, playlist name:" + playlist.getDisplayName());
            }
            @Override
            public void onTaskError(int errorType) {
                LogUtility.getLogger().debug("onPlaylistCreated, errorCode:" + errorType);
            }
        });
    }

    //----------------------
    // private: Save playlist
    //----------------------
    private void saveCurrentPlaylist(String playlistName) {
        if (mMediaService == null) {
            LogUtility.getLogger().error("mMediaService == null");
            return;
        }
        // The rename is sent every time, even when the name is unchanged, with a callback that
        // handles nothing.
        mMediaService.renamePlaylist(playlistMetadata.getPath(), playlistName, new PlaylistTaskCallback());

        // fix item add
        Set<Metadata> newListItem = new HashSet<>(setCurrentFile);
        // Example: original {A,B,C} and current {B,C,D} give D to add here and A to remove below.
        // The copy into an ArrayList takes HashSet order, so updateItemsOrder is sent last with
        // the adapter's full list.
        newListItem.removeAll(setOriginalFile);
        if (newListItem.size() != 0) {
            mMediaService.addItemsToPlaylist(playlistMetadata.getPath(), new ArrayList<>(newListItem), new PlaylistTaskCallback() {
                @Override
                public void onTaskCompleted() {
                    LogUtility.getLogger().debug("onItemsAdded");
                }

                @Override
                public void onTaskError(int errorType) {
                    LogUtility.getLogger().debug("onItemsAdded errorCode:" + errorType);
                }
            });
        }

        // fix item remove
        Set<Metadata> removeListItem = new HashSet<>(setOriginalFile);
        // A row deleted and then restored by undo is back in the current set, so it does not
        // appear in this difference.
        removeListItem.removeAll(setCurrentFile);
        if (removeListItem.size() != 0) {
            mMediaService.removeItemsFromPlaylist(playlistMetadata.getPath(), new ArrayList<>(removeListItem), new PlaylistTaskCallback() {
                @Override
                public void onTaskCompleted() {
                    LogUtility.getLogger().debug("onItemsRemoved");
                }

                @Override
                public void onTaskError(int errorType) {
                    LogUtility.getLogger().debug("onItemsRemoved errorCode:" + errorType);
                }
            });
        }

        // fix item order
        LogUtility.getLogger().debug("Final list order:");
        List<Metadata> metadata = mPlaylistSongAdapter.getData();
        for (Metadata md : metadata) {
            LogUtility.getLogger().debug(md.getDisplayName());
        }
        // The full current list is sent whether or not any drag happened.
        mMediaService.updateItemsOrder(playlistMetadata.getPath(), mPlaylistSongAdapter.getData(), new PlaylistTaskCallback());
    }

    /**
     * Each check returns at the first reason found. A size change is caught before the two set
     * differences, which catch swaps of equal size. Order changes are detected only through the
     * drag flag, not by comparing lists.
     */
    private boolean isPlaylistChanged() {
        // Check playlist name was changed
        if (editPlaylistName.getText().toString().compareTo(originalPlaylistName) != 0) {
            LogUtility.getLogger().debug("Playlist changed due to PLAYLIST_NAME_CHANGED");
            return true;
        }

        // Check playlist size was changed
        if (setOriginalFile.size() != setCurrentFile.size()) {
            LogUtility.getLogger().debug("Playlist changed due to PLAYLIST_SIZE_CHANGED");
            return true;
        }

        // Check playlist item was added
        Set<Metadata> newListItem = new HashSet<>(setCurrentFile);
        newListItem.removeAll(setOriginalFile);
        if (!newListItem.isEmpty()) {
            LogUtility.getLogger().debug("Playlist changed due to PLAYLIST_ITEM_ADDED");
            return true;
        }

        // Check playlist item was removed
        Set<Metadata> removeListItem = new HashSet<>(setOriginalFile);
        removeListItem.removeAll(setCurrentFile);
        if (!removeListItem.isEmpty()) {
            LogUtility.getLogger().debug("Playlist changed due to PLAYLIST_ITEM_REMOVED");
            return true;
        }

        // Check playlist item order was changed by drag
        if (mIsPlaylistChangedByOrder) {
            LogUtility.getLogger().debug("Playlist changed due to PLAYLIST_ITEM_ORDER_CHANGED");
            return true;
        }

        return false;
    }

    //----------------------
    // override functions
    //----------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_CODE_ADD_MUSIC) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns each file as a JSON string. A null entry becomes "", which
                // fails to parse and is logged and skipped.
                ArrayList<String> listMetadataInfo = data.getStringArrayListExtra(Constants.MEDIA_SESSION_CMD_PARAM_METADATA_LIST);
                if (listMetadataInfo != null) {
                    // A LinkedHashSet keeps the picker's order, drops repeats within one result,
                    // and skips files already in the playlist.
                    Set<Metadata> addNewFileList = new LinkedHashSet<>();
                    for (String value : listMetadataInfo) {
                        if (value == null) value = "";
                        try {
                            JSONObject metadataObject = new JSONObject(value);
                            Metadata newFile = new Metadata(metadataObject);

                            // Check this new file was in our playlist, or not?
                            if (!setCurrentFile.contains(newFile)) {
                                addNewFileList.add(newFile);
                            }
                        } catch (JSONException e) {
                            LogUtility.getLogger().error("Exception:" + LogUtility.getExceptionMessage(e));
                        }
                    }

                    // New files are appended at the end of the list and recorded in the current
                    // set, so the save difference treats them as additions.
                    mPlaylistSongAdapter.addData(addNewFileList);
                    setCurrentFile.addAll(addNewFileList);

                }
            }
        }
        // The superclass is called for every request code, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false when nothing changed lets the activity go back at once. Otherwise the
        // back action runs only from onConfirm, and cancelling keeps the user in the editor.
        return handleLeavingFragment(new ConfirmDialogFragment.OnConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                mActivity.handleBackPressed();
            }
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public boolean handleNavigationItemSelected(MenuItem menuItem) {
        return handleLeavingFragment(new ConfirmDialogFragment.OnConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                mActivity.handleNavigationItemSelected(menuItem);
            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Returns true only when the dialog was shown, meaning the caller must not act now. The action
     * is carried out later by the confirm callback.
     */
    private boolean handleLeavingFragment(ConfirmDialogFragment.OnConfirmDialogCallback confirmDialogCallback) {

        // Make sure that playlist was changed?
        if (!isPlaylistChanged()) return false;

        ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(
                getString(R.string.Confirm_cancel_edit_playlist),
                true);

        confirmDialog.setTitleString(getString(R.string.Confirm_title_close_without_saving));
        confirmDialog.setPositiveString(R.string.Close);
        confirmDialog.setNegativeString(R.string.Keep_editing);
        confirmDialog.setCancelable(true);

        // The callback is given to the activity before the dialog is shown; the dialog itself is
        // shown in the child fragment manager with an empty tag.
        mActivity.setConfirmDialogCallbackHandler(confirmDialogCallback);
        confirmDialog.show(getChildFragmentManager(), "");
        return true;
    }
}
