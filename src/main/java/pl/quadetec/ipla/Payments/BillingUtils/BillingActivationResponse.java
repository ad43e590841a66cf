package pl.quadetec.ipla.Payments.BillingUtils;

/**
 * Answer of the operator-bill activation service: status, the pages to show next and, on
 * failure, the error texts.
 */
public class BillingActivationResponse {
    public String status;
    public String statusUrl;
    public String confirmUrl;
    public String errorText;
    public String errorDescription;
    public String errorMessage;
    public String errorDetail;
}
