package com.torletro.powerplayer.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.recyclerview.widget.FastScrollerFactory;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A draggable fast-scroll thumb for a RecyclerView: recyclerview's own FastScroller, which attaches
 * itself to the view when built.
 */
public class FastScroller {
    public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable,
                        Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable,
                        Drawable horizontalTrackDrawable, int defaultWidth, int scrollbarMinimumRange,
                        int margin) {
        FastScrollerFactory.create(recyclerView, verticalThumbDrawable, verticalTrackDrawable,
                horizontalThumbDrawable, horizontalTrackDrawable, defaultWidth, scrollbarMinimumRange, margin);
    }
}
