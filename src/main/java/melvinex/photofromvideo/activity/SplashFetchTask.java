/*
 * Runnable whose run sends one app list request and hands the reply to SplashResponseHandler,
 * which fills the FolderHelper lists and then shows the grid.
 */
package melvinex.photofromvideo.activity;

import melvinex.photofromvideo.helper.ApiClient;
import melvinex.photofromvideo.helper.FolderHelper;

/** Requests the app list shown on Last_activity. */
class SplashFetchTask implements Runnable {

    final Last_activity activity;

    SplashFetchTask(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient.request(
                "",
                "melvinex_splash/" + FolderHelper.requestCode + "/2",
                false,
                new SplashResponseHandler(this));
    }
}
