/*
 * Stand-in for the phone's MediaStore, which Robolectric lacks: a ContentProvider for the "media"
 * authority over SQLite. Register it with Robolectric.setupContentProvider(MediaStoreProvider.class,
 * "media") and insert video rows at MediaStore.Video.Media.EXTERNAL_CONTENT_URI and thumbnail rows at
 * MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI.
 */
package melvinex.photofromvideo.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Held in memory only, so rows vanish with the provider, unlike the phone's lasting store.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, title TEXT, duration INTEGER, _size INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, video_id INTEGER, kind INTEGER, _data TEXT)");
        return true;
    }

    /** content://media/external/video/media or content://media/external/video/thumbnails */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(2);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, where the phone's MediaStore gives a MIME type.
        return null;
    }
}
