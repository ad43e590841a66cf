/*
 * Holds one left-menu entry: title, optional subtitle, action target, ordering number, selection
 * flag, and either a drawable resource id or a thumbnail URL. The first constructor is for
 * resource icons. The second derives a thumbnail URL sized from the home selector drawable and
 * leaves iconResource at 0. LeftMenuAdapter uses the URL whenever it is non-null, and only the
 * selection flag changes its look there.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;

public class LeftMenuItem {

	public static final String TAG = "LeftNavigationDrawerItem";

	private static final boolean ENABLED_DEFAULT = true;

	private String title;

	private String actionTarget;

	private String subtitle;

	private int iconResource;

	private String thumbnailUrl;

	private int order;

	private boolean locked;

	private boolean selected = false;

	public LeftMenuItem(String title, int iconResource, String actionTarget, int order) {
		this.title = title;
		this.iconResource = iconResource;
		this.actionTarget = actionTarget;
		// Resource-icon items never carry a subtitle. Only the thumbnail constructor sets one.
		this.subtitle = null;
		this.order = order;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public int getIconResource() {
		return this.iconResource;
	}

	public int getOrder() {
		return order;
	}

	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setIconResource( int iconResource ) {
		this.iconResource = iconResource;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public void setActionTarget( String actionTarget ) {
		this.actionTarget = actionTarget;
	}

	public String getActionTarget() {
		return actionTarget;
	}

	public LeftMenuItem(String title, Thumbnail thumbnail, String actionTarget, String subtitle, int order)
			throws IOException {
		this.title = title;
		this.actionTarget = actionTarget;
		this.subtitle = subtitle;
		this.order = order;
		Drawable drawable = MainActivity.getInstance().getResources()
				.getDrawable(R.drawable.selector_drawer_left_home);
		// The width is kept and the height doubled, so the image can hold the two icon states that
		// IconLoadCallback splits apart. For example, a 48 by 48 icon asks for 48 by 96.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight() * 2;
		// With a null thumbnail the URL stays null and iconResource stays 0, so the adapter will
		// set resource 0 on the row.
		if (thumbnail != null) {
			this.thumbnailUrl = thumbnail.getUrl(width, height, false);
		}
	}

}
