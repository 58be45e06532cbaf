/*
 * A Runnable that attaches a prepared MoreAppsAdapter to MainActivity's moreAppsGrid. As a
 * Runnable it can be posted to the UI thread, where Android requires view changes to happen.
 */
package melvinex.photofromvideo.activity;

import melvinex.photofromvideo.gallery.MoreAppsAdapter;

/** Sets the adapter on the home screen's more-apps grid. */
class ShowAlbumsTask implements Runnable {

    final MainActivity activity;
    final MoreAppsAdapter adapter;

    ShowAlbumsTask(MainActivity activity, MoreAppsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.moreAppsGrid.setAdapter(adapter);
    }
}
