/*
 * Routes VideoViewActivity's toolbar back tap through onBackPressed, so any back handling the
 * activity overrides also applies to the button.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

/**
 * Toolbar back button; it behaves the same as the system back key.
 */
class VideoBackClickListener implements View.OnClickListener {

    final VideoViewActivity activity;

    VideoBackClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
