/*
 * Click handler for the share screen's back button; calling onBackPressed makes it act like the
 * system back key.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

class ShareBackClickListener implements View.OnClickListener {

    final FullScreenImageWithShareActivity activity;

    ShareBackClickListener(FullScreenImageWithShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
