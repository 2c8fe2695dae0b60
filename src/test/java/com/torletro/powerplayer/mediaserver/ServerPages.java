package com.torletro.powerplayer.mediaserver;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.mediaserver.MediaServer;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.data.MediaServerDevice;
import com.torletro.powerplayer.mediacloud.data.Metadata;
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
import java.util.Random;

/** The stand-in media server over a folder of media files, selected in the app, and the app's pages. */
final class ServerPages {
    private ServerPages() {
    }

    /** Videos (in folders, with a thumbnail), an album, photos, a movie collection and a TV show. */
    static File mediaFolder() throws IOException {
        File root = Files.createTempDirectory("pms").toFile();
        write(root, "Videos/Trips/clip1.mp4", 300000);
        write(root, "Videos/intro.mp4", 200000);
        write(root, "Videos/.thumb/intro.mp4.jpg", 1000);
        write(root, "Music/Artist A/Album X/01 First.mp3", 50000);
        write(root, "Music/Artist A/Album X/02 Second.mp3", 60000);
        write(root, "Photos/Holiday/p1.jpg", 20000);
        write(root, "Photos/Holiday/p2.jpg", 30000);
        write(root, "Movies/Heroes/Hero One.mp4", 100000);
        write(root, "TV/Show A/Show A S01E01.mp4", 100000);
        write(root, "TV/Show A/Show A S01E02.mp4", 110000);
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

    /** Starts the host, selects the server as the media source and opens the app. */
    static MainActivity open(MediaServer server) throws Exception {
        Host.start(Files.createTempDirectory("device").toFile());
        MediaServiceProxy.getInstance().bind(RuntimeEnvironment.getApplication(), () -> { });
        Host.waitFor(() -> MediaServiceProxy.getInstance().getMediaService() != null);
        MediaSourceManager sources = MediaServiceProxy.getInstance().getMediaService().getMediaSourceManager();
        sources.setMediaServerSelected(new MediaServerDevice(server.getUSN(), server.getUrl()));
        sources.setMediaSource(MediaSourceManager.MEDIA_SOURCE_MEDIA_SERVER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(600);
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
        Host.waitFor(() -> titles(activity).contains(expectedChild));
    }

    /** Selects the items (long press on the first, taps on the rest) and asks to download them. */
    static void selectAndDownload(MainActivity activity, String... names) throws InterruptedException {
        row(activity, names[0]).performLongClick();
        for (int i = 1; i < names.length; i++) {
            row(activity, names[i]).performClick();
        }
        Host.idle(50);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.app_bar_download_cloud, 0);
        Host.idle(50);
        DownloadOptionsFragment options = (DownloadOptionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadOptionsFragment.TAG);
        assertNotNull("download options are shown", options);
        options.requireView().findViewById(R.id.ImageButtonDownload).performClick();
        Host.idle(50);
    }
}
