/*
 * Renders the view model it shares with TvAccessOptionActivity on a TV layout. The screen has a
 * loading wheel, the product button, one inflated button per related product, the purchase code
 * button and a try-again button. Clicks go back to the view model to reload, pick a product or
 * open code entry. The fragment holds no data of its own: each LiveData observer redraws one part,
 * and setLoading and setContentVisible together decide which of the content, the wheel and
 * try-again show.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv;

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

import app.data.model.Product;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.AccessOptionViewModel;

/**
 * Shows the access options of TvAccessOptionActivity's view model: the product, its related
 * products (one focusable button each, for the remote) and the code entry. Picking a product hands
 * it back to the view model, which starts the navigation.
 */
public class TvAccessOptionFragment extends Fragment {

    @Inject ViewModelProvider.Factory viewModelFactory;

    private AccessOptionViewModel viewModel;

    private View loadingWheel;
    private View layoutContainer;
    private Button tryAgainButton;
    private TextView productHeader;
    private Button productButton;
    private ViewGroup relatedProductsContainer;
    private View purchaseCodeButton;

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach, so viewModelFactory is set well before onActivityCreated
        // uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_fragment_access_option, container, false);
        loadingWheel = view.findViewById(R.id.tv_access_option_loading_wheel);
        layoutContainer = view.findViewById(R.id.tv_access_option_container);
        tryAgainButton = view.findViewById(R.id.tv_access_option_try_again_button);
        productHeader = view.findViewById(R.id.tv_access_option_product_header);
        productButton = view.findViewById(R.id.tv_access_option_product_button);
        relatedProductsContainer = view.findViewById(R.id.tv_access_option_related_products_container);
        purchaseCodeButton = view.findViewById(R.id.tv_access_option_purchase_code_button);
        // These lambdas read the viewModel field only when clicked, so assigning it later in
        // onActivityCreated is enough.
        tryAgainButton.setOnClickListener(v -> viewModel.loadData());
        purchaseCodeButton.setOnClickListener(v -> viewModel.purchaseCodeClick());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity has created and initialised the view model; this gets the same instance.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(AccessOptionViewModel.class);
        // Observers are bound to the fragment's lifecycle, so updates stop once it is destroyed.
        viewModel.getSuccess().observe(this, this::setContentVisible);
        viewModel.isLoading().observe(this, this::setLoading);
        viewModel.getError().observe(this, message -> Toaster.showLong(message, getActivity()));
        viewModel.getShowPurchaseCodeInput().observe(this, visible -> purchaseCodeButton.setVisibility(visible ? View.VISIBLE : View.GONE));
        viewModel.getProductHeader().observe(this, productHeader::setText);
        viewModel.getProduct().observe(this, this::showProduct);
        viewModel.getRelatedProducts().observe(this, this::showRelatedProducts);
    }

    private void showProduct(Product product) {
        productButton.setVisibility(View.VISIBLE);
        productButton.setText(describe(product));
        // The listener is replaced for each new product, so a click always reports the product now
        // shown.
        productButton.setOnClickListener(v -> viewModel.productClick(product));
        // Focus goes to the product, so the remote starts on it.
        productButton.requestFocus();
    }

    private void showRelatedProducts(List<Product> products) {
        // Buttons from an earlier list are removed first, so a new list replaces the old one
        // instead of being appended.
        relatedProductsContainer.removeAllViews();
        for (Product product : products) {
            Button button = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.tv_item_access_option, relatedProductsContainer, false);
            button.setText(describe(product));
            // Each lambda captures its own loop product, so every button reports the product it
            // was built for.
            button.setOnClickListener(v -> viewModel.productClick(product));
            relatedProductsContainer.addView(button);
        }
        // An empty list hides the container instead of leaving an empty block.
        relatedProductsContainer.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The product name with the text of its best price, when it has one.
     */
    private String describe(Product product) {
        if (product.getBestPrice() == null) {
            return product.getName();
        }
        // Two spaces separate name and price text; for example, name "Sport" with price text
        // "9.99" gives "Sport  9.99".
        return product.getName() + "  " + product.getBestPrice().getText();
    }

    private void setLoading(boolean loading) {
        loadingWheel.setVisibility(loading ? View.VISIBLE : View.GONE);
        // While loading, the content and try-again are hidden. When loading ends, both keep their
        // current visibility, and setContentVisible decides which one shows.
        layoutContainer.setVisibility(loading ? View.GONE : layoutContainer.getVisibility());
        tryAgainButton.setVisibility(loading ? View.GONE : tryAgainButton.getVisibility());
    }

    private void setContentVisible(boolean visible) {
        layoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Content and try-again are exclusive; on failure focus moves to try-again so the remote
        // can reach it.
        tryAgainButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            tryAgainButton.requestFocus();
        }
    }
}
