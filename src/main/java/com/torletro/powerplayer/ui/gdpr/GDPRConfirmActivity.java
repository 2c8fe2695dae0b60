package com.torletro.powerplayer.ui.gdpr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torletro.powerplayer.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * GDPR confirm and description Activity
 * <p>
 *     Show this activity when {@link GDPRHandler} is going to launch GDPR flow in runtime
 * </p>
 * <p>
 *     There are two types of description text, selected by the "kIS_FIRST_LAUNCH" bundle value when
 *     {@link GDPRHandler} launching this activity.
 * </p>
 * <p>
 *     Note: The product name, description and background values are read from the bundle of the
 *     launching intent, so they have to be passed correctly.
 * </p>
 */
public class GDPRConfirmActivity extends AppCompatActivity {
    private FrameLayout mLoadingPanel;

    /**
     * Create and setup the view of Activity
     *
     * @param savedInstanceState
     *      If the activity is being re-initialized, the previously saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation is requested before the layout is built, because the background and
        // title position below read the current rotation.
        setupOrientationMode();
        setupConfirmationLayout();

        //noinspection ConstantConditions
        mLoadingPanel = findViewById(R.id.progress_holder);
    }

    /**
     * Should not finish the activity when press back key
     * <p>
     *     This is an accept type GDPR. If user expect to finish the activity would press specific
     *     button to do that.
     * </p>
     */
    @Override
    public void onBackPressed() {
        // The task goes to the background instead of finishing, so the screen stays until the
        // accept button is pressed.
        moveTaskToBack(true);
    }

