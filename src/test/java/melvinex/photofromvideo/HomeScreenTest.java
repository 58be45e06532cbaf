/*
 * Robolectric tests of the home screen and the screens it opens, fed by a local AppListServer that
 * serves a tab-separated file to ApiClient. Each test writes or keeps the data file, builds
 * MainActivity, and waits for the background fetch by polling while draining the main looper,
 * because network replies arrive on real threads and only reach the UI once posted callbacks run.
 * Setup clears the static MediaHelper links and the LocalBroadcastManager singleton so nothing
 * carries over between tests in the same JVM. The static helpers for permissions, waiting and
 * going offline are shared with MyCreationTest.
 */
package melvinex.photofromvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import melvinex.photofromvideo.activity.Last_activity;
import melvinex.photofromvideo.activity.MainActivity;
import melvinex.photofromvideo.activity.MainAlbumActivity;
import melvinex.photofromvideo.activity.MyCreationActivity;
import melvinex.photofromvideo.activity.WebActivity;
import melvinex.photofromvideo.gcm_notification.RegistrationIntentService;
import melvinex.photofromvideo.helper.ApiClient;
import melvinex.photofromvideo.helper.MediaHelper;
import melvinex.photofromvideo.stubs.AppListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Rows start with a number and a kind: privacy_policy and more_apps rows carry a link, app
     * rows carry name, link and one more field. The tests show that only group-1 app rows fill the
     * home grid (Video Cutter, Slide Show), while the group-2 row (Photo Frame) appears only on
     * the exit screen.
     */
    static final String APPS = "1\tprivacy_policy\thttp://localhost/privacy\n1\tmore_apps\tmarket://search?q=maker\n"
            + "1\tapp\tVideo Cutter\tmarket://details?id=a\tnone\n1\tapp\tSlide Show\tmarket://details?id=b\tnone\n"
            + "2\tapp\tPhoto Frame\tmarket://details?id=c\tnone\n";
    AppListServer server;
    /**
     * Tests that need other rows overwrite this file after the server exists and before building
     * the activity, and still see the new rows.
     */
    Path data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("apps", ".tsv");
        Files.writeString(data, APPS);
        server = new AppListServer(data, 0);
        // The address is read back from the running server instead of being built, so ApiClient
        // points wherever the server actually listens.
        ApiClient.baseUrl = server.baseUrl();
        // These statics outlive a test; without the reset, a link received earlier would make
        // linksTheServerLeftOutShowTheToast open a page instead of toasting.
        MediaHelper.moreAppsUrl = null;
        MediaHelper.privacyPolicyUrl = null;
        // LocalBroadcastManager keeps a private static instance tied to the first application it
        // saw; nulling it gives each test a new manager with no receivers left from an earlier
        // test's activity.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checks first, so a condition that already holds returns at once; otherwise up to 100 rounds
     * of 50 ms sleep plus a looper drain, about 5 s, before the final assert fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() runs create, start and resume; the grid gets an adapter only after the app list has
     * been fetched and posted back, so returning here means the list arrived.
     */
    static MainActivity startWithApps() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_More_Apps);
        waitFor(() -> grid.getAdapter() != null);
        return activity;
    }

    static String name(GridView grid, int position) {
        // Passing a null convertView makes the adapter inflate a new row, so the name is read even
        // for rows not laid out on screen.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.app_name)).getText().toString();
    }

    /** Answers the pending permission request as the system does. */
    static void answerPermission(Activity activity, int result) {
        ShadowActivity shadow = shadowOf(activity);
        String[] names = shadow.getLastRequestedPermission().requestedPermissions;
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // after a plain denial the system advises asking again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(names[0], result == PackageManager.PERMISSION_DENIED);
        // Taking the pending intent consumes it, so a further answer needs a new request from the
        // activity.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    /** Denied with "don't ask again", then a request cancelled with no result: neither asks again nor crashes. */
    static void deniedForGoodThenCancelled(Activity activity, int code) {
        // Rationale false marks the denial as permanent; the second call, with empty arrays,
        // stands for a dialog dismissed without an answer, which the activity must handle without
        // indexing into the arrays.
        var asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], false);
        activity.onRequestPermissionsResult(code, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(code, new String[0], new int[0]);
        // Same request object means the activity recorded no new request after either call.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    static void offline() {
        // A null active network makes the activity's connectivity check report no connection,
        // which switches the ad banner and the link buttons to their offline paths.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void launcherShowsMoreAppsAndTheNativeAd() throws Exception {
        MainActivity activity = startWithApps();
        GridView grid = activity.findViewById(R.id.grid_More_Apps);
        // Two items: the group-2 row is left out of the home grid.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Video Cutter", name(grid, 0));
        assertEquals("Slide Show", name(grid, 1));

        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=b", view.getDataString());
        // From here Robolectric refuses to start activities that nothing resolves, so the next
        // click takes the "not installed" branch and toasts instead of starting.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // Online, the banner area is hidden and the native ad container is filled instead.
        assertEquals(View.GONE, activity.findViewById(R.id.banner_layout).getVisibility());
        TextView adTitle = activity.findViewById(R.id.native_ad_container).findViewById(R.id.native_ad_title);
        assertEquals("Ad", adTitle.getText().toString());

        View decor = activity.getWindow().getDecorView();
        // A 480 x 800 window is laid out by hand; the loop then requires every main control to
        // have a height and to end at or above y = 800, i.e. to fit on screen without scrolling.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        for (int id : new int[]{R.id.grid_More_Apps, R.id.btn_start, R.id.btn_mycreation, R.id.btn_more}) {
            View shown = activity.findViewById(id);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(shown.getHeight() > 0 && at[1] + shown.getHeight() <= 800);
        }
    }

    @Test
    public void entryWithoutAKeyLeavesTheGridEmpty() throws Exception {
        // The second app row stops after its name, so it has no link or last field.
        Files.writeString(data, "1\tapp\tVideo Cutter\tmarket://details?id=a\tnone\n1\tapp\tSlide Show\n");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first, complete row is parsed, so the name list reaches one entry.
        waitFor(() -> MediaHelper.moreAppsNames.size() == 1);
        // Extra time and a drain give any late adapter step the chance to run; the adapter still
        // being null shows one short row leaves the whole grid unset rather than half filled.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) activity.findViewById(R.id.grid_More_Apps)).getAdapter());
    }

    @Test
    public void startAndMyCreationOpenTheirScreens() {
        // No wait for the app list: these buttons open their screens whether or not it has
        // arrived.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(MainAlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_mycreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreOpensTheMakersLinkOnlyOnline() throws Exception {
        MainActivity activity = startWithApps();
        // The button and the options menu item both open the more_apps link from the served list.
        activity.findViewById(R.id.btn_more).performClick();
        assertEquals("market://search?q=maker", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.more);
        assertEquals("market://search?q=maker", shadowOf(activity).getNextStartedActivity().getDataString());

        offline();
        activity.findViewById(R.id.btn_more).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksTheServerLeftOutShowTheToast() throws Exception {
        // Only an app row is served, so neither the more_apps nor the privacy_policy link is ever
        // set.
        Files.writeString(data, "1\tapp\tVideo Cutter\tmarket://details?id=a\tnone\n");
        MainActivity activity = startWithApps();
        activity.findViewById(R.id.btn_more).performClick();
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Each tap toasts once, and both use the same text as the offline case, so a missing link
        // and a missing network look alike to the user.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensTheReceivedPage() throws Exception {
        MainActivity activity = startWithApps();
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // WebActivity is built from the exact intent MainActivity started, so the URL passed in
        // the extras is the one the WebView loads.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView webView = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("http://localhost/privacy", shadowOf(webView).getLastLoadedUrl());

        // Web links stay inside the WebView (false); mailto links are handed to another app (true)
        // through a started activity.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://localhost/terms"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:maker@localhost"));
        assertEquals("mailto:maker@localhost", shadowOf(web).getNextStartedActivity().getDataString());
        // With no app able to take mailto, the client still reports it handled the URL rather than
        // letting the WebView load it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:maker@localhost"));
        // Error code -2 with its description: the description itself is shown as the toast.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "Page not found", "http://localhost/privacy");
        assertEquals("Page not found", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.backWeb).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void rateOpensTheMarketOrSaysThereIsNone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.rate);
        // The rate page is built from the package name, with no server data needed.
        assertEquals("market://details?id=melvinex.photofromvideo", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksForStorageThenSharesTheBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.share);
        // The share item asks for storage with request code 88, and nothing is written until that
        // is granted.
        assertEquals(88, shadow.getLastRequestedPermission().requestCode);
        File banner = new File(activity.getExternalCacheDir(), "image.png");
        assertFalse(banner.exists());
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        // After a plain denial (rationale true) the activity asks again at once, which shows as a
        // new pending permission activity with the same code.
        assertEquals(88, shadow.peekNextStartedActivityForResult().requestCode);
        deniedForGoodThenCancelled(activity, 88);
        assertFalse(banner.exists());

        // Granted in the application too, so a later check of the current permission agrees with
        // the answer being sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        // The started intent is a chooser; the send intent sits in its EXTRA_INTENT, with the
        // store page as text and the banner file as stream.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=melvinex.photofromvideo", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("file://" + banner.getPath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // A non-empty file shows the banner image was written to the external cache before
        // sharing.
        assertTrue(banner.length() > 0);
    }

    @Test
    public void backOnlineOpensTheExitScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onBackPressed();
        // Online, back does not leave: it starts the exit screen for result with request code 123.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(123, forResult.requestCode);
        Intent exit = forResult.intent;
        Last_activity last = Robolectric.buildActivity(Last_activity.class, exit).setup().get();
        GridView grid = last.findViewById(R.id.grid_More_Apps);
        waitFor(() -> grid.getAdapter() != null);
        // The exit screen fetches its own list and shows only the group-2 row.
        assertEquals("Photo Frame", name(grid, 0));
        grid.performItemClick(null, 0, 0);
        assertEquals("market://details?id=c", shadowOf(last).getNextStartedActivity().getDataString());

        last.onBackPressed();
        // Back on the exit screen is ignored; only its buttons close it.
        assertFalse(last.isFinishing());
        last.findViewById(R.id.btnNo).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(last).getResultCode());
        // Feeding the result back through the same intent reaches MainActivity's result handler:
        // cancel keeps it open, OK finishes it.
        shadowOf(activity).receiveResult(exit, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        Last_activity again = Robolectric.buildActivity(Last_activity.class, exit).setup().get();
        again.findViewById(R.id.btnYes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        shadowOf(activity).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOfflineExitsOnASecondPressWithinFiveSeconds() {
        offline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline, the banner is shown since no native ad can load.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_layout).getVisibility());
        activity.onBackPressed();
        assertEquals("Please Click BACK Again to Exit", ShadowToast.getTextOfLatestToast());
        // At 5 s the first press no longer counts, so this press only toasts again (two toasts in
        // all); the next press 4 s later is within the window and exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registrationGivesTheHomeScreenTheDeviceToken() {
        // MainActivity is set up first so it exists while the service runs.
        Robolectric.buildActivity(MainActivity.class).setup();
        // A marker value that must be replaced; if the token never reaches MediaHelper, the last
        // assert fails against it.
        MediaHelper.deviceIdKey = "DEVICE_ID";
        Robolectric.buildIntentService(RegistrationIntentService.class).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        String token = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("device_token", null);
        assertNotNull(token);
        // The token the service stored in default preferences is the same one the home screen now
        // holds.
        assertEquals(token, MediaHelper.deviceIdKey);
    }
}
