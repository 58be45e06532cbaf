/*
 * Touch handler that makes the share text field focusable by touch whenever the watched view is
 * touched.
 */
package melvinex.photofromvideo.activity;

import android.view.MotionEvent;
import android.view.View;

class FullScreenTouchListener implements View.OnTouchListener {

    final FullScreenImageWithShare2Activity activity;

    FullScreenTouchListener(FullScreenImageWithShare2Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.shareInput.setFocusableInTouchMode(true);
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
