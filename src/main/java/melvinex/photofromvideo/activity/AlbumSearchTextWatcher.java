/*
 * Re-filters the album list after every edit of the search field. Each time,
 * MainAlbumActivity.filterAlbums is applied to the static full list, and the result replaces the
 * adapter's list.
 */
package melvinex.photofromvideo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows only the albums whose name holds the typed text. */
class AlbumSearchTextWatcher implements TextWatcher {

    final MainAlbumActivity activity;

    AlbumSearchTextWatcher(MainAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No adapter exists while there are no albums, so there is nothing to filter.
        if (activity.albumAdapter != null) {
            // Filtering always starts from the unfiltered albums, not the shown ones, so deleting
            // characters widens the results again.
            activity.albumAdapter.setAlbums(activity.filterAlbums(MainAlbumActivity.albums, s.toString()));
        }
    }
}
