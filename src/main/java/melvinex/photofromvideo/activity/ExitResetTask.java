/*
 * Clears MainActivity.backPressedOnce when run, so the next back press counts as the first again.
 */
package melvinex.photofromvideo.activity;

/** Ends the offline "press back again" window. */
class ExitResetTask implements Runnable {

    final MainActivity activity;

    ExitResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
