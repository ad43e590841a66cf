/*
 * Hosts one of three screens chosen by the serializable "keyType" extra: quality settings, login
 * options or web content. For the first two, onCreate also sets a tracking title that onResume
 * sends as a page view. The activity listens on the default EventBus from onStart until onDestroy
 * and closes with RESULT_OK as soon as a MediaFlags event arrives.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Fragment;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

/**
 * Activity for common tasks
 */
public class TvCommonActivity extends BaseActivity {
	private VIEW_TYPE viewType;
	/**
	 * Tracking title; it stays null for WEB_VIEW or a missing keyType, and then onResume sends no
	 * hit.
	 */
	private String title;

	public enum VIEW_TYPE {
		QUALITY_SETTINGS, USER_NOT_LOGGED, WEB_VIEW
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		if (getIntent().getExtras() != null) {
			viewType = (VIEW_TYPE) getIntent().getExtras().getSerializable("keyType");
			if (viewType != null) {
				switch (viewType) {
					case QUALITY_SETTINGS:
						title = IplaProcess.getInstance().getString(R.string.gemius_prism_settings) + "/" + IplaProcess.getInstance().getString(R.string.quality_settings);
						getSupportFragmentManager().beginTransaction().add(R.id.activity_common_container, new QualitySettingsFragment()).commit();
						break;
					case USER_NOT_LOGGED:
						title = IplaProcess.getInstance().getString(R.string.gemius_prism_login) + "/" + IplaProcess.getInstance().getString(R.string.rules);
						getSupportFragmentManager().beginTransaction().add(R.id.activity_common_container, new LoginOptionsFragment()).commit();
						break;
					case WEB_VIEW:
						// The web screen uses the platform fragment manager and receives all
						// intent extras as its arguments; commitAllowingStateLoss lets the add go
						// through even if state was already saved.
						Fragment webFragment = new WebContentFragment();
						webFragment.setArguments(getIntent().getExtras());
						getFragmentManager().beginTransaction()
								.add(R.id.activity_common_container, webFragment)
								.commitAllowingStateLoss();
						break;
				}
			}
		}
	}


	@Override public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Runs on the main thread for any posted MediaFlags, whatever it contains.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MediaFlags mediaFlags) {
		setResult(RESULT_OK);
		TvCommonActivity.this.finish();
	}

	@Override public void onResume() {
		super.onResume();
		if (title != null) { trackScreen(title); }
	}

	private static void trackScreen(String screenTitle) {
		try {
			IplaProcess.getInstance().sendPageView();
			GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", screenTitle);
		} catch (Exception e) { }
	}

	@Override public void onStart() {
		super.onStart();
		// onStart can run several times before onDestroy, so this check prevents a second register
		// call.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override public void onBackPressed() {
		finish();
	}
}
