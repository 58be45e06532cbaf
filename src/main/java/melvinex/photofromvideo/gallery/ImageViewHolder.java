/*
 * Holds one grid cell's thumbnail and selection overlay for the CurrentImage adapter;
 * SelectLongClickListener shows or hides that overlay.
 */
package melvinex.photofromvideo.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melvinex.photofromvideo.R;

public  class ImageViewHolder extends RecyclerView.ViewHolder {
   final  CurrentImage owner;

    ImageView thumbImage;

    RelativeLayout selectedOverlay;

    public ImageViewHolder(CurrentImage owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.thumbImage = (ImageView) itemView.findViewById(R.id.image);
        this.selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.rlSelected);
    }
}
