package com.torletro.powerplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.DownloadOptionsFragment;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.PinCodeActivity;
import com.torletro.powerplayer.ui.RViewAdapterMediaContent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The pages of MainActivity on a media source, for the tests: opening the app on the source, the bottom
 * navigation, the list's rows and items, the selection and its toolbar actions, the PIN prompt; the media
 * folders the stand-in servers serve, the device's public folders and the files the simulated player plays.
 */
public final class AppPages {
    private AppPages() {
    }

    /** Chooses the media source, once the app's media service is bound. */
    public interface Source {
        void select(MediaSourceManager sources) throws Exception;
    }

    /** Starts the host on an empty device, binds the media service, lets source choose the media source and opens the app. */
    public static MainActivity open(Source source) throws Exception {
        Host.start(Files.createTempDirectory("device").toFile());
        MediaServiceProxy.getInstance().bind(RuntimeEnvironment.getApplication(), () -> { });
        Host.waitFor(() -> MediaServiceProxy.getInstance().getMediaService() != null);
        source.select(sources());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(600);
        return activity;
    }

    public static MediaSourceManager sources() {
        return MediaServiceProxy.getInstance().getMediaService().getMediaSourceManager();
    }

    /** Goes back to the device as the media source, with no server selected, for the tests that follow. */
    public static void close() {
        if (MediaServiceProxy.getInstance().getMediaService() != null) {
            sources().setMediaSource(MediaSourceManager.MEDIA_SOURCE_LOCAL);
            sources().setMediaServerSelected(null);
        }
    }

    /** Videos (in folders, with a thumbnail), an album, two photos, a movie collection and a TV show. */
    public static File mediaFolder() throws IOException {
        File root = Files.createTempDirectory("media").toFile();
        write(root, "Videos/Trips/clip1.mp4", 300000);
        write(root, "Videos/intro.mp4", 200000);
        write(root, "Videos/.thumb/intro.mp4.jpg", 1000);
        write(root, "Music/Artist A/Album X/01 First.mp3", 50000);
        write(root, "Music/Artist A/Album X/02 Second.mp3", 60000);
        write(root, "Photos/Holiday/p1.jpg", 20000);
        write(root, "Photos/Holiday/p2.jpg", 30000);
        write(root, "Movies/Heroes/Hero One.mp4", 100000);
        write(root, "TV/Show A/Show A S01E01.mp4", 100000);
        return root;
    }

    /** A file of size random bytes (the same for the same path). */
    public static File write(File root, String path, int size) throws IOException {
        byte[] bytes = new byte[size];
        new Random(path.hashCode()).nextBytes(bytes);
        return write(root, path, bytes);
    }

    public static File write(File root, String path, String content) throws IOException {
        return write(root, path, content.getBytes());
    }

    public static File write(File root, String path, byte[] bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A file or folder in the device's public folder of the type (Environment.DIRECTORY_*), where downloads go. */
    public static File publicFolder(String type, String path) {
        return new File(Environment.getExternalStoragePublicDirectory(type), path);
    }

    /** Tells the simulated platform player the media info of the stream at uri, so that it can be played. */
    public static DataSource playable(String uri) {
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(600000, 0));
        return source;
    }

    /** Opens a page from the bottom navigation and waits for its rows. */
    public static void page(MainActivity activity, int navigationItem) throws InterruptedException {
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(navigationItem);
        Host.waitFor(() -> !titles(activity).isEmpty());
    }

    public static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerViewBrowse);
    }

    public static RViewAdapterMediaContent adapter(MainActivity activity) {
        return (RViewAdapterMediaContent) list(activity).getAdapter();
    }

    /** The titles of the rows shown. */
    public static List<String> titles(MainActivity activity) {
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
    public static List<String> names(MainActivity activity) {
        return names(list(activity));
    }

    /** The names of a list's items. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RViewAdapterMediaContent adapter = list != null && list.getAdapter() instanceof RViewAdapterMediaContent
                ? (RViewAdapterMediaContent) list.getAdapter() : null;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            names.add(adapter.getItemMetadata(i).getDisplayName());
        }
        return names;
    }

    public static Metadata item(MainActivity activity, String name) {
        return item(list(activity), name);
    }

    public static Metadata item(RecyclerView list, String name) {
        RViewAdapterMediaContent adapter = (RViewAdapterMediaContent) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Metadata item = adapter.getItemMetadata(i);
            if (name.equals(item.getDisplayName())) {
                return item;
            }
        }
        throw new AssertionError("No item " + name);
    }

    public static View row(MainActivity activity, String name) {
        return row(list(activity), name);
    }

    /** The view of an item's row in a list, scrolled to when it is not shown. */
    public static View row(RecyclerView list, String name) {
        RViewAdapterMediaContent adapter = (RViewAdapterMediaContent) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(adapter.getItemMetadata(i).getDisplayName())) {
                return rowAt(list, i);
            }
        }
        throw new AssertionError("No row " + name);
    }

    /** The view of a list's row at position, scrolled to when it is not shown. */
    public static View rowAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position + " is not shown", holder);
        return holder.itemView;
    }

    /** Opens a container by tapping its row and waits for its content. */
    public static void open(MainActivity activity, String name, String expectedChild) throws InterruptedException {
        row(activity, name).performClick();
        Host.waitFor(() -> names(activity).contains(expectedChild));
        Host.idle(100);
    }

    /** Selects the items: a long press on the first, taps on the rest. */
    public static void select(MainActivity activity, String... names) throws InterruptedException {
        row(activity, names[0]).performLongClick();
        for (int i = 1; i < names.length; i++) {
            row(activity, names[i]).performClick();
        }
        Host.idle(50);
    }

    /** Runs an action of the selection toolbar. */
    public static void action(MainActivity activity, int menuItem) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(menuItem, 0);
        Host.idle(50);
    }

    /** Starts the downloads from the download options shown. */
    public static void confirmDownload(MainActivity activity) throws InterruptedException {
        DownloadOptionsFragment options = (DownloadOptionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DownloadOptionsFragment.TAG);
        assertNotNull("download options are shown", options);
        options.requireView().findViewById(R.id.ImageButtonDownload).performClick();
        Host.idle(50);
    }

    /** Selects the items, asks to download them and starts the downloads. */
    public static void download(MainActivity activity, String... names) throws InterruptedException {
        select(activity, names);
        action(activity, R.id.app_bar_download_cloud);
        confirmDownload(activity);
    }

    /** The user pulls the list down: the page's refresh listener runs. */
    public static void pullToRefresh(MainActivity activity) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Types the PIN into the prompt and submits it. */
    public static void enterPin(PinCodeActivity prompt, String pin) {
        ((EditText) prompt.findViewById(R.id.PinCodeInput)).setText(pin);
        prompt.findViewById(R.id.PinCodeSubmit).performClick();
    }

    /** A wrong PIN is told in the prompt, which stays. */
    public static void enterWrongPin(PinCodeActivity prompt) throws InterruptedException {
        enterPin(prompt, "0000");
        String wrong = prompt.getString(R.string.Error_message_pin_code_is_not_correct);
        Host.waitFor(() -> wrong.equals(((TextView) prompt.findViewById(R.id.PinCodeDescription)).getText().toString()));
        assertFalse(prompt.isFinishing());
    }
}
