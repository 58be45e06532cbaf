/*
 * RecyclerView adapter for the album list. Each bound row gets the album's thumbnail decoded from
 * its file path, its name and its count. It also gets a new AlbumRowClickListener, which passes
 * that album to the listener given at construction. setAlbums swaps the backing list and redraws
 * every row.
 */
package melvinex.photofromvideo.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.model.Album;

/** The album list: thumbnail, name and video count of each bucket. */
public class AlbumListAdapter extends RecyclerView.Adapter {
    final Context context;
    final AlbumClickListener listener;
    /**
     * A raw List of Album objects; setAlbums may replace it with a filtered list.
     */
    List albums;

    public AlbumListAdapter(Context context, ArrayList albums, AlbumClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    /** Shows another list, such as the search results. */
    public void setAlbums(List albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        Album album = (Album) albums.get(position);
        // decodeFile returns null for an unreadable path, which leaves the row without an image.
        holder.thumbImage.setImageBitmap(BitmapFactory.decodeFile(album.thumbnail));
        holder.nameText.setText(album.name);
        holder.countText.setText(String.valueOf(album.count));
        // A new listener is created on every bind because holders are recycled; this ties the
        // click to the album now at this position.
        holder.itemView.setOnClickListener(new AlbumRowClickListener(this, album));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
