/*
 * Shows an order summary on a TV screen, takes the user's agreement and payment confirmation, and
 * hands off to an SMS or Plus Bill payment screen. A caller opens it with start(), which stores an
 * OrderExtra in the intent. onCreate reads that extra into the view model and observes its
 * LiveData streams, which fill the views, switch between content, loading and retry states, and
 * send navigation events. Button clicks go back to the view model. A successful result from either
 * payment screen ends this screen with a positive result, and cancel ends it with a negative one.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import app.data.model.Image;
import app.util.ui.ImageLoaderKt;

import timber.log.Timber;

import java.util.List;

import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv.TvPlusBillPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv.TvSmsPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.OrderSummaryViewModel;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class TvOrderSummaryActivity extends BaseActivity {

    /**
     * The two request codes let onActivityResult recognise results from the payment screens it
     * started and ignore any others.
     */
    private static final int PLUS_BILL_PAYMENT_REQUEST_CODE = 101;
    private static final int SMS_PAYMENT_REQUEST_CODE = 102;
    /**
     * start() writes the order under this key and initViewModel reads it back, so both must use
     * the same key.
     */
    private static final String ORDER_EXTRA_KEY = "ORDER_EXTRA_KEY";

    @Inject ViewModelProvider.Factory viewModelFactory;

    private OrderSummaryViewModel viewModel;

    @BindView(R.id.tv_order_summary_loading_wheel) LoadingWheel loadingWheel;
    @BindView(R.id.tv_order_summary_product_type_textView) TextView productTypeTextView;
    @BindView(R.id.tv_order_summary_title_textView) TextView titleTextView;
    @BindView(R.id.tv_order_summary_thumbnail_imageView) ImageView thumbnailImageView;
    @BindView(R.id.tv_order_summary_access_option_textView) TextView accessOptionTextView;
    @BindView(R.id.tv_order_summary_container) View layoutContainer;
    @BindView(R.id.tv_order_summary_try_again_button) Button tryAgainButton;
    @BindView(R.id.tv_order_summary_payment_method_textView) TextView paymentMethodTextView;
    @BindView(R.id.tv_order_summary_price_textView) TextView priceTextView;
    @BindView(R.id.tv_order_summary_agreement_checkbox) CheckBox agreementCheckbox;
    @BindView(R.id.tv_order_summary_pay_button) Button payButton;
    @BindView(R.id.tv_order_summary_rodo_info_text) TextView rodoInfoTextView;
    @BindView(R.id.tv_order_summary_availablePlatformsView)
    AvailablePlatformsView availablePlatformsView;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checkbox setup must follow this call, because it uses views from the inflated
        // layout.
        setContentView(R.layout.tv_activity_order_summary);
        setupAgreementCheckbox();
        // Needs viewModelFactory to be injected already, and must run before observeViewModel,
        // which reads viewModel.
        initViewModel();
        observeViewModel();
    }

    private void initViewModel() {
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so init is called again on that instance after each recreation.
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(OrderSummaryViewModel.class);
        // If the activity was started without start(), the extra is absent and init receives null.
        viewModel.init((OrderExtra) getIntent().getSerializableExtra(ORDER_EXTRA_KEY));
    }

    private void observeViewModel() {
        // Each observer is tied to this activity's lifecycle, so it receives values only while the
        // activity is started and is removed on destroy.
        viewModel.getSuccess().observe(this, this::setContentVisible);
        viewModel.isLoading().observe(this, this::setLoading);
        viewModel.getError().observe(this, this::showMessage);
        viewModel.getTitle().observe(this, this::setTitle);
        viewModel.getAccessOption().observe(this, this::setAccessOption);
        viewModel.getThumbnails().observe(this, this::showThumbnail);
        viewModel.getPlatforms().observe(this, this::setPlatforms);
        viewModel.getProductType().observe(this, this::setProductType);
        viewModel.getPaymentMethod().observe(this, this::setPaymentMethod);
        viewModel.getPrice().observe(this, this::setPrice);
        viewModel.getPaymentOptionType().observe(this, this::showRodoInfo);
        viewModel.getNavigateToSmsPayment().observe(this, this::openSmsPayment);
        viewModel.getNavigateToPlusBillPayment().observe(this, this::openPlusBillPayment);
    }

    private void setupAgreementCheckbox() {
        // Gives D-pad focus to the checkbox first, because the user must accept the agreement
        // before paying.
        agreementCheckbox.requestFocus();
        // Once the agreement is accepted, move focus to the pay button
        agreementCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking leaves focus where it is. Only checking the box moves focus forward.
            if (isChecked) {
                payButton.requestFocus();
            }
        });
    }

    /**
     * The caller gets this screen's result in its own onActivityResult under the requestCode it
     * passes here.
     */
    public static void start(Activity activity, OrderExtra orderExtra, int requestCode) {
        Intent intent = new Intent(activity, TvOrderSummaryActivity.class);
        intent.putExtra(ORDER_EXTRA_KEY, orderExtra);
        activity.startActivityForResult(intent, requestCode);
    }

    private void setPlatforms(List<String> strings) {
        availablePlatformsView.setPlatformsData(strings);
    }

    private void showThumbnail(List<Image> thumbnails) {
        // The image view width is known only after layout
        thumbnailImageView.post(() -> {
            Timber.d("Image width: %d", thumbnailImageView.getWidth());
            // loadBestImage receives the measured pixel width so it can pick the thumbnail that
            // fits best from the list.
            ImageLoaderKt.loadBestImage(this, thumbnails, thumbnailImageView, thumbnailImageView.getWidth());
        });
    }

    private void setAccessOption(String productType) {
        accessOptionTextView.setText(productType);
    }

    private void showMessage(String error) {
        Toaster.showLong(error, this);
    }

    private void setPaymentMethod(String paymentMethod) {
        paymentMethodTextView.setText(paymentMethod);
    }

    private void setPrice(String price) {
        priceTextView.setText(price);
    }

    private void setProductType(String productType) {
        productTypeTextView.setText(productType);
    }

    private void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * While loading, only the wheel is shown. When loading ends, the container and retry button
     * keep their current visibility, so setContentVisible decides which of them appears.
     */
    private void setLoading(boolean isLoading) {
        loadingWheel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        layoutContainer.setVisibility(isLoading ? View.GONE : layoutContainer.getVisibility());
        tryAgainButton.setVisibility(isLoading ? View.GONE : tryAgainButton.getVisibility());
    }

    /**
     * Exactly one of the two is visible. On success the content shows and the retry button hides,
     * and on failure it is the other way round.
     */
    private void setContentVisible(boolean isSuccess) {
        layoutContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from one of the two payment screens leads to finishWithResult(true). A
        // cancelled payment or an unknown request code leaves this summary open.
        if (resultCode == RESULT_OK
                && (requestCode == PLUS_BILL_PAYMENT_REQUEST_CODE || requestCode == SMS_PAYMENT_REQUEST_CODE)) {
            finishWithResult(true);
        }
    }

    @OnClick(R.id.tv_order_summary_cancel_button)
    public void onCancelClick() {
        finishWithResult(false);
    }

    @OnClick(R.id.tv_order_summary_pay_button)
    public void onPayClick() {
        // Sends the checkbox state with the click and leaves the agreement check and the choice of
        // payment path to the view model.
        viewModel.payClick(agreementCheckbox.isChecked());
    }

    @OnClick(R.id.tv_order_summary_try_again_button)
    public void onTryAgainClick() {
        // Reloading goes through the same loading and success streams, so the visibility of the
        // wheel, the content and the retry button updates through the observers.
        viewModel.loadData();
    }

    private void openPlusBillPayment(OrderExtra extra) {
        TvPlusBillPaymentActivity.start(this, extra, PLUS_BILL_PAYMENT_REQUEST_CODE);
    }

    private void openSmsPayment(OrderExtra extra) {
        TvSmsPaymentActivity.start(this, extra, SMS_PAYMENT_REQUEST_CODE);
    }

    private void showRodoInfo(PaymentOptionType paymentOptionType) {
        String rodoInfoText;
        // PLUSBILL selects the Plus-specific text. Every other type, including null, falls through
        // to the general text. Both versions insert the same document address.
        if (paymentOptionType == PaymentOptionType.PLUSBILL) {
            rodoInfoText = getString(R.string.order_summary_rodo_plus_info_tv, "https://docs.google.com/viewerng/viewer?url=https://files.example/tv/klauzulainformacyjna.pdf");
        } else {
            rodoInfoText = getString(R.string.order_summary_rodo_info_tv, "https://docs.google.com/viewerng/viewer?url=https://files.example/tv/klauzulainformacyjna.pdf");
        }
        // Html.fromHtml turns the resource markup into styled text with link spans, and
        // LinkMovementMethod makes those links selectable and clickable.
        rodoInfoTextView.setText(Html.fromHtml(rodoInfoText));
        rodoInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
