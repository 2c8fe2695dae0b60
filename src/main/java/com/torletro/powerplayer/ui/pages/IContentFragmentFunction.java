/*
 * Calls the main screen can make on its current page; each default does nothing and reports false
 * or null, so a page overrides only what it supports.
 */
package com.torletro.powerplayer.ui.pages;

import android.view.MenuItem;

import com.torletro.powerplayer.ui.SelectionTrackerWrapper;

/**
 * What the main screen asks of the page it shows.
 */
public interface IContentFragmentFunction {
    default void refresh() {
    }

    default void tryReBrowse() {
    }

    /**
     * Null means the page has no selection tracker.
     */
    default SelectionTrackerWrapper getTrackerWrapper() {
        return null;
    }

    default boolean handleClickAction(int action) {
        return false;
    }

    default boolean handleBackPressed() {
        return false;
    }

    default boolean handleNavigationItemSelected(MenuItem item) {
        return false;
    }
}
