package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.ui.pages.IContentFragmentFunction;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Browsing the device's media from the pages of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LocalBrowseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        media("Videos/clip1.mp4");
        media("Videos/clip2.mp4");
        media("Music/Artist A/Album 1/song1.mp3");
        photo("Photos/Trip/a.jpg");
        photo("Photos/Trip/b.jpg");
        Host.start(folder.getRoot());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private File media(String path) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return file;
    }

    private void photo(String path) throws Exception {
        File file = media(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerViewBrowse);
    }

    private RViewAdapterMediaContent adapter() {
        return (RViewAdapterMediaContent) list().getAdapter();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter().getItemCount(); i++) {
            titles.add(adapter().getItemMetadata(i).getDisplayName());
        }
        return titles;
    }

    private void showPage(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(item);
    }

    private void waitForTitles(String... expected) throws Exception {
        List<String> want = java.util.Arrays.asList(expected);
        Host.waitFor(() -> list() != null && titles().equals(want));
    }

    @Test
    public void eachLocalPageListsItsItems() throws Exception {
        waitForTitles("clip1", "clip2");
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        showPage(R.id.navigation_music);
        waitForTitles("Songs", "Albums", "Artist", "Playlist");
        showPage(R.id.navigation_photo);
        waitForTitles("Trip");
    }

    @Test
    public void anEmptyPageWarnsOfNoContent() throws Exception {
        new File(folder.getRoot(), "Videos/clip1.mp4").delete();
        new File(folder.getRoot(), "Videos/clip2.mp4").delete();
        showPage(R.id.navigation_video);
        Host.waitFor(() -> activity.findViewById(R.id.warningMessage).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter().getItemCount());
    }

    @Test
    public void pullToRefreshAndReBrowseShowNewFiles() throws Exception {
        waitForTitles("clip1", "clip2");
        media("Videos/clip3.mp4");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitForTitles("clip1", "clip2", "clip3");

        media("Videos/clip4.mp4");
        RViewAdapterMediaContent shown = adapter();
        page().tryReBrowse();
        waitForTitles("clip1", "clip2", "clip3", "clip4");
        assertTrue(shown == adapter());
    }

    private IContentFragmentFunction page() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        return (IContentFragmentFunction) fragment;
    }

    @Test
    public void openingAFolderShowsItsContentAndBackReturns() throws Exception {
        showPage(R.id.navigation_music);
        waitForTitles("Songs", "Albums", "Artist", "Playlist");
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForTitles("Album 1");
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        waitForTitles("song1");
        activity.onBackPressed();
        waitForTitles("Album 1");
        activity.onBackPressed();
        waitForTitles("Songs", "Albums", "Artist", "Playlist");
    }

    @Test
    public void thumbnailsLoadAndLongListsGetAFastScroller() throws Exception {
        showPage(R.id.navigation_photo);
        waitForTitles("Trip");
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.waitFor(() -> adapter().getItemCount() == 2 && list().findViewHolderForAdapterPosition(0) != null
                && ((ImageView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.browse_item_image))
                        .getDrawable() instanceof BitmapDrawable);
        assertTrue(list().getItemDecorationCount() > 0);
    }
}
