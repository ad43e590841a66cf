/*
 * Shows an order summary before payment. onCreate adds the title bar, gets OrderSummaryViewModel
 * through the injected factory, gives it the OrderExtra from the launching intent, and then
 * observes its LiveData streams to fill the views. Pay passes the agreement checkbox state to the
 * view model. The view model may then emit one of three navigation events, each of which starts a
 * payment activity for a result. An OK result from any of those activities finishes this screen
 * with true, and cancel finishes it with false. viewModelFactory must be set before initViewModel
 * runs.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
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

import app.util.ui.ImageLoaderKt;
import app.data.model.Image;

import timber.log.Timber;

import java.util.List;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay.DotpayPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile.PlusBillPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile.SmsPaymentActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.OrderSummaryViewModel;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class OrderSummaryActivity extends BaseActivity {
    /**
     * start() writes the OrderExtra under this key and initViewModel reads it back, so the two
     * must match.
     */
    private static final String ORDER_EXTRA_KEY = "ORDER_EXTRA_KEY";

    /**
     * The three request codes are distinct, which lets onActivityResult react only to the payment
     * activities this screen started.
     */
    private static final int DOTPAY_REQUEST_CODE = 101;

    private static final int PLUSBILL_REQUEST_CODE = 102;

    private static final int SMS_REQUEST_CODE = 103;

    /**
     * Package-visible so that OrderSummaryActivityMembersInjector can assign it directly.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private OrderSummaryViewModel viewModel;

    private SimpleTitleBarFragment titleBarFragment;

    @BindView(R.id.order_summary_container)
    View layoutContainer;

    @BindView(R.id.order_summary_try_again_button)
    Button tryAgainButton;

    @BindView(R.id.order_summary_loading_wheel)
    LoadingWheel loadingWheel;

    @BindView(R.id.order_summary_product_type_textView)
    TextView productTypeTextView;

    @BindView(R.id.order_summary_title_textView)
    TextView titleTextView;

    @BindView(R.id.order_summary_thumbnail_imageView)
    ImageView thumbnailImageView;

    @BindView(R.id.order_summary_availablePlatformsView)
    AvailablePlatformsView availablePlatformsView;

    @BindView(R.id.order_summary_access_option_textView)
    TextView accessOptionTextView;

    @BindView(R.id.order_summary_payment_method_textView)
    TextView paymentMethodTextView;

    @BindView(R.id.order_summary_price_textView)
    TextView priceTextView;

    @BindView(R.id.order_summary_agreement_checkbox)
    CheckBox agreementCheckbox;

    @BindView(R.id.order_summary_rodo_info_text)
    TextView rodoInfoTextView;

    /**
     * Launches this screen for a result. The caller receives that result in its own
     * onActivityResult under fragmentRequestCode. The extra is read back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, OrderExtra extra, int fragmentRequestCode) {
        Intent intent = new Intent(activity, OrderSummaryActivity.class);
        intent.putExtra(ORDER_EXTRA_KEY, extra);
        activity.startActivityForResult(intent, fragmentRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because setupTitleBar adds its fragment into
        // R.id.order_summary_title_bar.
        setContentView(R.layout.activity_order_summary);
        setupTitleBar();
        // The view model must exist before bindViewModel attaches observers to its streams.
        initViewModel();
        bindViewModel();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any other result code, or a request code other than the three below, leaves this screen
        // open so the user can still try again or cancel.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DOTPAY_REQUEST_CODE || requestCode == PLUSBILL_REQUEST_CODE || requestCode == SMS_REQUEST_CODE) {
                finishWithResult(true);
            }
        }
    }

    private void initViewModel() {
        // ViewModelProviders keeps the same instance across configuration changes, so init runs
        // again on each onCreate against that retained view model.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(OrderSummaryViewModel.class);
        viewModel.init((OrderExtra) getIntent().getSerializableExtra(ORDER_EXTRA_KEY));
    }

    private void bindViewModel() {
        // Each observer is bound to this activity's lifecycle, so callbacks arrive only while it
        // is started and are removed when it is destroyed.
        viewModel.getSuccess().observe(this, this::setContentVisible);
        viewModel.isLoading().observe(this, this::setLoading);
        viewModel.getError().observe(this, this::showMessage);
        viewModel.getTitle().observe(this, this::showTitle);
        viewModel.getAccessOption().observe(this, this::showAccessOption);
        viewModel.getThumbnails().observe(this, this::showThumbnail);
        viewModel.getPlatforms().observe(this, this::showPlatforms);
        viewModel.getProductType().observe(this, this::showProductType);
        viewModel.getPaymentMethod().observe(this, this::showPaymentMethod);
        viewModel.getPrice().observe(this, this::showPrice);
        viewModel.getPaymentOptionType().observe(this, this::showRodoInfo);
        viewModel.getNavigateToPlusBillPayment().observe(this, this::openPlusBillPayment);
        viewModel.getNavigateToSmsPayment().observe(this, this::openSmsPayment);
        viewModel.getNavigateToDotpayPayment().observe(this, this::openDotpayPayment);
    }

    private void setupTitleBar() {
        // The field is set only here, so the null check guards only against repeat calls on the
        // same instance.
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.addFragment(this, "ORDER_SUMMARY_TITLE_BAR_TAG", R.id.order_summary_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.payments_title_order_summary));
        }
    }

    private void showPlatforms(List<String> platformsList) {
        availablePlatformsView.setPlatformsData(platformsList);
    }

    private void showThumbnail(List<Image> thums) {
        // Wait for layout so the image view has its final width.
        thumbnailImageView.post(() -> {
            Timber.d("Image width: %d", thumbnailImageView.getWidth());
            // Passes the measured width so that loadBestImage can choose from the list of images
            // the view model emitted.
            ImageLoaderKt.loadBestImage(this, thums, thumbnailImageView, thumbnailImageView.getWidth());
        });
    }

    /**
     * Receives the access-option text even though the parameter is named productType.
     */
    private void showAccessOption(String productType) {
        accessOptionTextView.setText(productType);
    }

    /**
     * Shows each error string as a long toast. It does not touch visibility; the success stream
     * handles that.
     */
    private void showMessage(String errorMsg) {
        Toaster.showLong(errorMsg, this);
    }

    private void showPaymentMethod(String paymentMethod) {
        paymentMethodTextView.setText(paymentMethod);
    }

    private void showPrice(String price) {
        priceTextView.setText(price);
    }

    private void showProductType(String productType) {
        productTypeTextView.setText(productType);
    }

    private void showTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * While loading, this hides the content and the retry button. When loading ends, it keeps both
     * at their current visibility so that setContentVisible decides. For example, after a failed
     * load the retry button set visible by setContentVisible(false) stays visible.
     */
    private void setLoading(boolean isLoading) {
        loadingWheel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        layoutContainer.setVisibility(isLoading ? View.GONE: layoutContainer.getVisibility());
        tryAgainButton.setVisibility(isLoading ? View.GONE : tryAgainButton.getVisibility());
    }

    /**
     * The content and the retry button are always opposite: true shows the content and hides
     * retry, and false does the reverse.
     */
    private void setContentVisible(boolean success) {
        layoutContainer.setVisibility(success ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.order_summary_try_again_button)
    public void onTryAgainClick() {
        // Asks the view model to load again. Its loading and success streams then drive setLoading
        // and setContentVisible.
        viewModel.loadData();
    }

    @OnClick(R.id.order_summary_cancel_button)
    public void onCancelClick() {
        finishWithResult(false);
    }

    @OnClick(R.id.order_summary_pay_button)
    public void onPayClick() {
        // Only reports whether the agreement box is checked. Whether an unchecked box blocks
        // payment is decided in the view model.
        viewModel.payClick(agreementCheckbox.isChecked());
    }

    /**
     * Each open method starts its activity with its own request code, which onActivityResult
     * checks.
     */
    private void openDotpayPayment(OrderExtra orderExtra) {
        DotpayPaymentActivity.start(this, orderExtra, DOTPAY_REQUEST_CODE);
    }

    private void openPlusBillPayment(OrderExtra orderExtra) {
        PlusBillPaymentActivity.start(this, orderExtra, PLUSBILL_REQUEST_CODE);
    }

    private void openSmsPayment(OrderExtra orderExtra) {
        SmsPaymentActivity.start(this, orderExtra, SMS_REQUEST_CODE);
    }

    private void showRodoInfo(PaymentOptionType option) {
        // Format argument inserted into whichever of the two notice string resources is chosen
        // below.
        String source = "https://docs.google.com/viewerng/viewer?url=https://redirector.example/tv/klauzulainformacyjna.pdf";
        // One payment option type selects order_summary_rodo_plus_info, and every other type,
        // including null, selects order_summary_rodo_info.
        String text = option == PaymentOptionType.PLUSBILL
                ? getString(R.string.order_summary_rodo_plus_info, source)
                : getString(R.string.order_summary_rodo_info, source);
        // fromHtml turns the markup in the resource into styled text. Without LinkMovementMethod
        // the links would be displayed but would not respond to taps.
        rodoInfoTextView.setText(Html.fromHtml(text));
        rodoInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
