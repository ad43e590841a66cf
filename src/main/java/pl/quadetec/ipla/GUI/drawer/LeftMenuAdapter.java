/*
 * Supplies rows for the left navigation ListView from a list of LeftMenuItem, reusing recycled row
 * views. It copies each item's selected flag onto the row's icon, text and vertical line. The icon
 * comes either from a drawable resource or from a thumbnail URL fetched through the image
 * pipeline, whose result IconLoadCallback delivers. Each row's ImageView keeps its pending request
 * as a tag, so a recycled row cancels the old load before starting a new one. addAll also inserts
 * one fixed extra entry after the "FILM" item.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;

public class LeftMenuAdapter extends BaseAdapter {

    private static final boolean ENABLED = false;

    private static int lastPosition = -1;

    private static int lastOffset = -1;

    /**
     * Package-visible because IconLoadCallback reads its resources to build drawables.
     */
    Context context;

    /**
     * This is the same list object given to the constructor, so add, addAll and setItemSelected
     * change the caller's list in place.
     */
    private ArrayList<LeftMenuItem> items;

    public LeftMenuAdapter(Context context, ArrayList<LeftMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public ArrayList<LeftMenuItem> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paramViewGroup) {
        View v;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Falls back to the main activity's inflater when the context returns no inflater
            // service.
            if (layoutInflater == null) {
                layoutInflater = MainActivity.getInstance().getLayoutInflater();
            }
            v = layoutInflater.inflate(R.layout.drawer_left_list_item, null);
        } else {
            v = convertView;
        }
        ImageView icon = (ImageView) v.findViewById(R.id.left_item_image);
        TextView text = (TextView) v.findViewById(R.id.left_item_text);
        ImageView vertical_line = (ImageView) v.findViewById(R.id.left_item_vertical_line);
        if (this.items.get(position).isSelected()) {
            icon.setSelected(true);
            text.setSelected(true);
            vertical_line.setSelected(true);
        } else {
            icon.setSelected(false);
            text.setSelected(false);
            vertical_line.setSelected(false);
        }
        // The tag keyed by the image id holds the previous DataSource for this view. Closing it
        // while unfinished stops an old item's image from arriving in a row that now shows a
        // different item.
        Object pending = icon.getTag(R.id.left_item_image);
        if (pending instanceof DataSource && !((DataSource<?>) pending).isFinished()) {
            ((DataSource<?>) pending).close();
        }
        // Cleared before the branch, so a row that now uses a resource icon keeps no old request.
        icon.setTag(R.id.left_item_image, null);
        if (this.items.get(position).getThumbnailUrl() != null) {
            try {
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.items.get(position).getThumbnailUrl()))
                        .setProgressiveRenderingEnabled(true).build();
                DataSource<CloseableReference<CloseableImage>> dataSource =
                        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this.context);
                icon.setTag(R.id.left_item_image, dataSource);
                // CallerThreadExecutor runs the callback on whatever thread delivers the result,
                // which is why IconLoadCallback posts to the main looper.
                dataSource.subscribe(new IconLoadCallback(this, icon), com.facebook.common.executors.CallerThreadExecutor.getInstance());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Reached only when there is no thumbnail URL, so items built from a null Thumbnail
            // pass resource id 0 here.
            icon.setImageResource(this.items.get(position).getIconResource());
        }
        text.setText(this.items.get(position).getTitle());
        return v;
    }

    public void add(LeftMenuItem item) {
        this.items.add(item);
    }

    public void addAll(List<LeftMenuItem> items) {
        this.items.addAll(items);
        // Runs after the append, so the search also covers the new items. For example, titles [A,
        // FILM, B] give index 2, and the list becomes [A, FILM, extra, B]. With no FILM item, the
        // extra entry goes at the end. Each call adds another copy.
        this.items.add(getInsertIndex(), new LeftMenuItem(
                this.context.getResources().getStringArray(R.array.left_drawer_titles)[6], R.drawable.selector_drawer_left_hbo,
                null, 51));
    }

    /**
     * Returns the position just after the first title equal to "FILM" ignoring case, the list size
     * when there is none, and 0 for a null list.
     */
    public int getInsertIndex() {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i).getTitle().equalsIgnoreCase("FILM")) {
                    return i + 1;
                }
            }
            return this.items.size();
        } else {
            return 0;
        }


    }

    private Bitmap toBitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Indexes at or past the end are ignored. The flag reaches the views only when getView runs
     * again for that row.
     */
    public void setItemSelected(int index, boolean selected) {
        if (this.items != null && this.items.size() > index) {
            this.items.get(index).setSelected(selected);

        }
    }
}
