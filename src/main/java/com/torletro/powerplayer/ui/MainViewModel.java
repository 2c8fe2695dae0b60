package com.torletro.powerplayer.ui;

import androidx.lifecycle.ViewModel;

/**
 * State of {@link MainActivity} that its pages share: the page being shown.
 */
public class MainViewModel extends ViewModel {
}
