// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** The overview row of a details screen: an item, an image and a row of actions. */
public class DetailsOverviewRow extends Row {

    public static class Listener {
        public void onItemChanged(DetailsOverviewRow row) {
        }

        public void onImageDrawableChanged(DetailsOverviewRow row) {
        }

        public void onActionsAdapterChanged(DetailsOverviewRow row) {
        }
    }

    private Object item;
    private Drawable imageDrawable;
    private boolean imageScaleUpAllowed = true;
    /**
     * Listeners are held by strong references here, while the library holds them weakly.
     */
    private ArrayList<Listener> listeners;
    /**
     * This adapter is made with no presenter, unlike the library, whose default actions adapter
     * carries a selector of action presenters.
     */
    private ObjectAdapter actionsAdapter = new ArrayObjectAdapter();

    /**
     * A null item is accepted here and by setItem; the library rejects it with
     * IllegalArgumentException.
     */
    public DetailsOverviewRow(Object item) {
        super(null);
        this.item = item;
    }

    public final Object getItem() {
        return item;
    }

    public final void setItem(Object item) {
        if (item != this.item) {
            this.item = item;
            for (Listener l : listeners())
                l.onItemChanged(this);
        }
    }

    public final void setImageDrawable(Drawable drawable) {
        if (imageDrawable != drawable) {
            imageDrawable = drawable;
            for (Listener l : listeners())
                l.onImageDrawableChanged(this);
        }
    }

    public final void setImageBitmap(Context context, Bitmap bm) {
        setImageDrawable(new BitmapDrawable(context.getResources(), bm));
    }

    public final Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageScaleUpAllowed(boolean allowed) {
        if (allowed != imageScaleUpAllowed) {
            imageScaleUpAllowed = allowed;
            for (Listener l : listeners())
                l.onImageDrawableChanged(this);
        }
    }

    public boolean isImageScaleUpAllowed() {
        return imageScaleUpAllowed;
    }

    public final void addAction(Action action) {
        ((ArrayObjectAdapter) actionsAdapter).add(action);
    }

    public final void addAction(int pos, Action action) {
        ((ArrayObjectAdapter) actionsAdapter).add(pos, action);
    }

    public final boolean removeAction(Action action) {
        return ((ArrayObjectAdapter) actionsAdapter).remove(action);
    }

    public final List<Action> getActions() {
        ArrayList<Action> actions = new ArrayList<>();
        for (int i = 0; i < actionsAdapter.size(); i++)
            actions.add((Action) actionsAdapter.get(i));
        return actions;
    }

    public final ObjectAdapter getActionsAdapter() {
        return actionsAdapter;
    }

    public final void setActionsAdapter(ObjectAdapter adapter) {
        if (adapter != actionsAdapter) {
            actionsAdapter = adapter;
            for (Listener l : listeners())
                l.onActionsAdapterChanged(this);
        }
    }

    public Action getActionForKeyCode(int keyCode) {
        ObjectAdapter adapter = getActionsAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.size(); i++) {
                Action action = (Action) adapter.get(i);
                if (action != null && action.respondsToKeyCode(keyCode))
                    return action;
            }
        }
        return null;
    }

    final void addListener(Listener listener) {
        if (listeners == null)
            listeners = new ArrayList<>();
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    final void removeListener(Listener listener) {
        if (listeners != null)
            listeners.remove(listener);
    }

    private List<Listener> listeners() {
        return listeners == null ? new ArrayList<Listener>() : new ArrayList<>(listeners);
    }
}
