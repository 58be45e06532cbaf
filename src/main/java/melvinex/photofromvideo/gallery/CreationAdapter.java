/*
 * Adapter over a list of frame file paths. Each row is a strip_item whose root view is itself the
 * ImageView, filled by Glide. A tap goes to CreationClickListener, which stores the path and opens
 * the frame full screen.
 */
package melvinex.photofromvideo.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melvinex.photofromvideo.R;

/** The strip of frames captured on the video screen, newest first. */
public class CreationAdapter extends RecyclerView.Adapter {
    /** The frame last tapped; FullScreenImageWithShareActivity shares it. */
    public static String selectedPath;
    final Context context;
    /**
     * The caller's list is kept by reference, so the caller's later changes show up after the next
     * notify.
     */
    final ArrayList<String> paths;

    public CreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract and no
        // child views need caching.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.strip_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item's root view is cast to ImageView, so strip_item's root must be an ImageView.
        Glide.with(context).load(paths.get(position)).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new CreationClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
