/*
 * BaseAdapter over three parallel lists. The count comes from names and getItem returns the link.
 * getView shows the icon, loaded by Glide, and the name at the same index. icons must be at least
 * as long as names, or getView throws.
 */
package melvinex.photofromvideo.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melvinex.photofromvideo.R;

/** The "more apps" grid: icon and name of each app; the lists are index-aligned. */
public class MoreAppsAdapter extends BaseAdapter {
    final Context context;
    final ArrayList<String> links;
    final ArrayList<String> icons;
    final ArrayList<String> names;

    public MoreAppsAdapter(Context context, ArrayList<String> links, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the link, not the name; the item id is simply the position.
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the grid offers one, and more_apps_item is inflated only
        // otherwise. Both views are reset on every call, so no old icon or name remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false);
        }
        Glide.with(context).load(icons.get(position)).into((ImageView) convertView.findViewById(R.id.app_icon));
        ((TextView) convertView.findViewById(R.id.app_name)).setText(names.get(position));
        return convertView;
    }
}
