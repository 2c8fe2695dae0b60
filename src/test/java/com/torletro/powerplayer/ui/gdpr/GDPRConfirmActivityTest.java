/*
 * Tests the consent screen that the main activity starts when no consent has been recorded. Each
 * test starts Host on an empty folder, builds MainActivity, takes the intent it started and builds
 * the consent activity from that intent. The tests cover accepting and the stored flag, the
 * privacy policy link with and without a network, and a hidden ten-tap gesture on the title that
 * turns on a debug mode.
 */
package com.torletro.powerplayer.ui.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GDPRConfirmActivityTest {
    /**
     * The link must open this page; it is checked both as the intent extra and as the URL loaded
     * in the web view.
     */
    private static final String POLICY_URL =
            "https://www.vendor.example/prog/ap/privacy-redirect.jsp?LANGUAGE=ENG&Product=PowerPlayer";

    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Before
    public void startHost() throws Exception {
        // Each test gets an empty media folder, and no rows are waited for here.
        Host.start(media.getRoot());
    }

    /** Launches the app's main screen and opens the consent screen it starts. */
    private static GDPRConfirmActivity launchConsentScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main activity's first started intent must be the consent screen, which is then built
        // with that same intent so it receives the extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GDPRConfirmActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GDPRConfirmActivity.class, started).setup().get();
    }

    private static ClickableSpan privacyPolicyLink(GDPRConfirmActivity activity) {
        // The description is Spanned text holding clickable spans; exactly one span, covering the
        // words "Privacy Policy", is expected.
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.gdpr_confirmation_description)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        return links[0];
    }

    @Test
    public void consentIsAskedUntilAccepted() {
        GDPRConfirmActivity consent = launchConsentScreen();
        Intent intent = consent.getIntent();
        // The main activity passes two extras: the product name to display and a first-launch
        // flag.
        assertEquals("Power Player", intent.getStringExtra("kDISPLAY_PRODUCT_NAME_FOR_DISPLAY"));
        assertTrue(intent.getBooleanExtra("kIS_FIRST_LAUNCH", false));
        assertEquals("Power Player", ((TextView) consent.findViewById(R.id.product_name)).getText().toString());

        // Pressing back does not dismiss the screen, so consent must be given before going on.
        consent.onBackPressed();
        assertFalse(consent.isFinishing());

        consent.findViewById(R.id.gdpr_accept_button).performClick();
        assertTrue(consent.isFinishing());
        // Acceptance is stored as a boolean in the named shared preferences.
        assertTrue(consent.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(Constants.PREF_KEY_GDPR_ACCEPTED, false));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With consent stored, a new main activity starts no other activity.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyLinkOpensThePolicyPage() {
        GDPRConfirmActivity consent = launchConsentScreen();
        // This calls the span's onClick directly with its text view, as a tap on the link would.
        privacyPolicyLink(consent).onClick(consent.findViewById(R.id.gdpr_confirmation_description));

        Intent started = shadowOf(consent).getNextStartedActivity();
        assertEquals(GDPRWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(POLICY_URL, started.getStringExtra("kPRIVACY_POLICY_URL"));
        GDPRWebActivity web = Robolectric.buildActivity(GDPRWebActivity.class, started).setup().get();
        // The web activity loads the URL from the kPRIVACY_POLICY_URL extra into its web view.
        assertEquals(POLICY_URL, shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    @Test
    public void privacyPolicyLinkWithoutNetworkShowsNoNetworkDialog() {
        GDPRConfirmActivity consent = launchConsentScreen();
        // With no active network info, the link must not open the web page.
        shadowOf((ConnectivityManager) consent.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        privacyPolicyLink(consent).onClick(consent.findViewById(R.id.gdpr_confirmation_description));

        // No activity is started; instead, a dialog shows the no-network message.
        assertNull(shadowOf(consent).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(consent.getString(R.string.gdpr_no_network), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void tenTapsOnTheTitleSwitchDebugMode() {
        GDPRConfirmActivity consent = launchConsentScreen();
        // The demo label is invisible at start and visible once debug mode is on.
        assertEquals(View.INVISIBLE, consent.findViewById(R.id.gdpr_demo_label).getVisibility());
        View title = consent.findViewById(R.id.gdpr_confirmation_title);
        for (int i = 0; i < 10; i++) {
            // Only up events are sent, directly to the title, and ten of them are enough to raise
            // the debug dialog.
            title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Switch ON Debug Mode", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper's posted work applies the button's effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Debug mode is read back through GDPRHandler, and the consent screen finishes.
        assertTrue(GDPRHandler.isGDPRDebugMode(consent));
        assertTrue(consent.isFinishing());

        // A fresh consent screen shows the demo label, so the mode carries over to later launches.
        assertEquals(View.VISIBLE, launchConsentScreen().findViewById(R.id.gdpr_demo_label).getVisibility());
    }
}
