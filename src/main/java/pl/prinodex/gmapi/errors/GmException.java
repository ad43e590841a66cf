/*
 * Carries the details of a failed API call: an Errors.CODES value, a server code and id, the
 * method name, the request and response text, messages and the cause. Both constructors end in
 * initialize, which stores the fields and derives the short log code from them. A server code of
 * Integer.MAX_VALUE means there is none, and it then drops out of both the log code and the log
 * message. maskPassword hides the first JSON password value before the request text is shown.
 */
package pl.prinodex.gmapi.errors;

import android.util.Log;

import pl.prinodex.gmapi.errors.Errors.CODES;

public class GmException extends Exception {

    public static int errorCodeBase = 13441;
    private Errors.CODES errorCode;
	/**
	 * Integer.MAX_VALUE marks that there is no server code; the constructors overwrite it, so
	 * callers pass that value to mean none.
	 */
	private int gmCode = Integer.MAX_VALUE;
	private String gmId;
    private String requestId;
    private String methodName;
    private String request;
    private String response;
    private String log;
    private String userMessage;
    private Exception exception;
    private boolean logToCrashlytics;
    private String date;
    protected long timeToExpire;
    protected int count = 0;
    private Object extraData;
    private String customMessage;
    private String errorDataType;

    /**
     * Shorter form: requestId and errorDataType are null, and errorMessage becomes the exception
     * message.
     */
    public GmException(CODES errorCode, int responseCode, String responseId, String methodName, String requestBody, String responseBody, String errorMessage, String userMessage, Exception e) {
        this(errorCode, responseCode, responseId, methodName, requestBody, responseBody, errorMessage, userMessage, null, null, e);
    }

    public GmException(CODES errorCode, int responseCode, String responseId, String methodName, String requestBody, String responseBody, String customMessage, String userMessage, String requestId, String errorDataType, Exception e) {
        super(customMessage, e);
        // This path always sets logToCrashlytics to true.
        initialize(errorCode, responseCode, responseId, methodName, requestBody, responseBody, customMessage, userMessage, e, requestId, errorDataType, true);
    }

    private void initialize(CODES errorCode, int gmCode, String gmId, String methodName, String request, String response, String customMessage, String userMessage, Exception e, String requestId,
                            String errorDataType, boolean logToCrashlytics) {
        this.errorCode = errorCode;
        this.gmCode = gmCode;
        this.gmId = gmId;
        this.methodName = methodName;
        this.request = request;
        this.response = response;
        this.customMessage = customMessage;
        this.userMessage = userMessage;
        this.requestId = requestId;
        this.exception = e;
        this.logToCrashlytics = logToCrashlytics;
        this.errorDataType = errorDataType;

        // Must run after errorCode is assigned, because buildLogCode dereferences it, so a null
        // errorCode throws here.
        this.log = buildLogCode();
        count = 0;
    }

    /**
     * Example: error part E, gmCode 404 and gmId "a1" give "02.E.404.a1"; with gmCode
     * Integer.MAX_VALUE and gmId null the result is just "02.E".
     */
    private String buildLogCode() {
        StringBuilder sb = new StringBuilder();
        sb.append("02");
        sb.append(".");
        sb.append(getErrorCode().getError());
        if (getGmCode() != Integer.MAX_VALUE) {
            sb.append(".");
            sb.append(getGmCode());
        }

        if (getGmId() != null) {
            sb.append(".");
            sb.append(getGmId());
        }
        return sb.toString();
    }

    private void clearState() {

    }

    /**
     * Logs the summary at error level, without the request or response, using this class name as
     * the tag.
     */
    private void logError() {
        String message = buildLogMessage(false);


            Log.e(GmException.class.getName(), message);
    }

    private void logRequest() {
        String request = getRequestWithoutUserPassword();
    }


	public String getCustomMessage() {
		return customMessage;
	}
    public String getDate() {
        return date;
    }
    public CODES getErrorCode() {
        return errorCode;
    }

    /**
     * Always null, so buildLogMessage never adds a parenthesised name after the server code.
     */
    public String getGmCodeString() {
        return null;
    }

    public String getErrorDataType() {
        return errorDataType;
    }

    public Exception getException() {
        return this.exception;
    }

