/*
 * Self-rescheduling check that refreshes the activity's currentTime and endTime strings and pauses
 * playback once they match. TimedCaptureTask reads the same strings.
 */
package melvinex.photofromvideo.activity;

import android.util.Log;

import melvinex.photofromvideo.helper.MediaHelper;

/** Runs every 100 ms and pauses the video once the position reaches the duration. */
class ProgressUpdateTask implements Runnable {

    final VideoViewActivity activity;

    ProgressUpdateTask(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Rescheduling first keeps the loop going on both branches; it ends only when the
        // handler's callbacks are removed.
        activity.handler.postDelayed(this, 100);
        activity.endTime = MediaHelper.formatDuration(activity.videoView.getDuration());
        Log.e("Log same trim_end", activity.endTime);
        activity.currentTime = MediaHelper.formatDuration(activity.videoView.getCurrentPosition());
        Log.e("Log same current_pos", activity.currentTime);
        // Comparing formatted strings pauses once both times format alike, not only at the exact
        // end position.
        if (activity.currentTime.equalsIgnoreCase(activity.endTime)) {
            activity.videoView.pause();
            Log.e("Log same value", activity.currentTime + " " + activity.endTime);
        } else {
            Log.e("Log same else value", activity.currentTime + " " + activity.endTime);
        }
    }
}
