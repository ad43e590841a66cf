/*
 * Single shared controller that opens and closes the guide in a host activity. show stores the
 * selection listener and the open/close callback. It then either adds a TvGuideFragment through
 * the platform fragment manager or replaces the layout's content with a PlayerTvGuideFragment
 * through the support manager. hide removes whichever fragment it opened, tells the callback and
 * clears both listeners, so selections reported after hide reach no one.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.Fragments.TvFragments.TvGuideFragment;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;

public class TvGuideNavigator {

	private static TvGuideNavigator instance;
	/**
	 * Set by the support-manager path and cleared by hide. hide checks it before tvFragment.
	 */
	private Fragment currentFragment;
	@Nullable private OnMediaSelectedListener mediaSelectedListener;
	@Nullable private TvGuideCallback callback;
	private TvGuideFragment tvFragment;

	private TvGuideNavigator() {
	}

	/**
	 * Created lazily on first use, with double-checked locking on the class.
	 */
	public static TvGuideNavigator getInstance() {
		if (instance == null) {
			synchronized (TvGuideNavigator.class) {
				if (instance == null) {
					instance = new TvGuideNavigator();
				}
			}
		}

		return instance;
	}


	private void showFragment(FragmentActivity activity, int layoutId, Bundle bundle) {
		Fragment fragment = new PlayerTvGuideFragment();
		fragment.setArguments(bundle);

		android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
		// replace drops whatever fragment already sits in layoutId. Nothing is put on the back
		// stack, unlike in showTvFragment.
		ft.replace(layoutId, fragment);
		ft.commit();

		this.currentFragment = fragment;

		if (callback != null) {
			callback.onOpened();
		}
	}

	public void show(FragmentActivity activity, int layoutId, Bundle bundle,
					 boolean newMngr, OnMediaSelectedListener mediaSelectedListener, TvGuideCallback callback) {

		// Stored before showing, so the onOpened call made by the show helpers reaches the new
		// callback.
		this.mediaSelectedListener = mediaSelectedListener;
		this.callback = callback;
		if (newMngr) {
			showTvFragment(activity, layoutId, bundle);
		} else {
			showFragment(activity, layoutId, bundle);
		}
	}

	public void hide(FragmentActivity activity) {

		if (this.currentFragment != null) {
			android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
			ft.remove(this.currentFragment);
			ft.commit();
			this.currentFragment = null;
		} else if (tvFragment != null) {
			FragmentManager fragmentManager = activity.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.remove(tvFragment);
			// Allows state loss, so the removal goes ahead even after the activity has saved its
			// state.
			fragmentTransaction.commitAllowingStateLoss();
			tvFragment = null;
		}
		if (callback != null) {
			callback.onClosed();
		}
		// Cleared after onClosed, so a later show must supply fresh listeners.
		callback = null;
		mediaSelectedListener = null;
	}

	private void showTvFragment(FragmentActivity activity, int layoutId, Bundle bundle) {
		// Create a new Fragment to be placed in the activity layout
		tvFragment = new TvGuideFragment();
		tvFragment.setArguments(bundle);

		// Added on top of the layout and put on the back stack, so the Back key can also pop it.
		activity
				.getFragmentManager()
				.beginTransaction()
				.add(layoutId, tvFragment)
				.addToBackStack(null).commit();

		if (callback != null) {
			callback.onOpened();
		}

	}


	public void notifyMediaSelected(MediaDef mediaDef) {
		if (mediaSelectedListener != null) {
			mediaSelectedListener.onMediaSelected(mediaDef);
		}
	}
}
