/*
 * AlbumRowClickListener calls this with the Album bound to the tapped row.
 */
package melvinex.photofromvideo.gallery;

import melvinex.photofromvideo.model.Album;

/** Told which album row was tapped. */
public interface AlbumClickListener {
    void onAlbumClick(Album album);
}
