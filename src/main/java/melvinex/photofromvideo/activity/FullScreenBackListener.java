/*
 * Click handler for the full-screen viewer's back button that acts as the system back key does,
 * through onBackPressed.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

class FullScreenBackListener implements View.OnClickListener {

    final FullScreenImageWithShare2Activity activity;

    FullScreenBackListener(FullScreenImageWithShare2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
