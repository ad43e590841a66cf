/*
 * Carries the details of a failed call without reporting anything itself: the error code, server
 * code and id, method, raw request and response, and both messages. CustomException has a
 * constructor that copies all of these fields, and the reporting happens there.
 */
package pl.quadetec.ipla.GetMedia.Services.Errors;

import pl.prinodex.gmapi.errors.Errors;

public class GetMediaException extends RuntimeException {

	/**
	 * Kept in its own field; the superclass message is never set, so the inherited getMessage()
	 * returns null.
	 */
	private String message;
    private String gmId;
    /**
     * The initial value is Integer.MAX_VALUE, which CustomException treats as no server code, but
     * the constructor always overwrites it with its argument.
     */
    private int gmCode = 2147483647;
    private Errors.CODES errorCode;
    private String method;
    private String request;
    private String response;
	private String userMessage;

    public GetMediaException(Errors.CODES errorCode,
                    int gmCode, 
                    String gmId,
                    String method,
                    String request,
                    String response,
                    String message,
                    String userMessage) {
			init(errorCode, gmCode, gmId, method, request, response, message, userMessage);
    }

    private void init(Errors.CODES errorCode,
                      int gmCode, 
                      String gmId,
                      String method,
                      String request,
                      String response,
                      String message,
                      String userMessage)
    {
        this.errorCode = errorCode;
		this.gmCode = gmCode;
		this.gmId = gmId;
		this.method = method;
		this.request = request;
		this.response = response;
		this.message = message;
		this.userMessage = userMessage;
    }


    public String getErrorMessage() {
        return message;
    }

    public Errors.CODES getErrorCode() {
        return errorCode;
    }

    public int getGmCode() {
        return gmCode;
    }

    public String getGmId() {
        return gmId;
    }

    public String getMethod() {
        return method;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

	public String getUserMessage() {
		return userMessage;
	}

    @Override
    public String toString() {
        return "GetMediaException{" +
                "message='" + message + '\'' +
                ", gmId='" + gmId + '\'' +
                ", gmCode=" + gmCode +
                ", errorCode=" + errorCode +
                ", method='" + method + '\'' +
                ", request='" + request + '\'' +
                ", response='" + response + '\'' +
                ", userMessage='" + userMessage + '\'' +
                '}';
    }

    /**
     * These setters adjust fields before they are copied into a CustomException; gmCode, method,
     * request and response have no setters and stay as constructed.
     */
    public void setErrorCode(Errors.CODES errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setGmId(String gmId) {
        this.gmId = gmId;
    }

}