    /**
     * Restore the confirmation view when the home item is selected
     *
     * @param item
     *      The menu item that was selected.
     *
     * @return
     *      always false
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Log.d("[onOptionsItemSelected]", "hide webView");
            setupConfirmationLayout();
        }

        // false lets the selection continue to other handlers after the layout is restored.
        return false;
    }

    /**
     * Initializing components of the main view
     */
    private void setupConfirmationLayout() {
        //Hide the action bar and status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This replaces the whole view tree, so every text, background and listener below has to
        // be set again on each call, including from the home item.
        setContentView(R.layout.activity_gdprconfirm);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Bundle setup
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            TextView productName = findViewById(R.id.product_name);
            TextView productDescription = findViewById(R.id.product_description);
            productName.setText(bundle.getString(GDPRHandler.EXTRA_PRODUCT_NAME_FOR_DISPLAY));
            productDescription.setText(bundle.getString(GDPRHandler.EXTRA_PRODUCT_DESCRIPTION));

            //background image set up
            RelativeLayout wholePanel = findViewById(R.id.gdpr_confirmation_container);
            // In Auto the background follows the rotation at the time of this call. Without a
            // bundle the layout's own background stays.
            switch (GDPRHandler.getOrientationMode()) {
                case Landscape:
                    // A missing key gives 0, and a resource id of 0 removes the background.
                    wholePanel.setBackgroundResource(bundle.getInt(GDPRHandler.EXTRA_BACKGROUND_LANDSCAPE));
                    break;
                case Auto:
                    if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        wholePanel.setBackgroundResource(bundle.getInt(GDPRHandler.EXTRA_BACKGROUND_LANDSCAPE));
                    } else {
                        wholePanel.setBackgroundResource(bundle.getInt(GDPRHandler.EXTRA_BACKGROUND_PORTRAIT));
                    }
                    break;
                default:
                    wholePanel.setBackgroundResource(bundle.getInt(GDPRHandler.EXTRA_BACKGROUND_PORTRAIT));
                    break;
            }
        }

        // GDPR View setup
        setupTitlePosition();

        //Make the privacy policy link clickable
        setupPrivacyPolicyDescriptionTextView();

        //GDPR Confirmation
        findViewById(R.id.gdpr_accept_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is disabled right away so a second tap before finish() cannot accept twice.
                view.setEnabled(false);
                Log.d("[GDPRConfirmActivity]", "Accept the GDPR privacy policy");

                GDPRHandler.acceptGDPR(GDPRConfirmActivity.this);
                finish();
            }
        });

        // INVISIBLE keeps the label's space, so the layout does not shift between modes.
        findViewById(R.id.gdpr_demo_label).setVisibility(GDPRHandler.isGDPRDebugMode(this) ? View.VISIBLE : View.INVISIBLE);
        // Tapping the title ten times within two seconds opens the debug mode dialog
        findViewById(R.id.gdpr_confirmation_title).setOnTouchListener(new View.OnTouchListener() {
            // This state belongs to the listener, which is created again each time the layout is
            // set up, so the count restarts then.
            private int clickedTimes = 0;
            private Timer clickedTimer = null;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        clickedTimes++;
                        Log.d("[GDPRConfirmActivity]", "touch up: " + clickedTimes);
                        // The reset timer starts only on the first release, so ten releases must
                        // fall within 2000 ms of that first one. The timer is a daemon; its reset
                        // runs on the UI thread, where the taps are counted.
                        if (clickedTimes == 1) {
                            clickedTimer = new Timer(true);
                            clickedTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(() -> {
                                        Log.d("[GDPRConfirmActivity]", "reset at times: " + clickedTimes);
                                        clickedTimes = 0;
                                    });
                                }
                            }, 2000);
                        } else if (clickedTimes >= 10) {
                            // The pending reset is cancelled so a new first tap schedules a new
                            // timer.
                            clickedTimer.cancel();
                            clickedTimes = 0;
                            Log.d("[GDPRConfirmActivity]", "switch server");
                            showSwitchModeDialog();
                        }
                    }
                }

                // Every touch on the title is consumed, not only releases.
                return true;
            }
        });

    }

    /**
     * create Privacy Policy link to direct to corresponding url
     */
    private void setupPrivacyPolicyDescriptionTextView() {
        TextView descriptionTextView = findViewById(R.id.gdpr_confirmation_description);
        final String privacyPolicyURL = getProperPrivacyPolicyURL();
        final String privacyPolicyText = getString(R.string.gdpr_privacy_policy);
        String privacyPolicyHtml = "<a href='" + privacyPolicyURL + "'>" + privacyPolicyText + "</a>";

        // Without the flag the first-launch wording is used.
        boolean isFirstLaunch = getIntent().getExtras().getBoolean(GDPRHandler.EXTRA_IS_FIRST_LAUNCH, true);
        String descriptionWithoutLink = getString(isFirstLaunch ? R.string.gdpr_accept_the_privacy_policy_to_continue : R.string.gdpr_privacy_policy_update);
            // replace the plain privacy policy text to the HTML to make it clickable
        String descriptionWithLink = descriptionWithoutLink.replace(privacyPolicyText, privacyPolicyHtml);

            // make the URL link clickable
        setTextViewHtml(descriptionTextView, descriptionWithLink);
    }


    /**
     * Get the privacy policy URL corresponding to the product name and the system's current language
     *
     * @return
     *      privacy policy URL
     */
    private String getProperPrivacyPolicyURL() {
        Locale.getDefault();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The product name for the request is read from a separate key, not the one used for
            // display.
            return "https://www.vendor.example/prog/ap/privacy-redirect.jsp?LANGUAGE="+ getSupportISO3LanguageCode()
                    + "&Product=" + bundle.getString(GDPRHandler.EXTRA_PRODUCT_NAME_FOR_REQUEST);
        } else {
            return "https://www.vendor.example/prog/ap/privacy-redirect.jsp?LANGUAGE="+ getSupportISO3LanguageCode()
                    + "&Product=PowerDVD";

        }

    }

    /**
     * Get the ISO3 language code corresponding to the system's current language
     *
     * @return
     *      ISO3 language code
     */
    private String getSupportISO3LanguageCode() {
        // Only the first entry of the user's locale list is considered.
        String country = LocaleList.getDefault().get(0).getCountry();
        String language = LocaleList.getDefault().get(0).getLanguage();

        // Only TW and HK map to Traditional Chinese. Any other zh region, or no region, gives
        // Simplified.
        if(language.equalsIgnoreCase("zh")) {
            if(country.equalsIgnoreCase("TW") || country.equalsIgnoreCase("HK")) {
                return "CHT"; // Traditional Chinese
            }
            return "CHS"; // Simplified Chinese
        }

        if(language.equalsIgnoreCase("ja")) {
            return "JPN"; // Japanese
        }
        else if(language.equalsIgnoreCase("ko")) {
            return "KOR"; // Korean
        }
        else if(language.equalsIgnoreCase("de")) {
            return "DEU"; // German
        }
        else if(language.equalsIgnoreCase("es")) {
            return "ESP"; // Spanish
        }
        else if(language.equalsIgnoreCase("fr")) {
            return "FRA"; // French
        }
        else if(language.equalsIgnoreCase("it")) {
            return "ITA"; // Italian
        }
        else if(language.equalsIgnoreCase("ru")) {
            return "RUS"; // Russian
        }

        // Every language not listed above falls back to English.
        return "ENG";
    }

    /**
     * Adjust the position of icon and description to make them fit in full screen.
     */
    private void setupTitlePosition() {
        // Landscape keeps the weights from the layout file.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            // only adjusted in portrait
            return;
        }
        RelativeLayout topPadding = findViewById(R.id.top_padding);
        RelativeLayout titleContainer = findViewById(R.id.title_container);
        switch (GDPRHandler.getTitlePosition()){
            case Top:
                // The three cases split the same share of the height: 0.08+0.238, 0.150+0.168 and
                // 0.105+0.213 all sum to 0.318. Only the title moves, and the views below keep
                // their space. Height 0 lets the weight decide the size in the vertical parent.
                topPadding.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0.08f));
                titleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0.238f));
                break;
            case Bottom:
                topPadding.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0.150f));
                titleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0.168f));
                break;
            default:
                topPadding.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0.105f));
                titleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0.213f));
                break;
        }
    }

    /**
     * Adjust the screen orientation based on the parameter in {@link GDPRHandler}
     */
    private void setupOrientationMode() {
        switch (GDPRHandler.getOrientationMode()) {
            case Landscape:
                // Sensor landscape allows both landscape directions. Auto follows the sensor, and
                // every other mode is fixed to portrait.
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case Auto:
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * Show the dialog to switch the debug mode
     */
    private void showSwitchModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The wording reflects the mode before the toggle. OK flips it and closes the activity,
        // and the dialog cannot be dismissed any other way.
        builder.setMessage("Switch " + ( GDPRHandler.isGDPRDebugMode(this) ? "OFF" : "ON" ) + " Debug Mode")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("[showRequireInternetDialog]", "Ok");
                        GDPRHandler.setGDPRDebugMode(!GDPRHandler.isGDPRDebugMode(GDPRConfirmActivity.this), GDPRConfirmActivity.this);
                        finish();
                    }
                });

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The loading panel is shown as soon as the dialog appears and is not hidden here.
                mLoadingPanel.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();

        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.main_black));
    }

    /**
     * Make the url in html of the text view clickable and direct to {@link GDPRWebActivity}.
     * Show the dialog to notice user when no network
     *
     * @param stringBuilder
     *      spannable string builder of specific html text view
     *
     * @param span
     *      url span in string of stringBuilder
     */
    private void makeLinkClickable(SpannableStringBuilder stringBuilder, final URLSpan span) {
        int start = stringBuilder.getSpanStart(span);
        int end = stringBuilder.getSpanEnd(span);
        int flags = stringBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The span's own href is not used. The URL is built again here, and the web
                // activity is opened only when a network is connected.
                if(isNetworkAvailable()) {
                    Intent gdprWebActivityIntent = new Intent(GDPRConfirmActivity.this, GDPRWebActivity.class);
                    gdprWebActivityIntent.putExtra(GDPRWebActivity.EXTRA_PRIVACY_POLICY_URL, getProperPrivacyPolicyURL());
                    startActivity(gdprWebActivityIntent);
                } else {
                    new AlertDialog.Builder(GDPRConfirmActivity.this)
                            .setMessage(R.string.gdpr_no_network)
                            .setPositiveButton(R.string.gdpr_ok, null)
                            .show();
                }
                Log.d("[makeLinkClickable]", "in");
            }
        };
        // The clickable span takes the URL span's exact range and flags. The URL span is then
        // removed so only the in-app handler reacts to the tap, not the default link opening.
        stringBuilder.setSpan(clickable, start, end, flags);
        stringBuilder.removeSpan(span);
    }

    /**
     * Check the network status
     *
     * @return
     *      the network status. If network is available, return true.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Create the clickable link from the html text. Direct to {@link GDPRWebActivity} to show the
     * webpage by the url in html
     *
     * @param textView
     *      text view to create text in html format
     *
     * @param text
     *      The text in html format
     */
    private void setTextViewHtml(TextView textView, String text){
        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Every URL span across the whole text is replaced by a clickable one.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }

        textView.setText(strBuilder);
        // Without a LinkMovementMethod the ClickableSpan never receives the tap.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Get the orientation of activity
     *
     * @return
     *      return the orientation value
     */
    private int getScreenOrientation() {
        // Rotation alone cannot tell portrait from landscape, so it is compared with the display
        // size. A 1080x1920 phone at ROTATION_90 reports 1920x1080 and yields LANDSCAPE. A
        // 1920x1200 tablet at ROTATION_0 takes the else branch and also yields LANDSCAPE.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }
}
