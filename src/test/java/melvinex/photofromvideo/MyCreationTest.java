/*
 * Tests of the saved-photos screen and its full-screen viewer, using real image files written to
 * the app's folder on external storage. Native graphics mode makes Bitmap compression, decoding
 * and drawing real, so file sizes and pixel colours read back are genuine and a row's photo can be
 * identified by colour. The helpers share state: tap stores the opened intent and its imagePath in
 * fields that sent, back and the tests read afterwards, so the order tap, act, check matters.
 * Static lists and selections are reset before each test since the activities keep them across
 * runs.
 */
package melvinex.photofromvideo;

import static android.content.pm.PackageManager.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import java.io.*;
import java.util.*;
import melvinex.photofromvideo.activity.*;
import melvinex.photofromvideo.gallery.*;
import melvinex.photofromvideo.helper.*;
import melvinex.photofromvideo.stubs.ShadowWallpaperManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowWallpaperManager.class)
public class MyCreationTest {
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Expected share text when the caption is empty; sent compares it exactly.
     */
    static final String DEFAULT = "Photo From Video Create By : https://play.google.com/store/apps/details?id=";
    /**
     * The folder the screen lists; reset creates it so photo and junk can write into it.
     */
    File dir = new File(Environment.getExternalStorageDirectory() + "/Photo From Video");
    Intent opened;
    String path;

    @Before
    public void reset() {
        dir.mkdirs();
        MediaHelper.imagePaths.clear();
        CurrentImage.currentPath = null;
        MyCreationActivity.selectedIndex = 0;
        ShadowWallpaperManager.wallpaper = null;
    }

