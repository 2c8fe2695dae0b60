/*
 * Checks that application start-up stores false for both original-quality preferences and deletes
 * the share folder in the cache along with any file inside it.
 */
package com.torletro.powerplayer.huf4android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.torletro.powerplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void onCreateSetsUpTheManagersAndPreferences() throws Exception {
        // Robolectric has already run onCreate once before the test body, so these reads see what
        // that first run stored.
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // getBoolean is given a default of true, so the test passes only if false is actually
        // stored, not merely if the key is absent.
        assertFalse(prefs.getBoolean(app.getString(R.string.Key_Original_Video_Quality), true));
        assertFalse(prefs.getBoolean(app.getString(R.string.Key_Original_Photo_Quality), true));

        File shared = new File(new File(app.getCacheDir(), "share"), "left.jpg");
        // mkdirs returns true only if the share folder was absent, so this also shows the first
        // onCreate left no share folder behind.
        assertTrue(shared.getParentFile().mkdirs() && shared.createNewFile());
        app.onCreate();
        assertFalse(shared.getParentFile().exists());
    }
}
