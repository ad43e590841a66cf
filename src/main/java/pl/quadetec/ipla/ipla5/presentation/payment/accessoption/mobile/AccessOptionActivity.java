/*
 * Shows the ways to get access to the product passed to start: the product with its price, a list
 * of related products, and a purchase code entry, with a retry button when loading fails. All
 * state comes from AccessOptionViewModel as LiveData, which the activity observes and turns into
 * view visibility and text. Taps go back to the view model, which emits navigation events that
 * open the code activation or payment method screen. When either of those screens returns
 * RESULT_OK, this activity finishes with a positive result.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.data.model.Product;

import javax.inject.Inject;

import java.util.List;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.AccessOptionViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.adapter.RelatedProductAdapter;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile.PaymentMethodActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class AccessOptionActivity extends BaseActivity implements RelatedProductAdapter.OnProductClickListener
{
    /**
     * These request codes identify the two child screens whose success ends this activity.
     */
    private static final int REQUEST_CODE_ACTIVATE_CODE = 101;
    private static final int REQUEST_CODE_PAYMENT_METHOD = 102;
    private static final String PRODUCT_EXTRA_ARG = "PRODUCT_EXTRA_KEY";

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @BindView(R.id.access_option_container)
    LinearLayout layoutContainer;
    @BindView(R.id.access_option_try_again_button)
    Button tryAgainButton;
    @BindView(R.id.access_option_loading_wheel)
    LoadingWheel loadingWheel;
    @BindView(R.id.access_option_purchase_code_container)
    LinearLayout purchaseCodeContainer;
    @BindView(R.id.access_option_product_container)
    LinearLayout productContainer;
    @BindView(R.id.access_option_product_button)
    RelativeLayout productButton;
    @BindView(R.id.access_option_product_header)
    TextView productHeader;
    @BindView(R.id.access_option_product_name)
    TextView productName;
    @BindView(R.id.access_option_product_price)
    TextView productPrice;
    @BindView(R.id.access_option_related_products_container)
    LinearLayout relatedProductsContainer;
    @BindView(R.id.access_option_related_products_recycler)
    RecyclerView relatedProductsRecycler;

    private SimpleTitleBarFragment titleBarFragment;
    private AccessOptionViewModel viewModel;
    private RelatedProductAdapter relatedProductsAdapter;

    /**
     * Starts the screen for a result; the product travels as a serializable extra and viewId under
     * SOURCE_VIEW_ID_KEY, and initViewModel reads both back.
     */
    public static void start(Activity caller, ProductExtra product, int requestCode, int viewId)
    {
        Intent intent = new Intent(caller, AccessOptionActivity.class);
        intent.putExtra(PRODUCT_EXTRA_ARG, product);
        intent.putExtra("SOURCE_VIEW_ID_KEY", viewId);
        caller.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_option);

        // The view model must exist before observeViewModel subscribes to it. LiveData delivers
        // nothing while the activity is only created, so the adapter set up last is ready before
        // the first related products arrive.
        initViewModel();
        setupTitleBar();
        observeViewModel();
        setupRelatedProducts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel from either child screen, leaves this screen open.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CODE_ACTIVATE_CODE || requestCode == REQUEST_CODE_PAYMENT_METHOD))
        {
            finishWithResult(true);
        }
    }

    @Override
    public void onProductClick(Product product)
    {
        timber.log.Timber.d(product.toString());
        // Taps in the related list and on the main product button both end in productClick, so the
        // view model handles them alike.
        viewModel.productClick(product);
    }

    private void initViewModel()
    {
        // ViewModelProviders returns the same instance across configuration changes, yet init is
        // called on every onCreate with the same intent data; a missing view id arrives as -1.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AccessOptionViewModel.class);
        viewModel.init((ProductExtra) getIntent().getSerializableExtra(PRODUCT_EXTRA_ARG), getIntent().getIntExtra("SOURCE_VIEW_ID_KEY", -1));
    }

    private void observeViewModel()
    {
        viewModel.getSuccess().observe(this, this::setContentVisible);
        viewModel.isLoading().observe(this, this::setLoading);
        viewModel.getError().observe(this, this::showError);
        viewModel.getShowPurchaseCodeInput().observe(this, this::setPurchaseCodeVisible);
        viewModel.getProductHeader().observe(this, this::showProductHeader);
        viewModel.getProduct().observe(this, this::showProduct);
        viewModel.getRelatedProducts().observe(this, this::showRelatedProducts);
        viewModel.getNavigateToPaymentMethod().observe(this, this::openPaymentMethod);
        viewModel.getNavigateToCodeActivation().observe(this, this::openCodeActivation);
    }

    private void openCodeActivation(ProductExtra extra)
    {
        CodeActivationActivity.start(this, extra, REQUEST_CODE_ACTIVATE_CODE);
    }

    private void openPaymentMethod(ProductExtra extra)
    {
        PaymentMethodActivity.start(this, extra, REQUEST_CODE_PAYMENT_METHOD);
    }

    private void setupTitleBar()
    {
        // The title bar fragment is added only when this instance has none yet.
        if (titleBarFragment == null)
        {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.addFragment(this, "ACCESS_OPTION_TITLE_BAR_TAG", R.id.access_option_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.payments_title_access_option));
        }
    }

    private void setupRelatedProducts()
    {
        relatedProductsAdapter = new RelatedProductAdapter(this);
        relatedProductsRecycler.setAdapter(relatedProductsAdapter);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        relatedProductsRecycler.setNestedScrollingEnabled(false);
    }

    private void showProduct(Product product)
    {
        productContainer.setVisibility(View.VISIBLE);

        // Packets show their own name, and any other subtype shows the offer name of its best
        // price. Both branches and the price line call getBestPrice without a null check, so it
        // must return a value here.
        if (product.getSubtype() == ProductSubtype.PACKET)
        {
            productName.setText(product.getName());
        }
        else
        {
            productName.setText(product.getBestPrice().getOfferName());
        }

        productPrice.setText(product.getBestPrice().getPriceValueText());
        // Setting the listener again on each emission makes the button act on the latest product.
        productButton.setOnClickListener(view -> viewModel.productClick(product));
    }

    private void showRelatedProducts(List<Product> products)
    {
        relatedProductsContainer.setVisibility(View.VISIBLE);
        relatedProductsAdapter.setItems(products);
    }

    private void showError(String message) {
        Toaster.showLong(message, this);
    }

    private void setPurchaseCodeVisible(Boolean visible)
    {
        purchaseCodeContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showProductHeader(String header)
    {
        productHeader.setText(header);
    }

    private void setLoading(boolean loading)
    {
        loadingWheel.setVisibility(loading ? View.VISIBLE : View.GONE);
        // While loading, the content and the retry button are hidden. When loading ends they keep
        // their current visibility, so the setContentVisible call from success or failure sets the
        // final state, whenever it arrives.
        layoutContainer.setVisibility(loading ? View.GONE : layoutContainer.getVisibility());
        tryAgainButton.setVisibility(loading ? View.GONE : tryAgainButton.getVisibility());
    }

    private void setContentVisible(boolean visible)
    {
        // The content and the retry button always take opposite states: success shows only the
        // content, and failure shows only the retry button.
        layoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.access_option_purchase_code_button)
    public void onPurchaseCodeClick()
    {
        viewModel.purchaseCodeClick();
    }

    @OnClick(R.id.access_option_try_again_button)
    public void onTryAgainClick()
    {
        // Retrying asks the view model to load again, and setLoading and setContentVisible then
        // redraw the screen from what it emits.
        viewModel.loadData();
    }
}
