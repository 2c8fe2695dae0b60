package com.torletro.powerplayer.ui.movie;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediaserver.ServerPages;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.RViewAdapterMediaContent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The media server stand-in over a movie library of collection folders, and the app's movie page. */
public final class MoviePages {
    static final String LOCKED = "(locked)";

    private MoviePages() {
    }

    /** Collections Comedy, Heroes, and Kids locked with the PIN 1234. */
    static File library() throws IOException {
        File root = Files.createTempDirectory("movies").toFile();
        AppPages.write(root, "Movies/Comedy/Laugh.mp4", "laugh");
        AppPages.write(root, "Movies/Heroes/Hero One.mp4", "hero one");
        AppPages.write(root, "Movies/Heroes/Hero Two.mp4", "hero two");
        AppPages.write(root, "Movies/Kids/Cartoon.mp4", "cartoon");
        AppPages.write(root, "Movies/Kids/.pincode", "1234");
        return root;
    }

    /** Starts the host, selects the server as the media source, opens the app on the movie page. */
    static MainActivity open(MediaServer server) throws Exception {
        MainActivity activity = ServerPages.open(server);
        moviePage(activity);
        return activity;
    }

    /** Opens the movie page from the bottom navigation (again) and waits for it. */
    public static void moviePage(MainActivity activity) throws InterruptedException {
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_video);
        nav.setSelectedItemId(R.id.navigation_movie);
        waitLoaded(activity);
    }

    /** Waits until the page's movies are in. */
    static void waitLoaded(MainActivity activity) throws InterruptedException {
        Host.waitFor(() -> activity.findViewById(R.id.loadingView) != null
                && activity.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        Host.idle(100);
    }

    static RecyclerView frame(MainActivity activity) {
        return activity.findViewById(R.id.MovieMainFrame);
    }

    /** The rows of the all-collection page, in order: title and its movies, or LOCKED. */
    static Map<String, List<String>> rows(MainActivity activity) {
        Map<String, List<String>> rows = new LinkedHashMap<>();
        RecyclerView frame = frame(activity);
        for (int i = 0; i < frame.getAdapter().getItemCount(); i++) {
            View row = AppPages.rowAt(frame, i);
            String name = ((TextView) row.findViewById(R.id.collectionName)).getText().toString();
            rows.put(name, row.findViewById(R.id.lockedCollection).getVisibility() == View.VISIBLE
                    ? Collections.singletonList(LOCKED) : AppPages.names((RecyclerView) row.findViewById(R.id.recyclerView)));
        }
        return rows;
    }

    /** The row of a collection (or of continue watching) on the all-collection page. */
    static View row(MainActivity activity, String name) {
        RecyclerView frame = frame(activity);
        for (int i = 0; i < frame.getAdapter().getItemCount(); i++) {
            View row = AppPages.rowAt(frame, i);
            if (name.equals(((TextView) row.findViewById(R.id.collectionName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("No row " + name);
    }

    /** The movies of a row of the all-collection page. */
    static RecyclerView movies(MainActivity activity, String row) {
        return row(activity, row).findViewById(R.id.recyclerView);
    }

    /** Opens a collection from its title on the all-collection page and waits for its grid. */
    public static void collection(MainActivity activity, String name) throws InterruptedException {
        row(activity, name).findViewById(R.id.collectionName).performClick();
        waitLoaded(activity);
    }

    /** The movies of the single-collection grid, or null when the page is not a grid. */
    static List<String> grid(MainActivity activity) {
        return frame(activity).getAdapter() instanceof RViewAdapterMediaContent ? AppPages.names(frame(activity)) : null;
    }
}
