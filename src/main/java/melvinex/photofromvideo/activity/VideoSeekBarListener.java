/*
 * Holds the interval at 2 seconds on any bar change, and shows a toast asking for auto capture
 * when the thumb is released. CaptureSwitchListener replaces it on the first switch to on.
 */
package melvinex.photofromvideo.activity;

import android.widget.SeekBar;
import android.widget.Toast;

/** Initial SeekBar listener, before auto capture has been switched on. */
class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoViewActivity activity;

    VideoSeekBarListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Same reset as CaptureSeekBarBlocker performs.
        activity.captureInterval = 2;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Toast.makeText(activity.getApplicationContext(), "Please First Auto Capture Mode On.", Toast.LENGTH_LONG).show();
    }
}
