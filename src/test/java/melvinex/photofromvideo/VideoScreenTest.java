/*
 * Tests of the video screen, which plays the picked video and saves frames as PFV_<millis>.jpg in
 * the app folder, either on a tap or repeatedly on an auto-capture timer whose interval in seconds
 * comes from a SeekBar. Playback is faked through ShadowMediaPlayer media info and a shadow
 * TextureView, and time advances only when the main looper is idled, so timer firings and
 * end-of-video checks happen inside idle(ms). The real clock is used only to find the file a
 * capture wrote. Statics the screen reads or fills are reset before each test.
 */
package melvinex.photofromvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sprylab.android.widget.TextureVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import melvinex.photofromvideo.activity.FullScreenImageWithShareActivity;
import melvinex.photofromvideo.activity.VideoViewActivity;
import melvinex.photofromvideo.gallery.CreationAdapter;
import melvinex.photofromvideo.helper.MediaHelper;
import melvinex.photofromvideo.stubs.ShadowTextureVideoView;
import melvinex.photofromvideo.stubs.ShadowTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextureView.class)
public class VideoScreenTest {
    /**
     * No file exists at this path; play registers a duration for it, which is all the fake player
     * needs.
     */
    static final String PATH = "/sdcard/Movies/clip.mp4";
    /**
     * Shown when the interval bar is moved while auto capture is off.
     */
    static final String TOAST = "Please First Auto Capture Mode On.";
    File dir;
    ActivityController<VideoViewActivity> controller;
    VideoViewActivity a;

    @Before
    public void pickVideo() {
        // as the album picker sets them
        MediaHelper.selectedVideoPath = PATH;
        MediaHelper.selectedVideoName = "clip.mp4";
        VideoViewActivity.savedImagePaths.clear();
        CreationAdapter.selectedPath = null;
        dir = new File(Environment.getExternalStorageDirectory(), "Photo From Video");
    }

    VideoViewActivity open() {
        controller = Robolectric.buildActivity(VideoViewActivity.class).setup();
        return a = controller.get();
    }

    void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    TextureVideoView play(int durationMs) {
        // Registers the duration in milliseconds, then calls the surface listener directly since
        // no real surface appears; that is what opens and starts the video, and idle(0) runs what
        // it posts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        TextureVideoView v = a.findViewById(R.id.video_view);
        v.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        idle(0);
        return v;
    }

    <T extends View> T view(int id) {
        return a.findViewById(id);
    }

    /** Taps capture; gives the PFV_<millis>.jpg written then (real clock), or null. */
    File capture() throws InterruptedException {
        // The 2 ms pause puts t past the millisecond of any earlier capture, so an older file is
        // never mistaken for this one.
        Thread.sleep(2);
        long t = System.currentTimeMillis();
        view(R.id.capture_image).performClick();
        // Checks every millisecond from before the tap to after it; for example a tap from t =
        // 1000 lasting 3 ms checks PFV_1000 to PFV_1003.
        for (long end = System.currentTimeMillis(); t <= end; t++) {
            File f = new File(dir, "PFV_" + t + ".jpg");
            if (f.isFile()) return f;
        }
        return null;
    }

