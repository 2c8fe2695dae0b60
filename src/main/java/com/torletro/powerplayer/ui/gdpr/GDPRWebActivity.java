package com.torletro.powerplayer.ui.gdpr;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.torletro.powerplayer.databinding.ActivityGdprwebBinding;

/**
 * Shows the privacy policy page whose URL {@link GDPRConfirmActivity} passes in the
 * "kPRIVACY_POLICY_URL" extra, with a progress bar while the page loads.
 */
public class GDPRWebActivity extends AppCompatActivity {
    static final String EXTRA_PRIVACY_POLICY_URL = "kPRIVACY_POLICY_URL";

    private ActivityGdprwebBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityGdprwebBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.progressIndicator.setMax(100);
        // Links inside the policy stay in this view instead of opening a browser.
        mBinding.webContent.setWebViewClient(new WebViewClient());
        mBinding.webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mBinding.progressIndicator.setProgress(newProgress);
                mBinding.progressIndicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mBinding.webContent.loadUrl(getIntent().getStringExtra(EXTRA_PRIVACY_POLICY_URL));
    }

    /**
     * Goes back within the policy pages first, and closes the screen from the first page.
     */
    @Override
    public void onBackPressed() {
        if (mBinding.webContent.canGoBack()) {
            mBinding.webContent.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
