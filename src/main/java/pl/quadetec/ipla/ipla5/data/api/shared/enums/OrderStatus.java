/*
 * Maps backend order status codes 0 to 3 to enum values. from scans all values and returns NEW for
 * any other code, such as 9 or -1.
 */
package pl.quadetec.ipla.ipla5.data.api.shared.enums;

/**
 * Status of an order as getOrderStatus reports it.
 */
public enum OrderStatus {
    NEW(0),
    PAYMENT_IN_PROGRESS(1),
    PAYMENT_SUCCESS(2),
    PAYMENT_FAILED(3);

    private final int status;

    OrderStatus(int status) {
        this.status = status;
    }

    public static OrderStatus from(int status) {
        for (OrderStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return NEW;
    }

    public int getStatus() {
        return status;
    }
}
