/*
 * Records the tapped photo in two statics, CurrentImage.currentPath and
 * MyCreationActivity.selectedIndex. It then starts FullScreenImageWithShare2Activity for a result,
 * with request code 2 and the path as "imagePath". The adapter's context is cast to Activity, so
 * the adapter must be created with an Activity context.
 */
package melvinex.photofromvideo.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import melvinex.photofromvideo.activity.FullScreenImageWithShare2Activity;
import melvinex.photofromvideo.activity.MyCreationActivity;

/** Opens the tapped photo full screen; a delete there comes back as RESULT_OK. */
class ImageClickListener implements View.OnClickListener {
    final CurrentImage owner;
    final int position;

    ImageClickListener(CurrentImage owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CurrentImage.currentPath = (String) owner.imagePaths.get(position);
        MyCreationActivity.selectedIndex = position;
        ((Activity) owner.context).startActivityForResult(new Intent(owner.context, FullScreenImageWithShare2Activity.class)
                .putExtra("imagePath", CurrentImage.currentPath), 2);
    }
}
