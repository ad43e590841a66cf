/*
 * Supplies a button label, a purchasability test and a line naming the packets that include a
 * product, all taken from the product's price, access and related-product fields.
 */
package pl.quadetec.ipla.Utils.payment;

import android.content.Context;

import app.data.model.Product;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

public class ProductTexts {

    /**
     * A best price means buy, otherwise code activation means activate, otherwise the label is
     * empty. Unlike canBuy, this does not check access.
     */
    public static String getButtonText(@NonNull Product item) {
        if (item.getBestPrice() != null) {
            return IplaProcess.getInstance().getString(R.string.buy_access);
        } else if (item.isCodeActivationAvailable()) {
            return IplaProcess.getInstance().getString(R.string.payments_altaccess_activate_text);
        }

        return "";
    }

    /**
     * Owned products are never buyable, whatever isPurchasable reports.
     */
    public static boolean canBuy(@NonNull Product item) {
        if (item.getHasAccess()) {
            return false;
        }

        return item.isPurchasable();
    }

    /**
     * Owned products and products without related ones get "". Otherwise the related names go
     * through IplaTextUtils.colorizeItems and follow the availability_in_packets label in the form
     * "<label>: <items>.".
     */
    public static String getAvailabilityText(@NonNull Product item, Context context) {
        if (item.getHasAccess()) {
            return "";
        }
        List<String> relatedProductsNames = new ArrayList<>();

        if (item.getRelatedProducts() != null && !item.getRelatedProducts().isEmpty()) {
            for (Product product : item.getRelatedProducts()) {
                relatedProductsNames.add(product.getName());
            }
            return String.format("%s: %s.", context.getString(R.string.availability_in_packets), IplaTextUtils.colorizeItems(relatedProductsNames));
        }

        return "";
    }
}
