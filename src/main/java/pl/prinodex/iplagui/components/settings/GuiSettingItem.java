/*
 * One row of the settings panel, which inflates setting_item into itself and exposes setters for
 * the title and the currently chosen value.
 */
package pl.prinodex.iplagui.components.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.prinodex.iplagui.R;

public class GuiSettingItem extends RelativeLayout {

	/**
	 * Receives the value chosen in an options dialog.
	 */
	public interface Changed {
		public void onChanged(String selected);
	}
	private TextView titleView, statusView;

	public GuiSettingItem(Context context) {
		super(context);
		init();
	}

	void init() {
		View container = LayoutInflater.from(getContext()).inflate(
				R.layout.setting_item, this, false);
		addView(container);

		setViews(container);
	}

    /**
     * Overloads View's boolean setSelected; this version only sets the status text.
     */
    public void setSelected(String selected) {
		statusView.setText(selected);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	void setViews(View container) {
		// The search starts from this view rather than container, which works because container
		// was added before this call.
		titleView = (TextView) findViewById(R.id.setting_item_title);
        statusView = (TextView) findViewById(R.id.setting_item_status);
	}
}
