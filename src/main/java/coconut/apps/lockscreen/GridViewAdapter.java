/*
 * Feeds a grid from a list of drawable resource ids. The count and each item come straight from
 * that list, each item's id is its position, and each cell's image view is set to the resource at
 * its position.
 */
package coconut.apps.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Binds the bundled wallpapers' mipmap ids to grid cells. getItem gives the id itself, so a tap
 * can decode that image.
 */
public class GridViewAdapter extends BaseAdapter {
    /**
     * The caller's own list is kept, not a copy; getCount, getItem and getView all index into it.
     */
    private ArrayList<Integer> imageItems;
    private LayoutInflater mInflater;

    public GridViewAdapter(Context context, ArrayList<Integer> imageItems) {
        this.imageItems = imageItems;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return imageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only its image is replaced below, so every cell
        // layout must contain an ImageView with id imageView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        imageView.setImageResource(imageItems.get(position));
        return convertView;
    }
}
