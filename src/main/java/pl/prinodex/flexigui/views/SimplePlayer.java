/*
 * A view-based counterpart of DefaultGuiFragment that needs no fragment. It inflates
 * simple_player, creates a SurfaceView in code inside the gui_surface container, and puts a
 * DefaultGui into gui_holder. PlayerSurfaceCallback reports surface creation and destruction to
 * the listener. Because the listener can only be set after construction, setSurfaceListener is the
 * point where the GUI is handed over.
 */
package pl.prinodex.flexigui.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.flexigui.FlexiGuiSurfaceListener;
import pl.prinodex.flexigui.R;
import pl.prinodex.flexigui.utils.GuiConfig;

public class SimplePlayer extends RelativeLayout implements FlexiGui {

	private FrameLayout holder;
	private RelativeLayout surfaceContainer;
	SurfaceView surface;
	private DefaultGui gui;

	FlexiGuiSurfaceListener listener;

	private SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);

	public SimplePlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void configure(GuiConfig config) {

	}

	@Override
	public void prepare() {
	}

	private void setViews(View view) {
		// Here gui_surface is a RelativeLayout container, not the SurfaceView itself.
		surfaceContainer = (RelativeLayout) view.findViewById(R.id.gui_surface);
		holder = (FrameLayout) view.findViewById(R.id.gui_holder);
		surface = new SurfaceView(getContext());
		surfaceContainer.addView(surface);
		gui = new DefaultGui(getContext());
		holder.addView(gui);
	}

	@Override
	public void setExternalEventListener(CustomModule.ExternalEventListener listener) {

	}


	@Override
	public void setSurfaceListener(FlexiGuiSurfaceListener listener) {
		// A null listener is accepted; PlayerSurfaceCallback then skips surface events.
		this.listener = listener;
		// the gui is created in the constructor, before any listener can be set
		if (listener != null && gui != null) {
			listener.onPlayerEventsAttached(gui);
		}
	}

	@Override
	public void setVisibility(boolean visible, boolean animated) {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void release() {

	}

	@Override
	public Fragment getFragment() {
		// Always returns null, since this GUI is a plain view and not a fragment.
		return null;
	}

	public SimplePlayer(Context context) {
		super(context);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_player, this, false);
		setViews(view);
		// When called from a constructor, listener is still null, so this branch does not run.
		if (listener != null) {
			listener.onPlayerEventsAttached(gui);
		}
		// The callback is registered before the layout is added, so surface creation after
		// attachment to a window already reaches PlayerSurfaceCallback.
		surface.getHolder().addCallback(surfaceCallback);
		addView(view);
	}

	public SimplePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

}
