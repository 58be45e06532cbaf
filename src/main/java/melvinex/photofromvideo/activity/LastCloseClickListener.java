/*
 * Click handler that closes Last_activity without setting a result, so the caller gets the default
 * RESULT_CANCELED.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

class LastCloseClickListener implements View.OnClickListener {

    final Last_activity activity;

    LastCloseClickListener(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
