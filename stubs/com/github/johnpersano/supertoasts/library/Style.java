/*
 * Stand-in for Style of SuperToasts (com.github.johnpersano.supertoasts.library), which no registry
 * serves: only the members the app calls. A style is the look a toast starts with; the toast's setters
 * change it.
 */
package com.github.johnpersano.supertoasts.library;

public class Style {
    /** A toast with only a message. */
    public static final int TYPE_STANDARD = 1;
    /** A toast with a message and a button. */
    public static final int TYPE_BUTTON = 2;

    int color = 0xFF323232;
    int duration = 2000;

    public Style() {
    }
}
