/*
 * Carries the outcome of an operation: a status code, its description, a list of payment
 * verification access groups and a lockout expiration time. STATUS_OK and STATUS_ERROR give the
 * two status values defined here.
 */
package pl.quadetec.ipla.Media;

import java.util.List;

import pl.quadetec.ipla.Payments.PaymentVerification;

public class Result {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;
    
    private String statusDescription;
    /**
     * Boxed, so it stays null after the no-argument constructor, and unboxing it for a comparison
     * with STATUS_OK then throws NullPointerException.
     */
    private Integer status;
    private List<PaymentVerification> accessGroups;
    /**
     * Defaults to 0 until set.
     */
    private long lockOutExpirationTime;

    public Result(String statusDescription, Integer status) {
        this.statusDescription = statusDescription;
        this.status = status;
    }

    public Result() {
    }

    public List<PaymentVerification> getAccessGroups() {
        return accessGroups;
    }

    public long getLockOutExpirationTime() {
        return lockOutExpirationTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setAccessGroups(List<PaymentVerification> accessGroups) {
        this.accessGroups = accessGroups;
    }

    public void setLockOutExpirationTime(long lockOutExpirationTime) {
        this.lockOutExpirationTime = lockOutExpirationTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
