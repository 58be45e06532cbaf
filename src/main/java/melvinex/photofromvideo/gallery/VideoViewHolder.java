/*
 * Caches the views of one gallery_item row: the clickable layout, the thumbnail and the file name,
 * duration and size texts. GalleryAdapter fills these on each bind.
 */
package melvinex.photofromvideo.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvinex.photofromvideo.R;

public  class VideoViewHolder extends RecyclerView.ViewHolder {
   final  GalleryAdapter owner;
    /**
     * GalleryAdapter.bindVideoHolder sets this to the position of the last bind, and it changes
     * when the holder is recycled.
     */
    int position;

    ImageView thumbImage;

    TextView durationText;

    LinearLayout itemLayout;

    TextView fileNameText;

    TextView sizeText;

    public VideoViewHolder(GalleryAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemLayout = (LinearLayout) itemView.findViewById(R.id.itemofvideo);
        this.thumbImage = (ImageView) itemView.findViewById(R.id.thumbImage);
        this.fileNameText = (TextView) itemView.findViewById(R.id.filename);
        this.durationText = (TextView) itemView.findViewById(R.id.fileduration);
        this.sizeText = (TextView) itemView.findViewById(R.id.filesize);
    }
}
