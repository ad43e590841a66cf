/*
 * Screen for choosing the items of a bundle. start opens it for a result, with the bundle id
 * stored in the intent. onCreate finds the views, sets the click listeners and observers, then
 * calls vm.init with that id. The view model drives the screen through LiveData: the loaded
 * bundle, the title, the save button state, the loading flag, reset and error messages, and a
 * refresh event that ends the activity through finishWithResult(true). The view fields are set in
 * onCreate, so the other methods must not run before it.
 */
package pl.quadetec.ipla.ipla5.presentation.bundle;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.bundle.selection.BundleSelectionAdapter;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

/**
 * Lets the user pick the items of a bundle, up to its number of slots, and save the choice. A saved
 * choice closes the screen with RESULT_OK, so the caller reloads its lists.
 */
public class BundleSelectionActivity extends BaseActivity {

    /**
     * Intent extra key under which start stores the bundle id and onCreate reads it back.
     */
    private static final String BUNDLE_ID_KEY = "BUNDLE_ID_KEY";

    @Inject ViewModelProvider.Factory viewModelFactory;

    /**
     * Obtained through ViewModelProviders in onCreate, so the same instance is handed back after a
     * rotation.
     */
    BundleSelectionViewModel vm;

    private TextView titleText;
    private TextView descriptionText;
    private RecyclerView itemsRecycler;
    private View progress;
    private View purchaseButton;

    /**
     * startActivityForResult lets the caller receive the result set by finishWithResult when a
     * choice is saved; requestCode lets the caller tell this result apart from others.
     */
    public static void start(Activity activity, String bundleId, int requestCode) {
        Intent intent = new Intent(activity, BundleSelectionActivity.class);
        intent.putExtra(BUNDLE_ID_KEY, bundleId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundle_selection);
        titleText = findViewById(R.id.bundle_selection_title);
        descriptionText = findViewById(R.id.bundle_selection_description);
        itemsRecycler = findViewById(R.id.bundle_selection_recycler);
        // Items scroll sideways in a single row.
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progress = findViewById(R.id.bundle_selection_progress);
        purchaseButton = findViewById(R.id.bundle_selection_purchase_button);
        purchaseButton.setOnClickListener(new PurchaseClickListener(this));
        findViewById(R.id.bundle_selection_restore_button).setOnClickListener(new RestoreClickListener(this));
        findViewById(R.id.bundle_selection_close_button).setOnClickListener(new CloseClickListener(this));

        // The view model outlives a rotation, so it may already hold values, and LiveData replays
        // the latest ones to the new observers registered below.
        vm = ViewModelProviders.of(this, viewModelFactory).get(BundleSelectionViewModel.class);
        vm.getBundle().observe(this, new BundleObserver(this));
        vm.getTitle().observe(this, new TitleObserver(this));
        vm.getButtonEnabled().observe(this, new ButtonEnabledObserver(this));
        vm.getLoading().observe(this, new ProgressVisibilityObserver(this));
        vm.getResetEvent().observe(this, new ResetObserver(this));
        // Messages arrive already turned into user text by the view model.
        vm.getErrorMessage().observe(this, message -> Toaster.showLong(message, this));
        // refreshEvent fires when a choice has been saved, and the screen then closes with a
        // positive result.
        vm.getRefreshEvent().observe(this, nothing -> finishWithResult(true));
        // init ignores an id it already holds, so recreating the activity does not load the bundle
        // again.
        vm.init(getIntent().getStringExtra(BUNDLE_ID_KEY));
    }

    /**
     * Shows the bundle's items; the adapter keeps the selection in the items themselves.
     */
    void update(app.data.model.Bundle bundle) {
        descriptionText.setText(bundle.getDescription());
        // A new adapter is built for each delivered bundle, with the slot count as the limit on
        // picked items; the previous adapter and the selection it showed are replaced.
        itemsRecycler.setAdapter(new BundleSelectionAdapter(this, bundle.getItems(), bundle.getSlots()));
    }

    void setButtonEnabled(boolean enabled) {
        purchaseButton.setEnabled(enabled);
    }

    void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the layout reserves no space for the hidden progress
        // view.
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Drops the shown items until the bundle arrives again.
     */
    void reset() {
        // A null adapter empties the list; update sets a new adapter when the reloaded bundle
        // arrives.
        itemsRecycler.setAdapter(null);
    }

    void setTitle(String title) {
        titleText.setText(title);
    }
}
