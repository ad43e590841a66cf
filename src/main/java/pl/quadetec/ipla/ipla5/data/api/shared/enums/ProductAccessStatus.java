/*
 * Access status with a single constant, HAS_ACCESS_STATUS, whose integer code from getStatus is 0.
 */
package pl.quadetec.ipla.ipla5.data.api.shared.enums;

public enum  ProductAccessStatus {
    HAS_ACCESS_STATUS(0);

    private final int status;

    ProductAccessStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
