package com.torletro.powerplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.powerplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsTheBottomNavigationWithThePagesOfTheLocalSource() throws Exception {
        MainActivity activity = Pages.open(Pages.mediaFolder(Files.createTempDirectory("media").toFile(), "a.mp4"), 1);
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        assertEquals(5, menu.size());
        assertEquals("Movie", menu.findItem(R.id.navigation_movie).getTitle().toString());
        assertFalse(menu.findItem(R.id.navigation_movie).isEnabled());
        assertTrue(menu.findItem(R.id.navigation_music).isEnabled());
        assertEquals(R.id.navigation_video, nav.getSelectedItemId());
    }
}