    /** Noise around red or blue, as named: over 1 KB. */
    String photo(String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Random r = new Random(7);
        for (int i = 0; i < 1600; i++)
            b.setPixel(i % 40, i / 40, (name.startsWith("red") ? 0xFFE00000 : 0xFF0000E0) | r.nextInt() & 0x1F1F1F);
        File f = new File(dir, name);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.valueOf(name.endsWith("png") ? "PNG" : "JPEG"), 100, out);
        }
        return f.getPath();
    }

    void junk(String name, int size) throws Exception {
        // Zero bytes decode to nothing: 1000 bytes falls under the 1 KB limit, while 5000 passes
        // the size check but not decoding.
        java.nio.file.Files.write(new File(dir, name).toPath(), new byte[size]);
    }

    MyCreationActivity open() {
        // Granted before building, so the screen loads at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the grid out: binds rows, sizes Glide loads. */
    RecyclerView grid(Activity a) {
        // A RecyclerView binds rows only after it is measured and laid out; 900 x 900 fits every
        // row the tests create, and the pre-draw dispatch lets Glide learn target sizes and start
        // loading.
        RecyclerView g = a.findViewById(R.id.Image_list);
        idle();
        int size = MeasureSpec.makeMeasureSpec(900, MeasureSpec.EXACTLY);
        g.measure(size, size);
        g.layout(0, 0, 900, 900);
        g.getViewTreeObserver().dispatchOnPreDraw();
        return g;
    }

    View row(Activity a, int position, int id) {
        // Rows are looked up by adapter position, which returns null for positions not bound, so
        // callers stay within the laid-out rows.
        return grid(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The photos the grid shows, read by tapping rows. */
    List<String> shown(Activity a) {
        // Rows are read by tapping each one, then sorted so the comparison does not depend on the
        // grid's order.
        RecyclerView g = grid(a);
        assertEquals(VISIBLE, g.getVisibility());
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            tap(a, i);
            paths.add(path);
        }
        Collections.sort(paths);
        return paths;
    }

    /** The chooser sends the photo at path with the caption or default text. */
    void sent(Activity a, String caption) {
        // The chooser wraps the real send intent, which must carry the photo last stored in path.
        var chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(caption.isEmpty() ? DEFAULT : caption, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Taps a row: opened, path are what it opens. */
    void tap(Activity a, int position) {
        // The viewer is started for result, so the screen can learn of a deletion when it returns.
        row(a, position, R.id.image).performClick();
        opened = shadowOf(a).getNextStartedActivityForResult().intent;
        path = opened.getStringExtra("imagePath");
    }

    FullScreenImageWithShare2Activity fullScreen(Activity a, int position) {
        tap(a, position);
        return Robolectric.buildActivity(FullScreenImageWithShare2Activity.class, opened).setup().get();
    }

    void delete(Activity f, int button) {
        // The dialog must show the delete question; the chosen button is pressed and posted work
        // is drained.
        f.findViewById(R.id.btnDelete).performClick();
        var d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(button).performClick();
        idle();
    }

    /** Gives a what f finished with. */
    void back(Activity a, Activity f) {
        // The same intent as the request lets the screen's result handler match it and reload.
        shadowOf(a).receiveResult(opened, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    @Test
    public void gridShowsEachPhotoOnceAlsoOpenedAgain() throws Exception {
        // png, jpeg and jpg are listed; blue.txt is left out by its name even though it is an
        // image, and small.jpg by its size.
        List<String> photos = List.of(photo("blue.png"), photo("red.jpeg"), photo("red.jpg"));
        photo("blue.txt");
        junk("small.jpg", 1000);
        var a = open();
        assertEquals(photos, shown(a));
        assertEquals(GONE, a.findViewById(R.id.no_Image_list).getVisibility());
        // A second screen lists each photo once, so reopening does not append to the shared static
        // list twice.
        assertEquals(photos, shown(open()));
    }

    @Test
    public void storageAskedAgainWhenDeniedLoadsWhenGranted() throws Exception {
        var red = photo("red.jpg");
        var a = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        var asked = shadowOf(a).getLastRequestedPermission();
        // The screen asks for read storage alone, with request code 1.
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{READ}, asked.requestedPermissions);
        HomeScreenTest.answerPermission(a, PERMISSION_DENIED);
        // After a plain denial the screen asks again; after a permanent one it stops, and the grid
        // gets no adapter until storage is granted.
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
        HomeScreenTest.deniedForGoodThenCancelled(a, 1);
        assertNull(grid(a).getAdapter());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        HomeScreenTest.answerPermission(a, PERMISSION_GRANTED);
        assertEquals(List.of(red), shown(a));
    }

    @Test
    public void tapOpensThatPhotoFullScreen() throws Exception {
        photo("red.jpg");
        photo("blue.jpg");
        var a = open();
        for (int p = 0; p < 2; p++) {
            var v = (ImageView) row(a, p, R.id.image);
            // Waits up to 250 x 20 ms for Glide to set the row's image, then draws it into a 1 x 1
            // bitmap to read its colour.
            for (int i = 0; i < 250 && v.getDrawable() == null; i++) {
                Thread.sleep(20);
                idle();
            }
            var b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            v.getDrawable().setBounds(0, 0, 1, 1);
            v.getDrawable().draw(new Canvas(b));
            tap(a, p);
            assertEquals(FullScreenImageWithShare2Activity.class.getName(), opened.getComponent().getClassName());
            // The tapped row opens exactly the photo it displays: a red pixel must mean red.jpg.
            assertEquals(new File(dir, Color.red(b.getPixel(0, 0)) > 200 ? "red.jpg" : "blue.jpg").getPath(), path);
        }
    }

    @Test
    public void longPressSelectsPhotoAndItsOverlayShares() throws Exception {
        photo("red.jpg");
        photo("blue.jpg");
        photo("red.png");
        var a = open();
        tap(a, 1);
        row(a, 1, R.id.image).performLongClick();
        // A long press marks only that row: its overlay is shown and every other row's is hidden.
        for (int p = 0; p < 3; p++) assertEquals(p == 1 ? VISIBLE : GONE, row(a, p, R.id.rlSelected).getVisibility());
        for (String caption : new String[]{"my frame", ""}) {
            // Tapping the overlay opens a caption dialog; sharing sends with the typed caption, or
            // the default text when empty, and closes the dialog.
            row(a, 1, R.id.rlSelected).performClick();
            var d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.share_caption)).setText(caption);
            d.findViewById(R.id.share_button).performClick();
            sent(a, caption);
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void deleteRemovesPhotoAndMyCreationDropsIt() throws Exception {
        var photos = new ArrayList<>(List.of(photo("blue.jpg"), photo("red.jpg")));
        var a = open();
        var f = fullScreen(a, 1);
        delete(f, DialogInterface.BUTTON_POSITIVE);
        // The file is deleted and its path leaves the shared list, while the viewer finishes with
        // RESULT_OK.
        assertFalse(new File(path).exists());
        photos.remove(path);
        assertEquals(photos, MediaHelper.imagePaths);
        assertTrue(f.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        // One photo is still left, so the "none left" toast must not appear.
        assertFalse(ShadowToast.showedToast("No Image Found.."));
        back(a, f);
        // After the result comes back, the grid shows only the remaining photo.
        assertEquals(photos, shown(a));
    }

    @Test
    public void deleteCancelKeepsPhotoAndLastDeleteSaysNoneLeft() throws Exception {
        var red = photo("red.jpg");
        var a = open();
        var f = fullScreen(a, 0);
        delete(f, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(red).exists());
        assertEquals(List.of(red), MediaHelper.imagePaths);
        // Cancel leaves the file, the list and the open viewer untouched.
        assertFalse(f.isFinishing());
        delete(f, DialogInterface.BUTTON_POSITIVE);
        // Deleting the only photo toasts that none is left, and on return the empty view replaces
        // the grid.
        assertTrue(ShadowToast.showedToast("No Image Found.."));
        back(a, f);
        assertEquals(VISIBLE, a.findViewById(R.id.no_Image_list).getVisibility());
        assertEquals(GONE, grid(a).getVisibility());
    }

    @Test
    public void wallpaperIsSetFromPhoto() throws Exception {
        photo("blue.jpg");
        photo("red.jpg");
        fullScreen(open(), 1).findViewById(R.id.btnSetWallpaper).performClick();
        // Which photo sits at position 1 varies, so the centre pixel of the wallpaper is checked
        // against the colour the path names.
        assertEquals(path.endsWith("red.jpg"), Color.red(ShadowWallpaperManager.wallpaper.getPixel(20, 20)) > 200);
        assertTrue(ShadowToast.showedToast("Wallpaper Set"));
    }

    @Test
    public void wallpaperOfFileThatDoesNotDecodeFails() throws Exception {
        junk("broken.jpg", 5000);
        fullScreen(open(), 0).findViewById(R.id.btnSetWallpaper).performClick();
        // An undecodable file toasts the failure and leaves the wallpaper unset.
        assertTrue(ShadowToast.showedToast("Failed to set wallpaper"));
        assertNull(ShadowWallpaperManager.wallpaper);
    }

    @Test
    public void shareButtonSendsPhotoAndCaption() throws Exception {
        photo("red.jpg");
        photo("blue.jpg");
        var f = fullScreen(open(), 1);
        for (String caption : new String[]{"look", ""}) {
            ((TextView) f.findViewById(R.id.share_Detail)).setText(caption);
            f.findViewById(R.id.tv_more).performClick();
            sent(f, caption);
        }
    }
}
