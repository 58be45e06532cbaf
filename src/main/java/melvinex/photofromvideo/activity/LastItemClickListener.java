/*
 * Item click handler for the more-apps grid. It turns the tapped position into that app's link and
 * opens it with an ACTION_VIEW intent. It shows a toast when no installed app can handle the link.
 */
package melvinex.photofromvideo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import melvinex.photofromvideo.helper.FolderHelper;

/** Opens the link of the tapped app. */
class LastItemClickListener implements AdapterView.OnItemClickListener {

    final Last_activity activity;

    LastItemClickListener(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes FolderHelper.linkList, which holds the app_link values in grid order.
        Uri uri = Uri.parse(FolderHelper.linkList.get(position));
        // ACTION_VIEW lets the system choose the handling app by the link's scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }
}
