/*
 * Click handler for one album row. It keeps the Album given at creation and forwards it to the
 * adapter's AlbumClickListener when the row is tapped.
 */
package melvinex.photofromvideo.gallery;

import android.view.View;

import melvinex.photofromvideo.model.Album;

class AlbumRowClickListener implements View.OnClickListener {
    final AlbumListAdapter owner;
    final Album album;

    AlbumRowClickListener(AlbumListAdapter owner, Album album) {
        this.owner = owner;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onAlbumClick(album);
    }
}