    public Object getExtraData() {
        return extraData;
    }

    public int getGmCode() {
        return gmCode;
    }

    public String getGmId() {
        return gmId;
    }

    public String getLog() {
        return log;
    }

    public String getMessageId() {
        return requestId;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getRequestWithoutUserPassword() {
        return maskPassword(this.request);
    }

    /**
     * Example: {"password":"abc","x":1} becomes {"password":"********","x":1}; only the first
     * occurrence is masked, and a null request stays null.
     */
    static String maskPassword(String requestStr) {

        if (requestStr == null) {
            return null;
        }

        try {
            String maskString = "********";
            String passwordHeader = "\"password\":";

            int passwordIndex = requestStr.indexOf(passwordHeader);

            if (passwordIndex < 0) {
                return requestStr;
            }

            // The value's opening quote is expected right after the colon, because passwordStart
            // skips exactly one character.
            passwordIndex += passwordHeader.length();
            // Plus one to make it point to first char of password
            int passwordStart = passwordIndex + 1;
            String remainderAfterPassword = requestStr.substring(passwordStart);
            // With no closing quote, indexOf gives -1 and passwordEnd falls before passwordStart,
            // so substring throws into the catch below.
            int passwordEnd = remainderAfterPassword.indexOf("\"") + passwordStart;
            String originalPassword = requestStr.substring(passwordStart, passwordEnd);

            // Only the span of the value itself is swapped, not other occurrences of that text.
            return requestStr.substring(0, passwordStart) + maskString + requestStr.substring(passwordEnd);
        } catch (Exception e) {
            // On failure this returns the marker with the stack trace instead of the request text.
            return "REQUEST_NULL_PASSWORD_MASK_EXCEPTION: " + Log.getStackTraceString(e);
        }
    }

    public String getResponse() {
        return response;
    }

    public String getUserMessage() {
        return userMessage;
    }

    /**
     * The summary lines come first; the request and response lines appear only when the flag is
     * true, and the request is masked.
     */
    private String buildLogMessage(boolean showRequestAndResponse) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("error code for user: ");
        sBuilder.append(log).append("\n");
        sBuilder.append("human readable error: ");
        String errorName = getErrorCode().getErrorName();
        sBuilder.append(errorName).append("\n");

        // The server line appears only when a real code is set, since MAX_VALUE means none.
        if (getGmCode() != Integer.MAX_VALUE) {
            sBuilder.append("server error: ").append(getGmCode());
            String serverErrorCode = getGmCodeString();
            if (serverErrorCode != null) {
                sBuilder.append(" (").append(serverErrorCode).append(")");
            }
            sBuilder.append("\n");
        }
        if (getCustomMessage() != null) {
        	sBuilder.append("message: ").append(getCustomMessage()).append("\n");
        }
        sBuilder.append("\n");
        sBuilder.append("configuration url: ");
        if (showRequestAndResponse) {
            sBuilder.append("\n");
            if (request != null) {
                sBuilder.append("request: ").append(getRequestWithoutUserPassword());
            }
            sBuilder.append("\n");
            if (response != null) {
                sBuilder.append("response: ").append(response);
            }
        }
        return sBuilder.toString();
    }

    public void setCustomMessage(String customMessage) {
    	this.customMessage = customMessage;
    }

    /**
     * Setters do not rebuild log, so getLog keeps the code computed at construction.
     */
    public void setErrorCode(CODES errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setGmCode(int gmCode) {
		this.gmCode = gmCode;
	}

    public void setGmId(String gmId) {
        this.gmId = gmId;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    @Override
	public String toString() {
		return "GmException{" +
                "message='" + customMessage + '\'' +
                ", gmId='" + gmId + '\'' +
                ", gmCode=" + gmCode +
                ", errorCode=" + errorCode +
                ", method='" + methodName + '\'' +
                ", request='" + request + '\'' +
                ", response='" + response + '\'' +
                ", log='" + log + '\'' +
                ", userMessage='" + userMessage + '\'' +
                ", exception=" + exception +
                ", logToCrashlytics=" + logToCrashlytics +
                ", date='" + date + '\'' +
                ", timeToExpire=" + timeToExpire +
                ", count=" + count +
                ", extraData=" + extraData +
                '}';
	}
}
