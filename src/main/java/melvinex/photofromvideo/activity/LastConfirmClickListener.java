/*
 * Click handler that closes Last_activity reporting RESULT_OK with no data Intent, unlike the
 * close button, which sets no result.
 */
package melvinex.photofromvideo.activity;

import android.app.Activity;
import android.view.View;

class LastConfirmClickListener implements View.OnClickListener {

    final Last_activity activity;

    LastConfirmClickListener(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
