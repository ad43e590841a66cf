/*
 * Product type with its wire string. getFromString matches only the exact string "multiple" and
 * maps anything else, including null or "Multiple", to MEDIA.
 */
package pl.quadetec.ipla.ipla5.data.api.shared.enums;

public enum ProductType {
    MEDIA("media"),
    MULTIPLE("multiple");

    private final String type;

    ProductType(String type) {
        this.type = type;
    }

    public static ProductType getFromString(String type) {
        if (MULTIPLE.type.equals(type)) {
            return MULTIPLE;
        }
        return MEDIA;
    }

    public String getType() {
        return type;
    }
}
