/*
 * Builds the short price line and the longer price description for a product. Both give owned
 * packets their subscription or validity text and otherwise take text from the best price. The
 * purchase_is_not_available message appears only when a product also lacks code activation and is
 * not plus-free; every other case yields an empty string.
 */
package pl.quadetec.ipla.Utils.payment;

import app.data.model.Product;

import io.reactivex.annotations.NonNull;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;

public class ProductPriceText {

    public static String getPriceText(@NonNull Product item) {
        if (item.getHasAccess()) {
            return getPacketDescription(item);
        }

        if (item.getBestPrice() != null) {
            // The best price's value text already holds the amount with its currency.
            return item.getBestPrice().getPriceValueText();
        } else if (!item.isCodeActivationAvailable() && !PlusFreeProducts.isPlusFree(item)) {

            // Products with code activation or plus-free access skip this message and fall through
            // to the empty string.
            return IplaProcess.getInstance().getString(R.string.purchase_is_not_available);
        }

        return "";
    }

    public static String getPriceDescription(@NonNull Product item) {
        if (item.getHasAccess()) {
            return getPacketDescription(item);
        }

        if (item.getBestPrice() != null) {
            String priceDescription = item.getBestPrice().getText();
            // The trial's duration info is added after a newline, so it shows on its own line
            // below the price text.
            if (item.getBestPrice().getTrial() != null) {
                priceDescription += "\n" + item.getBestPrice().getTrial().getDurationInfo();
            }
            return priceDescription;
        } else if (!item.isCodeActivationAvailable() && !PlusFreeProducts.isPlusFree(item)) {

            return IplaProcess.getInstance().getString(R.string.purchase_is_not_available);
        }
        return "";
    }

    /**
     * Only the PACKET subtype gets text: the subscription description first, otherwise the
     * valid-to text. Other subtypes, or a packet with neither value, give "".
     */
    private static String getPacketDescription(@NonNull Product item) {
        if (item.getSubtype() == ProductSubtype.PACKET) {
            if (item.getSubscriptionDescription() != null)
                return item.getSubscriptionDescription();
            else if (item.getValidToText() != null)
                return item.getValidToText().toString();
        }
        return "";
    }
}
