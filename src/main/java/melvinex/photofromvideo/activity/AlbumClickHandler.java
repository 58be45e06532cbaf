/*
 * Handles taps in MainActivity's more-apps grid by opening the URL at the tapped position of
 * MediaHelper.moreAppsUrls with an ACTION_VIEW intent.
 */
package melvinex.photofromvideo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import melvinex.photofromvideo.helper.MediaHelper;

/** Opens the link of the app tapped in the home screen's grid. */
class AlbumClickHandler implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    AlbumClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes moreAppsUrls directly, so the grid must be built in the same
        // order as that list; MoreAppsAdapter takes index-aligned lists.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MediaHelper.moreAppsUrls.get(position)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can handle the link, so a toast is shown and the tap does nothing
            // else.
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
