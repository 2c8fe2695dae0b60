package com.torletro.powerplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The bar of activity_main for the music playback controls; no code of the app puts controls in it,
 * so it stays empty.
 */
public class MusicControlBar extends FrameLayout {

    public MusicControlBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
