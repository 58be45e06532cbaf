/*
 * Handles the search button. Its visibility swaps are the exact reverse of AlbumBackListener's, so
 * a change to any toolbar view must be made in both.
 */
package melvinex.photofromvideo.activity;

import android.view.View;

/** Opens the search: the field, back arrow and clear button replace the title. */
class AlbumSearchClickListener implements View.OnClickListener {

    final MainAlbumActivity activity;

    AlbumSearchClickListener(MainAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.searchEdit.setVisibility(View.VISIBLE);
        activity.clearButton.setVisibility(View.VISIBLE);
        // Focus moves to the field so typing can start at once.
        activity.searchEdit.requestFocus();
    }
}
