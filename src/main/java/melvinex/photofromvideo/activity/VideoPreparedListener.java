package melvinex.photofromvideo.activity;

import android.media.MediaPlayer;

/** Starts playback and the end-of-video check once the video is prepared. */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoViewActivity activity;

    VideoPreparedListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback, then starts the 100 ms check that pauses at the end.
        activity.startVideo();
        activity.scheduleProgressCheck();
    }
}
