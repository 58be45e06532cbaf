/*
 * Robolectric tests of MainAlbumActivity. Each test seeds a fake "media" content provider with
 * video rows and MINI_KIND thumbnail rows, then starts the activity with or without the read
 * permission. The tests check the laid-out album and video lists through their views. Each
 * thumbnail is a PNG whose width equals its video row's _id, so an image's width tells which
 * video's thumbnail is shown. The static state in MainAlbumActivity and MediaHelper outlives
 * activities, so it is reset before every test.
 */
package melvinex.photofromvideo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import melvinex.photofromvideo.activity.MainAlbumActivity;
import melvinex.photofromvideo.activity.VideoViewActivity;
import melvinex.photofromvideo.helper.MediaHelper;
import melvinex.photofromvideo.stubs.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    ContentResolver store;
    File root;

    @Before
    public void setUp() {
        // Registers MediaStoreProvider under the "media" authority, so the activity's MediaStore
        // queries read the rows these tests insert.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        store = RuntimeEnvironment.getApplication().getContentResolver();
        // These statics persist between tests in one JVM, so they are reset here.
        MainAlbumActivity.albums = new ArrayList();
        MediaHelper.selectedVideoPath = null;
        MediaHelper.selectedVideoName = null;
        // The nanoTime suffix gives each test a fresh directory, so files from earlier tests are
        // never found.
        root = new File(Environment.getExternalStorageDirectory(), "videos" + System.nanoTime());
    }

    /** A video file and its row, with a MINI_KIND thumbnail as many pixels wide as the row's _id. */
    private File addVideo(long bucket, String album, String name, int bytes, long ms) throws Exception {
        File file = new File(new File(root, album), name);
        file.getParentFile().mkdirs();
        // The file must really exist; the first test deletes one to show that an album whose file
        // is missing is left out.
        Files.write(file.toPath(), new byte[bytes]);
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("bucket_id", bucket);
        row.put("bucket_display_name", album);
        row.put("title", name);
        row.put("duration", ms);
        row.put("_size", bytes);
        // The assertions assume the provider hands out ids 1, 2, 3 and so on in insertion order,
        // as the first test's widths show.
        long id = ContentUris.parseId(store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row));
        File thumb = new File(root, id + ".png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap((int) id, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        row = new ContentValues();
        row.put("video_id", id);
        row.put("kind", MediaStore.Video.Thumbnails.MINI_KIND);
        row.put("_data", thumb.getPath());
        // The thumbnail row is keyed by video_id, which links it to the video row just inserted.
        store.insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /**
     * The permission is granted before the activity is built, so its first check already sees it;
     * setup drives the activity through to resume.
     */
    private static MainAlbumActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        }
        return Robolectric.buildActivity(MainAlbumActivity.class).setup().get();
    }

    /** The laid-out rows of a list, each as its views' texts (an image as its width) joined by "|". */
    private static List<String> rows(Activity activity, int list, int... ids) {
        RecyclerView recycler = activity.findViewById(list);
        // Idling the main looper runs pending layout and posted work, so the RecyclerView has
        // children to read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so rows beyond the visible area would be missing.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            for (int id : ids) {
                View view = recycler.getChildAt(i).findViewById(id);
                // For example, asking for name, count and thumb on the Camera row gives
                // "Camera|2|2".
                row.add(view instanceof ImageView
                        ? "" + ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth()
                        : ((TextView) view).getText().toString());
            }
            rows.add(String.join("|", row));
        }
        return rows;
    }

    private static List<String> albums(Activity activity) {
        return rows(activity, R.id.album_list, R.id.album_name);
    }

    private static void tap(Activity activity, int list, int position) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(position).performClick();
    }

    @Test
    public void albumsInBucketOrderAndTheChosenAlbumsVideosInTheGrid() throws Exception {
        // z, a, b and x get ids 1 to 4, so thumbnail widths 1, 2 and 3 identify z.mp4, a.mp4 and
        // b.mp4.
        addVideo(30, "Zoo", "z.mp4", 10240, 5000);
        addVideo(10, "Camera", "a.mp4", 1572864, 65000);
        addVideo(10, "Camera", "b.mp4", 10240, 125000);
        addVideo(20, "Gone", "x.mp4", 10240, 5000);
        // Gone's row stays in the store, but its file is removed, so that album must not be
        // listed.
        new File(root, "Gone/x.mp4").delete();
        new File(root, "Gone").delete();

        var activity = start(true);
        // Albums are ordered by bucket id, 10 before 30. Camera shows its count of 2 and a.mp4's
        // thumbnail, whose width is 2.
        assertEquals(asList("Camera|2|2", "Zoo|1|1"),
                rows(activity, R.id.album_list, R.id.album_name, R.id.album_count, R.id.album_thumb));
        int[] cell = {R.id.filename, R.id.filesize, R.id.fileduration, R.id.thumbImage};
        // The first album's videos show at start. 1572864 bytes is 1.5 MB and 10240 bytes rounds
        // to 0.01 MB; 65000 ms formats as 01:05 and 125000 ms as 02:05.
        assertEquals(asList("a.mp4|1.5 MB|01:05|2", "b.mp4|0.01 MB|02:05|3"),
                rows(activity, R.id.video_list, cell));

        // Tapping the second row, Zoo, replaces the grid with its single video.
        tap(activity, R.id.album_list, 1);
        assertEquals(asList("z.mp4|0.01 MB|00:05|1"), rows(activity, R.id.video_list, cell));
    }

    @Test
    public void noAlbumsShowsItsEmptyText() {
        var activity = start(true);
        // With no rows inserted, the empty-album text replaces the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_album_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.album_list).getVisibility());
    }

    @Test
    public void albumWhoseVideosAreGoneShowsNoVideoText() throws Exception {
        addVideo(10, "Camera", "a.mp4", 10240, 5000);
        addVideo(20, "Zoo", "z.mp4", 10240, 5000);
        var activity = start(true);
        // The rows are removed after the albums have loaded, so Zoo is still listed; tapping it
        // queries again and finds no videos.
        store.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "bucket_id = 20", null);
        tap(activity, R.id.album_list, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_video_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_list).getVisibility());
    }

    @Test
    public void permissionIsAskedAgainWhenDeniedAndAlbumsLoadWhenGranted() throws Exception {
        addVideo(10, "Camera", "a.mp4", 10240, 5000);
        var activity = start(false);
        var shadow = shadowOf(activity);
        // start(false) leaves READ ungranted, so the activity requests it with code 22 and lists
        // no albums.
        var first = shadow.getLastRequestedPermission();
        assertEquals(22, first.requestCode);
        assertEquals(asList(READ), asList(first.requestedPermissions));
        assertEquals(asList(), albums(activity));

        // A denial makes the activity ask again with the same code; a new request object shows
        // that a second request was made.
        HomeScreenTest.answerPermission(activity, PackageManager.PERMISSION_DENIED);
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertEquals(22, shadow.getLastRequestedPermission().requestCode);
        HomeScreenTest.deniedForGoodThenCancelled(activity, 22);

        // Granting and answering PERMISSION_GRANTED loads the albums and the first album's videos
        // without restarting the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        HomeScreenTest.answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(asList("Camera"), albums(activity));
        assertEquals(asList("a.mp4"), rows(activity, R.id.video_list, R.id.filename));
    }

    @Test
    public void searchShowsMatchingAlbumsOrNoneAndClearAndBackBringAllBack() throws Exception {
        addVideo(10, "Camera", "a.mp4", 10240, 5000);
        addVideo(20, "MyCam", "b.mp4", 10240, 5000);
        addVideo(30, "Zoo", "c.mp4", 10240, 5000);
        var activity = start(true);
        EditText field = activity.findViewById(R.id.searchedittext);
        // The search button makes the field visible before any text is typed.
        activity.findViewById(R.id.searchbtn).performClick();
        assertEquals(View.VISIBLE, field.getVisibility());

        // "xyz" matches nothing; "CAM" then matches both Camera and MyCam, so matching ignores
        // case and finds the text anywhere in the name.
        field.setText("xyz");
        assertEquals(asList(), albums(activity));
        field.setText("CAM");
        assertEquals(asList("Camera", "MyCam"), albums(activity));
        // Clear empties the field and brings every album back.
        activity.findViewById(R.id.clear).performClick();
        assertEquals(asList("Camera", "MyCam", "Zoo"), albums(activity));

        field.setText("zo");
        assertEquals(asList("Zoo"), albums(activity));
        // Back hides the field and also restores the full list.
        activity.findViewById(R.id.headerimageback).performClick();
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(asList("Camera", "MyCam", "Zoo"), albums(activity));
    }

    @Test
    public void tapOnVideoOpensItInTheVideoScreen() throws Exception {
        addVideo(10, "Camera", "a.mp4", 10240, 5000);
        // b.mp4 is the second video, so the tap at position 1 must select it.
        File b = addVideo(10, "Camera", "b.mp4", 10240, 5000);
        var activity = start(true);
        // Called with no ids only to idle the looper, so the video list has laid-out children
        // before the tap.
        rows(activity, R.id.video_list);
        tap(activity, R.id.video_list, 1);
        // The tap starts VideoViewActivity and records the chosen path and name in MediaHelper's
        // statics.
        assertEquals(VideoViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(b.getPath(), MediaHelper.selectedVideoPath);
        assertEquals("b.mp4", MediaHelper.selectedVideoName);
    }
}
