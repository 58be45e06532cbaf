/*
 * Adapter for the saved-photo grid; each bind wires three listeners to the row. A tap opens the
 * photo through ImageClickListener, and a long press selects it through SelectLongClickListener.
 * The overlay, visible only on the selected position, shares the photo through
 * ShareButtonClickListener. Selection is a single int, so at most one row shows its overlay at a
 * time.
 */
package melvinex.photofromvideo.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melvinex.photofromvideo.R;

/** My Creation's grid of saved photos; a long press selects one, whose overlay shares it. */
public class CurrentImage extends RecyclerView.Adapter {
    /** The photo last opened; FullScreenImageWithShare2Activity shares it. */
    public static String currentPath;
    final Context context;
    final ArrayList imagePaths;
    String shareText;
    /** Position of the selected photo; -1 while none is. */
    int selectedPosition = -1;

    public CurrentImage(Context context, ArrayList imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    /**
     * Rebinds every row, which redraws the overlays after selectedPosition or imagePaths changes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        Glide.with(context).load((String) imagePaths.get(position)).into(holder.thumbImage);
        // Both visibility states are set on every bind because holders are recycled; otherwise an
        // overlay could reappear on an unselected row.
        holder.selectedOverlay.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.thumbImage.setOnClickListener(new ImageClickListener(this, position));
        holder.thumbImage.setOnLongClickListener(new SelectLongClickListener(this, position, holder));
        holder.selectedOverlay.setOnClickListener(new ShareButtonClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
