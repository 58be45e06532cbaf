/*
 * Click handler for the web screen's back button; calling onBackPressed makes it behave as the
 * system back key.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
