/*
 * Handles a click on a gallery row. It stores the chosen video's name and path in static
 * MediaHelper fields, then opens VideoViewActivity with a fade animation. Finally it asks the
 * adapter to show its interstitial ad.
 */
package melvinex.photofromvideo.gallery;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.activity.VideoViewActivity;
import melvinex.photofromvideo.helper.MediaHelper;
import melvinex.photofromvideo.model.MediaItem;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final GalleryAdapter owner;

    ItemClickListener(GalleryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String videoPath = ((MediaItem) owner.items.get(position)).getPath();
        // For "/storage/v/clip.mp4" the name becomes "clip.mp4"; both static fields are set before
        // the activity starts.
        MediaHelper.selectedVideoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        MediaHelper.selectedVideoPath = videoPath;
        owner.context.startActivity(new Intent(owner.context, VideoViewActivity.class), ActivityOptions.makeCustomAnimation(owner.context.getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle());
        owner.showInterstitialAd();
    }
}
