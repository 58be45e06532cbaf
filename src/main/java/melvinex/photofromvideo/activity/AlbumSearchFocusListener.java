/*
 * Moves input focus to MainAlbumActivity's search field, whatever view this listener is set on.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

/** A tap on the search field gives it the focus. */
class AlbumSearchFocusListener implements View.OnClickListener {

    final MainAlbumActivity activity;

    AlbumSearchFocusListener(MainAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.requestFocus();
    }
}
