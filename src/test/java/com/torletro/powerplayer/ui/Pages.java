package com.torletro.powerplayer.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;

import org.robolectric.Robolectric;

import java.io.File;

/** What the list-page tests do with MainActivity: open it on media files and touch its list. */
final class Pages {
    private Pages() {
    }

    /** Small files of the given names (the media provider goes by their extensions). */
    static File mediaFolder(File folder, String... names) throws Exception {
        for (String name : names) {
            AppPages.write(folder, name, "content of " + name);
        }
        return folder;
    }

    /** MainActivity on the media folder, once its first page lists count rows. */
    static MainActivity open(File media, int count) throws Exception {
        Host.start(media);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> AppPages.list(activity).getChildCount() == count);
        return activity;
    }

    /** A long press on a row, then the finger lifts. */
    static void longPress(RecyclerView list, int index) throws Exception {
        list.getChildAt(index).performLongClick();
        drag(list, index, index);
    }

    /** The finger that long pressed row from moves to row to and lifts. */
    static void drag(RecyclerView list, int from, int to) throws Exception {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, centerY(list, from), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, centerY(list, to), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, centerY(list, to), 0));
        Host.idle(50);
    }

    private static float centerY(RecyclerView list, int index) {
        View child = list.getChildAt(index);
        return (child.getTop() + child.getBottom()) / 2f;
    }
}
