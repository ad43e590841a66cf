/*
 * A fragment that hosts a video SurfaceView, a DefaultGui overlay placed in gui_holder, and a
 * gui_modules container for module views. When its view is created, it hands the GUI to the
 * surface listener, registers FragmentSurfaceCallback so surface creation and destruction reach
 * that listener, and sizes the surface to the screen width at 16:9. A configuration change
 * recomputes the size, reports it to the listener and then applies it. Module views from
 * CustomModule callbacks are added and removed on the main thread through ModuleAdder and
 * ModuleRemover.
 */
package pl.prinodex.flexigui.views;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.flexigui.FlexiGuiSurfaceListener;
import pl.prinodex.flexigui.R;
import pl.prinodex.flexigui.utils.GuiConfig;
import pl.prinodex.flexigui.utils.Screen;

public class DefaultGuiFragment extends Fragment implements FlexiGui, CustomModule.CustomEventListener {

	private FrameLayout holder;
	private DefaultGui gui;
	SurfaceView surfaceView;
	RelativeLayout modules;
	FlexiGuiSurfaceListener listener;
	private SurfaceHolder.Callback surfaceCallback = new FragmentSurfaceCallback(this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.default_fragment, container, false);
		bindViews(root);
		// listener is used without a null check, so setSurfaceListener must be called before the
		// view is created.
		listener.onPlayerEventsAttached(gui);
		surfaceView.getHolder().addCallback(surfaceCallback);
		// The initial size is the full display width at 16:9 with integer division; for example, a
		// width of 720 gives a height of 405.
		setSurfaceSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels * 9 / 16);
		return root;
	}

	@Override
	public Fragment getFragment() {
		return this;
	}

	@Override
	public void setSurfaceListener(FlexiGuiSurfaceListener listener) {
		this.listener = listener;
	}

	@Override
	public void setVisibility(boolean visible, boolean animated) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateSurfaceSize();
	}

	private void updateSurfaceSize() {
		int screenWidth = Screen.getAvailableWidth(getActivity());
		int screenHeight = Screen.getAvailableHeight(getActivity());

		boolean isLandscape = Screen.isLandscape(getActivity());

		if (!isLandscape) {
			// Portrait keeps 16:9, matching the initial size. For example,
			// 1080*9/16 = 607. Landscape uses the full available height.
			screenHeight = screenWidth * 9 / 16;
		}

		// The listener receives the new size before the layout params change, and it must be
		// non-null here as well.
		listener.onSurfaceSizeChanged(screenWidth, screenHeight);
		setSurfaceSize(screenWidth, screenHeight);
	}

	private void setSurfaceSize(int width, int height) {
		// surfaceView is null until onCreateView runs bindViews; in that case no size is applied.
		if (surfaceView != null) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			// Zero margins put the surface at the parent's top-left corner.
			lp.leftMargin = 0;
			lp.topMargin = 0;
			// Any exception from applying the params is printed and swallowed, so the surface
			// keeps its previous size.
			try {
				surfaceView.setLayoutParams(lp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void bindViews(View root) {
		surfaceView = (SurfaceView) root.findViewById(R.id.gui_surface);
		holder = (FrameLayout) root.findViewById(R.id.gui_holder);
		modules = (RelativeLayout) root.findViewById(R.id.gui_modules);
		// Created with the single-argument constructor, which makes the GUI VISIBLE.
		gui = new DefaultGui(getActivity());
		holder.addView(gui);
	}

	@Override
	public void configure(GuiConfig config) {
		// do nothing
	}

	@Override
	public void setExternalEventListener(CustomModule.ExternalEventListener listener) {
	}

	@Override
	public void onModuleReady(CustomModule module) {

	}

	@Override
	public void onViewAttached(View view) {
		// Posting puts the addition on the UI thread no matter which thread reports the module
		// view.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ModuleAdder(this, view));
	}

	@Override
	public void onViewDetached(View view) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ModuleRemover(this, view));
	}

	@Override
	public void onSettingChanged(CustomModule.SettingItem setting) {
	}

	@Override
	public CustomModule.State getState() {
		// Always returns null.
		return null;
	}

	@Override
	public void onSettingClicked(CustomModule.SettingItem setting) {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void release() {
	}

	@Override
	public void prepare() {
	}
}
