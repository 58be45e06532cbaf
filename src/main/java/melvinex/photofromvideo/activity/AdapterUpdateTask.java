/*
 * Runnable that, when run, attaches the given MoreAppsAdapter to the grid_More_Apps view of the
 * Last_activity it holds.
 */
package melvinex.photofromvideo.activity;

import melvinex.photofromvideo.gallery.MoreAppsAdapter;

/** Sets the adapter on the more-apps grid. */
class AdapterUpdateTask implements Runnable {

    final Last_activity activity;
    final MoreAppsAdapter adapter;

    AdapterUpdateTask(Last_activity activity, MoreAppsAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Any adapter the grid had before is replaced.
        activity.grid_More_Apps.setAdapter(adapter);
    }
}
