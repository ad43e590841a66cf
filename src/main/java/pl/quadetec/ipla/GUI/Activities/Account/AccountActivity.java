/*
 * Hosts the account screens in one content container and moves between them. On create it reads
 * the requested view from the intent, adds the title bar and a root content fragment, and logs a
 * navigation event on a fresh start. Later screens are pushed onto the back stack by the show
 * methods, mostly in response to AccountViewState events that arrive on both the default EventBus
 * and AccountEventBus while registered between onStart and onDestroy. Hidden-state events pop the
 * back stack, swap in the tablet main screen, or finish with RESULT_ACCOUNT_FINISHED.
 */
package pl.quadetec.ipla.GUI.Activities.Account;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountChangeEmailFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountChangePasswordFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountConnectICOKFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountConnectMainFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountConnectPlusFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountDisconnectICOKFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountDisconnectPlusFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountMainFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountProfileFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountRemoveFragment;
import pl.quadetec.ipla.GUI.Fragments.MyAccountFragments.MyAccountTabletMainFragment;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class AccountActivity extends BaseActivity {
    private static final String TAG = "AccountActivity";
    /**
     * Shared by every content fragment, root or pushed; onBackPressed and replaceRootFragment find
     * the current content through this tag.
     */
    private static final String ACCOUNT_FRAGMENT_TAG = "AccountActivityFragmentTag";

    /**
     * AccountProcess.start writes an ACCOUNT_VIEW id under this key and onCreate reads it back.
     */
    public static final String ACCOUNT_TYPE_EXTRA_KEY = "ACCOUNT_TYPE_PARAMETER_KEY";

    /**
     * Set once in onCreate; it picks the root fragment and decides how a hidden event is handled.
     */
    private AccountProcess.ACCOUNT_VIEW accountView;

    /**
     * Set by setupTitleBar; showTitle dereferences it, so setupTitleBar must run before
     * showAccountContent, as initViews does.
     */
    private SimpleTitleBarFragment titleBarFragment;

    /**
     * Pushed screens go on the back stack, so a later popBackStack restores the screen underneath.
     */
    private void showFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    /**
     * Adds the first content fragment with no back stack entry; exceptions from the transaction
     * are swallowed, leaving the container as it was.
     */
    private void replaceRootFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // initViews runs on every creation, including after rotation when the fragment manager
            // has already restored the content; without this check a second fragment with the same
            // tag would be added.
            if (null != fragment && null == getSupportFragmentManager().findFragmentByTag(ACCOUNT_FRAGMENT_TAG)) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
                fragmentTransaction.add(R.id.fragment_container_account_part, fragment, ACCOUNT_FRAGMENT_TAG);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void showTitle(int titleRes) {
        titleBarFragment.setTitle(getString(titleRes));
    }

    /**
     * Only MY_ACCOUNT and CONNECT get a root fragment and title here; other launched views add
     * nothing until an event pushes a screen.
     */
    private void showAccountContent() {
        switch (accountView) {
            case MY_ACCOUNT:
                Fragment fragment = new MyAccountMainFragment();
                // On tablets the tablet main fragment is used instead, opened on MY_PROFILE by
                // putting id 2 under "my_account_screen".
                if (ScreenUtils.isTablet()) {
                    fragment = new MyAccountTabletMainFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("my_account_screen", AccountProcess.ACCOUNT_VIEW.MY_PROFILE.getId());
                    fragment.setArguments(arguments);
                }

                replaceRootFragment(fragment);
                showTitle(R.string.title_my_acount);
                break;
            case CONNECT:
                replaceRootFragment(new MyAccountConnectMainFragment());
                showTitle(R.string.title_my_acount);
                break;
        }
    }

    /**
     * Reuses a title bar restored under "ACCOUNT_TITLE_BAR_FRAGMENT" so recreation does not add a
     * second one; otherwise adds one, committing even if state was already saved.
     */
    private void setupTitleBar() {
        Fragment restoredTitleBar = getSupportFragmentManager().findFragmentByTag("ACCOUNT_TITLE_BAR_FRAGMENT");
        if (restoredTitleBar instanceof SimpleTitleBarFragment) {
            titleBarFragment = (SimpleTitleBarFragment) restoredTitleBar;
            return;
        }
        if (null == titleBarFragment) {
            titleBarFragment = new SimpleTitleBarFragment();
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(R.id.my_account_title_top_bar_container, titleBarFragment, "ACCOUNT_TITLE_BAR_FRAGMENT");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initViews() {
        setupTitleBar();
        showAccountContent();
    }

    public void showChangeEmail() {
        showFragment(new MyAccountChangeEmailFragment());
    }

    public void showChangePassword() {
        showFragment(new MyAccountChangePasswordFragment());
    }

    public void showDeleteAccount() {
        showFragment(new MyAccountRemoveFragment());
    }

    public void showConnectIcok() {
        showFragment(new MyAccountConnectICOKFragment());
    }

    public void showDisconnectIcok() {
        showFragment(new MyAccountDisconnectICOKFragment());
    }

    public void showConnect() {
        showFragment(new MyAccountConnectMainFragment());
    }

    public void showProfile() {
        showFragment(new MyAccountProfileFragment());
    }

    public void showConnectPlus() {
        showFragment(new MyAccountConnectPlusFragment());
        // 83 is the id onCreate logs for CONNECT and 81 the one for other views; onBackPressed
        // sends the pair swapped when leaving this screen.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(83, 81));
    }

    public void showDisconnectPlus() {
        showFragment(new MyAccountDisconnectPlusFragment());
    }

    /**
     * Pushes the same tablet fragment that a hidden CONNECT event builds on tablets, opened on
     * CONNECT (id 3).
     */
    public void showTabletConnectAfterDisconnect() {
        Fragment fragment = new MyAccountTabletMainFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("my_account_screen", AccountProcess.ACCOUNT_VIEW.CONNECT.getId());
        fragment.setArguments(arguments);
        showFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        DebugLog.verbose(TAG, "onBackPressed");

        // super.onBackPressed is never called, so Back never pops the fragment back stack here;
        // any navigation is left to the fragment's onUpdate.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ACCOUNT_FRAGMENT_TAG);

        // A fragment that implements UpdateCallback handles back itself through onUpdate. Anything
        // else, including no fragment, ends the activity with RESULT_CANCELED.
        if (fragment instanceof UpdateCallback) {
            if (fragment instanceof MyAccountConnectPlusFragment) {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(81, 83));
            }
            ((UpdateCallback) fragment).onUpdate();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked only when the portrait_only resource is true; elsewhere rotation
        // recreates the activity, which is why setupTitleBar and replaceRootFragment check for
        // restored fragments.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_account);

        // Example: extra 3 gives CONNECT and MyAccountConnectMainFragment as root; a missing extra
        // defaults to 1, MY_ACCOUNT; an unknown id such as 42 also falls back to MY_ACCOUNT
        // through fromId.
        accountView = AccountProcess.ACCOUNT_VIEW.fromId(getIntent().getIntExtra(ACCOUNT_TYPE_EXTRA_KEY, AccountProcess.ACCOUNT_VIEW.MY_ACCOUNT.getId()));

        initViews();

        // Logged only on a fresh start, so recreation after rotation does not log the entry again;
        // the source id is -1 when the caller passed none.
        if (savedInstanceState == null) {
            int appeventsSourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
            if (accountView == AccountProcess.ACCOUNT_VIEW.CONNECT) {
               AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(83, appeventsSourceViewId));
            } else {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(81, appeventsSourceViewId));
            }
        }
    }

    /**
     * Undoes both registrations from onStart; nothing unregisters in onStop, so events are still
     * delivered while the activity is stopped.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AccountEventBus.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives AccountViewState from both buses. When showing is set it wins over hidden; a
     * showing event for a view with no branch here, such as MY_ACCOUNT, does nothing.
     */
    @Subscribe
    public void onEvent(AccountViewState accountViewState) {
        if (accountViewState.showing) {
            AccountProcess.ACCOUNT_VIEW view = accountViewState.view;
            if (view == AccountProcess.ACCOUNT_VIEW.MY_PROFILE) {
                showProfile();
            } else if (view == AccountProcess.ACCOUNT_VIEW.CONNECT) {
                showConnect();
            } else if (view == AccountProcess.ACCOUNT_VIEW.DELETE_ACCOUNT) {
                showDeleteAccount();
            } else if (view == AccountProcess.ACCOUNT_VIEW.CONNECT_PLUS) {
                showConnectPlus();
            } else if (view == AccountProcess.ACCOUNT_VIEW.DISCONNECT_PLUS) {
                showDisconnectPlus();
            } else if (view == AccountProcess.ACCOUNT_VIEW.CHANGE_EMAIL) {
                showChangeEmail();
            } else if (view == AccountProcess.ACCOUNT_VIEW.CHANGE_PASSWORD) {
                showChangePassword();
            } else if (view == AccountProcess.ACCOUNT_VIEW.CONNECT_ICOK) {
                showConnectIcok();
            } else if (view == AccountProcess.ACCOUNT_VIEW.DISCONNECT_ICOK) {
                showDisconnectIcok();
            } else if (view == AccountProcess.ACCOUNT_VIEW.TABLET_CONNECT_AFTER_DISCONNECT_SUCCESS) {
                showTabletConnectAfterDisconnect();
            }
        } else if (accountViewState.hidden) {
            // Tablet case: the top entry is popped and the tablet main fragment opened on CONNECT
            // is pushed in its place, the pop being queued before the push.
            if (accountViewState.view == AccountProcess.ACCOUNT_VIEW.CONNECT && ScreenUtils.isTablet()) {
                getSupportFragmentManager().popBackStack();

                Fragment fragment = new MyAccountTabletMainFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("my_account_screen", AccountProcess.ACCOUNT_VIEW.CONNECT.getId());
                fragment.setArguments(arguments);
                showFragment(fragment);
            } else if (accountView == AccountProcess.ACCOUNT_VIEW.MY_ACCOUNT) {
                // The count is read once and that many pops are queued, returning to the root
                // fragment; for example 3 entries give three pops.
                int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
                for (int i = 0; i < backStackCount; i++) {
                    getSupportFragmentManager().popBackStack();
                }
            } else {
                // Launched for any view other than MY_ACCOUNT, a hidden event ends the activity
                // and hands 994 to the caller's onActivityResult.
                setResult(AccountProcess.RESULT_ACCOUNT_FINISHED);
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after every stop, and EventBus throws when an already registered
        // subscriber registers again, so each bus is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!AccountEventBus.getEventBus().isRegistered(this)) {
            AccountEventBus.getEventBus().register(this);
        }
    }

    /**
     * A null fragment does nothing. The back stack entry is named by fragment.toString(), and
     * committing with state loss lets event-driven navigation proceed after state is saved, at the
     * risk of that change not surviving a restore. Exceptions are swallowed.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (null != fragment) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
                fragmentTransaction.replace(R.id.fragment_container_account_part, fragment, ACCOUNT_FRAGMENT_TAG);
                if (addToBackStack) {
                    fragmentTransaction.addToBackStack(fragment.toString());
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
