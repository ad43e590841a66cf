package pl.quadetec.ipla.ipla5.data.api.shared.model;

/**
 * Generic result of a backend call: a status code (0 = ok) and its description.
 */
public class Result {

    private int status;

    private String statusDescription;

    public Result() {
    }

    public Result(int status, String statusDescription) {
        this.status = status;
        this.statusDescription = statusDescription;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
