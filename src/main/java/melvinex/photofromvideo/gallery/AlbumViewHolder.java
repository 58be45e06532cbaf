/*
 * Holds the thumbnail, name and count views of one inflated album_item row. They are looked up
 * once here, so AlbumListAdapter's binding avoids repeated findViewById calls.
 */
package melvinex.photofromvideo.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import melvinex.photofromvideo.R;

/** Caches the views of one album row. */
public class AlbumViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are package-private so AlbumListAdapter can set them directly.
     */
    ImageView thumbImage;
    TextView nameText;
    TextView countText;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        this.thumbImage = (ImageView) itemView.findViewById(R.id.album_thumb);
        this.nameText = (TextView) itemView.findViewById(R.id.album_name);
        this.countText = (TextView) itemView.findViewById(R.id.album_count);
    }
}
