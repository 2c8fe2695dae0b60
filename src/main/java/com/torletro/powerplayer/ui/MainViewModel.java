package com.torletro.powerplayer.ui;

import androidx.lifecycle.ViewModel;

import com.torletro.powerplayer.ui.pages.PageState;

/**
 * State of {@link MainActivity} that its pages share: the page being shown, above the pages it was
 * opened from.
 */
public class MainViewModel extends ViewModel {
    private PageState mPageStatus;

    public PageState getPageStatus() {
        return mPageStatus;
    }

    public void setPageStatus(PageState pageStatus) {
        mPageStatus = pageStatus;
    }

    /** Goes back to the page this one was opened from; false on a root page. */
    public boolean back() {
        if (mPageStatus == null || mPageStatus.getParent() == null) {
            return false;
        }
        mPageStatus = mPageStatus.getParent();
        return true;
    }
}
