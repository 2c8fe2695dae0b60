package com.torletro.powerplayer.huf4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;


import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.util.UiPageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void onCreateSetsUpTheManagersAndPreferences() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertFalse(prefs.getBoolean(app.getString(R.string.Key_Original_Video_Quality), true));
        assertFalse(prefs.getBoolean(app.getString(R.string.Key_Original_Photo_Quality), true));
        assertNotNull(CloudManager.get(null));
        assertEquals(3, UiPageManager.getInstance(app).getPages(MediaSourceManager.MEDIA_SOURCE_LOCAL).size());
        assertEquals("1.0.322", App.getVersionNumber());

        File shared = new File(new File(app.getCacheDir(), "share"), "left.jpg");
        assertTrue(shared.getParentFile().mkdirs() && shared.createNewFile());
        app.onCreate();
        assertFalse(shared.getParentFile().exists());
    }
}
