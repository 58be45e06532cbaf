/*
 * RecyclerView adapter that lists video items as rows showing a thumbnail, file name, size in
 * megabytes and duration. Each bind fills a VideoViewHolder from a MediaItem and attaches an
 * ItemClickListener that opens the video screen. Every bind also creates a fresh interstitial ad,
 * stores it in the single interstitialAd field and starts loading it. ItemClickListener later
 * calls showInterstitialAd, which uses whatever ad that field holds.
 */
package melvinex.photofromvideo.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import melvinex.photofromvideo.R;
import melvinex.photofromvideo.helper.MediaHelper;
import melvinex.photofromvideo.model.MediaItem;

public class GalleryAdapter  extends RecyclerView.Adapter {
    File currentFile;
    /**
     * Raw list of MediaItem objects; each element is cast on get, so an element of any other type
     * fails at bind time with a ClassCastException.
     */
    ArrayList items;
    Context context;

    private InterstitialAd interstitialAd;
    public GalleryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Gives a readable size: exp is the largest power of the unit that fits, and its letter is
     * picked from the prefix string. With si true, 1500 gives exp 1, prefix "k" and "1.5 kB"; with
     * si false, 2048 gives "2.0 KiB". Values under one unit print as plain bytes, and the decimal
     * separator follows the default locale.
     */
    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    private String fileSizeMb(File file) {
        // Converts bytes to megabytes rounded to two decimals: 1,572,864 bytes is 1.5 MB, so
        // round(150.0) / 100.0 gives "1.5 MB". A missing file has length 0 and shows "0.0 MB".
        return Math.round(file.length() / 1024.0 / 1024.0 * 100.0) / 100.0 + " MB";
    }

    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(this.context.getString(R.string.inter_google));
        interstitialAd.setAdListener(new GalleryAdListener(this));
        return interstitialAd;
    }

    final void loadAdRequest() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    final void showInterstitialAd() {
        // Shows nothing unless an ad object exists and it has loaded.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideoHolder((VideoViewHolder) holder, position);
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false));
    }

    public void bindVideoHolder(VideoViewHolder holder, int position) {
        // A new ad object replaces the field on every bind, so showInterstitialAd acts on the ad
        // from the most recent bind, not on one tied to the clicked row.
        this.interstitialAd = createInterstitialAd();
        loadAdRequest();
        MediaItem item = (MediaItem) this.items.get(position);
        // decodeFile returns null for a missing or unreadable thumbnail, which leaves the image
        // view empty.
        holder.thumbImage.setImageBitmap(BitmapFactory.decodeFile(new File(item.thumbnailPath).getAbsolutePath()));
        this.currentFile = new File(item.path);


        Log.i("vbnm", "onBindViewHolder: "+this.currentFile.getName());

        holder.fileNameText.setText(this.currentFile.getName());
        holder.sizeText.setText(fileSizeMb(this.currentFile));
        // Throws NumberFormatException unless item.size holds a whole number, so every item must
        // carry a parseable byte count.
        formatBytes(Long.parseLong(item.size), true);
        // A null duration shows empty text; a non-null one must parse as an int or the bind
        // throws.
        if (item.duration != null) {
            holder.durationText.setText(MediaHelper.formatDuration(Integer.parseInt(item.duration)));
        } else {
            holder.durationText.setText("");
        }
        holder.position = position;
        // The listener captures the position at bind time, so if items change without a rebind, a
        // click opens whichever item now sits at that index.
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
