/*
 * Screen that plays the selected video and saves frames from it as JPEG files. Once the video is
 * prepared, playback starts and a 100 ms check pauses it at the end. The capture button saves one
 * frame, or in auto mode posts a TimedCaptureTask that saves one every captureInterval seconds.
 * New paths go to the front of the static savedImagePaths list shown in the horizontal strip. All
 * timing runs on one main-thread handler, whose queue is cleared when auto capture is switched off
 * and on stop and destroy.
 */
package melvinex.photofromvideo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.sprylab.android.widget.TextureVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.gallery.CreationAdapter;
import melvinex.photofromvideo.helper.ListItem;
import melvinex.photofromvideo.helper.MediaHelper;

public class VideoViewActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView backImage;
    TextView titleText;
    TextView videoNameText;
    TextView replaceVideoText;
    Switch captureSwitch;
    LinearLayout seekContainer;
    TextView secondsText;
    SeekBar secondsSeekBar;
    TextureVideoView videoView;
    ImageView captureImage;
    RecyclerView imageList;
    TextView noImagesText;
    /**
     * Holds the video path as its title; getVideoPath reads it back from here.
     */
    ListItem listItem = new ListItem();
    Bitmap frameBitmap;
    /**
     * Seconds between timed captures. It starts at 2 and is then set by the SeekBar, from 0 up to
     * maxInterval.
     */
    int captureInterval = 2;
    int maxInterval = 20;
    // 1 = timed auto capture, 2 = single capture
    int captureMode = 2;
    String videoPath;
    String videoFileName;

    /**
     * One instance per activity, so removeCallbacks(progressTask) can find the posted task.
     */
    Runnable progressTask = new ProgressUpdateTask(this);
    /** The running timed capture, if any; another tap replaces it. */
    Runnable timedCaptureTask;

    /**
     * Formatted playback position and duration, written by ProgressUpdateTask every 100 ms and
     * null until its first run.
     */
    String currentTime;
    String endTime;

    double sliderValue = 0;

    final Handler handler = new Handler();

    /**
     * Static and public, so it outlives the activity; onCreate clears it so each visit starts with
     * an empty strip.
     */
    public static ArrayList<String> savedImagePaths = new ArrayList<>();
    CreationAdapter imageAdapter;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backImage = (ImageView) toolbar.findViewById(R.id.headerimageback);
        titleText = (TextView) toolbar.findViewById(R.id.lblTitle);
        backImage.setOnClickListener(new VideoBackClickListener(this));
        videoNameText = (TextView) findViewById(R.id.videoname);
        replaceVideoText = (TextView) findViewById(R.id.layreplaceVideo);
        captureSwitch = (Switch) findViewById(R.id.mySwitch);
        seekContainer = (LinearLayout) findViewById(R.id.llseek);
        secondsText = (TextView) findViewById(R.id.sec);
        secondsSeekBar = (SeekBar) findViewById(R.id.seek_sec);
        videoView = (TextureVideoView) findViewById(R.id.video_view);
        captureImage = (ImageView) findViewById(R.id.capture_image);
        imageList = (RecyclerView) findViewById(R.id.current_image_list);
        noImagesText = (TextView) findViewById(R.id.no_Image_list);

        // MediaHelper.selectedVideoPath must be set before this activity starts; a null path makes
        // the File constructor throw.
        videoPath = MediaHelper.selectedVideoPath;
        videoFileName = new File(videoPath).getName();
        listItem.setTitle(videoPath);
        // The label shows MediaHelper.selectedVideoName, underlined across its whole length.
        SpannableString content = new SpannableString(MediaHelper.selectedVideoName);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        videoNameText.setText(content);
        replaceVideoText.setOnClickListener(new ReplaceVideoClickListener(this));

        // Unchecking before the listener is attached fires no callback, so the screen starts in
        // single capture with the default SeekBar listener.
        captureSwitch.setChecked(false);
        captureSwitch.setOnCheckedChangeListener(new CaptureSwitchListener(this));


        seekContainer.setVisibility(View.GONE);


        secondsSeekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));


        if (captureSwitch.isChecked()) {
            Log.e("NEWTAG", "Switch is currently ON");
        } else {
            Log.e("NEWTAG", "Switch is currently OFF");
        }

        initVideoView();
        captureImage.setOnClickListener(new CaptureClickListener(this));
        imageList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        imageList.setLayoutManager(layoutManager);
        // The list is static, so paths from an earlier visit are cleared here; only captureFrame
        // fills the strip.
        savedImagePaths.clear();

    }

    /**
     * Writes the bitmap as JPEG at quality 90. A write failure is only logged, and captureFrame
     * still records the path.
     */
    private void saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Log.e("TAG", "Error writing bitmap to file.", e);
        }
    }

    private void initVideoView() {

        // Nothing plays until the video is prepared and VideoPreparedListener calls startVideo.
        videoView.setVideoPath(getVideoPath());

        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }

    /**
     * Posts the first end-of-video check 100 ms out; ProgressUpdateTask then reschedules itself.
     */
    final void scheduleProgressCheck() {
        handler.postDelayed(progressTask, 100);
    }

    final void startVideo() {
        videoView.start();
    }


    private String getVideoPath() {
        return listItem.getTitle();
    }

    final void startCapture() {

        if (captureMode == 1) {
            // An interval of 0, reached by dragging the bar to its left end, takes one frame now
            // instead of starting a repeating timer.
            if (captureInterval <= 0) {
                captureFrame();
            } else {
                final long delay = TimeUnit.SECONDS.toMillis(captureInterval);

                // The first frame is taken on the next handler pass, and later frames follow every
                // delay ms. For example, an interval of 5 gives 5000 ms. A timed capture that is
                // already running is removed first, so only one runs.
                handler.removeCallbacks(timedCaptureTask);
                timedCaptureTask = new TimedCaptureTask(this, delay);
                handler.post(timedCaptureTask);
            }
        } else {
            captureFrame();
        }

    }

    final void captureFrame() {

        // Reads the frame the texture view currently shows; it is recycled after saving, so it
        // must not be reused.
        frameBitmap = videoView.getBitmap();
        File sdCard = Environment.getExternalStorageDirectory();
        // Frames go into a folder named by MediaHelper.appTitle at the root of external storage;
        // mkdirs does nothing when the folder already exists.
        File dir = new File(sdCard.getAbsolutePath() + "/" + MediaHelper.appTitle);
        dir.mkdirs();

        String outFileName = "PFV_" + System.currentTimeMillis() + ".jpg";
        File outFile = new File(dir, outFileName);

        saveBitmap(frameBitmap, outFile);
        frameBitmap.recycle();

        Log.e("HH Frame saved as", outFile.getAbsolutePath());
        String imgName = sdCard.getAbsolutePath() + "/" + MediaHelper.appTitle + "/" + outFileName;
        Log.e("HH Frame saved uri", imgName);

        // Inserting at index 0 puts the newest frame first in the strip.
        savedImagePaths.add(0, imgName);

        Log.e("HH Temp", String.valueOf(savedImagePaths));
        Log.e("HH Temp Size", String.valueOf(savedImagePaths.size()));


        if ((savedImagePaths != null) && (savedImagePaths.size() > 0)) {
            imageList.setVisibility(View.VISIBLE);
            noImagesText.setVisibility(View.GONE);
            // A new adapter over the whole list is built on every capture, so the strip redraws
            // from the start each time.
            imageAdapter = new CreationAdapter(this, savedImagePaths);
            imageList.setAdapter(imageAdapter);

        } else {
            noImagesText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }

        // Clearing the queue ends both the end-of-video check and any timed capture, which would
        // otherwise keep posting against a destroyed activity.
        handler.removeCallbacks(progressTask);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();


        // Clearing on stop also cancels a timed capture. onResume restarts neither it nor the
        // end-of-video check, so the user must tap capture again.
        handler.removeCallbacks(progressTask);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
