/*
 * Handles the delete confirmation dialog. The positive button deletes the image file at
 * MyCreationActivity.selectedIndex, drops its path from the shared MediaHelper.imagePaths list,
 * asks the media scanner to rescan that path, and closes the full-screen activity with RESULT_OK.
 * The negative button does nothing.
 */
package melvinex.photofromvideo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import melvinex.photofromvideo.helper.MediaHelper;

/** Deletes the selected image when the delete dialog is confirmed. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final FullScreenImageWithShare2Activity activity;

    DeleteConfirmListener(FullScreenImageWithShare2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE: {
                // MyCreationActivity.selectedIndex must be a valid index into
                // MediaHelper.imagePaths.
                File file = new File(MediaHelper.imagePaths.get(MyCreationActivity.selectedIndex));
                if (file.exists()) {
                    file.delete();
                }
                // remove(Object) drops the first entry equal to this path, so if the path appears
                // twice the earliest copy is removed.
                MediaHelper.imagePaths.remove(MediaHelper.imagePaths.get(MyCreationActivity.selectedIndex));
                // Scanning a path whose file no longer exists lets the media store drop its entry
                // for it.
                activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // finish() only schedules the close, so the toast still shows after it.
                if (MediaHelper.imagePaths.size() == 0) {
                    Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
