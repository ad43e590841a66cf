/*
 * A plain holder that deserialization fills. The getters return the fields as they are, so any of
 * them is null when the response omits it.
 */
package pl.quadetec.ipla.ipla5.core.network;

/**
 * The "error" member of a JSON-RPC response.
 */
public class JsonRPCError {

    public Long code;

    public String message;

    public Data data;

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Extra detail the service can attach to an error, including a separate userMessage.
     */
    public static class Data {

        public String message;

        public String messageId;

        public String userMessage;

        public String getMessage() {
            return message;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getUserMessage() {
            return userMessage;
        }
    }
}
