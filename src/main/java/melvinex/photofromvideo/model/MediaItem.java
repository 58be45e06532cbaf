/*
 * Public mutable fields and no constructor; duration and size are held as Strings, not numbers.
 */
package melvinex.photofromvideo.model;

/** One MediaStore video row, filled by MediaHelper.createMediaItem. */
public class MediaItem {
    public long id;
    public String albumId;
    public String albumTitle;
    public String title;
    public String path;
    public String thumbnailPath;
    public String duration;
    public String size;
    public boolean checked;

    public String getPath() {
        return path;
    }
}
