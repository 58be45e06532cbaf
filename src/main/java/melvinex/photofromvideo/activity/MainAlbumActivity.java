/*
 * Lists the device's video folders, as MediaStore buckets, in a vertical list, and the videos of
 * one folder in a three-column grid. onCreate binds the toolbar search controls and the two lists,
 * then a permission check leads to loadAlbums. loadAlbums groups video rows by bucket id into
 * albums and then loads the videos of the first album. A tap on an album arrives through
 * onAlbumClick and reloads the grid for that album. The public static album and video lists are
 * replaced with new lists on each load.
 */
package melvinex.photofromvideo.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.gallery.AlbumClickListener;
import melvinex.photofromvideo.gallery.AlbumListAdapter;
import melvinex.photofromvideo.gallery.GalleryAdapter;
import melvinex.photofromvideo.helper.MediaHelper;
import melvinex.photofromvideo.model.Album;
import melvinex.photofromvideo.model.MediaItem;

public class MainAlbumActivity extends AppCompatActivity implements AlbumClickListener {
    /**
     * Each load assigns a new ArrayList, so code that kept a reference to the old list does not
     * see later results.
     */
    public static ArrayList albums = new ArrayList(), videos = new ArrayList();
    /**
     * Sized to the full row count of the latest video query, which includes rows that are then
     * left out of videos.
     */
    boolean[] selected;
    Bitmap[] thumbnails;
    ImageView backButton, searchButton, clearButton;
    TextView titleText, noAlbumText, noVideoText;
    RecyclerView videoRecycler, albumRecycler;
    Toolbar toolbar;
    EditText searchEdit;
    AlbumListAdapter albumAdapter;
    GalleryAdapter videoAdapter;
    int videoCount;

    /**
     * Matches names case-insensitively by substring and keeps the input order, so "cam" keeps an
     * album named "Camera". An empty query keeps every album, because every string contains "".
     */
    List filterAlbums(List albums, String query) {
        query = query.toLowerCase();
        final List filteredModeList = new ArrayList();
        for (Object album : albums) {
            if (((Album) album).getName().toLowerCase().contains(query)) {
                filteredModeList.add(album);
            }
        }
        return filteredModeList;
    }

