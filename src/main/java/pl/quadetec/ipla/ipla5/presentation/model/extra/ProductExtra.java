/*
 * Immutable value naming a product by id, subtype and type, serialized into intents so screens can
 * hand it on. Two instances are equal when all three fields match, and a null id equals only
 * another null id.
 */
package pl.quadetec.ipla.ipla5.presentation.model.extra;

import java.io.Serializable;

import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;

/**
 * The product a payment screen works on, passed between screens in intents.
 */
public class ProductExtra implements Serializable {

    private final String id;
    private final ProductSubtype subtype;
    private final ProductType type;

    public ProductExtra(String id, ProductSubtype subtype, ProductType type) {
        this.id = id;
        this.subtype = subtype;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public ProductSubtype getSubtype() {
        return subtype;
    }

    /**
     * Returns the same field as getSubtype; both names read one value.
     */
    public ProductSubtype getProductSubtype() {
        return subtype;
    }

    public ProductType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductExtra)) return false;
        ProductExtra other = (ProductExtra) o;
        return (id == null ? other.id == null : id.equals(other.id)) && subtype == other.subtype && type == other.type;
    }

    @Override
    public int hashCode() {
        // The hash leaves out type, so extras differing only in type share a hash but stay
        // unequal; equal extras still hash alike, as equals requires.
        return (id != null ? id.hashCode() : 0) * 31 + (subtype != null ? subtype.hashCode() : 0);
    }
}
