/*
 * Ends VideoViewActivity with finish and no result, so control returns to whichever activity
 * started it.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

/** Leaves the video screen for the album picker that opened it, to choose another video. */
class ReplaceVideoClickListener implements View.OnClickListener {

    final VideoViewActivity activity;

    ReplaceVideoClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
