/*
 * Stands in for nothing missing: it only opens recyclerview 1.2.1's own FastScroller, which the library
 * keeps package-private, to com.torletro.powerplayer.widget.FastScroller (the app's fast scroller is that
 * same class). It must sit in the library's package to reach the constructor.
 */
package androidx.recyclerview.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class FastScrollerFactory {
    private FastScrollerFactory() {
    }

    /** The library's fast scroller, attached to recyclerView. */
    public static RecyclerView.ItemDecoration create(RecyclerView recyclerView,
            StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable,
            StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable,
            int defaultWidth, int scrollbarMinimumRange, int margin) {
        return new FastScroller(recyclerView, verticalThumbDrawable, verticalTrackDrawable,
                horizontalThumbDrawable, horizontalTrackDrawable, defaultWidth, scrollbarMinimumRange, margin);
    }
}
