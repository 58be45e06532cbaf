/*
 * Handles the clear button. Emptying the field fires AlbumSearchTextWatcher, which restores the
 * whole list while the search field stays open.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

/** Empties the search field, so every album shows again. */
class AlbumSearchClearListener implements View.OnClickListener {

    final MainAlbumActivity activity;

    AlbumSearchClearListener(MainAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
