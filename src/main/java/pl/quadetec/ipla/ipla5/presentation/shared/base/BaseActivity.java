package pl.quadetec.ipla.ipla5.presentation.shared.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

import pl.quadetec.ipla.R;

/**
 * Base for the app's activities. It injects the activity with Dagger before the framework's
 * onCreate and forces portrait when the portrait_only resource is true. It binds ButterKnife views
 * whenever a layout is set, and it exposes the injected fragment injector so child fragments can
 * inject themselves. A paused flag, reset in onCreate and cleared in onResume, decides whether
 * activity results are passed on to the onRequestResult hook. Helpers hide the keyboard, swap
 * fragments and finish with a result.
 */
public abstract class BaseActivity extends FragmentActivity implements HasSupportFragmentInjector {

    protected static final String sourceViewIdKey = "SOURCE_VIEW_ID_KEY";

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    /**
     * Starts true and onResume sets it false; outside onCreate, none of this code sets it back to
     * true.
     */
    private boolean paused = true;

    private void enforcePortrait() {
        // The flag is read from resources, so its value can vary with the device configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void replaceFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        // commit schedules the change rather than applying it at once. Like any commit, it throws
        // if called after the activity's state has been saved.
        fragmentTransaction.commit();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    protected void finishWithResult(boolean success) {
        // true maps to RESULT_OK and false to RESULT_CANCELED; no result Intent is attached.
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered before the first onResume are not forwarded
        if (!paused) {
            // Only the request code reaches subclasses; resultCode and data are dropped here.
            onRequestResult(requestCode);
        }
    }

    /**
     * Empty by default, so subclasses override it only when they need to react to results.
     */
    protected void onRequestResult(int requestCode) {}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that fragments restored inside super.onCreate
        // already find fragmentInjector set.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        enforcePortrait();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after inflation means that subclass @BindView fields and @OnClick handlers are
        // wired once setContentView returns.
        ButterKnife.bind(this);
    }
}
