/*
 * Checked exception that carries an RPC error's code, messages, type, request id and raw request
 * and response texts, with subclasses that let catch blocks tell error kinds apart. The details
 * live in this class's own fields rather than in Exception, so getMessage is overridden to return
 * the stored message. Most subclass constructors are package-private, so those kinds can only be
 * created inside this package.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class RPCServiceException extends Exception {
    private int code;
    private String message;
    private String userMessage;
    private String type;
    private String uid;
    private String request;
    private String response;

    /**
     * Non-static inner class, so creating one needs an enclosing RPCServiceException instance.
     */
    public class BadSessionException extends Exception {
        public BadSessionException(String message) {
            super(message);
        }
    }

    /**
     * Full form; every subclass goes through it except UnknownException's short constructor.
     */
    RPCServiceException(int code, String message, String userMessage, String type, String uid, String request, String response) {
        this.code = code;
        this.message = message;
        this.userMessage = userMessage;
        this.type = type;
        this.uid = uid;
        this.request = request;
        this.response = response;
    }

    /**
     * Short form leaves userMessage, uid, request and response null.
     */
    RPCServiceException(int code, String message, String type) {
        this.code = code;
        this.message = message;
        this.type = type;
    }

    public static class UnknownException extends RPCServiceException {
        UnknownException(int code, String message, String userMessage, String type, String uid, String request, String response) {
            super(code, message, userMessage, type, uid, request, response);
        }

        /**
         * Public, unlike the full constructor, so code outside the package can build this kind
         * from a code, message and type.
         */
        public UnknownException(int code, String message, String type) {
            super(code, message, type);
        }
    }

    public static class GMUResponseException extends RPCServiceException {
        /**
         * Public constructor, so this kind can also be built outside the package.
         */
        public GMUResponseException(int code, String message, String userMessage, String type, String uid, String request, String response) {
            super(code, message, userMessage, type, uid, request, response);
        }
    }

    public static class GMUSystemException extends RPCServiceException {
        GMUSystemException(int code, String message, String userMessage, String type, String uid, String request, String response) {
            super(code, message, userMessage, type, uid, request, response);
        }
    }

    /**
     * Adds the rules type that was not accepted, read back through getRulesType.
     */
    public static class AgreementNotAcceptedException extends RPCServiceException {
        private String rulesType;

        AgreementNotAcceptedException(int code, String message, String userMessage, String type, String uid, String request, String response, String rulesType) {
            super(code, message, userMessage, type, uid, request, response);
            this.rulesType = rulesType;
        }

        public String getRulesType() {
            return rulesType;
        }
    }

    public static class AccessBlockedException extends RPCServiceException {
        AccessBlockedException(int code, String message, String userMessage, String type, String uid, String request, String response) {
            super(code, message, userMessage, type, uid, request, response);
        }
    }

    public static class AccessForbiddenException extends RPCServiceException {
        AccessForbiddenException(int code, String message, String userMessage, String type, String uid, String request, String response) {
            super(code, message, userMessage, type, uid, request, response);
        }
    }

    public static class NoPermissionException extends RPCServiceException {
        NoPermissionException(int code, String message, String userMessage, String type, String uid, String request, String response) {
            super(code, message, userMessage, type, uid, request, response);
        }
    }

    public static class UnauthorizedException extends RPCServiceException {
        UnauthorizedException(int code, String message, String userMessage, String type, String uid, String request, String response) {
            super(code, message, userMessage, type, uid, request, response);
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored field; Throwable's own detail message stays null because no constructor
     * passes one to super.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserMessage() {
        return userMessage;
    }

    /**
     * Instances are mutable, so a handler can fill in or change details after construction.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

}
