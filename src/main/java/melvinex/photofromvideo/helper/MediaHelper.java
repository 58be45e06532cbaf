package melvinex.photofromvideo.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import melvinex.photofromvideo.model.MediaItem;

public class MediaHelper {
    public static String appLabel;
    public static int requestCode = 406;
    public static String appName = "Photo From Video";
    public static String folderName = "My Creation";
    public static ArrayList<MediaItem> items = new ArrayList<>();
    public static String currentPath = "";
    public static String privacyPolicyUrl = null;
    public static ArrayList<MediaItem> videoItems = new ArrayList<>();
    public static ArrayList<MediaItem> albums = new ArrayList<>();
    public static ArrayList<String> selectedVideos = new ArrayList<>();
    public static ArrayList<String> selectedImages = new ArrayList<>();
    public static ArrayList<String> videoList = new ArrayList<String>();
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public static ArrayList<String> videoPaths = new ArrayList<String>();
    public static ArrayList<String> imageList = new ArrayList<String>();
    public static Bitmap thumbnail = null;
    public static String appTitle = "Photo From Video";
    public static String displayName = "Photo From Video";
    public static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";
    public static String deviceIdKey = "DEVICE_ID";
    public static String selectedVideoPath = null;
    public static String lastSavedName = null;
    public static String selectedVideoName = null;
    /** The home screen's "more apps" reply, index-aligned as the server sends each entry. */
    public static ArrayList<String> moreAppsIcons = new ArrayList<>();
    public static ArrayList<String> moreAppsNames = new ArrayList<>();
    public static ArrayList<String> moreAppsUrls = new ArrayList<>();
    /** The "more apps" link; null until the server gives it. */
    public static String moreAppsUrl = null;

    /**
     * Formats a millisecond duration as m:ss, prefixed with unpadded hours only when nonzero:
     * 3,725,000 becomes "1:02:05" and 65,000 becomes "01:05".
     */
    public static String formatDuration(final long duration) {
        final int hours = (int) (duration / 3600000L);
        // The int cast applies to the remainder, which is below 3,600,000, so it cannot overflow.
        final int minutes = (int) (duration % 3600000L) / 60000;
        final int seconds = (int) (duration % 3600000L % 60000L / 1000L);
        String time = "";
        if (hours > 0) {
            time = time + hours + ":";
        }
        if (minutes < 10) {
            time += "0";
        }
        time = time + minutes + ":";
        if (seconds < 10) {
            time += "0";
        }
        return time + seconds;
    }

    // Appends image files larger than 1 KB found in the folder to imagePaths; always returns null.
    public static ArrayList scanImageFiles(File path) {
        File[] files = path.listFiles();
        if(files != null) {
            // Walks the array backwards, so paths are appended in reverse of listFiles order.
            for(int i = files.length - 1; i >= 0; i--) {
                final String path2 = files[i].toString();
                final File vfile = new File(path2);
                Log.d("Jarek v" + vfile.length(), vfile.length() + "");

                if(vfile.length() > 1024L){
                    // Matching ignores case and looks only at the extension, so "A.JPG" qualifies
                    // while "a.jpg.bak" does not. imagePaths is never cleared here, so rescanning a
                    // folder adds its files again.
                    final String lower = path2.toLowerCase();
                    if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg"))
                        MediaHelper.imagePaths.add(path2);

                    Log.e("Jarek v", path2);
                }

            }
        } else {
            System.out.println("Empty Folder");
            Log.e("Jarek v", "Empty Folder");
        }
        return null;
    }

    /**
     * The cursor must sit on a row that has these MediaStore columns; thumbnailPath
     * is the video's thumbnail file, as getVideoThumbnail gives it.
     */
    public static MediaItem createMediaItem(final Cursor cursor, final String thumbnailPath) {
        final MediaItem item = new MediaItem();
        item.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        item.albumId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        item.albumTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        item.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        item.thumbnailPath = thumbnailPath;
        item.duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        item.size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
        item.checked = false;
        return item;
    }

    /** The file of the video's MINI_KIND thumbnail, or "" when MediaStore has none. */
    public static String getVideoThumbnail(Context context, long id) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA},
                MediaStore.Video.Thumbnails.VIDEO_ID + " = ? AND " + MediaStore.Video.Thumbnails.KIND + " = ?",
                new String[]{"" + id, "" + MediaStore.Video.Thumbnails.MINI_KIND}, null);
        String path = "";
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        cursor.close();
        return path;
    }

    /** The ids of the bucket's videos, in id order. */
    private static Cursor bucketVideos(Context context, long bucketId) {
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{"" + bucketId}, MediaStore.Video.Media._ID);
    }

    /** The thumbnail of the bucket's first video, or "" when there is none. */
    public static String getAlbumThumbnail(Context context, long bucketId) {
        Cursor cursor = bucketVideos(context, bucketId);
        String path = "";
        if (cursor.moveToFirst()) {
            path = getVideoThumbnail(context, cursor.getLong(0));
        }
        cursor.close();
        return path;
    }

    public static int getVideoCount(Context context, long bucketId) {
        Cursor cursor = bucketVideos(context, bucketId);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
