package melvinex.photofromvideo.activity;

/** Captures a frame every interval until the video reaches its end. */
class TimedCaptureTask implements Runnable {

    final VideoViewActivity activity;
    final long delayMillis;

    TimedCaptureTask(VideoViewActivity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // Reads currentTime and endTime, which stay null until ProgressUpdateTask has run once;
        // until then it captures. At the end it pauses instead of capturing.
        if (activity.currentTime != null && activity.currentTime.equalsIgnoreCase(activity.endTime)) {
            activity.videoView.pause();
        } else {
            activity.captureFrame();
        }
        // Always reschedules itself; only removing handler callbacks stops it.
        activity.handler.postDelayed(this, delayMillis);
    }
}
