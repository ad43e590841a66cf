/*
 * Shared setup for the transboundary screens. After the base onCreate it sets the layout, binds
 * views with ButterKnife, places a title-bar fragment with the upper-cased title and locks
 * portrait when the portrait_only resource is true. A subclass's own onCreate code runs after
 * this, so bound views are ready there.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;

/**
 * Base for the transboundary screens. Each subclass supplies its layout through getLayoutId
 * and its title-bar text through getTitleText.
 */
public abstract class TransboundaryBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected abstract String getTitleText();

    protected abstract int getLayoutId();

    private void initViews() {
        int layoutId = getLayoutId();
        setContentView(layoutId);
        // Binding must come after setContentView, because the generated bindings search the decor
        // view and require every view to be present.
        ButterKnife.bind(this);

        setupTitleBar();
        lockPortrait();
    }

    private void setupTitleBar() {
        SimpleTitleBarFragment titleBarFragment = new SimpleTitleBarFragment();
        // getTitleText must not return null, because toUpperCase would throw.
        titleBarFragment.setTitle(getTitleText().toUpperCase());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any title fragment already in the container instead of adding a second
        // one on top.
        fragmentTransaction.replace(R.id.transboundary_title_bar, titleBarFragment, null);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void lockPortrait() {
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
