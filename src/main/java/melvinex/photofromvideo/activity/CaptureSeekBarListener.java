/*
 * Lets the SeekBar drive the auto capture interval. Each progress change, from the user or from
 * code, is stored in captureInterval and shown in the seconds label.
 */
package melvinex.photofromvideo.activity;

import android.util.Log;
import android.widget.SeekBar;

/** Sets the auto capture interval in seconds while auto capture is on. */
class CaptureSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CaptureSwitchListener parent;

    CaptureSeekBarListener(CaptureSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is taken as whole seconds; startCapture turns it into milliseconds and treats
        // 0 as one immediate capture.
        parent.activity.captureInterval = progress;
        parent.activity.secondsText.setText(String.valueOf(parent.activity.captureInterval));
        Log.e("TAG Progres", String.valueOf(parent.activity.captureInterval));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
