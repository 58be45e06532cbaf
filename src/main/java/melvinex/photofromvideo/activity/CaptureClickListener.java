/*
 * Click handler for the capture button. On API 23 and later, it starts a capture only when storage
 * write permission is granted and otherwise asks for it. Older versions capture directly.
 */
package melvinex.photofromvideo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class CaptureClickListener implements View.OnClickListener {

    final VideoViewActivity activity;

    CaptureClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                activity.startCapture();
            } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 identifies this request in the activity's permission result
                // callback; this tap itself captures nothing.
                activity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            activity.startCapture();
        }
    }
}
