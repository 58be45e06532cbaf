/*
 * Keeps the auto capture interval fixed at 2 seconds whatever the bar shows. When the thumb is
 * released, it tells the user to switch auto capture on first.
 */
package melvinex.photofromvideo.activity;

import android.widget.SeekBar;
import android.widget.Toast;

/** SeekBar listener used while the capture-mode Switch is OFF. */
class CaptureSeekBarBlocker implements SeekBar.OnSeekBarChangeListener {

    final CaptureSwitchListener parent;

    CaptureSeekBarBlocker(CaptureSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Matches the "2" that CaptureSwitchListener writes into the seconds label.
        parent.activity.captureInterval = 2;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Toast.makeText(parent.activity.getApplicationContext(), "Please First Auto Capture Mode On.", Toast.LENGTH_LONG).show();
    }
}
