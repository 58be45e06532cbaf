/*
 * Public mutable fields and no constructor. thumbnail holds an image file path, which
 * AlbumListAdapter decodes.
 */
package melvinex.photofromvideo.model;

/** One MediaStore video bucket as shown in the album list. */
public class Album {
    public long bucketId;
    public String name;
    public String thumbnail;
    public String path;
    public int count;

    public String getName() {
        return name;
    }
}
