/*
 * Screen listing live channels: it puts a LiveFragment into the content container and a title bar
 * titled with the live title above it. On a fresh start it reports navigation with view id 30, and
 * it sends a page view on every creation. start launches it for a result with request code 5002,
 * carrying the caller's source view id.
 */
package pl.quadetec.ipla.GUI.Activities.Live;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.GUI.LiveTv.LiveFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class LiveListActivity extends BaseActivity {
  private final String TAG = LiveListActivity.class.getSimpleName();

  private SimpleTitleBarFragment titleBarFragment;
  private Fragment listFragment;

  public static void start(Activity activity, int sourceViewId) {
    // A null activity is logged and ignored, because building the intent would need it as the
    // context.
    if (activity == null) {
      DebugLog.fatal("LiveListActivity", "Context activity is null!!!");
      return;
    }
    Intent intent = new Intent(activity, LiveListActivity.class);
    intent.putExtra("appeventsSourceViewId", sourceViewId);
    activity.startActivityForResult(intent, 5002);
  }

  private void addListFragment() {
    // listFragment is kept only for the null check in onCreate.
    listFragment = new LiveFragment();
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
    // replace puts exactly one fragment under this tag in the container, even when restored
    // fragments are present.
    ft.replace(R.id.fragment_container, listFragment, "liveListFragment");
    ft.commit();
  }

  private void addTitleBarFragment() {
    if (titleBarFragment == null) {
      try {
        titleBarFragment = new SimpleTitleBarFragment();
        // The title is given before the fragment is attached, so it is in place when the bar first
        // shows.
        titleBarFragment.setTitle(getString(R.string.title_live));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.top_bar_container, titleBarFragment, "LIVE_LIST_TITLE_BAR_FRAGMENT");
        ft.commitAllowingStateLoss();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_top_bar_and_fragment_container);

    if (getResources().getBoolean(R.bool.portrait_only)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // A fresh instance always has listFragment null, so both fragments are added again on every
    // creation, including recreation.
    if (listFragment == null) {
      addListFragment();
      addTitleBarFragment();
    }

    if (savedInstanceState == null) {
      // Falls back to -1 when the caller passed no source view id.
      int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
      AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(30, sourceViewId));
    }

    IplaProcess.getInstance().sendPageView();
  }
}
