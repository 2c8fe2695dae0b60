package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.client.browse.IDownloadClientListener;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.DownloadOptionsFragment;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.RViewAdapterMediaContent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The stand-in cloud over a folder of media files, the app pointed at it and on source 2, and its pages. */
final class CloudPages {
    static final String ACCOUNT = "alice@example.com";

    private CloudPages() {
    }

    /** Videos (in folders, with a thumbnail), an album with its cover, photos, a movie collection and a TV show. */
    static File mediaFolder() throws IOException {
        File root = Files.createTempDirectory("cloud").toFile();
        write(root, "Videos/Trips/clip1.mp4", 300000);
        write(root, "Videos/intro.mp4", 200000);
        write(root, "Videos/.thumb/intro.mp4.jpg", 1000);
        write(root, "Music/Artist A/Album X/01 First.mp3", 50000);
        write(root, "Music/Artist A/Album X/02 Second.mp3", 60000);
        write(root, "Music/Artist A/.thumb/Album X.jpg", 2000);
        write(root, "Photos/Holiday/p1.jpg", 20000);
        write(root, "Photos/Holiday/p2.jpg", 30000);
        write(root, "Photos/Holiday/p3.jpg", 25000);
        write(root, "Movies/Heroes/Hero One.mp4", 100000);
        write(root, "TV/Show A/Show A S01E01.mp4", 100000);
        return root;
    }

    static File write(File root, String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        new Random(path.hashCode()).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Starts the host, points the app at the cloud (signed in as ACCOUNT when signIn), selects the cloud
     * as the media source and opens the app.
     */
    static MainActivity open(CloudServer server, boolean signIn) throws Exception {
        Host.start(Files.createTempDirectory("device").toFile());
        CloudManager cloud = CloudManager.get(RuntimeEnvironment.getApplication());
        cloud.setRestUrl(server.getUrl());
        if (signIn) {
            cloud.signIn(ACCOUNT);
        }
        MediaServiceProxy.getInstance().bind(RuntimeEnvironment.getApplication(), () -> { });
        Host.waitFor(() -> MediaServiceProxy.getInstance().getMediaService() != null);
        sources().setMediaSource(MediaSourceManager.MEDIA_SOURCE_CLOUD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(600);
        return activity;
    }

    static MediaSourceManager sources() {
        return MediaServiceProxy.getInstance().getMediaService().getMediaSourceManager();
    }

    /** Stops the cloud and goes back to the device as the source, for the tests that follow. */
    static void close(CloudServer server) {
        if (server != null) {
            server.stop();
        }
        if (MediaServiceProxy.getInstance().getMediaService() != null) {
            sources().setMediaSource(MediaSourceManager.MEDIA_SOURCE_LOCAL);
        }
    }

    static void page(MainActivity activity, int navigationItem) throws InterruptedException {
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(navigationItem);
        Host.waitFor(() -> !titles(activity).isEmpty());
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerViewBrowse);
    }

    static RViewAdapterMediaContent adapter(MainActivity activity) {
        return (RViewAdapterMediaContent) list(activity).getAdapter();
    }

    /** The titles of the rows shown. */
    static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(activity);
        if (list == null) {
            return titles;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.browse_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The names of the items listed (photo rows show no title). */
    static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        RViewAdapterMediaContent adapter = list(activity) == null ? null : adapter(activity);
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            names.add(adapter.getItemMetadata(i).getDisplayName());
        }
        return names;
    }

    static Metadata item(MainActivity activity, String name) {
        RViewAdapterMediaContent adapter = adapter(activity);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Metadata item = adapter.getItemMetadata(i);
            if (name.equals(item.getDisplayName())) {
                return item;
            }
        }
        throw new AssertionError("No item " + name);
    }

    static View row(MainActivity activity, String name) {
        RViewAdapterMediaContent adapter = adapter(activity);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(adapter.getItemMetadata(i).getDisplayName())) {
                RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(i);
                assertNotNull(name + " is not shown", holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("No row " + name);
    }

    /** Opens a container by tapping its row and waits for its content. */
    static void open(MainActivity activity, String name, String expectedChild) throws InterruptedException {
        row(activity, name).performClick();
        Host.waitFor(() -> names(activity).contains(expectedChild));
        Host.idle(100);
    }

    /** Selects the items: a long press on the first, taps on the rest. */
    static void select(MainActivity activity, String... names) throws InterruptedException {
        row(activity, names[0]).performLongClick();
        for (int i = 1; i < names.length; i++) {
            row(activity, names[i]).performClick();
        }
        Host.idle(50);
    }

    /** Runs an action of the selection toolbar. */
    static void action(MainActivity activity, int menuItem) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(menuItem, 0);
        Host.idle(50);
    }

    /** Starts the downloads from the download options shown. */
    static void confirmDownload(MainActivity activity) throws InterruptedException {
        DownloadOptionsFragment options = (DownloadOptionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadOptionsFragment.TAG);
        assertNotNull("download options are shown", options);
        options.requireView().findViewById(R.id.ImageButtonDownload).performClick();
        Host.idle(50);
    }

    /** Hears the download states and progress that reach the pages, per item. */
    static final class Recorder implements IDownloadClientListener {
        final Map<String, List<Integer>> statuses = new ConcurrentHashMap<>();
        final Map<String, List<Integer>> progress = new ConcurrentHashMap<>();

        Recorder() {
            MediaServiceProxy.getInstance().getBrowseAdapter().registerDownloadClientListener(this);
        }

        @Override
        public void onStatusChanged(String uniqueId, int status) {
            statuses.computeIfAbsent(uniqueId, k -> new CopyOnWriteArrayList<>()).add(status);
        }

        @Override
        public void onProgressChanged(String uniqueId, int percent, Long speed, Long bytesPerSecond) {
            progress.computeIfAbsent(uniqueId, k -> new CopyOnWriteArrayList<>()).add(percent);
        }

        int last(String uniqueId) {
            List<Integer> list = statuses.get(uniqueId);
            return list == null || list.isEmpty() ? -1 : list.get(list.size() - 1);
        }

        void stop() {
            MediaServiceProxy.getInstance().getBrowseAdapter().unregisterDownloadClientListener(this);
        }
    }
}
