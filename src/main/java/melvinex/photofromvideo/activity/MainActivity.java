/*
 * Runs the app's home screen. On creation it copies the bundled ffmpeg asset into the app's data
 * folder and marks it executable, then asks the media scanner to scan the app folder and starts
 * the registration service. It then binds the three home buttons and fills the shared "more apps"
 * lists on a background thread. The registration receiver is created in onCreate, registered in
 * every onResume and unregistered in every onPause, and a fresh interstitial ad is loaded on each
 * resume. The Start and My Creation buttons open the next screens and then show that interstitial
 * if it has loaded. Back behaves differently online and offline.
 */
package melvinex.photofromvideo.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.gallery.MoreAppsAdapter;
import melvinex.photofromvideo.gcm_notification.RegistrationIntentService;
import melvinex.photofromvideo.helper.AssetCopier;
import melvinex.photofromvideo.helper.FolderHelper;
import melvinex.photofromvideo.helper.MediaHelper;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by the first offline back press; while it is true, the next offline back press goes on
     * to super.onBackPressed and leaves the screen.
     */
    boolean backPressedOnce = false;
    /**
     * Entry 0 serves as both the asset name opened in prepareFfmpeg and the file name it is copied
     * to under the app data folder.
     */
    String[] binaryNames = new String[]{"ffmpeg"};
    GridView moreAppsGrid;
    LinearLayout bannerLayout, panelLayout, extraLayout;
    LinearLayout nativeAdContainer, adView;
    NativeAd nativeAd;
    /**
     * Built in startRegistrationService during onCreate, and only registered between onResume and
     * onPause.
     */
    private BroadcastReceiver registrationReceiver;
    private ImageView startButton, myCreationButton, moreButton;
    private InterstitialAd interstitialAd;

    /**
     * The app folder is created first, then a scan-file broadcast is sent for the path "tmp.x"
     * inside that folder.
     */
    private void scanMediaFolder() {
        FolderHelper.createFolder(FolderHelper.appFolderPath);
        Uri contentUri = Uri.parse("file://" + FolderHelper.appFolderPath + "/tmp.x");
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * The receiver is only constructed here; it starts listening in onResume for the
     * "registrationComplete" action.
     */
    private void startRegistrationService() {
        registrationReceiver = new PreferenceTokenReceiver(this);
        startService(new Intent(this, RegistrationIntentService.class));
    }

    /**
     * All three buttons share this activity as their listener, so every tap is routed through
     * onClick by view id.
     */
    private void bindViews() {
        moreAppsGrid = (GridView) findViewById(R.id.grid_More_Apps);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        startButton = (ImageView) findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        myCreationButton = (ImageView) findViewById(R.id.btn_mycreation);
        myCreationButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
    }

    /**
     * The three shared lists are cleared just above, so the size check sees zero and
     * clearAndLoadApps is the branch that runs.
     */
    private void initContent() {
        MediaHelper.moreAppsIcons.clear();
        MediaHelper.moreAppsNames.clear();
        MediaHelper.moreAppsUrls.clear();
        if (MediaHelper.moreAppsIcons.size() > 0) {
            showMoreAppsGrid();
        } else {
            clearAndLoadApps();
        }
    }

    /**
     * The placement id comes from the native_fb string resource, and NativeAdListener receives the
     * load callbacks. onCreate calls this only when a network is connected.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdListener(this));
        nativeAd.loadAd();
    }

    /**
     * The shared lists are emptied before MainSplashFetchTask fills them on a separate thread. Any
     * view work it triggers has to go through the UI thread, as showMoreAppsGrid does.
     */
    private void clearAndLoadApps() {
        MediaHelper.moreAppsIcons.clear();
        MediaHelper.moreAppsNames.clear();
        MediaHelper.moreAppsUrls.clear();
        Thread runner = new Thread(new MainSplashFetchTask(this));
        runner.start();
    }

    /**
     * The adapter is built on the calling thread over the three shared lists, and ShowAlbumsTask
     * is posted with it to the UI thread. The item click handler is set on the grid directly.
     */
    final void showMoreAppsGrid() {
        MoreAppsAdapter adapter = new MoreAppsAdapter(this, MediaHelper.moreAppsUrls, MediaHelper.moreAppsIcons,
                MediaHelper.moreAppsNames);
        runOnUiThread(new ShowAlbumsTask(this, adapter));
        moreAppsGrid.setOnItemClickListener(new AlbumClickHandler(this));
    }

    /**
     * The banner mipmap is written as a quality-100 PNG to image.png in the external cache,
     * replacing any earlier copy, and is shared through a chooser together with the Play Store
     * link for this package. A failed write is rethrown as a RuntimeException, so no share intent
     * is sent.
     */
    private void shareApp() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File f = new File(getExternalCacheDir() + "/" + "image.png");
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(f);
            icon.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, MediaHelper.playStoreUrlPrefix + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Both callers check for a connection and a non-null moreAppsUrl before calling; if no app can
     * handle the URL, a toast is shown.
     */
    private void openMoreApps() {
        Uri uri = Uri.parse(MediaHelper.moreAppsUrl);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called on every onResume, so each resume replaces the previous ad object with a new one and
     * starts a new load.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inter_fb));
        interstitialAd.setAdListener(new HomeInterstitialListener(this));
        interstitialAd.loadAd();
    }

    /**
     * Does nothing until the current ad has finished loading, so a tap made before then shows no
     * ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The asset is copied only when the target file is missing, but chmod runs on every call,
     * whether or not the file was just copied. IO failures in either step are printed and do not
     * stop the caller.
     */
    public void prepareFfmpeg() {
        File f = new File("/data/data/melvinex.photofromvideo/ffmpeg");
        if (!f.exists()) {
            Log.e("in ifalready lb", "");
            try {
                InputStream is = this.getAssets().open(binaryNames[0]);
                new AssetCopier(is, "/data/data/melvinex.photofromvideo/" + binaryNames[0]).copy();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Make the bundled binary executable
        try {
            // Mode 755 gives the owner read, write and execute, and gives group and others read
            // and execute.
            String[] chmod = new String[]{"/system/bin/chmod", "755", "/data/data/melvinex.photofromvideo/ffmpeg"};
            ProcessBuilder pb = new ProcessBuilder(chmod);
            Process p = pb.start();

            try {
                // Blocks the calling thread until chmod exits, so the file mode is set before
                // onCreate continues. An interrupt is printed and the process is still destroyed.
                p.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            p.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            this.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reports true for a network that is connected or still connecting; with no active network the
     * info is null and the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * Finishes only when the activity started from onBackPressed with code 123 returns RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 123, the one onBackPressed uses, finishes this screen; other
                // codes and non-OK results keep it open.
                case 123:
                    finish();
            }
        }
    }

    public void onBackPressed() {
        // Online, back opens Last_activity for result code 123 and does not leave the screen here.
        // Offline, it needs two presses: the first sets the flag, shows a toast and posts
        // ExitResetTask to run after 5000 ms.
        if (!isNetworkConnected()) {
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, "Please Click BACK Again to Exit", Toast.LENGTH_SHORT).show();
                (new Handler()).postDelayed(new ExitResetTask(this), 5000L);
            }
        } else startActivityForResult(new Intent(this, Last_activity.class), 123);
    }

    @Override
    public void onClick(View view) {
        // Start and My Creation open their screens with fade animations and then try to show the
        // interstitial; More needs both a connection and a known URL.
        switch (view.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(MainActivity.this, MainAlbumActivity.class),
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle());
                showInterstitialAd();
                break;
            case R.id.btn_mycreation:
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class),
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle());
                showInterstitialAd();
                break;
            case R.id.btn_more:
                // A missing URL gives the same "No Internet Connection.." toast as being offline.
                if (isNetworkConnected() && MediaHelper.moreAppsUrl != null) {
                    openMoreApps();
                } else Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main_home);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Order matters: bindViews must come before initContent, because showMoreAppsGrid uses
        // moreAppsGrid. The ffmpeg copy runs on the main thread before any UI is shown.
        prepareFfmpeg();
        scanMediaFolder();
        startRegistrationService();
        bindViews();
        initContent();
        // Online, the native ad is loaded and the banner layout is hidden; offline, the banner
        // layout is shown and no native ad is requested.
        if (isNetworkConnected()) {
            loadNativeAd();
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @SuppressWarnings("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not handled below.
        switch (item.getItemId()) {
            case R.id.privacy_policy:
                // The privacy page opens only when online and when privacyPolicyUrl has been set.
                if (isNetworkConnected() && MediaHelper.privacyPolicyUrl != null) {
                    startActivity(new Intent(MainActivity.this, WebActivity.class));
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more:
                if (isNetworkConnected() && MediaHelper.moreAppsUrl != null) {
                    openMoreApps();
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rate:
                rateApp();
                break;
            case R.id.share:
                // From API 23 the external storage read permission is checked at run time. If it
                // is missing, it is requested with code 88 and sharing continues in
                // onRequestPermissionsResult; on older versions shareApp runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        shareApp();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        final String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(permissions, 88);
                    }
                } else {
                    shareApp();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver hears broadcasts only while
        // this screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only grantResults[0] is read, because exactly one permission is requested under code 88;
        // a cancelled request gives none. While it stays denied, it is asked again, unless the
        // user chose not to be asked again.
        switch (requestCode) {
            case 88: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareApp();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    final String permissionsStr[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(permissionsStr, 88);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the receiver for the "registrationComplete" action on each resume and then
        // starts a new interstitial load.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));
        loadInterstitialAd();
    }
}
