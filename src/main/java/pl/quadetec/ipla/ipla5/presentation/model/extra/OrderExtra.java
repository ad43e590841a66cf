/*
 * Serializable description of an order passed between screens. It holds the product as a
 * ProductExtra plus a small Product with its subtype and display name, and also the offer, the
 * payment option and the price text. create copies these values from a PaymentOption. The
 * constructor reads the subtype from productExtra, so productExtra must not be null. equals and
 * hashCode judge identity by product, offer id and payment option id only, so orders that differ
 * only in price or names count as equal.
 */
package pl.quadetec.ipla.ipla5.presentation.model.extra;

import java.io.Serializable;

import app.data.model.PaymentOption;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.PaymentOptionType;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;

/**
 * The order being placed: the product, the chosen offer and payment option. Passed from the
 * order summary to the payment screens.
 */
public class OrderExtra implements Serializable {

    private final ProductExtra productExtra;
    /**
     * Built in the constructor; getTitle and getAnalyticsName both return its name.
     */
    private final Product product;
    private final String offerId;
    private final String offerType;
    private final String offerName;
    private final String paymentOptionId;
    private final PaymentOptionType paymentOptionType;
    /**
     * The price is kept as ready-made text, not as a number.
     */
    private final String price;

    public OrderExtra(ProductExtra productExtra, String productName, String offerId, String offerType,
            String offerName, String paymentOptionId, PaymentOptionType paymentOptionType, String price) {
        this.productExtra = productExtra;
        this.product = new Product(productExtra.getSubtype(), productName);
        this.offerId = offerId;
        this.offerType = offerType;
        this.offerName = offerName;
        this.paymentOptionId = paymentOptionId;
        this.paymentOptionType = paymentOptionType;
        this.price = price;
    }

    public static OrderExtra create(PaymentOption option, ProductExtra productExtra, String productName) {
        return new OrderExtra(productExtra, productName, option.getOfferId(), option.getOfferType(),
                option.getOfferName(), option.getId(), option.getType(), option.getPriceText());
    }

    public ProductExtra getProductExtra() {
        return productExtra;
    }

    public Product getProduct() {
        return product;
    }

    public String getTitle() {
        return product.getName();
    }

    public String getAnalyticsName() {
        return product.getName();
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getPaymentOptionId() {
        return paymentOptionId;
    }

    public PaymentOptionType getPaymentOptionType() {
        return paymentOptionType;
    }

    /**
     * Returns the same value as getPaymentOptionType.
     */
    public PaymentOptionType getPaymentMethod() {
        return paymentOptionType;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderExtra)) return false;
        OrderExtra other = (OrderExtra) o;
        // offerType, offerName, price and the product name are ignored. productExtra is compared
        // with equals and must be non-null, while either id may be null on both sides: two null
        // ids count as equal.
        return productExtra.equals(other.productExtra) && eq(offerId, other.offerId)
                && eq(paymentOptionId, other.paymentOptionId);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Leaves out offerId, which equals compares; the contract still holds because equal
        // objects share productExtra and paymentOptionId, but orders differing only by offer share
        // a hash code.
        return productExtra.hashCode() * 31 + (paymentOptionId != null ? paymentOptionId.hashCode() : 0);
    }

    /**
     * Serializable because OrderExtra, which holds an instance in a field, is serialized with all
     * its fields.
     */
    public static class Product implements Serializable {

        private final ProductSubtype subtype;
        private final String name;

        Product(ProductSubtype subtype, String name) {
            this.subtype = subtype;
            this.name = name;
        }

        public ProductSubtype getSubtype() {
            return subtype;
        }

        public String getName() {
            return name;
        }
    }
}
