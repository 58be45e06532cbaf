/*
 * Switches VideoViewActivity between timed auto capture (captureMode 1) and single capture
 * (captureMode 2). It shows or hides the interval controls and swaps the SeekBar listener, so the
 * bar sets the interval only while auto capture is on.
 */
package melvinex.photofromvideo.activity;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

/** Toggles between timed auto capture and single capture. */
class CaptureSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final VideoViewActivity activity;

    CaptureSwitchListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Log.e("TAG", "Switch is currently ON");

            activity.seekContainer.setVisibility(View.VISIBLE);

            // Restores the last interval on the bar, so switching on again keeps the previous
            // choice.
            activity.secondsSeekBar.setProgress(activity.captureInterval);
            activity.secondsSeekBar.setMax(activity.maxInterval);

            activity.secondsSeekBar.setOnSeekBarChangeListener(new CaptureSeekBarListener(this));

            activity.captureMode = 1;

        } else {
            Log.e("TAG", "Switch is currently OFF");

            activity.seekContainer.setVisibility(View.GONE);
            activity.secondsText.setText("2");
            activity.secondsSeekBar.setOnSeekBarChangeListener(new CaptureSeekBarBlocker(this));

            // Turning off clears all pending handler work. That stops a running timed capture and
            // also the 100 ms end-of-video check that pauses playback.
            activity.handler.removeCallbacks(activity.progressTask);
            activity.handler.removeCallbacksAndMessages(null);

            activity.captureMode = 2;
        }
    }
}