    int frames() {
        RecyclerView.Adapter strip = ((RecyclerView) view(R.id.current_image_list)).getAdapter();
        // The strip has no adapter until the first frame is saved.
        return strip == null ? 0 : strip.getItemCount();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Moves the bar and lets go of it. */
    static void drag(SeekBar bar, int progress) {
        // The down and up events make the bar report a touch that starts and ends, which
        // setProgress alone does not; the off-mode toast depends on them.
        bar.setProgress(progress);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void showsUnderlinedNameThenPlaysAndPausesAtEnd() {
        open();
        Spanned name = (Spanned) ((TextView) view(R.id.videoname)).getText();
        assertEquals("clip.mp4", name.toString());
        // One underline span must cover the whole name, from 0 to its length.
        UnderlineSpan[] spans = name.getSpans(0, name.length(), UnderlineSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, name.getSpanStart(spans[0]));
        assertEquals(name.length(), name.getSpanEnd(spans[0]));

        TextureVideoView video = play(10500);
        assertTrue(video.isPlaying());
        // A 10.5 s clip with 12 s of idle time: the end check pauses playback once the position
        // passes 10 s.
        idle(12000);
        // paused by the check at 00:10, not played out to 10.5 s
        assertFalse(video.isPlaying());
        int at = video.getCurrentPosition();
        assertTrue(at >= 10000 && at < 10500);
    }

    @Test
    public void tapSavesJpegAndStripShowsItFirst() throws Exception {
        grant();
        open();
        File first = capture();
        File second = capture();
        assertNotNull(first);
        byte[] jpeg = Files.readAllBytes(second.toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(View.VISIBLE, view(R.id.current_image_list).getVisibility());
        assertEquals(View.GONE, view(R.id.no_Image_list).getVisibility());
        assertEquals(2, frames());
        // The newest frame comes first in the shared list, and the strip shows both.
        assertEquals(second.getPath(), VideoViewActivity.savedImagePaths.get(0));
    }

    @Test
    public void tapWithoutPermissionAsksAndSavesNothing() throws Exception {
        open();
        // Without write permission the tap only asks: request code 1, nothing saved, no strip.
        assertNull(capture());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(dir.exists() && dir.list().length > 0);
        assertEquals(0, frames());
    }

    @Test
    public void autoCaptureSavesEveryIntervalUntilEnd() throws Exception {
        grant();
        open();
        TextureVideoView video = play(20500);
        assertEquals(View.GONE, view(R.id.llseek).getVisibility());
        view(R.id.mySwitch).performClick();
        assertEquals(View.VISIBLE, view(R.id.llseek).getVisibility());
        SeekBar bar = view(R.id.seek_sec);
        // The maximum is the duration in whole seconds: 20500 ms gives 20.
        assertEquals(20, bar.getMax());
        bar.setProgress(5);
        assertEquals("5", text(R.id.sec));
        capture(); // before the first end check, at 100 ms
        idle(0);
        // idle(0) lets the tap's save finish; the 5.1 s idle then fires the 5 s timer once more.
        assertEquals(1, frames());
        idle(5100);
        assertEquals(2, frames());
        capture(); // restarts the timer, not a second one
        idle(60000);
        // frames at about 0, 5, 5.1 (the tap), 10.1 and 15.1 s; at 20.1 s the position is at the end
        assertEquals(5, frames());
        assertFalse(video.isPlaying());
    }

    @Test
    public void autoCaptureAtZeroSavesOneFrame() throws Exception {
        grant();
        open();
        view(R.id.mySwitch).performClick();
        ((SeekBar) view(R.id.seek_sec)).setProgress(0);
        assertEquals("0", text(R.id.sec));
        capture();
        idle(10000);
        assertEquals(1, frames());
    }

    @Test
    public void switchOffHidesBarStopsTimerAndBarKeepsTwoSeconds() throws Exception {
        grant();
        open();
        play(60000);
        SeekBar bar = view(R.id.seek_sec);
        // Moving the bar with the switch off toasts once and starts nothing.
        drag(bar, 9);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());

        view(R.id.mySwitch).performClick();
        bar.setProgress(7);
        idle(100);
        capture();
        idle(0);
        // Switching off hides the bar, stops the 7 s timer before it fires, and puts the label
        // back to 2.
        view(R.id.mySwitch).performClick();
        assertEquals(View.GONE, view(R.id.llseek).getVisibility());
        assertEquals("2", text(R.id.sec));
        idle(20000);
        assertEquals(1, frames());

        drag(bar, 15);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(TOAST, ShadowToast.getTextOfLatestToast());
        view(R.id.mySwitch).performClick();
        // Switching on again shows the bar back at 2, not at the 15 dragged while off.
        assertEquals(2, bar.getProgress());
    }

    @Test
    public void tappedFrameOpensViewerAndBackReturns() throws Exception {
        grant();
        open();
        File first = capture();
        capture();
        RecyclerView strip = view(R.id.current_image_list);
        // The strip is laid out by hand so its row views exist to be clicked.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 200);
        // Newest first, so child 1 is the first capture; the viewer gets its path and the adapter
        // records it as selected.
        strip.getChildAt(1).performClick();

        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenImageWithShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(first.getPath(), started.getStringExtra("imagePath"));
        assertEquals(first.getPath(), CreationAdapter.selectedPath);
        FullScreenImageWithShareActivity viewer =
                Robolectric.buildActivity(FullScreenImageWithShareActivity.class, started).setup().get();
        // The viewer shows the file name and loads the image within about 5 s, polled in 50 ms
        // steps.
        assertEquals(first.getName(), ((TextView) viewer.findViewById(R.id.share_Detail)).getText().toString());
        ImageView image = viewer.findViewById(R.id.iv_Show_Image);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertNotNull(image.getDrawable());
        viewer.findViewById(R.id.headerimageback).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backArrowAndReplaceVideoReturnToPicker() {
        // Both the back arrow and replace just finish the screen, starting nothing, so the user
        // returns to the picker below.
        open().findViewById(R.id.headerimageback).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        open().findViewById(R.id.layreplaceVideo).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    @Config(instrumentedPackages = "com.sprylab.android.widget", shadows = ShadowTextureVideoView.class)
    public void leavingStopsTimersAndDestroyStopsPlayback() throws Exception {
        grant();
        open();
        TextureVideoView video = play(60000);
        view(R.id.mySwitch).performClick();
        ((SeekBar) view(R.id.seek_sec)).setProgress(1);
        idle(100);
        capture();
        idle(0);
        idle(1000);
        // A 1 s interval gives the tapped frame plus one timer frame after 1 s.
        assertEquals(2, frames());
        // Pause and stop cancel the timer, so 5 more seconds save nothing, yet the video keeps
        // playing until destroy stops it.
        controller.pause().stop();
        idle(5000);
        assertEquals(2, frames());
        assertTrue(video.isPlaying());
        controller.destroy();
        assertFalse(video.isPlaying());
    }
}
