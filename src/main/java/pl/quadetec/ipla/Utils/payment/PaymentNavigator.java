/*
 * Routes a user who picks a product to the next screen. Both entry points do nothing for a null
 * product and send logged-out users to the login prompt. Otherwise they choose among purchase
 * options, code activation, subscription cancellation or phone linking from the product's price,
 * access and type flags, passing 1001 unchanged to each activity they start.
 */
package pl.quadetec.ipla.Utils.payment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.data.model.Product;

import pl.quadetec.ipla.GUI.Activities.AccessBlocked.AccessBlockedLauncher;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.AccessOptionActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivity;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneActivity;

public class PaymentNavigator {

    /**
     * Logged-in users go to the purchase options when a best price exists, otherwise to code
     * activation when it is allowed; with neither, nothing opens. Whether the user already has
     * access is not checked here.
     */
    public void startAccessFlow(Product product, FragmentActivity activity, int requestCode) {
        if (product == null) {
            return;
        }

        // ProductExtra carries the id, subtype and type to the next activity.
        ProductExtra productExtra = new ProductExtra(product.getId(), product.getSubtype(), product.getType());

        if (!AccountManager.getInstance().isLoggedIn()) {
            // The caller's requestCode is used for both the login screen and the purchase options.
            AccessBlockedLauncher.showLoginRequired(activity, R.string.payments_only_for_logged_user, R.string.payments_login_or_register, requestCode);
        } else {
            if (product.getBestPrice() != null) {
                AccessOptionActivity.start(activity, productExtra, 1001, requestCode);
            } else if (product.isCodeActivationAvailable()) {
                CodeActivationActivity.start(activity, productExtra, 1001);
            }
        }
    }

    /**
     * Fragment variant that uses the fixed request code 41 for both the login prompt and the
     * purchase options.
     */
    public void startAccessFlowFromFragment(Product product, Fragment fragment) {
        if (product == null) {
            return;
        }

        ProductExtra productExtra = new ProductExtra(product.getId(), product.getSubtype(), product.getType());

        if (!AccountManager.getInstance().isLoggedIn()) {
            AccessBlockedLauncher.showLoginRequired(
                    fragment, R.string.payments_only_for_logged_user, R.string.payments_login_or_register, 41);
        } else {
            // For owned products, a subscription id leads to cancellation; otherwise a purchasable
            // product can be extended through the purchase options.
            if (product.getHasAccess()) {
                if (product.getSubscriptionId() != null) {
                    CancelSubscriptionActivity.start(fragment.getActivity(), 1001, product.getSubscriptionId(), product.getName());
                } else {
                    if (product.isPurchasable()) {
                        AccessOptionActivity.start(fragment.getActivity(), productExtra, 1001, 41);
                    }
                }
            } else {
                // The plus-free check comes first, so such products open phone linking even when
                // they are also purchasable.
                if (PlusFreeProducts.isPlusFree(product)) {
                    PlusConnectPhoneActivity.startForResult(fragment.getActivity(), 1001);
                } else {
                    if (product.isPurchasable()) {
                        AccessOptionActivity.start(fragment.getActivity(), productExtra, 1001, 41);
                    }
                }
            }
        }
    }
}
