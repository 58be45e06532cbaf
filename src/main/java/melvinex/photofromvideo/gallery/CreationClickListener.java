/*
 * Stores the tapped frame's path in the static CreationAdapter.selectedPath. It then passes the
 * same path as the "imagePath" extra when starting FullScreenImageWithShareActivity.
 */
package melvinex.photofromvideo.gallery;

import android.content.Intent;
import android.view.View;

import melvinex.photofromvideo.activity.FullScreenImageWithShareActivity;

/** Opens the tapped frame full screen. */
class CreationClickListener implements View.OnClickListener {
    final CreationAdapter owner;
    final int position;

    CreationClickListener(CreationAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was captured at bind time but indexes the list at click time, so the list
        // must not shrink in between.
        CreationAdapter.selectedPath = owner.paths.get(position);
        owner.context.startActivity(new Intent(owner.context, FullScreenImageWithShareActivity.class)
                .putExtra("imagePath", CreationAdapter.selectedPath));
    }
}
