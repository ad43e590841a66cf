/*
 * Builds a runtime error that reports itself as soon as it is constructed. Every constructor calls
 * init, which stores the inputs, records the time and connection state, and builds the dotted log
 * code. It then asks the shared ErrorCache whether a recent error with the same code should
 * silence this one. If it is not silenced, a short report goes to the debug log, and, when
 * logToCrashlytics is set, a crash report with masked request and response is sent together with
 * two Crashlytics keys. The setters change fields afterwards but do not rebuild the log code or
 * report again.
 */
package pl.quadetec.ipla.GetMedia.Services.Errors;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.Errors;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.ErrorMessages;
import pl.quadetec.ipla.Utils.Android.DataMasker;
import pl.quadetec.ipla.Utils.Android.DeveloperSettings;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class CustomException extends RuntimeException {

    public static final String ERRORS_DIR = IplaProcess.getAppContext().getExternalCacheDir() + "/app_errors/";
    private String message;
    private String gmId;
    /**
     * 2147483647 (Integer.MAX_VALUE) means no server code: buildErrorCode and buildReport leave
     * out the server part while gmCode holds this value.
     */
    private int gmCode = 2147483647;
    private Errors.CODES errorCode;
    private String method;
    private boolean internetEnabled;
    private String request;
    private String response;
    private String log;
    private String userMessage;
    /**
     * The cause, passed into crash reports and used as the source of the fallback user message in
     * getUserMessage.
     */
    private Exception exception;
    /**
     * Read only in handleException: when true, a crash report is sent as well as the debug log
     * entry.
     */
    private boolean logToCrashlytics;
    private String date;
    /**
     * Set only through setExtraData; no constructor fills it and it is not part of the log code or
     * the reports.
     */
    private Object extraData;
    /**
     * timeToExpire and count are written by ErrorCache on the instance it keeps as the cached
     * entry for an error code; init resets count to 0 before the cache increments it.
     */
    protected long timeToExpire;
    protected int count = 0;

    /**
     * The message is stored in this class's own field and not passed to RuntimeException, so the
     * inherited getMessage() returns null; read it through getErrorMessage.
     */
    public CustomException(Errors.CODES errorCode,
                    int gmCode,
                    String gmId,
                    String method,
                    String request,
                    String response,
                    String message,
                    String userMessage,
                    Exception e, boolean logToCrashlytics) {
        init(errorCode, gmCode, gmId, method, request, response, message, userMessage, e,logToCrashlytics);
    }

    private void init(Errors.CODES errorCode,
                      int gmCode, 
                      String gmId,
                      String method,
                      String request,
                      String response,
                      String message,
                      String userMessage,
                      Exception e, boolean logToCrashlytics)
    {
        this.errorCode = errorCode;
		this.gmCode = gmCode;
		this.gmId = gmId;
		this.method = method;
		this.request = request;
		this.response = response;
		this.message = message;
		this.userMessage = userMessage;
        this.exception = e;
        this.logToCrashlytics = logToCrashlytics;
        // The timestamp and connection state are taken at construction, not when the exception is
        // later thrown.
        date = DateUtils.formatDateFromAccount("dd.MM.yyyy HH:mm");
		this.internetEnabled = ConnectionUtils.isConnected();
		// Must come after the assignments above, because buildErrorCode reads internetEnabled,
		// errorCode, gmCode and gmId.
		this.log = buildErrorCode();
		count = 0;

        // Runs last so that the cache check and the reports see a fully initialised object.
        handleException();
    }

    private void handleException() {
        try {
            ErrorCache cache = ErrorCache.getInstance();
            // shouldSuppress returns true when an entry with the same error code is already
            // cached; see ErrorCache for how repeated hits are counted.
            if (!cache.shouldSuppress(this)) {
                noop();
                reportError();
                if (logToCrashlytics) {
                    logError();
                }
            }
        } catch (Throwable t) {
            // Any failure while checking the cache or reporting is printed and dropped, so it
            // cannot escape the constructor.
            t.printStackTrace();
        }
    }

    private void logError() {
        // The crash text uses the masked copies, while the null check below tests the raw response
        // field.
        String request = getFormattedRequest();
        String response = getFormattedResponse();

        // The keys are set before sending so they go with this report.
        logCrashlyticsKeys();

        // With a response, the text also carries the connection type; without one it says RESPONSE
        // NULL. Both branches pass the code name of the function mapped from method as the third
        // argument.
        if (this.response != null) {
            AppUtils.sendCrashReport(
                    "RPC " + method + " " +
                    "LOG: " + getLog() + " " +
                    "ERROR! " +
                            "REQUEST: " + request + ", " +
                            "RESPONSE: " + response + ", " +
                            "MESSAGE: " + message + " " +
                            ", NETWORK STATUS " + Integer.toString(ConnectionUtils.getConnectionType()),
                    exception,
                    Errors.getCpFunction(method).getCodeName());
        } else {
            AppUtils.sendCrashReport(
                    "RPC " + method + " " +
                    "LOG: " + getLog() + " " +
                    "REQUEST: " + request + " " +
                    "RESPONSE NULL, " +
                    "MESSAGE: " + message,
                    exception,
                    Errors.getCpFunction(method).getCodeName());
        }
    }

    private void reportError() {

        // Only the short report, without request and response, is written to the debug log here.
        String desc = buildReport(false);
        DebugLog.debug(CustomException.class.getName(), desc);
    }

    private void noop() {
        // Noop
    }

    /**
     * Joins the parts with dots: 02, then the function code for method when online or the
     * client-to-network code when offline, then the error code, then gmCode and gmId when present.
     * For example, with function code 05, error 101, gmCode 13570 and gmId abc the result is
     * 02.05.101.13570.abc; offline and with neither optional part it is 02, the connection code,
     * then 101.
     */
    private String buildErrorCode() {
        StringBuilder fullCode = new StringBuilder();

        //Code is in form: 02.xx.yyy[.zzzz][.gmId]

        //02 - Exception version
        fullCode.append("02");
        fullCode.append(".");

        //xx - function code if there is internet on phone, connection error code if not
        fullCode.append(internetEnabled ? Errors.getCpFunction(method).getCode() : Errors.CpFunction.CLIENT_TO_NETWORK_CONNECTION.getCode());

        //yyy - error code
        fullCode.append(".");
        fullCode.append(getErrorCode().getError());

        //zzzz - get media error code
		if (getGmCode() != 2147483647) {
			fullCode.append(".");
			fullCode.append(getGmCode());
		}

        if (getGmId() != null) {
            fullCode.append(".");
            fullCode.append(getGmId());
        }

        return fullCode.toString();
    }

    private void logCrashlyticsKeys() {
        // Loads the configuration if it is needed; the key records only whether the result is
        // null.
        boolean configNull = ConfigurationManager.getInstance().getConfigurationOrLoad() == null;
        boolean alwaysFinishActivities = DeveloperSettings.isAlwaysFinishActivitiesEnabled();
        com.crashlytics.android.Crashlytics.setString("CONFIG NULL", configNull ? "true" : "false");
        com.crashlytics.android.Crashlytics.setString("BCKG ACTIVITY KILLING", alwaysFinishActivities ? "true" : "false");
    }

    public String getErrorMessage() {
        return message;
    }

    public Errors.CODES getErrorCode() {
        return errorCode;
    }

    public Exception getException() {
        return exception;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
    
    public int getGmCode() {
        return gmCode;
    }
    
    /**
     * Maps four known gmCode values to names, and every other value, including the no-code marker,
     * to the general label, so it never returns null.
     */
    public String describeGmuCode() {
    	switch(gmCode) {
    		case 13570:
    			// HERE can add new minor codes
    			return "GMU Communication Exception";
    		case 13571:
    			// HERE can add new minor codes
    			return "GMU Bad Response Exception";
    		case 13572:
    			// HERE can add new minor codes
    			return "GMU System Error Exception";
    		case 12200:
    			return "GMU Timeout Exception";
    		default:
    			return "GMU General Exception";        
    	}
    }

    public String getGmId() {
        return gmId;
    }

    public String getLog() {
        return log;
    }

    /**
     * The request is masked by maskCredentials and the response by maskSqlCredentials; these
     * masked forms are what crash reports and extended reports contain.
     */
    public String getFormattedRequest() {
        return DataMasker.maskCredentials(request);
    }

    public String getFormattedResponse() {
        return DataMasker.maskSqlCredentials(response);
    }

    public String getResponse() {
        return response;
    }

    public String getUserMessage() {
        // Falls back to a server error message derived from the cause only when no user message
        // was given; if both are null it returns null.
        return userMessage == null && exception != null
                ? ErrorMessages.getServerErrorMessage(exception)
                : userMessage;
    }

    @Override
    public String toString() {
        return "CustomException{" +
                "message='" + message + '\'' +
                ", gmId='" + gmId + '\'' +
                ", gmCode=" + gmCode +
                ", errorCode=" + errorCode +
                ", method='" + method + '\'' +
                ", internetEnabled=" + internetEnabled +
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

    /**
     * Builds the error report; the extended report also holds the request and response.
     */
    private String buildReport(boolean extendedReport) {
        // The lines are: error code, error name, server code with its description when present,
        // message when present, user agent, and a fixed configuration URL. With extendedReport the
        // masked request and response follow on their own lines, and a line stays empty when its
        // field is null.
        String userAgent = ConfigurationManager.getInstance().getUserAgent();
        StringBuilder report = new StringBuilder();

        String codeForUser = log;
        report.append("error code for user: " + codeForUser + "\n");

        String humanCode = getErrorCode().getErrorName();
        report.append("human readable error: " + humanCode + "\n");

        if (getGmCode() != 2147483647){
            report.append("server error: " + getGmCode());
            String gmuDesc = describeGmuCode();
            if (gmuDesc != null){
                report.append(" (" + gmuDesc + ")");
            }
            report.append("\n");
        }

        if (getErrorMessage() != null) {
            report.append("message: " + getErrorMessage());
            report.append("\n");
        }
        report.append("user agent: " + userAgent );
        report.append("\n");

        report.append("configuration url: " + "https://gm2.service.example/rpc/system/");
        if (extendedReport) {
            report.append("\n");
            if (request != null) {
                report.append("request: " + getFormattedRequest());
            }
            report.append("\n");
            if (response != null) {
                report.append("response: " + getFormattedResponse());
            }
        }
        return report.toString();
    }

    /**
     * Changing the code after construction leaves log and any reports already made unchanged.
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

    public void setGmCode(int gmCode) {
        this.gmCode = gmCode;
    }

    public void setGmId(String gmId) {
        this.gmId = gmId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Same as the main constructor, with logToCrashlytics set to true.
     */
    public CustomException(Errors.CODES errorCode,
                    int gmCode,
                    String gmId,
                    String method,
                    String request,
                    String response,
                    String message,
                    String userMessage,
                    Exception e) {
        init(errorCode, gmCode, gmId, method, request, response, message, userMessage, e, true);
    }

    /**
     * Copies every field of a GetMediaException and wraps the given cause; crash reporting is on.
     */
    public CustomException(GetMediaException gmException, Exception e) {
        init(gmException.getErrorCode(), gmException.getGmCode(), gmException.getGmId(), gmException.getMethod(),
                gmException.getRequest(), gmException.getResponse(), gmException.getErrorMessage(),
                gmException.getUserMessage(), e, true);
    }

    /**
     * No server code or id, no response and no user message, so getUserMessage falls back to the
     * cause's server message.
     */
    public CustomException(Errors.CODES errorCode, String method, String request, String message, Exception e) {
        init(errorCode, 2147483647, null, method, request, null, message, null, e, true);
    }

    /**
     * As above, and also without a request.
     */
    public CustomException(Errors.CODES errorCode, String method, String message, Exception e) {
        init(errorCode, 2147483647, null, method, null, null, message, null, e, true);
    }

}
