/*
 * Connects AccessOptionActivity's layout to its fields and click handlers. It looks up each
 * required view, stores it on the activity, and attaches debounced listeners to the retry and
 * purchase code buttons. unbind reverses this by nulling the fields and removing both listeners,
 * and it can run only once.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class AccessOptionActivity_ViewBinding implements Unbinder
{
    private AccessOptionActivity target;

    /**
     * Kept so that unbind can remove the listener from the purchase code button, which has no
     * field on the activity.
     */
    private View purchaseCodeView;

    /**
     * Kept apart from target.tryAgainButton so that the listener can still be removed after that
     * field is nulled.
     */
    private View tryAgainView;

    @UiThread
    public AccessOptionActivity_ViewBinding(AccessOptionActivity target)
    {
        // Uses the window's decor view as the root, so lookups search the whole layout set by
        // setContentView; the required lookups throw if that layout is not in place yet.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccessOptionActivity_ViewBinding(AccessOptionActivity target, View source)
    {
        this.target = target;

        View view;
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.access_option_container, "field 'layoutContainer'", LinearLayout.class);
        // The retry button is found once and serves as both a field and a click target; castView
        // throws if it is not a Button.
        view = Utils.findRequiredView(source, R.id.access_option_try_again_button, "field 'tryAgainButton' and method 'onTryAgainClick'");
        target.tryAgainButton = Utils.castView(view, R.id.access_option_try_again_button, "field 'tryAgainButton'", Button.class);
        tryAgainView = view;
        view.setOnClickListener(new TryAgainClickListener(this, target));
        target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.access_option_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
        target.purchaseCodeContainer = Utils.findRequiredViewAsType(source, R.id.access_option_purchase_code_container, "field 'purchaseCodeContainer'", LinearLayout.class);
        target.productContainer = Utils.findRequiredViewAsType(source, R.id.access_option_product_container, "field 'productContainer'", LinearLayout.class);
        target.productButton = Utils.findRequiredViewAsType(source, R.id.access_option_product_button, "field 'productButton'", RelativeLayout.class);
        target.productHeader = Utils.findRequiredViewAsType(source, R.id.access_option_product_header, "field 'productHeader'", TextView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.access_option_product_name, "field 'productName'", TextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.access_option_product_price, "field 'productPrice'", TextView.class);
        target.relatedProductsContainer = Utils.findRequiredViewAsType(source, R.id.access_option_related_products_container, "field 'relatedProductsContainer'", LinearLayout.class);
        target.relatedProductsRecycler = Utils.findRequiredViewAsType(source, R.id.access_option_related_products_recycler, "field 'relatedProductsRecycler'", RecyclerView.class);
        // The purchase code button is needed only for its click, so it is found here but not
        // stored on the activity.
        view = Utils.findRequiredView(source, R.id.access_option_purchase_code_button, "method 'onPurchaseCodeClick'");
        purchaseCodeView = view;
        view.setOnClickListener(new PurchaseCodeClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Clearing target before nulling the fields makes a repeated unbind throw instead of
        // running twice.
        AccessOptionActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutContainer = null;
        target.tryAgainButton = null;
        target.loadingWheel = null;
        target.purchaseCodeContainer = null;
        target.productContainer = null;
        target.productButton = null;
        target.productHeader = null;
        target.productName = null;
        target.productPrice = null;
        target.relatedProductsContainer = null;
        target.relatedProductsRecycler = null;

        // The listeners are removed through the views held here, so the buttons stop calling into
        // the activity even though its fields are already null.
        tryAgainView.setOnClickListener(null);
        tryAgainView = null;
        purchaseCodeView.setOnClickListener(null);
        purchaseCodeView = null;
    }
}
