/*
 * Tests the movie page against a MediaServer started on a generated movie library. Setup builds
 * the library, starts the server, opens the main activity on it and attaches a Session to watch
 * playback; teardown stops the session and closes the server. The tests cover the all-collections
 * rows, a single collection's grid, the collection picker, PIN-locked collections, continue
 * watching with resume positions, and selection, download and refresh. Activities started for a
 * result are built from the recorded intent, and their result code and intent are fed back with
 * receiveResult, so the test plays the system's part in each round trip.
 */
package com.torletro.powerplayer.ui.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.Session;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediaserver.ServerPages;
import com.torletro.powerplayer.mediasession.server.PinCodeManager;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.PinCodeActivity;
import com.torletro.powerplayer.ui.SelectMovieCollectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The movie page on the media server's movie library. */
@RunWith(RobolectricTestRunner.class)
public class MoviePageTest {
    /**
     * This is the folder the server serves; one test writes a new movie into it before refreshing.
     */
    private File library;
    private MediaServer server;
    private MainActivity activity;
    /**
     * Observes playback on the activity's media session; tests clear its states list so they look
     * only at the states that follow.
     */
    private Session session;

    @Before
    public void setUp() throws Exception {
        library = MoviePages.library();
        server = new MediaServer(library).start();
        activity = MoviePages.open(server);
        session = new Session(activity);
    }

    @After
    public void tearDown() {
        session.stop();
        ServerPages.close(server);
    }

    /** Plays a movie from its view until some of it is watched, then stops. */
    private void watch(View movie) throws InterruptedException {
        // Idling 1200 before stopping lets playback reach some position, so the movie gets a
        // resume time and joins continue watching.
        movie.performClick();
        session.waitFor(PlaybackStateCompat.STATE_PLAYING);
        Host.idle(1200);
        // Clearing first means the stopped state waited for below must come from this stop.
        session.states.clear();
        session.controls().stop();
        session.waitFor(PlaybackStateCompat.STATE_STOPPED);
    }

    /** All collections show the continue-watching row and each collection with its movies; one collection its grid. */
    @Test
    public void allCollectionsThenASingleCollectionsGrid() throws Exception {
        Map<String, List<String>> rows = MoviePages.rows(activity);
        // The collection rows come in the order Comedy, Heroes, Kids, with no continue watching
        // row before anything is watched.
        assertEquals(Arrays.asList("Comedy", "Heroes", "Kids"), Arrays.asList(rows.keySet().toArray()));
        assertEquals(Collections.singletonList("Laugh"), rows.get("Comedy"));
        assertEquals(Arrays.asList("Hero One", "Hero Two"), rows.get("Heroes"));
        // Kids is locked, so its row holds only the LOCKED placeholder instead of its movies.
        assertEquals(Collections.singletonList(MoviePages.LOCKED), rows.get("Kids"));

        // The movie's URL is registered with the simulated player before its row is tapped.
        AppPages.playable(AppPages.item(MoviePages.movies(activity, "Comedy"), "Laugh").getUrl());
        watch(AppPages.row(MoviePages.movies(activity, "Comedy"), "Laugh"));
        // Going back to the movie page rebuilds its rows after the watch.
        MoviePages.moviePage(activity);
        rows = MoviePages.rows(activity);
        // After one watched movie, continue watching comes first, ahead of the collections.
        assertEquals(Arrays.asList("Continue watching", "Comedy", "Heroes", "Kids"), Arrays.asList(rows.keySet().toArray()));
        assertEquals(Collections.singletonList("Laugh"), rows.get("Continue watching"));

        MoviePages.collection(activity, "Heroes");
        assertEquals(Arrays.asList("Hero One", "Hero Two"), MoviePages.grid(activity));
        // The collections button shows the name of the collection now open.
        assertEquals("Heroes", ((Button) activity.findViewById(R.id.Collections)).getText().toString());
    }

