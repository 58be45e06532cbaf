/*
 * Long-press handler that marks its row as the selection in the CurrentImage adapter and redraws
 * the list.
 */
package melvinex.photofromvideo.gallery;

import android.util.Log;
import android.view.View;

class SelectLongClickListener implements View.OnLongClickListener {
    final int position;
    final ImageViewHolder holder;
    final CurrentImage owner;

    SelectLongClickListener(CurrentImage owner, int position, ImageViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.d("TAG", "Tapped on " + position);
        owner.selectedPosition = this.position;
        // redraw the list with the new selection
        this.owner.notifyDataSetChanged();
        // selectedPosition was set to this.position just above, so this branch always shows the
        // overlay.
        if (this.position == this.owner.selectedPosition) {
            this.holder.selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            this.holder.selectedOverlay.setVisibility(View.GONE);
        }
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // can still fire.
        return false;
    }
}
