/*
 * TV fragment that shows the product held by its activity's PaymentMethodViewModel and one button
 * per payment option. It gets that shared view model in onActivityCreated and observes its
 * LiveData, which drive the title texts, the trial line, the option buttons, loading and the error
 * state. A tap on an option button selects that option and goes straight on to the next step.
 * Cancel and try again are routed to the activity and the view model.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.data.model.PaymentOption;
import app.data.model.Trial;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.PaymentMethodViewModel;

/**
 * Shows the product of TvPaymentMethodActivity's view model and every payment option of all its
 * offers as one focusable button each; picking one selects it and goes on to the order summary.
 */
public class TvPaymentMethodFragment extends Fragment {

    @Inject ViewModelProvider.Factory viewModelFactory;

    private PaymentMethodViewModel viewModel;

    private View loadingWheel;
    private View layoutContainer;
    private Button tryAgainButton;
    private TextView titleText;
    private TextView accessNameText;
    private TextView descriptionText;
    private TextView trialText;
    private ViewGroup optionsContainer;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before
        // onActivityCreated uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_fragment_payment_method, container, false);
        loadingWheel = view.findViewById(R.id.tv_payment_method_loading_wheel);
        layoutContainer = view.findViewById(R.id.tv_payment_method_container);
        tryAgainButton = view.findViewById(R.id.tv_payment_method_try_again_button);
        titleText = view.findViewById(R.id.tv_payment_method_title);
        accessNameText = view.findViewById(R.id.tv_payment_method_access_name);
        descriptionText = view.findViewById(R.id.tv_payment_method_description);
        trialText = view.findViewById(R.id.tv_payment_method_trial);
        optionsContainer = view.findViewById(R.id.tv_payment_method_options_container);
        // The lambda reads viewModel when the button is clicked, so it uses the instance assigned
        // in onActivityCreated.
        tryAgainButton.setOnClickListener(v -> viewModel.loadData());
        // Casts the host, so this fragment only works inside TvPaymentMethodActivity.
        view.findViewById(R.id.tv_payment_method_cancel_button).setOnClickListener(v -> ((TvPaymentMethodActivity) getActivity()).cancel());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity has created and initialised the view model; this gets the same instance.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(PaymentMethodViewModel.class);
        // Observed with the fragment as lifecycle owner, so updates stop when it is destroyed.
        viewModel.getSuccess().observe(this, this::setContentVisible);
        viewModel.isLoading().observe(this, this::setLoading);
        viewModel.getError().observe(this, message -> Toaster.showLong(message, getActivity()));
        viewModel.getTitle().observe(this, titleText::setText);
        viewModel.getAccessName().observe(this, accessNameText::setText);
        viewModel.getProductDescription().observe(this, descriptionText::setText);
        viewModel.getTrial().observe(this, this::showTrial);
        viewModel.getPaymentOptionsForTv().observe(this, this::showOptions);
    }

    /**
     * Rebuilds all buttons on every emission, and removeAllViews keeps repeated emissions from
     * stacking. For example, offer "Monthly", option "Card" and price text "19.99" give the label
     * "Monthly, Card  19.99", with two spaces before the price.
     */
    private void showOptions(List<PaymentOption> options) {
        optionsContainer.removeAllViews();
        for (PaymentOption option : options) {
            Button button = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.tv_item_access_option, optionsContainer, false);
            button.setText(option.getOfferName() + ", " + option.getName() + "  " + option.getPriceText());
            button.setOnClickListener(v -> {
                // The option is selected first, so nextClick works with this option. One tap both
                // picks it and moves on.
                viewModel.paymentOptionSelected(option);
                viewModel.nextClick();
            });
            optionsContainer.addView(button);
        }
        // Focuses the first button so the remote's D-pad has a starting point. An empty list
        // leaves focus where it was.
        if (optionsContainer.getChildCount() > 0) {
            optionsContainer.getChildAt(0).requestFocus();
        }
    }

    /**
     * A null trial hides the trial line.
     */
    private void showTrial(@Nullable Trial trial) {
        trialText.setVisibility(trial != null ? View.VISIBLE : View.GONE);
        if (trial != null) {
            trialText.setText(trial.getDurationInfo() + "\n" + trial.getStartInfo());
        }
    }

    /**
     * While loading, the content and the try again button are hidden. When loading ends, both keep
     * their current visibility (for example, loading false sets layoutContainer to its own value),
     * so setContentVisible decides what shows afterwards.
     */
    private void setLoading(boolean loading) {
        loadingWheel.setVisibility(loading ? View.VISIBLE : View.GONE);
        layoutContainer.setVisibility(loading ? View.GONE : layoutContainer.getVisibility());
        tryAgainButton.setVisibility(loading ? View.GONE : tryAgainButton.getVisibility());
    }

    /**
     * On failure the try again button gets focus so the remote can reach it at once.
     */
    private void setContentVisible(boolean visible) {
        layoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            tryAgainButton.requestFocus();
        }
    }
}
