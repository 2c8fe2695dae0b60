/*
 * Stand-in for PaletteUtils of SuperToasts (com.github.johnpersano.supertoasts.library.utils), which no
 * registry serves: only getSolidColor, which the app calls.
 */
package com.github.johnpersano.supertoasts.library.utils;

import android.graphics.Color;

public final class PaletteUtils {
    private PaletteUtils() {
    }

    /** The opaque colour of a hex string without "#", e.g. "229FFF". */
    public static int getSolidColor(String color) {
        return Color.parseColor("#" + color);
    }
}
