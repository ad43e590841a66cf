/*
 * Shows the payment method screen for one product. It reads a ProductExtra from its launch intent,
 * hands it to PaymentMethodViewModel and renders what the view model's LiveData streams emit:
 * loading state, errors, access name, title, offers, options and trial. Choices from the two
 * adapters and the buttons go straight back to the view model, which decides when to open the
 * order summary or the Plus connect info screen. The order summary is started for a result under
 * REQUEST_CODE, and an OK reply closes this screen with a positive result; the cancel button
 * closes it with a negative one.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import app.data.model.Offer;
import app.data.model.PaymentOption;
import app.data.model.Trial;

import java.util.List;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile.OrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.PaymentMethodViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.offeradapter.OfferAdapter;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.optionadapter.OptionAdapter;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.info.PlusConnectInfoActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class PaymentMethodActivity extends BaseActivity implements OfferAdapter.OfferSelectionListener, OptionAdapter.OptionSelectionListener {
    /**
     * Key shared by start, which writes the product, and initViewModel, which reads it back.
     */
    private static final String PRODUCT_EXTRA_KEY_NAME = "PRODUCT_EXTRA_KEY";
    /**
     * The same code launches OrderSummaryActivity and recognises its reply in onActivityResult.
     */
    private static final int REQUEST_CODE = 101;

    @BindView(R.id.payment_method_container) RelativeLayout layoutContainer;
    @BindView(R.id.payment_method_try_again_button) Button tryAgainButton;
    @BindView(R.id.payment_method_loading_wheel) LoadingWheel loadingWheel;
    @BindView(R.id.payment_method_product_access_name) TextView accessName;
    @BindView(R.id.payment_method_title) TextView title;
    @BindView(R.id.payment_method_offers_recycler) RecyclerView offersRecycler;
    @BindView(R.id.payment_method_options_recycler) RecyclerView optionsRecycler;
    @BindView(R.id.payment_method_trial_duration) TextView trialDuration;
    @BindView(R.id.payment_method_trial_start) TextView trialStart;

    @Inject ViewModelProvider.Factory viewModelFactory;

    private PaymentMethodViewModel viewModel;
    private SimpleTitleBarFragment titleBarFragment;
    private OfferAdapter offersAdapter;
    private OptionAdapter optionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        setupTitleBar();
        // Order matters. The view model must exist before binding, and both adapters must be
        // created before bindViewModel, because optionsAdapter::setOptions captures the adapter
        // reference when evaluated and a null one would throw.
        initViewModel();
        setupOffersAdapter();
        setupOptionsAdapter();
        bindViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK reply to the order summary request finishes this screen with success. For
        // example, request 101 with RESULT_CANCELED, or any other request code, leaves the user
        // here to choose again.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finishWithResult(true);
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PaymentMethodViewModel.class);
        // If the extra is absent, getSerializableExtra returns null and init receives that null.
        viewModel.init((ProductExtra) getIntent().getSerializableExtra(PRODUCT_EXTRA_KEY_NAME));
    }

    private void bindViewModel() {
        // Each observer is tied to this activity's lifecycle, so updates are delivered only while
        // it is active and the observers are dropped when it is destroyed.
        viewModel.getSuccess().observe(this, this::showContent);
        viewModel.isLoading().observe(this, this::showLoading);
        viewModel.getError().observe(this, this::showError);
        // Bound method references such as accessName::setText capture the current field value
        // here, so the views must already be bound when this runs.
        viewModel.getAccessName().observe(this, accessName::setText);
        viewModel.getTitle().observe(this, title::setText);
        viewModel.getOffers().observe(this, this::showOffers);
        viewModel.getOptions().observe(this, optionsAdapter::setOptions);
        viewModel.getTrial().observe(this, this::showTrialInfo);
        viewModel.getNavigateToOrderSummary().observe(this, this::openOrderSummary);
        viewModel.getShowNotConnectedWithPlus().observe(this, this::openPlusConnectInfo);
    }

    private void setupTitleBar() {
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.addFragment(this, "PAYMENT_METHOD_TITLE_BAR_TAG", R.id.payment_method_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.payments_title_payment_method));
        }
    }

    private void setupOffersAdapter() {
        // The activity is passed for both arguments. It implements OfferSelectionListener, whose
        // onOfferSelected forwards each pick to the view model.
        offersAdapter = new OfferAdapter(this, this);
        offersRecycler.setAdapter(offersAdapter);
    }

    private void setupOptionsAdapter() {
        optionsAdapter = new OptionAdapter(this);
        optionsRecycler.setAdapter(optionsAdapter);
    }

    private void showOffers(List<Offer> offers) {
        // The offers list becomes visible on its first emission, and nothing in this class hides
        // it again.
        offersRecycler.setVisibility(View.VISIBLE);
        offersAdapter.setOffers(offers);
    }

    private void showError(String message) {
        Toaster.showLong(message, this);
    }

    private void showLoading(boolean isLoading) {
        loadingWheel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // While loading, the content and the retry button are hidden. Once loading ends, their
        // current visibility is kept and showContent decides which one appears; for example, true
        // hides both, while false changes neither.
        layoutContainer.setVisibility(isLoading ? View.GONE : layoutContainer.getVisibility());
        tryAgainButton.setVisibility(isLoading ? View.GONE : tryAgainButton.getVisibility());
    }

    private void showContent(boolean visible) {
        // Content and retry button are shown exclusively: true shows the content, and false hides
        // it and offers the try again button.
        layoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.payment_method_cancel_button)
    public void onCancelClick() {
        finishWithResult(false);
    }

    @Override
    public void onOfferSelected(Offer offer) {
        viewModel.offerSelected(offer);
    }

    @Override
    public void onOptionSelected(PaymentOption paymentOption) {
        viewModel.paymentOptionSelected(paymentOption);
    }

    @OnClick(R.id.payment_method_next_button)
    public void onNextClick() {
        viewModel.nextClick();
    }

    @OnClick(R.id.payment_method_try_again_button)
    public void onTryAgainClick() {
        // The results of the reload come back through the observers set up in bindViewModel.
        viewModel.loadData();
    }

    private void showTrialInfo(@Nullable Trial trial) {
        // A null trial hides both trial lines, so a product without a trial shows no old trial
        // text.
        if (trial != null) {
            trialDuration.setVisibility(View.VISIBLE);
            trialStart.setVisibility(View.VISIBLE);
            trialDuration.setText(trial.getDurationInfo());
            trialStart.setText(trial.getStartInfo());
        } else {
            trialDuration.setVisibility(View.GONE);
            trialStart.setVisibility(View.GONE);
        }
    }

    private void openOrderSummary(OrderExtra orderExtra) {
        // Uses REQUEST_CODE so the outcome comes back to onActivityResult.
        OrderSummaryActivity.start(this, orderExtra, REQUEST_CODE);
    }

    /**
     * The Void value carries no data; each emission only signals that the info screen should open.
     */
    private void openPlusConnectInfo(Void nothing) {
        PlusConnectInfoActivity.start(this);
    }

    /**
     * Launches this screen for a result under the caller's requestCode, passing the product that
     * initViewModel reads back.
     */
    public static void start(Activity activity, ProductExtra productExtra, int requestCode) {
        Intent intent = new Intent(activity, PaymentMethodActivity.class);
        intent.putExtra(PRODUCT_EXTRA_KEY_NAME, productExtra);

        activity.startActivityForResult(intent, requestCode);
    }
}
