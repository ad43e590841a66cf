/*
 * Screen for downloaded content: it hosts a title bar and a DownloadsFragment that receives the
 * launching intent's extras, and it reports navigation to the app-events service. It is opened for
 * a result through start (request code 3001) or through the pending intent. onCreate marks the
 * download manager's app as active, sets the layout, and adds the title bar before the content,
 * because setting the title needs the title bar object. The navigation event is sent only on a
 * fresh start. Leaving by back sets a cancelled result and unregisters the activity from
 * ConnectionUtils.
 */
package pl.quadetec.ipla.GUI.Activities.Downloads;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import app.session.StatusCodeMapper;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.navigation.ActivityLauncher;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadsFragment;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class DownloadsActivity extends BaseActivity {
    private static final String TAG = "DownloadedActivity";

    private static final java.lang.String FRAGMENT_TAG = "DownloadedActivityFragmentTag";

    public static void start(FragmentActivity activity) {
        Bundle bundle = new Bundle();
        // onCreate reads this value back under the same key. The pending-intent path sets no
        // extras, so there it falls back to -1.
        bundle.putInt("appeventsSourceViewId", StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));
        // Request code 3001 tags this screen's result in the caller's onActivityResult.
        ActivityLauncher.startActivityForResult(activity, DownloadsActivity.class, 3001, bundle);
    }

    /*
     * ACTIVITY RESULTS
     */
    private static final int RESULT_CANCELED = 0;

    /**
     * Set by addTitleBarFragment. It must be non-null before setBarTitle runs, or setBarTitle
     * throws a NullPointerException.
     */
    private SimpleTitleBarFragment titleBarFragment;

    /*
     * FRAGMENTS
     */

    private void addDownloadsFragment() {
        Fragment downloadsFragment = new DownloadsFragment();
        // When the activity comes from the pending intent, there are no extras and the fragment
        // gets null arguments.
        Bundle bundle = this.getIntent().getExtras();
        downloadsFragment.setArguments(bundle);
        replaceFragment(downloadsFragment);
        // The title is set on the title bar object right away, even though the fragment
        // transactions are committed asynchronously.
        setBarTitle(R.string.title_downloaded);
    }

    private void addTitleBarFragment() {
        if (titleBarFragment == null) {
            // After recreation the fragment manager already holds the title bar under this tag. It
            // is then reused, and the early return keeps a second copy from being added.
            titleBarFragment = (SimpleTitleBarFragment) getSupportFragmentManager().findFragmentByTag("DOWNLOADED_TITLE_BAR_FRAGMENT");
            if (titleBarFragment != null) {
                return;
            }
            titleBarFragment = new SimpleTitleBarFragment();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // add, not replace, so a title bar left in the container by another path would stay
        // alongside this one.
        ft.add(R.id.downloads_title_top_bar_container, titleBarFragment, "DOWNLOADED_TITLE_BAR_FRAGMENT");

        // Allows the add after the state is saved; the added fragment may then be missing when the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void initContent() {
        addTitleBarFragment();
        addDownloadsFragment();
    }

    private void setBarTitle(@StringRes int titleStringId) {
        titleBarFragment.setTitle(getString(titleStringId));
    }

    public void finishWithResult(boolean success) {
        // The local RESULT_CANCELED has the same value, 0, as Activity.RESULT_CANCELED.
        setResult(success ? Activity.RESULT_OK : RESULT_CANCELED);
        // Unregistering happens here, before finish, so each way of leaving through
        // finishWithResult releases the context.
        ConnectionUtils.unregisterContext(this);
        finish();
    }

    public static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, DownloadsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start an activity from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 2 with FLAG_UPDATE_CURRENT reuses any matching pending intent and updates
        // its extras.
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Each returning result is reported as navigation back to view 62, with the request code
        // mapped as its source.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(62, StatusCodeMapper.mapPlayerError(requestCode), true));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        DebugLog.verbose(TAG, "onBackPressed");
        finishWithResult(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracking hit is sent before super.onCreate, on every creation, including recreation.
        GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_downloaded));
        super.onCreate(savedInstanceState);

        if (IplaProcess.getInstance().getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The check avoids setting the flag again when it is already true.
        if (!IplaProcess.getInstance().getDownloadManager().isAppActive()) {
            IplaProcess.getInstance().getDownloadManager().setAppActive(true);
        }

        setContentView(R.layout.activity_downloads);

        // Runs on every creation, so after recreation a new DownloadsFragment replaces the
        // restored one.
        initContent();

        // A null savedInstanceState means a fresh start, so rotation does not report the
        // navigation twice.
        if (savedInstanceState == null) {
            int appeventsSourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(62, appeventsSourceViewId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void replaceFragment(Fragment fragmentToReplace) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // A null fragment leaves the transaction uncommitted. Any exception, such as a commit
            // after the state is saved, is silently dropped.
            if (fragmentToReplace != null) {
                ft.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
                ft.replace(R.id.fragment_container_downloads_part, fragmentToReplace, FRAGMENT_TAG);
                // The back-stack name is taken from getId() before the transaction commits.
                ft.addToBackStack(Integer.toString(fragmentToReplace.getId()));

                ft.commit();
            }
        } catch (Exception e) {
        }
    }
}
