package com.torletro.powerplayer.ui.movie;

import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.data.MediaServerDevice;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.RViewAdapterMediaContent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The media server stand-in over a movie library of collection folders, and the app's movie page. */
final class MoviePages {
    static final String LOCKED = "(locked)";

    private MoviePages() {
    }

    /** Collections Comedy, Heroes, and Kids locked with the PIN 1234. */
    static File library() throws IOException {
        File root = Files.createTempDirectory("movies").toFile();
        write(root, "Movies/Comedy/Laugh.mp4", "laugh");
        write(root, "Movies/Heroes/Hero One.mp4", "hero one");
        write(root, "Movies/Heroes/Hero Two.mp4", "hero two");
        write(root, "Movies/Kids/Cartoon.mp4", "cartoon");
        write(root, "Movies/Kids/.pincode", "1234");
        return root;
    }

    static void write(File root, String path, String content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
    }

    /** Starts the host, selects the server as the media source, opens the app on the movie page. */
    static MainActivity open(MediaServer server) throws Exception {
        Host.start(Files.createTempDirectory("device").toFile());
        MediaServiceProxy.getInstance().bind(RuntimeEnvironment.getApplication(), () -> { });
        Host.waitFor(() -> MediaServiceProxy.getInstance().getMediaService() != null);
        MediaSourceManager sources = MediaServiceProxy.getInstance().getMediaService().getMediaSourceManager();
        sources.setMediaServerSelected(new MediaServerDevice(server.getUSN(), server.getUrl()));
        sources.setMediaSource(MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(300);
        moviePage(activity);
        return activity;
    }

    /** Stops the server and goes back to the device as the source, for the tests that follow. */
    static void close(MediaServer server) {
        if (server != null) {
            server.stop();
        }
        if (MediaServiceProxy.getInstance().getMediaService() != null) {
            MediaSourceManager sources = MediaServiceProxy.getInstance().getMediaService().getMediaSourceManager();
            sources.setMediaSource(MediaSourceManager.MEDIA_SOURCE_LOCAL);
            sources.setMediaServerSelected(null);
        }
    }

    /** Opens the movie page from the bottom navigation (again) and waits for it. */
    static void moviePage(MainActivity activity) throws InterruptedException {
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
        for (int i = 0; i < frame.getChildCount(); i++) {
            View row = frame.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.collectionName)).getText().toString();
            List<String> movies = new ArrayList<>();
            if (row.findViewById(R.id.lockedCollection).getVisibility() == View.VISIBLE) {
                movies.add(LOCKED);
            } else {
                RViewAdapterMediaContent adapter = (RViewAdapterMediaContent) ((RecyclerView) row.findViewById(R.id.recyclerView)).getAdapter();
                for (Metadata item : adapter.getItems()) {
                    movies.add(item.getDisplayName());
                }
            }
            rows.put(name, movies);
        }
        return rows;
    }

    /** The row of a collection (or of continue watching) on the all-collection page. */
    static View row(MainActivity activity, String name) {
        RecyclerView frame = frame(activity);
        for (int i = 0; i < frame.getChildCount(); i++) {
            View row = frame.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.collectionName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("No row " + name);
    }

    /** A movie's view in a list of movies (a row's or the grid). */
    static View movie(RecyclerView list, String title) throws InterruptedException {
        RViewAdapterMediaContent adapter = (RViewAdapterMediaContent) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (title.equals(adapter.getItemMetadata(i).getDisplayName())) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    list.scrollToPosition(i);
                    Host.idle(50);
                    holder = list.findViewHolderForAdapterPosition(i);
                }
                assertNotNull(title + " is not shown", holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("No movie " + title);
    }

    static View movieInRow(MainActivity activity, String row, String title) throws InterruptedException {
        return movie(row(activity, row).findViewById(R.id.recyclerView), title);
    }

    /** The movies of the single-collection grid, or null when the page is not a grid. */
    static List<String> grid(MainActivity activity) {
        if (!(frame(activity).getAdapter() instanceof RViewAdapterMediaContent)) {
            return null;
        }
        List<String> titles = new ArrayList<>();
        for (Metadata item : ((RViewAdapterMediaContent) frame(activity).getAdapter()).getItems()) {
            titles.add(item.getDisplayName());
        }
        return titles;
    }

    static Metadata gridItem(MainActivity activity, String title) {
        for (Metadata item : ((RViewAdapterMediaContent) frame(activity).getAdapter()).getItems()) {
            if (title.equals(item.getDisplayName())) {
                return item;
            }
        }
        throw new AssertionError("No movie " + title);
    }

    /** Tells the simulated platform player about the movie's stream, so it can be played. */
    static void playable(Metadata movie) {
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(movie.getUrl()));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(600000, 0));
    }
}
