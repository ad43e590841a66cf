/*
 * Runs one order's card payment on TV as a leanback guided step, backed by a fragment-scoped
 * DotpayPaymentViewModel. The order comes in the arguments. The view model's order id is saved
 * with the instance state and passed back to init, so a recreated screen checks that order instead
 * of creating a new one. The view model's LiveData toggles Pay and Try again, fills the state
 * action's description, shows toasts and starts the PaymentManager singleton with the view model
 * as its callback. On success the screen opens the success screen and finishes with RESULT_OK.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.card.tv;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.GuidedStepSupportFragment;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;
import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation;

/**
 * Card payment of one order on TV, as a guided step: the order on the left, on the right the
 * payment's state and Pay / Try again / Cancel. It runs the same card payment as the phone screen.
 */
public class TvCardPaymentFragment extends GuidedStepSupportFragment {

    private static final String ORDER_KEY = "ORDER_KEY";
    private static final String ORDER_ID_KEY = "ORDER_ID_KEY";
    /**
     * These ids identify the four actions in clicks and in findActionById lookups, so they must
     * stay distinct.
     */
    private static final long ACTION_STATE = 1;
    private static final long ACTION_PAY = 2;
    private static final long ACTION_RETRY = 3;
    private static final long ACTION_CANCEL = 4;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private DotpayPaymentViewModel viewModel;

    public static TvCardPaymentFragment newInstance(OrderExtra orderExtra) {
        TvCardPaymentFragment fragment = new TvCardPaymentFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ORDER_KEY, orderExtra);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Needs the arguments that newInstance sets; without them getArguments() is null.
     */
    private OrderExtra orderExtra() {
        return (OrderExtra) getArguments().getSerializable(ORDER_KEY);
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        OrderExtra order = orderExtra();
        return new GuidanceStylist.Guidance(order.getTitle(), order.getOfferName(),
                getString(R.string.tv_card_payment_breadcrumb), null);
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // Info-only and not focusable, so it cannot be clicked; its description carries the
        // payment state text.
        actions.add(new GuidedAction.Builder(getActivity()).id(ACTION_STATE).title(R.string.tv_card_payment_state)
                .infoOnly(true).focusable(false).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(ACTION_PAY).title(R.string.tv_card_payment_pay).build());
        // Try again starts disabled; setPayable enables it once the view model reports the content
        // hidden.
        actions.add(new GuidedAction.Builder(getActivity()).id(ACTION_RETRY).title(R.string.tv_card_payment_try_again)
                .enabled(false).build());
        actions.add(new GuidedAction.Builder(getActivity()).id(ACTION_CANCEL).title(R.string.tv_card_payment_cancel).build());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs on every creation, but DotpayPaymentViewModel.init returns early for an order
        // equal to the one it already holds, so a configuration change does not reset the payment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DotpayPaymentViewModel.class);
        // Null on a first start, so no status check runs; a restored id makes init check that
        // order's status.
        viewModel.init(orderExtra(), savedInstanceState != null ? savedInstanceState.getString(ORDER_ID_KEY) : null);
        viewModel.getContentVisible().observe(this, this::setPayable);
        viewModel.getToastMessage().observe(this, message -> Toaster.showLong(message, getActivity()));
        viewModel.getPaymentInformation().observe(this, this::initPaymentManager);
        viewModel.getStateDescription().observe(this, this::setStateDescription);
        viewModel.getPaymentSuccess().observe(this, this::openPaymentSuccess);
    }

    @Override
    public void onDestroy() {
        // PaymentManager is a process-wide singleton and would keep a reference to the view model
        // after the screen is gone. The callback is cleared only if it is still this view model
        // and the activity is really finishing. On a configuration change the view model survives
        // and keeps getting the service's answer.
        if (viewModel != null && PaymentManager.getInstance().getPaymentManagerCallback() == viewModel
                && getActivity() != null && !getActivity().isChangingConfigurations()) {
            PaymentManager.getInstance().setPaymentManagerCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            // The id may be null before any payment; init receives it after recreation.
            outState.putString(ORDER_ID_KEY, viewModel.getOrderId());
        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action.getId() == ACTION_PAY) {
            viewModel.startPayment();
        } else if (action.getId() == ACTION_RETRY) {
            viewModel.retryPayment();
        } else if (action.getId() == ACTION_CANCEL) {
            getActivity().finish();
        }
    }

    private void initPaymentManager(PaymentInformation paymentInformation) {
        // The callback is set before initialize, so the service's answer reaches the view model's
        // onPaymentSuccess or onPaymentFailure.
        PaymentManager.getInstance().setPaymentManagerCallback(viewModel);
        PaymentManager.getInstance().setApplicationVersion("Release version");
        PaymentManager.getInstance().initialize(getActivity(), paymentInformation);
    }

    /**
     * Pay and Try again are exclusive, as the phone screen's content and retry button are.
     */
    private void setPayable(Boolean payable) {
        // A null value counts as not payable.
        boolean canPay = Boolean.TRUE.equals(payable);
        findActionById(ACTION_PAY).setEnabled(canPay);
        findActionById(ACTION_RETRY).setEnabled(!canPay);
        // Changing the enabled flag does not redraw an action, so both positions are notified to
        // refresh their rows.
        notifyActionChanged(findActionPositionById(ACTION_PAY));
        notifyActionChanged(findActionPositionById(ACTION_RETRY));
    }

    private void setStateDescription(String text) {
        findActionById(ACTION_STATE).setDescription(text);
        notifyActionChanged(findActionPositionById(ACTION_STATE));
    }

    private void openPaymentSuccess(PaymentSuccessExtra extra) {
        TvPaymentSuccessActivity.start(getActivity(), extra);
        // The result goes to whichever activity started this one, and is set before it finishes.
        getActivity().setResult(android.app.Activity.RESULT_OK);
        getActivity().finish();
    }
}
