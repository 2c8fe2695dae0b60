package com.torletro.powerplayer.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProviders;

import com.torletro.powerplayer.databinding.ActivityMainBinding;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.base.BaseActivity;
import com.torletro.powerplayer.ui.util.UiPageManager;

import java.util.List;

/**
 * The launcher screen: the page of the selected navigation item above the music control bar and the
 * bottom navigation.
 */
public class MainActivity extends BaseActivity {
    private ActivityMainBinding mBinding;
    private MainViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mBinding.setViewModel(mViewModel);
        mBinding.navView.setOnNavigationItemSelectedListener(this::handleNavigationItemSelected);
        updateNavigationItems(MediaSourceManager.MEDIA_SOURCE_LOCAL);
    }

    /** Enables the navigation items of the pages that the media source offers and selects the first. */
    private void updateNavigationItems(int mediaSource) {
        List<Integer> pages = UiPageManager.getInstance(this).getPages(mediaSource);
        Menu menu = mBinding.navView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setEnabled(pages.contains(item.getItemId()));
        }
        if (!pages.isEmpty()) {
            mBinding.navView.setSelectedItemId(pages.get(0));
        }
    }

    public boolean handleNavigationItemSelected(MenuItem item) {
        return item.isEnabled();
    }
}
