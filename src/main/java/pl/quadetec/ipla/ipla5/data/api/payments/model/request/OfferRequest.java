/*
 * Offer part of a payment request: an offer id and an optional cpid, which the create factories in
 * this package leave null.
 */
package pl.quadetec.ipla.ipla5.data.api.payments.model.request;

public class OfferRequest {

    private final String id;
    private final Integer cpid;

    public OfferRequest(String id, Integer cpid) {
        this.id = id;
        this.cpid = cpid;
    }

    public String getId() {
        return id;
    }

    public Integer getCpid() {
        return cpid;
    }
}
