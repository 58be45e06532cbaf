/*
 * Handles the tap on the search's back arrow. It reverses every visibility change
 * AlbumSearchClickListener makes, so the title and search button return.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

/** Closes the search: empties the field and puts the toolbar back as it opened. */
class AlbumBackListener implements View.OnClickListener {

    final MainAlbumActivity activity;

    AlbumBackListener(MainAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field is emptied before it is hidden, so the album list comes back in full instead
        // of staying filtered while out of sight.
        activity.searchEdit.setText("");
        activity.backButton.setVisibility(View.GONE);
        activity.titleText.setVisibility(View.VISIBLE);
        activity.searchEdit.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.clearButton.setVisibility(View.GONE);
    }
}
