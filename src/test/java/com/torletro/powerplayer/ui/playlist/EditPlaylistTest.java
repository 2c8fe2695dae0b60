/*
 * Robolectric tests drive the playlist flow on the music page. setUp writes four songs, a to d,
 * into one album in a temporary media folder, starts the host on it and builds MainActivity. Tests
 * seed playlists through the media service (createPlaylist) or build them in the editor, then act
 * through helpers that find the editor fragment, its adapter rows, the playlist toolbar's actions
 * and the song picker. Every step waits with Host.waitFor instead of assuming the UI updated at
 * once. Results are checked twice: in the editor's rows and, after saving, by opening the
 * playlist's own page.
 */
package com.torletro.powerplayer.ui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediacloud.data.PlaylistType;
import com.torletro.powerplayer.mediasession.client.browse.IBrowseClientListener;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.playlist.PlaylistTaskCallback;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Making and editing playlists of the device's songs, from the music page's playlist page. */
@RunWith(RobolectricTestRunner.class)
public class EditPlaylistTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        File media = tmp.newFolder();
        // pickSongs relies on exactly these four songs in this order: it waits for four picker
        // rows and finds each song's position with indexOf in a, b, c, d.
        for (String song : new String[] {"a", "b", "c", "d"}) {
            AppPages.write(media, "Music/Band/Album/" + song + ".mp3", "song " + song);
        }
        Host.start(media);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tests navigate from the main list, so they start only once it exists.
        Host.waitFor(() -> AppPages.list(activity) != null);
    }

    @Test
    public void aNewPlaylistIsSavedWithItsSongsAndShownOnThePlaylistPage() throws Exception {
        openPlaylistPage();
        View add = activity.findViewById(R.id.addMusicButton);
        Host.waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        waitForEditor();
        // With no playlist yet, the editor suggests a name ending in _1, shown only as the field's
        // hint.
        Host.waitFor(() -> "My playlist_1".equals(String.valueOf(name().getHint())));

        // Songs come in the order they were checked, b before a, not in library order.
        pickSongs("b", "a");
        assertEquals(Arrays.asList("b", "a"), rows());
        name().setText("Road trip");
        save();

        waitForTitles("Road trip");
        assertPlaylistSongs(0, "b", "a");
    }

    @Test
    public void anEmptyNameSavesTheSuggestedOne() throws Exception {
        // Since a playlist already holds the first suggested name, the next suggestion must end in
        // _2.
        createPlaylist("My playlist_1", "a");
        openPlaylistPage("My playlist_1");
        assertTrue(playlistAction(R.id.app_bar_add_playlist).isVisible());
        toolbar().getMenu().performIdentifierAction(R.id.app_bar_add_playlist, 0);
        waitForEditor();
        Host.waitFor(() -> "My playlist_2".equals(String.valueOf(name().getHint())));
        assertEquals("", name().getText().toString());
        // The name field is empty here, so the saved title can only come from the hint.
        save();
        waitForTitles("My playlist_1", "My playlist_2");
    }

    @Test
    public void editingRenamesRemovesAndAddsSongs() throws Exception {
        createPlaylist("Mix", "a", "b", "c");
        openEditor("Mix", "a", "b", "c");
        assertEquals("Mix", name().getText().toString());

        name().setText("Party");
        // Row 1 is b; the picked d is appended after the remaining a and c.
        deleteRow(1);
        pickSongs("d");
        assertEquals(Arrays.asList("a", "c", "d"), rows());
        save();

        waitForTitles("Party");
        assertPlaylistSongs(0, "a", "c", "d");
    }

    @Test
    public void draggingTheHandleReordersTheSongs() throws Exception {
        createPlaylist("Mix", "a", "b", "c", "d");
        openEditor("Mix", "a", "b", "c", "d");

        // Moves a from first to third place, so b and c each shift up one.
        drag(0, 2);
        assertEquals(Arrays.asList("b", "c", "a", "d"), rows());
        save();

        waitForTitles("Mix");
        assertPlaylistSongs(0, "b", "c", "a", "d");
    }

    @Test
    public void undoPutsARemovedSongBackInItsPlace() throws Exception {
        createPlaylist("Mix", "a", "b", "c");
        openEditor("Mix", "a", "b", "c");

        deleteRow(1);
        assertEquals(Arrays.asList("a", "c"), rows());
        // Deleting shows a bar with an Undo button; clicking it puts b back at index 1, and the
        // bar is gone afterwards, so no button is found.
        Button undo = toastButton();
        assertEquals("Undo", undo.getText().toString());
        undo.performClick();
        assertEquals(Arrays.asList("a", "b", "c"), rows());
        assertNull(toastButton());
    }

    @Test
    public void pickedSongsAlreadyThereAreNotAddedTwice() throws Exception {
        createPlaylist("Mix", "a", "b");
        openEditor("Mix", "a", "b");

        // Only c is new; a and b are already rows and are not added again.
        pickSongs("c", "a", "b");
        assertEquals(Arrays.asList("a", "b", "c"), rows());
        save();

        waitForTitles("Mix");
        assertPlaylistSongs(0, "a", "b", "c");
    }

    @Test
    public void leavingWithChangesAsksFirst() throws Exception {
        createPlaylist("Mix", "a", "b");
        openEditor("Mix", "a", "b");
        // With nothing changed, back leaves the editor with no dialog.
        activity.onBackPressed();
        waitForTitles("Mix");

        openEditor("Mix", "a", "b");
        deleteRow(0);
        activity.onBackPressed();
        AlertDialog dialog = confirmDialog();
        // The negative button keeps the editor open with its unsaved deletion still in the rows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertTrue(editor() != null);
        assertEquals(Arrays.asList("b"), rows());

        activity.onBackPressed();
        dialog = confirmDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Close without saving?", title.getText().toString());
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Closing discards the deletion, so the stored playlist keeps a and b.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTitles("Mix");
        assertPlaylistSongs(0, "a", "b");
    }

    // --- The main screen

    private void waitForTitles(String... expected) throws Exception {
        // Holds only once the editor is gone, the names match exactly and as many rows are laid
        // out as expected, so adapter data alone does not pass.
        Host.waitFor(() -> editor() == null && AppPages.names(activity).equals(Arrays.asList(expected))
                && AppPages.list(activity).getChildCount() == expected.length);
    }

    /** Music, then its Playlist category. */
    private void openPlaylistPage(String... playlists) throws Exception {
        AppPages.page(activity, R.id.navigation_music);
        // The music page first lists these four categories.
        waitForTitles("Songs", "Albums", "Artist", "Playlist");
        AppPages.row(activity, "Playlist").performClick();
        // The add action of the playlist toolbar becoming visible marks the playlist page as open.
        Host.waitFor(() -> playlistAction(R.id.app_bar_add_playlist) != null
                && playlistAction(R.id.app_bar_add_playlist).isVisible());
        // Called with no names, this waits for an empty list.
        waitForTitles(playlists);
    }

    /** Opens a playlist's page, where its songs are listed. */
    private void assertPlaylistSongs(int row, String... songs) throws Exception {
        // Clicks the row and passes only once the list shows exactly the given songs, which also
        // proves the page opened.
        AppPages.list(activity).findViewHolderForAdapterPosition(row).itemView.performClick();
        waitForTitles(songs);
    }

    /** The playlist's page, then its edit action. */
    private void openEditor(String playlist, String... songs) throws Exception {
        // Skips navigation when the list already shows only this playlist, as after backing out of
        // the editor in leavingWithChangesAsksFirst.
        if (!AppPages.names(activity).equals(Arrays.asList(playlist))) {
            openPlaylistPage(playlist);
        }
        assertPlaylistSongs(0, songs);
        assertTrue(playlistAction(R.id.app_bar_edit_playlist).isVisible());
        toolbar().getMenu().performIdentifierAction(R.id.app_bar_edit_playlist, 0);
        waitForEditor();
        // Waits until the editor's data holds the songs and that many rows are laid out.
        Host.waitFor(() -> rows().equals(Arrays.asList(songs)) && editorRows().getChildCount() == songs.length);
    }

    private Toolbar toolbar() {
        ViewGroup container = activity.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // The playlist toolbar is the direct child of container whose menu holds the
            // add-playlist item; null when none does.
            if (child instanceof Toolbar && ((Toolbar) child).getMenu().findItem(R.id.app_bar_add_playlist) != null) {
                return (Toolbar) child;
            }
        }
        return null;
    }

    private MenuItem playlistAction(int id) {
        Toolbar toolbar = toolbar();
        // Null when the toolbar is missing or hidden, so waits on an action also wait for the
        // toolbar to show.
        return toolbar == null || toolbar.getVisibility() != View.VISIBLE ? null : toolbar.getMenu().findItem(id);
    }

    // --- The editor

    private EditPlaylistFragment editor() {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        // Null whenever main_list_view holds any page other than the editor.
        return page instanceof EditPlaylistFragment ? (EditPlaylistFragment) page : null;
    }

    private void waitForEditor() throws Exception {
        // The editor is ready when its view exists and its OK action is visible.
        Host.waitFor(() -> editor() != null && editor().getView() != null
                && playlistAction(R.id.app_bar_ok) != null && playlistAction(R.id.app_bar_ok).isVisible());
    }

    private EditText name() {
        return editor().getView().findViewById(R.id.editPlaylistName);
    }

    private RecyclerView editorRows() {
        return editor().getView().findViewById(R.id.recyclerView);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Reads the adapter's data, not views, so rows not yet laid out are included.
        for (Metadata song : ((EditPlaylistAdapter) editorRows().getAdapter()).getData()) {
            rows.add(song.getDisplayName());
        }
        return rows;
    }

    private void save() {
        toolbar().getMenu().performIdentifierAction(R.id.app_bar_ok, 0);
    }

    private void deleteRow(int row) throws Exception {
        editorRows().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemBtnDelete).performClick();
        // A short idle lets the removal and the undo bar settle before the next check.
        Host.idle(50);
    }

    private Button toastButton() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the undo bar to be the last child of the content view.
        View toast = content.getChildAt(content.getChildCount() - 1);
        return toast.findViewById(R.id.button);
    }

    private AlertDialog confirmDialog() throws Exception {
        // The dialog is shown asynchronously after back, so this waits for the latest one to be a
        // showing AlertDialog.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The finger touches the handle of row from, moves to row to, and lifts; it stays over the list,
     * which scrolls (here without end) while a dragged row is held beyond its edge.
     */
    private void drag(int from, int to) throws Exception {
        RecyclerView rows = editorRows();
        View handle = rows.findViewHolderForAdapterPosition(from).itemView.findViewById(R.id.dragController);
        int[] rowsAt = new int[2];
        int[] handleAt = new int[2];
        rows.getLocationInWindow(rowsAt);
        handle.getLocationInWindow(handleAt);
        // Handle centre measured from the list's origin, because events dispatched to the list are
        // read in its own coordinates.
        float x = handleAt[0] - rowsAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - rowsAt[1] + handle.getHeight() / 2f;
        // Half a row beyond the target row's place, so that the dragged row passes it.
        float endY = y + (to - from + Math.signum(to - from) / 2) * rows.getChildAt(0).getHeight();
        long time = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, with idling between them, give the drag helper time to pick up
        // the row and swap it past each neighbour.
        for (int step = 1; step <= 10; step++) {
            time += 20;
            rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + (endY - y) * step / 10, 0));
            Host.idle(30);
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, endY, 0));
        // The long idle lets the dropped row settle before rows are read.
        Host.idle(500);
    }

    // --- The song picker

    /** Add music, the songs checked in the picker in this order, then Done. */
    private void pickSongs(String... songs) throws Exception {
        editor().getView().findViewById(R.id.addMusic).performClick();
        // The editor starts the picker for a result; the test captures that intent and builds the
        // picker itself.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAddSongsActivity.class.getName(), started.intent.getComponent().getClassName());
        SelectAddSongsActivity picker = Robolectric.buildActivity(SelectAddSongsActivity.class, started.intent).setup().get();
        RecyclerView pickerRows = picker.findViewById(R.id.recyclerView);
        Host.waitFor(() -> pickerRows.getChildCount() == 4);
        List<String> all = Arrays.asList("a", "b", "c", "d");
        for (String song : songs) {
            // Position by index in a to d assumes the picker lists the songs in that order.
            pickerRows.findViewHolderForAdapterPosition(all.indexOf(song)).itemView.performClick();
            Host.idle(20);
        }
        picker.findViewById(R.id.doneButton).performClick();
        assertTrue(picker.isFinishing());
        ShadowActivity pickerShadow = shadowOf(picker);
        // Hands the picker's result code and intent to the main activity, the way finishing the
        // picker would.
        shadowOf(activity).receiveResult(started.intent, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        Host.idle(100);
    }

    // --- Playlists made beforehand, through the media service

    private void createPlaylist(String name, String... songs) throws Exception {
        List<Metadata> all = new ArrayList<>();
        // One-element arrays let the anonymous callbacks set flags that the waiting lambdas read,
        // since captured locals must be effectively final.
        boolean[] done = new boolean[1];
        // Browses all music; items arrive in pages until onEndOfBrowse marks the end.
        MediaServiceProxy.getInstance().getBrowseAdapter().browse(Constants.PREFIX_MUSIC_ALL, new IBrowseClientListener() {
            @Override
            public void onGetBrowseResult(List<Metadata> items, int totalSize) {
                all.addAll(items);
            }

            @Override
            public void onEndOfBrowse() {
                done[0] = true;
            }
        });
        Host.waitFor(() -> done[0]);
        List<Metadata> items = new ArrayList<>();
        for (String song : songs) {
            for (Metadata item : all) {
                // Matched by display name; items keep the order the songs were given in.
                if (item.getDisplayName().equals(song)) {
                    items.add(item);
                }
            }
        }
        boolean[] created = new boolean[1];
        MediaServiceProxy.getInstance().getMediaService().createPlaylist(name, PlaylistType.Music, items,
                new PlaylistTaskCallback() {
                    @Override
                    public void onPlaylistCreated(Metadata playlist) {
                        created[0] = true;
                    }
                });
        Host.waitFor(() -> created[0]);
        // Fails the setup when no given name matched a song in the library.
        assertFalse(items.isEmpty());
    }
}
