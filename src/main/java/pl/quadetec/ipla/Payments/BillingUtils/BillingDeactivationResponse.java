/*
 * Holds a parsed deactivation reply. status counts as OK only when it equals ok ignoring case, so
 * null or any other value means ERROR and isOk returns false.
 */
package pl.quadetec.ipla.Payments.BillingUtils;

public class BillingDeactivationResponse {
	public static enum STATUS {
		OK,
		ERROR
	}
	public static final String STATUS_OK_VALUE = "ok";
	public static final String STATUS_ERR_VALUE = "err";

	public String status;
	public String errorDescription;
	public String message;

	public STATUS getStatus(){
		if(STATUS_OK_VALUE.equalsIgnoreCase(status))
			return STATUS.OK;
		else
			return STATUS.ERROR;
	}

	public boolean isOk(){
		if(STATUS_OK_VALUE.equalsIgnoreCase(status))
			return true;
		return false;
	}
}
