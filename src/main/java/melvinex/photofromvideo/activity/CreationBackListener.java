/*
 * Sends MyCreationActivity's toolbar back tap through onBackPressed, so any back handling the
 * activity overrides also applies to this button.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

/**
 * Toolbar back button; it behaves the same as the system back key.
 */
class CreationBackListener implements View.OnClickListener {

    final MyCreationActivity activity;

    CreationBackListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
