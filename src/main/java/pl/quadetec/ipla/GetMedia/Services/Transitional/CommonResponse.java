/*
 * Response body type that GetMediaTransitionalClient fills through Jackson; callers pass this
 * class or a subclass to executeRequest. The top level holds a status, error fields, a timestamp
 * and text, plus a nested Resp with its own status and error fields. All fields are public and can
 * also be reached through getters and setters.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class CommonResponse {

    /**
     * Expected values of status and of the error code; the HTTP status constants below are for
     * comparing reply codes, and executeRequest uses the 500 one only to log.
     */
    public static final String STATUS_OK = "ok";
    public static final String STATUS_ERROR = "err";
    public static final String ERRCODE_NO_ERROR = "0";
    public static final String ERRCODE_ERROR = "1";
    public static final int STATUS_CODE_INTERNAL_SERVER_ERROR = 500;
    public static final int STATUS_CODE_BAD_REQUEST = 400;
    public static final int STATUS_CODE_UNAUTHORIZED = 401;
    public static final int STATUS_CODE_FORBIDDEN = 403;

    public String status;
    /**
     * Holds a number here, whereas Resp.errCode keeps the value as a String.
     */
    public int errCode;
    public String errDesc;
    public String errMsg;
    public String errText;
    public String ts;
    public String text;
    public Resp resp;

    public String getErr_msg() {
        return errMsg;
    }

    public String getErr_text() {
        return errText;
    }

    public int getErrcode() {
        return errCode;
    }

    public String getErrdesc() {
        return errDesc;
    }

    public Resp getResp() {
        return resp;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTs() {
        return ts;
    }

    /**
     * Setter names such as setErr_msg, setErrcode and setErrdesc give Jackson the property names
     * err_msg, errcode and errdesc. Those JSON keys therefore write into the same fields as the
     * public field names errMsg, errCode and errDesc.
     */
    public void setErr_msg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErr_text(String errText) {
        this.errText = errText;
    }

    public void setErrcode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrdesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public void setResp(Resp resp) {
        this.resp = resp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * The nested resp object: every field, errCode included, is a String, and the errcode, errdesc
     * and err_text keys bind through the setters as at the top level.
     */
    public static class Resp {

        public String status;
        public String message;
        public String ts;
        public String text;
        public String errCode;
        public String errDesc;
        public String errText;

        public String getErr_text() {
            return errText;
        }

        public String getErrcode() {
            return errCode;
        }

        public String getErrdesc() {
            return errDesc;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getTs() {
            return ts;
        }

        public void setErr_text(String errText) {
            this.errText = errText;
        }

        public void setErrcode(String errCode) {
            this.errCode = errCode;
        }

        public void setErrdesc(String errDesc) {
            this.errDesc = errDesc;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }
    }
}
