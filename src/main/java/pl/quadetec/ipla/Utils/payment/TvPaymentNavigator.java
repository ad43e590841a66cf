/*
 * Routes a product choice on TV. A logged-out user gets the TV login screen. For a logged-in user
 * the code resigns through a callback, opens TV purchase options or shows an info dialog for
 * plus-free products. A null product or fragment ends the call with no action.
 */
package pl.quadetec.ipla.Utils.payment;

import android.support.annotation.Nullable;
import android.support.v17.leanback.app.DetailsFragment;

import app.data.model.Product;

import pl.quadetec.ipla.GUI.Activities.AccessBlocked.AccessBlockedLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionActivity;

public class TvPaymentNavigator {

    /**
     * Called when the user already holds a subscription, leaving the cancellation to the caller.
     */
    public interface ResignCallback {
        void onResign();
    }

    public void startAccessFlow(Product product, DetailsFragment fragment, @Nullable ResignCallback resignCallback, int requestCode) {
        if (product == null || fragment == null) {
            return;
        }

        // Built before the login check, but only the purchase-option branches use it.
        ProductExtra productExtra = new ProductExtra(product.getId(), product.getSubtype(), product.getType());

        if (!AccountManager.getInstance().isLoggedIn()) {
            AccessBlockedLauncher.launchTvNotLogged(fragment, requestCode);
        } else {
            // For owned products, a subscription goes to the callback and does nothing if the
            // callback is null; otherwise a purchasable product opens TV purchase options to
            // extend access.
            if (product.getHasAccess()) {
                if (product.getSubscriptionId() != null) {
                    if (resignCallback != null) {
                        resignCallback.onResign();
                    }
                } else {
                    if (product.isPurchasable()) {
                        TvAccessOptionActivity.start(fragment.getActivity(), productExtra, 1001, requestCode);
                    }
                }
            } else {
                // On TV, plus-free products get only an OK dialog with the connect-Plus
                // description, tagged "PLUS_INFO_DIALOG_ID", instead of a phone-linking screen.
                if (PlusFreeProducts.isPlusFree(product)) {
                    TvDialogHelper.showOkDialog(IplaProcess.getInstance().getString(R.string.payments_altaccess_connect_plus_text_description),
                            "PLUS_INFO_DIALOG_ID", fragment.getActivity());
                } else if (product.isPurchasable()) {
                    TvAccessOptionActivity.start(fragment.getActivity(), productExtra, 1001, requestCode);
                }
            }
        }
    }
}
