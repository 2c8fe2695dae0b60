/*
 * Drives the share-link dialog through the UI against a local CloudServer, then checks the results
 * on screen (URL text, row badges, toasts, navigation) and through CloudHelper calls that ask the
 * cloud for its links. The helpers chain: open() starts the server and lands on the video page,
 * share() or shareCollection() raises the dialog, dialog() finds it as a child fragment of the
 * main list page, and enable() flips its switch and waits for the URL to appear or clear. Links
 * opened by address go through openLink(), which first checks that the intent resolves to
 * MainActivity. The @After method clears the ShareLinkManager singleton's share states between
 * tests.
 */
package com.torletro.powerplayer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torletro.cloud.CloudServer;
import com.torletro.powerplayer.AppPages;
import com.torletro.powerplayer.Host;
import com.torletro.powerplayer.R;
import com.torletro.powerplayer.mediacloud.CloudHelper;
import com.torletro.powerplayer.mediacloud.CloudManager;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.ShareLinkManager;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.MediaServiceProxy;
import com.torletro.powerplayer.mediasession.server.MediaSourceManager;
import com.torletro.powerplayer.ui.MainActivity;
import com.torletro.powerplayer.ui.PinCodeActivity;
import com.torletro.powerplayer.ui.ShareLinkFragment;
import com.torletro.powerplayer.ui.movie.MoviePages;
import com.torletro.powerplayer.ui.pages.MovieFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Share links of cloud items and folders, made in the share-link dialog and opened by their address. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {
    private CloudServer server;

    @After
    public void stop() {
        CloudPages.close(server);
        // The manager is reached through getInstance(), so its share states outlive each test's
        // activity; they are cleared here so badges and dialogs start fresh in the next test.
        ShareLinkManager.getInstance().clearShareStates();
    }

    /**
     * Each test that uses this gets its own server over a fresh media folder, signed in and on the
     * video page.
     */
    private MainActivity open() throws Exception {
        server = new CloudServer(CloudPages.mediaFolder()).start();
        MainActivity activity = CloudPages.open(server, true);
        AppPages.page(activity, R.id.navigation_video);
        return activity;
    }

    /** Selects the row and asks for its share link; the dialog shown. */
    private static ShareLinkFragment share(MainActivity activity, String name) throws InterruptedException {
        // The row is selected first because the share action works on the selected rows.
        AppPages.select(activity, name);
        AppPages.action(activity, R.id.app_bar_share);
        return dialog(activity);
    }

    /** Opens the movie collection on the movie page and asks for its share link from its "more" menu. */
    private static ShareLinkFragment shareCollection(MainActivity activity, String name) throws InterruptedException {
        // Collections are shown on the movie page, so their dialog comes from the More button's
        // popup rather than from the action bar.
        MoviePages.moviePage(activity);
        MoviePages.collection(activity, name);
        // The More button may not exist until the collection page is inflated, hence the null
        // check before its visibility is read.
        Host.waitFor(() -> activity.findViewById(R.id.MoreButton) != null
                && activity.findViewById(R.id.MoreButton).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.MoreButton).performClick();
        // Robolectric keeps the latest shown popup; its share entry is triggered directly instead
        // of a menu row being clicked.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(R.id.app_bar_share, 0);
        // A short idle lets the dialog fragment be added before dialog() looks for it.
        Host.idle(50);
        return dialog(activity);
    }

    private static ShareLinkFragment dialog(MainActivity activity) {
        // The dialog is a child fragment of the page in main_list_view, not of the activity, so
        // only the page's child manager finds it.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.main_list_view);
        for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ShareLinkFragment) {
                return (ShareLinkFragment) fragment;
            }
        }
        throw new AssertionError("No share-link dialog");
    }

    /** Turns the dialog's link on or off and waits for the cloud's answer. */
    private static void enable(ShareLinkFragment dialog, boolean on) throws InterruptedException {
        View view = dialog.requireView();
        view.findViewById(R.id.enableShareLinkSwitch).performClick();
        TextView url = view.findViewById(R.id.shareLinkURL);
        // The URL text is the signal: it is filled once the cloud has created a link and emptied
        // once it has deleted one. With on=true, the wait ends when isEmpty() turns false.
        Host.waitFor(() -> on != url.getText().toString().isEmpty());
        // The extra idle lets the badge and list updates that follow the answer finish.
        Host.idle(100);
    }

    private static String url(ShareLinkFragment dialog) {
        return ((TextView) dialog.requireView().findViewById(R.id.shareLinkURL)).getText().toString();
    }

    /** The badge drawn on the row: 0 without one. */
    private static int badge(MainActivity activity, String name) {
        ImageView badge = AppPages.row(activity, name).findViewById(R.id.browse_item_upperleft_decorator);
        // A hidden badge gives 0; otherwise the drawable's source resource id is returned, for
        // comparison with R.drawable.share_link or share_link_expired.
        return badge.getVisibility() != View.VISIBLE ? 0 : shadowOf(badge.getDrawable()).getCreatedFromResId();
    }

    private static String sharedId(String url) {
        // The shared id is the last path segment of the link address: for a path ending in /abc,
        // the id is abc.
        return Uri.parse(url).getLastPathSegment();
    }

    /** A link for a video and one for a movie collection; the row shows the badge; turning a link off removes it. */
    @Test
    public void createLinksForAnItemAndACollectionThenTurnOneOff() throws Exception {
        MainActivity activity = open();
        AppPages.open(activity, "Videos", "intro");
        ShareLinkFragment dialog = share(activity, "intro");
        enable(dialog, true);
        // The first argument puts the actual URL into the failure message.
        assertTrue(url(dialog), url(dialog).startsWith("https://share.cloud.invalid/"));
        String introId = sharedId(url(dialog));
        Host.waitFor(() -> badge(activity, "intro") == R.drawable.share_link);
        dialog.requireView().findViewById(R.id.closeButton).performClick();
        Host.idle(100);

        ShareLinkFragment collection = shareCollection(activity, "Heroes");
        enable(collection, true);
        Context context = RuntimeEnvironment.getApplication();
        List<JSONObject> links = CloudHelper.listShareLinks(context);
        assertEquals(2, links.size());
        // The list order is not assumed: whichever entry does not carry the video's id is the
        // collection's.
        JSONObject heroes = links.get(0).optString("sharedId").equals(introId) ? links.get(1) : links.get(0);
        assertEquals(Constants.SHARE_TYPE_MOVIE_COLLECTION, heroes.optInt("sharedType"));

        enable(collection, false);
        // Turning the collection's link off deletes it at the cloud, which leaves only the video's
        // link.
        assertEquals(1, CloudHelper.listShareLinks(context).size());
        collection.dismiss();

        AppPages.page(activity, R.id.navigation_video);
        AppPages.open(activity, "Videos", "intro");
        // Reopening the folder redraws its rows, and the video's badge must still be there.
        Host.waitFor(() -> badge(activity, "intro") == R.drawable.share_link);
        enable(share(activity, "intro"), false);
        Host.waitFor(() -> badge(activity, "intro") == 0);
        assertTrue(CloudHelper.listShareLinks(context).isEmpty());
        // The server log confirms that the removal went through the delete call.
        assertTrue(server.getRequests().contains("POST /api/sharedLink/delete"));
    }

    /** The PIN and the expiry are kept by the cloud; an expired link shows its badge. */
    @Test
    public void pinAndExpiryAreKeptByTheCloud() throws Exception {
        MainActivity activity = open();
        AppPages.open(activity, "Videos", "intro");
        ShareLinkFragment dialog = share(activity, "intro");
        enable(dialog, true);
        String id = sharedId(url(dialog));
        View view = dialog.requireView();
        // The PIN is turned on and then typed. OK sends both and closes the dialog, which the wait
        // on isAdded() detects.
        view.findViewById(R.id.enablePinCodeSwitch).performClick();
        ((TextView) view.findViewById(R.id.pinCode)).setText("1234");
        view.findViewById(R.id.okButton).performClick();
        Host.waitFor(() -> !dialog.isAdded());

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1234", CloudHelper.listShareLinks(context).get(0).optString("pinCode"));
        // A query with the right PIN returns the shared content, here only the video.
        assertEquals(Arrays.asList("intro"), CloudHelper.queryShareLink(context, id, "1234").stream()
                .map(Metadata::getDisplayName).collect(Collectors.toList()));

        // An expiry of yesterday: the link has expired.
        ShareLinkFragment again = share(activity, "intro");
        View againView = again.requireView();
        // The reopened dialog shows the saved PIN, so the setting made the round trip through the
        // cloud.
        assertEquals("1234", ((TextView) againView.findViewById(R.id.pinCode)).getText().toString());
        againView.findViewById(R.id.enableExpirationSwitch).performClick();
        // Turning expiry on raises a date picker, taken here as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        // Yesterday on the device calendar, so the saved expiry falls before now. Calendar's month
        // is zero-based, and it is passed as it is to updateDate, which takes the same form.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(50);
        againView.findViewById(R.id.okButton).performClick();
        // The expired drawable replaces the normal badge once the update has been saved.
        Host.waitFor(() -> badge(activity, "intro") == R.drawable.share_link_expired);
        assertTrue(CloudHelper.listShareLinks(context).get(0).optLong("expiration") < System.currentTimeMillis());
    }

    /** Copy puts the link on the clipboard, Share hands it to the system's share sheet. */
    @Test
    public void copyAndShareTheLink() throws Exception {
        MainActivity activity = open();
        AppPages.open(activity, "Videos", "intro");
        ShareLinkFragment dialog = share(activity, "intro");
        enable(dialog, true);
        String url = url(dialog);

        dialog.requireView().findViewById(R.id.buttonCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.requireView().findViewById(R.id.buttonShare).performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent with the URL as its text. The
        // shadow records the started activity instead of launching it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A link's address lists its content; the link of a single video plays it at once. */
    @Test
    public void openingALinkListsItsContentAndPlaysASingleVideo() throws Exception {
        MainActivity activity = open();
        AppPages.open(activity, "Videos", "intro");
        ShareLinkFragment dialog = share(activity, "intro");
        enable(dialog, true);
        String videoUrl = url(dialog);
        // The session can play the video (the shared content comes with the same address).
        AppPages.playable(AppPages.item(activity, "intro").getUrl());
        dialog.dismiss();
        ShareLinkFragment folderDialog = shareCollection(activity, "Heroes");
        enable(folderDialog, true);
        String folderUrl = url(folderDialog);
        folderDialog.dismiss();
        // The first screen is finished so that each link opens in a new MainActivity built from an
        // ACTION_VIEW intent, the way a tapped address arrives.
        activity.finish();

        MainActivity folder = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(folderUrl))).setup().get();
        Host.waitFor(() -> AppPages.names(folder).contains("Hero One"));
        // The collection's link lists its one movie and nothing else.
        assertEquals(Arrays.asList("Hero One"), AppPages.names(folder));
        folder.finish();

        MainActivity video = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))).setup().get();
        // A controller bound to the media service's session token lets the test read the playback
        // state without going through the UI.
        MediaControllerCompat controller = new MediaControllerCompat(video,
                MediaServiceProxy.getInstance().getMediaService().getSessionToken());
        // Nothing but the link's page is opened: the session plays its one video by itself.
        Host.waitFor(() -> controller.getPlaybackState() != null
                && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(Arrays.asList("intro"), AppPages.names(video));
    }

    /** A link made at the cloud by another account: a plain client of the cloud's REST calls. */
    private static String othersLink(CloudServer server, String path, String pin) throws Exception {
        // A separate account signs in, creates the link and sets its PIN, all over raw HTTP, so
        // the app's own account plays no part.
        String token = post(server, "auth/signin", null, new JSONObject().put("account", "owner")).getString("token");
        String id = post(server, "sharedLink/create", token, new JSONObject().put("path", path)).getString("sharedId");
        post(server, "sharedLink/update", token, new JSONObject().put("sharedId", id).put("pinCode", pin));
        return id;
    }

    /**
     * Posts the JSON body to the server's URL plus the call name, adds a bearer token when one is
     * given, and parses the reply as JSON; try-with-resources closes the response.
     */
    private static JSONObject post(CloudServer server, String call, String token, JSONObject body) throws Exception {
        Request.Builder request = new Request.Builder().url(server.getUrl() + call)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private static MainActivity openLink(String sharedId) {
        // Builds the address the app itself gives for the id, so the test follows the same address
        // format.
        Uri url = Uri.parse(ShareLinkManager.getShareLinkUrl(RuntimeEnvironment.getApplication(), sharedId));
        // The resolution check below fails if the manifest's intent filter stops matching a
        // browsable view of this address.
        Intent view = new Intent(Intent.ACTION_VIEW, url).addCategory(Intent.CATEGORY_BROWSABLE);
        // The address is routed to the app's main screen, as the manifest says.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, view).setup().get();
    }

    /** A link with a PIN opens without an account after its prompt, which refuses a wrong PIN. */
    @Test
    public void aLinkWithAPinAsksForItAndNeedsNoAccount() throws Exception {
        server = new CloudServer(CloudPages.mediaFolder()).start();
        String id = othersLink(server, "/PDVD/AllFile/Videos", "1234");
        // The device host starts with a fresh device folder only after the link exists, and the
        // app is pointed at the server without signing in.
        Host.start(Files.createTempDirectory("device").toFile());
        CloudManager.get(RuntimeEnvironment.getApplication()).setRestUrl(server.getUrl());
        MainActivity activity = openLink(id);
        // The prompt is asked for with its request code (the consent screen of a first launch may come first).
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Polls the activities started for a result, skipping any others such as a consent screen,
        // until one carries the PIN request code.
        Host.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.requestCode == Constants.REQUEST_CODE_PIN_CODE) {
                started.add(next);
            }
            return !started.isEmpty();
        });
        ShadowActivity.IntentForResult request = started.get(0);
        // The prompt is built from the intent the app sent, and its result is passed back to the
        // link screen with receiveResult.
        PinCodeActivity prompt = Robolectric.buildActivity(PinCodeActivity.class, request.intent).setup().get();

        // A wrong PIN goes in before the right one, so the prompt is seen to refuse the first and
        // then accept the second.
        AppPages.enterWrongPin(prompt);
        AppPages.enterPin(prompt, "1234");
        Host.waitFor(prompt::isFinishing);
        shadowOf(activity).receiveResult(request.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        Host.waitFor(() -> AppPages.names(activity).contains("intro"));
        // The shared Videos folder holds the Trips folder and the video intro, in that order.
        assertEquals(Arrays.asList("Trips", "intro"), AppPages.names(activity));
    }

    /**
     * While a link is shown the navigation offers no page, and Back returns to the source and
     * page shown before; an expired or unknown link is told and changes nothing.
     */
    @Test
    public void backFromALinkReturnsAndRefusedLinksAreTold() throws Exception {
        MainActivity activity = open();
        Context context = RuntimeEnvironment.getApplication();
        // The link is created through CloudHelper instead of the dialog, and the first screen is
        // then finished so the link opens on its own.
        String id = CloudHelper.createShareLink(context, "/PDVD/AllFile/Videos").getString("sharedId");
        activity.finish();

        MainActivity link = openLink(id);
        Host.waitFor(() -> AppPages.names(link).contains("intro"));
        Menu menu = ((BottomNavigationView) link.findViewById(R.id.nav_view)).getMenu();
        // Every bottom navigation item must be disabled while the link's content is shown.
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).isEnabled());
        }
        link.onBackPressed();
        // Back switches the source back to the cloud and restores its pages, and the screen stays
        // open.
        assertEquals(MediaSourceManager.MEDIA_SOURCE_CLOUD, AppPages.sources().getMediaSource());
        // The new screen of the link showed the cloud's first page, the movie page, before it.
        Host.waitFor(() -> link.getSupportFragmentManager().findFragmentById(R.id.main_list_view) instanceof MovieFragment);
        assertEquals(R.id.navigation_movie, ((BottomNavigationView) link.findViewById(R.id.nav_view)).getSelectedItemId());
        assertTrue(menu.findItem(R.id.navigation_video).isEnabled() && menu.findItem(R.id.navigation_movie).isEnabled());
        assertFalse(link.isFinishing());

        // An empty PIN and an expiry one second in the past, so the link now counts as expired.
        CloudHelper.updateShareLink(context, id, "", System.currentTimeMillis() - 1000);
        openLink(id);
        Host.waitFor(() -> context.getString(R.string.Error_message_share_link_expired).equals(ShadowToast.getTextOfLatestToast()));
        // An id the cloud never issued gives the not-found toast. In both refused cases the source
        // stays the cloud.
        openLink("unknown");
        Host.waitFor(() -> context.getString(R.string.Error_message_share_link_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MediaSourceManager.MEDIA_SOURCE_CLOUD, AppPages.sources().getMediaSource());
    }
}
