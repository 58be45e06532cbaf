/*
 * Runnable whose run sends one app list request and passes the reply to MainSplashResponseHandler.
 */
package melvinex.photofromvideo.activity;

import melvinex.photofromvideo.helper.ApiClient;
import melvinex.photofromvideo.helper.MediaHelper;

/** Requests the app list shown on MainActivity. */
class MainSplashFetchTask implements Runnable {

    final MainActivity activity;

    MainSplashFetchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The path ends in 1, where SplashFetchTask's ends in 2 and uses FolderHelper.requestCode
        // instead.
        ApiClient.request(
                "",
                "melvinex_splash/" + MediaHelper.requestCode + "/1",
                false,
                new MainSplashResponseHandler(this));
    }
}