    /** The picker switches the page to the picked collection; backing out keeps the current one. */
    @Test
    public void thePickerSwitchesTheCollection() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.Collections).performClick();
        // The collections button starts the picker for a result; the recorded request is used both
        // to build the picker and to return its result.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(SelectMovieCollectionActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectMovieCollectionActivity picker = Robolectric.buildActivity(SelectMovieCollectionActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Idling lets the picker's list load and lay out before its items are counted.
        Host.idle(50);
        // There are four entries, with All Collections first; index 2 turns out to be Heroes, as
        // the grid below shows.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("All Collections", ((TextView) list.getChildAt(0).findViewById(R.id.collectionName)).getText().toString());
        list.getChildAt(2).performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the main activity, as the system would
        // on return.
        shadow.receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        MoviePages.waitLoaded(activity);
        assertEquals(Arrays.asList("Hero One", "Hero Two"), MoviePages.grid(activity));

        // The fragment now in the list container is kept for comparison after the second round
        // trip.
        Object page = activity.getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        activity.findViewById(R.id.Collections).performClick();
        request = shadow.getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(SelectMovieCollectionActivity.class, request.intent).setup().get();
        // Backing out of the picker must leave the same fragment and the Heroes grid in place.
        picker.onBackPressed();
        shadow.receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.idle(100);
        // Reference equality shows the page is not replaced when the picker returns without a
        // pick.
        assertTrue(page == activity.getSupportFragmentManager().findFragmentById(R.id.main_list_view));
        assertEquals(Arrays.asList("Hero One", "Hero Two"), MoviePages.grid(activity));
    }

    /** A locked collection asks for its PIN; a wrong one is refused, the right one opens it and is remembered. */
    @Test
    public void aLockedCollectionOpensWithItsPin() throws Exception {
        // PinCodeManager records an unlocked collection under this key.
        String kids = Constants.PREFIX_MOVIE_COLLECTION + "/Kids";
        MoviePages.row(activity, "Kids").findViewById(R.id.lockedCollection).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The lock icon starts the PIN prompt with the PIN request code.
        assertEquals(Constants.REQUEST_CODE_PIN_CODE, request.requestCode);
        PinCodeActivity prompt = Robolectric.buildActivity(PinCodeActivity.class, request.intent).setup().get();

        AppPages.enterWrongPin(prompt);
        // A wrong PIN does not record the collection as unlocked.
        assertFalse(PinCodeManager.getInstance().containsKey(kids));

        AppPages.enterPin(prompt, "1234");
        // The prompt finishes after the right PIN is entered.
        Host.waitFor(prompt::isFinishing);
        assertTrue(PinCodeManager.getInstance().containsKey(kids));
        // Returning the prompt's result opens the Kids collection, whose grid holds Cartoon.
        shadowOf(activity).receiveResult(request.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        MoviePages.waitLoaded(activity);
        assertEquals(Collections.singletonList("Cartoon"), MoviePages.grid(activity));

        MoviePages.moviePage(activity);
        // Back on the movie page, Kids now shows its movie instead of the placeholder, since the
        // PIN is remembered.
        assertEquals(Collections.singletonList("Cartoon"), MoviePages.rows(activity).get("Kids"));
    }

    /** A locked collection picked in the picker asks for its PIN before the picker returns it. */
    @Test
    public void aLockedCollectionPickedInThePickerAsksForItsPin() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.Collections).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        SelectMovieCollectionActivity picker = Robolectric.buildActivity(SelectMovieCollectionActivity.class, request.intent).setup().get();
        Host.idle(50);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Index 3 is the locked Kids entry; picking it makes the picker start a PIN prompt instead
        // of returning at once.
        list.getChildAt(3).performClick();
        ShadowActivity.IntentForResult pin = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Constants.REQUEST_CODE_PIN_CODE, pin.requestCode);
        PinCodeActivity prompt = Robolectric.buildActivity(PinCodeActivity.class, pin.intent).setup().get();
        // Backing out of the prompt leaves the picker open, so nothing goes back to the main
        // activity.
        prompt.onBackPressed();
        shadowOf(picker).receiveResult(pin.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        assertFalse(picker.isFinishing());

        list.getChildAt(3).performClick();
        pin = shadowOf(picker).getNextStartedActivityForResult();
        prompt = Robolectric.buildActivity(PinCodeActivity.class, pin.intent).setup().get();
        AppPages.enterPin(prompt, "1234");
        Host.waitFor(prompt::isFinishing);
        shadowOf(picker).receiveResult(pin.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        // With the right PIN the picker finishes, and its result goes back to the main activity,
        // which opens Kids.
        assertTrue(picker.isFinishing());
        shadow.receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        MoviePages.waitLoaded(activity);
        assertEquals(Collections.singletonList("Cartoon"), MoviePages.grid(activity));
        assertTrue(PinCodeManager.getInstance().containsKey(Constants.PREFIX_MOVIE_COLLECTION + "/Kids"));
    }

    /** Continue watching lists the movies watched, the latest first, and plays from the position reached. */
    @Test
    public void continueWatchingPlaysFromThePositionReached() throws Exception {
        // Hero Two is watched first and Laugh second, with a short pause between them, so Laugh is
        // the later one.
        for (String[] movie : new String[][] {{"Heroes", "Hero Two"}, {"Comedy", "Laugh"}}) {
            RecyclerView row = MoviePages.movies(activity, movie[0]);
            AppPages.playable(AppPages.item(row, movie[1]).getUrl());
            watch(AppPages.row(row, movie[1]));
            Host.idle(20);
        }
        MoviePages.moviePage(activity);
        // The latest watched comes first: Laugh, then Hero Two.
        assertEquals(Arrays.asList("Laugh", "Hero Two"), MoviePages.rows(activity).get("Continue watching"));

        RecyclerView row = MoviePages.movies(activity, "Continue watching");
        Metadata heroTwo = AppPages.item(row, "Hero Two");
        // The stored resume time is expected to be at least 1000, within the 1200 that watch idled
        // while playing.
        assertTrue(heroTwo.getTags().getResumeTime() >= 1000);
        session.states.clear();
        AppPages.row(row, "Hero Two").performClick();
        session.waitFor(PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Hero Two", session.lastTitle());
        // Playing from continue watching starts at or past the resume time, not at zero.
        assertTrue(session.last().getPosition() >= heroTwo.getTags().getResumeTime());
    }

    /** A movie plays; multi-select offers download, whose badge updates live; pull to refresh reloads. */
    @Test
    public void playSelectDownloadAndRefresh() throws Exception {
        MoviePages.collection(activity, "Heroes");
        // frame gives the list of the open collection's grid, and the URL is registered before the
        // tap.
        AppPages.playable(AppPages.item(MoviePages.frame(activity), "Hero One").getUrl());
        AppPages.row(MoviePages.frame(activity), "Hero One").performClick();
        session.waitFor(PlaybackStateCompat.STATE_PLAYING);
        assertEquals("Hero One", session.lastTitle());

        // Sets the original video quality preference directly; commit writes it synchronously,
        // before the download starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(activity.getString(R.string.Key_Original_Video_Quality), true).commit();
        // A long press on a server movie starts selection with its own toolbar actions: download
        // only, with no delete or share.
        AppPages.row(MoviePages.frame(activity), "Hero Two").performLongClick();
        Host.idle(50);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.app_bar_download_cloud).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.app_bar_delete).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.app_bar_share).isVisible());
        AppPages.action(activity, R.id.app_bar_download_cloud);
        // The download asks for confirmation before it starts.
        AppPages.confirmDownload(activity);
        // The test waits for the item's download status to reach completed, and the extra idle
        // lets the row rebind to show its badge.
        Host.waitFor(() -> AppPages.item(MoviePages.frame(activity), "Hero Two").getDownloadStatus() == Constants.DOWNLOAD_STATUS_COMPLETED);
        Host.idle(100);
        assertEquals(View.VISIBLE, AppPages.row(MoviePages.frame(activity), "Hero Two")
                .findViewById(R.id.downloadProgressView).getVisibility());

        // A new file is written into the library after the page has loaded; it appears only after
        // refreshPage reloads the page.
        AppPages.write(library, "Movies/Heroes/Hero Three.mp4", "hero three");
        activity.refreshPage();
        MoviePages.waitLoaded(activity);
        // The grid lists the movies in name order, so Hero Three sits between Hero One and Hero
        // Two.
        assertEquals(Arrays.asList("Hero One", "Hero Three", "Hero Two"), MoviePages.grid(activity));
    }
}