    /**
     * Queries only the rows whose bucket id matches the album, builds a MediaItem for each one
     * with its thumbnail from MediaHelper, and swaps in a new GalleryAdapter. The work runs on the
     * calling thread.
     */
    private void loadVideos(Album selectedAlbum) {
        videos = new ArrayList();
        // Selection arguments are strings, so the numeric bucket id is turned into text for the
        // "?" placeholder.
        String album = "" + selectedAlbum.bucketId;
        ContentResolver contentResolver = this.getContentResolver();
        // query for single directory
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{album}, null);
        int _id = cursor.getColumnIndex(MediaStore.Video.Media._ID);
        Log.i("gallary", "doInBackground: " + cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
        videoCount = cursor.getCount();
        thumbnails = new Bitmap[videoCount];
        selected = new boolean[videoCount];
        while (cursor.moveToNext()) {
            int id = cursor.getInt(_id);
            MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            MediaItem mediaItem = MediaHelper.createMediaItem(cursor, MediaHelper.getVideoThumbnail(this, id));
            if (mediaItem.size != "0.0 MB") {
                videos.add(mediaItem);
            }
        }
        cursor.close();

        // videos was just reassigned, so it is non-null here; an album with no kept items shows
        // the empty-video text in place of the grid.
        if (videos != null && videos.size() > 0) {
            videoRecycler.setVisibility(View.VISIBLE);
            noVideoText.setVisibility(View.GONE);
            videoRecycler.setVerticalScrollBarEnabled(false);
            videoRecycler.setHorizontalScrollBarEnabled(false);
            videoAdapter = new GalleryAdapter(this, videos);
            videoRecycler.setAdapter(videoAdapter);
        } else {
            videoRecycler.setVisibility(View.GONE);
            noVideoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 22 must match the case in onRequestPermissionsResult, which loads the albums
     * after the user grants access.
     */
    private void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                loadAlbums();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                final String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, 22);
            }
        } else {
            loadAlbums();
        }
    }

    /**
     * Rows come back sorted by bucket id, so each run of equal ids becomes one album; for example,
     * ids 5, 5, 9 give two albums. Each album gets its thumbnail and video count from MediaHelper.
     * It is kept only if its folder exists on disk.
     */
    private void loadAlbums() {
        List ListOfThumbs = new ArrayList();
        Log.e("TT", ListOfThumbs.toString());

        albums = new ArrayList();
        ContentResolver contentResolver = this.getContentResolver();

        Uri allvideouri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID};
        Cursor cursor = contentResolver.query(allvideouri, proj, null, null, MediaStore.Video.Media.BUCKET_ID);
        // Starts at 0, so the first row always opens an album unless its bucket id is itself 0.
        long temp = 0;
        int displayNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        int bucketid = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
        Log.e("TAGcountttt", cursor.getCount() + "");
        if (cursor.getCount() < 0) {
            albumRecycler.setVisibility(View.GONE);
            noAlbumText.setVisibility(View.VISIBLE);
        } else {
            while (cursor.moveToNext()) {
                long ids = cursor.getInt(bucketid);
                // rows are sorted by bucket id, so a new id starts a new album
                if (temp != ids) {
                    Album album = new Album();
                    album.bucketId = ids;
                    album.name = cursor.getString(displayNameColumn);

                    Log.e("TAG", "doInBackground: counter" + album.count);

                    String thumbPath = MediaHelper.getAlbumThumbnail(this, album.bucketId);
                    album.thumbnail = thumbPath;
                    album.count = MediaHelper.getVideoCount(this, album.bucketId);

                    String entirePath = cursor.getString(dataColumn);
                    // Keeps the folder part of the first file path in the bucket, so
                    // "/sdcard/Movies/a.mp4" gives "/sdcard/Movies".
                    album.path = entirePath.substring(0, entirePath.lastIndexOf('/'));
                    Log.e("xxxxx", "path: " + album.path);
                    if (new File(album.path).exists()) {
                        albums.add(album);
                    }

                    // Records the thumbnail of every bucket, including ones dropped because their
                    // folder is missing; the list is only logged.
                    ListOfThumbs.add(thumbPath);
                    temp = ids;
                }
            }
            cursor.close();
        }

        if (albums != null && albums.size() > 0) {
            albumRecycler.setVisibility(View.VISIBLE);
            noAlbumText.setVisibility(View.GONE);
            albumAdapter = new AlbumListAdapter(this, albums, this);
            albumRecycler.setAdapter(albumAdapter);
            // The first album's videos are loaded at once, so the grid has content before the user
            // taps any album.
            loadVideos((Album) albums.get(0));
        } else {
            albumRecycler.setVisibility(View.GONE);
            noAlbumText.setVisibility(View.VISIBLE);
        }

        Log.e("thumblist", String.valueOf(ListOfThumbs));
    }

    @Override
    public void onAlbumClick(Album album) {
        // A null album is ignored and leaves the current grid as it is.
        if (album != null)
            loadVideos(album);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) toolbar.findViewById(R.id.headerimageback);
        titleText = (TextView) toolbar.findViewById(R.id.lblTitle);
        searchEdit = (EditText) toolbar.findViewById(R.id.searchedittext);
        searchButton = (ImageView) toolbar.findViewById(R.id.searchbtn);
        clearButton = (ImageView) toolbar.findViewById(R.id.clear);
        // The screen starts with the title and search button showing and with the back button,
        // search field and clear button hidden.
        backButton.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new AlbumBackListener(this));
        searchButton.setOnClickListener(new AlbumSearchClickListener(this));
        searchEdit.setOnClickListener(new AlbumSearchFocusListener(this));
        searchEdit.addTextChangedListener(new AlbumSearchTextWatcher(this));
        clearButton.setOnClickListener(new AlbumSearchClearListener(this));
        albumRecycler = (RecyclerView) findViewById(R.id.album_list);
        noAlbumText = (TextView) findViewById(R.id.no_album_list);
        albumRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        albumRecycler.setLayoutManager(mLayoutManager);
        videoRecycler = (RecyclerView) findViewById(R.id.video_list);
        noVideoText = (TextView) findViewById(R.id.no_video_list);
        videoRecycler.setHasFixedSize(true);
        GridLayoutManager mLayoutManager2 = new GridLayoutManager(this, 3);
        videoRecycler.setLayoutManager(mLayoutManager2);
        // Runs last, because loadAlbums and loadVideos write to the recyclers and empty-text views
        // bound above.
        checkPermissionAndLoad();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 22: {
                // Only grantResults[0] is read, since code 22 asks for one permission; a cancelled
                // request gives none. While it stays denied, it is asked again, unless the user
                // chose not to be asked again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadAlbums();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    final String permissionsFile[] = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(permissionsFile, 22);
                }
            }
        }
    }
}
