/*
 * Carries what sendRequest needs for one call: endpoint URL, method name, parameter map and the
 * two error codes used for failures, built through RequestParamsBuilder. The map is stored by
 * reference with no copy, and sendRequest adds entries to it, so it must be mutable, and a reused
 * map carries those additions into the next call.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import java.util.Map;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.prinodex.gmapi.errors.Errors;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.SimUtils;
import pl.quadetec.ipla.ipla5.core.network.JsonRPCParamUserAgentData;

public class RpcRequestParams {
    private String url;
    private String method;
    private Map<String, Object> params;

    /**
     * Code thrown when the server answers with an error object.
     */
    private Errors.CODES gmException;
    /**
     * Code thrown when the reply has neither result nor error, or when the HTTP connection fails.
     */
    private Errors.CODES emptyException;

    /**
     * Built anew on each call from device state; the last flag is true with either a plus SIM or a
     * plus account.
     */
    public static JsonRPCParamUserAgentData.UserAgentData getUserAgentData() {
        return new JsonRPCParamUserAgentData.UserAgentData(ScreenUtils.isTelevision(), 40603, AppUtils.isWidevineSupported(), SimUtils.isPlusSim() || AccountManager
                .getInstance()
                .hasPlusAccount());
    }

    public Errors.CODES getEmptyException() {
        return emptyException;
    }

    public Errors.CODES getGmException() {
        return gmException;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public void setEmptyException(Errors.CODES emptyException) {
        this.emptyException = emptyException;
    }

    public void setGmException(Errors.CODES gmException) {
        this.gmException = gmException;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class RequestParamsBuilder {
        private String url;
        private String method;
        private Map<String, Object> params;
        private Errors.CODES gmException;
        private Errors.CODES emptyException;

        public RequestParamsBuilder withMethod(String method) {
            this.method = method;
            return this;
        }

        public RequestParamsBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestParamsBuilder withParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public RequestParamsBuilder withGmException(Errors.CODES gmException) {
            this.gmException = gmException;
            return this;
        }

        public RequestParamsBuilder withEmptyException(Errors.CODES emptyException) {
            this.emptyException = emptyException;
            return this;
        }

        /**
         * Unset builder fields stay null and nothing is validated, so a missing URL or params map
         * shows up only inside sendRequest.
         */
        public RpcRequestParams build() {
            RpcRequestParams requestParams = new RpcRequestParams();
            requestParams.setUrl(url);
            requestParams.setMethod(method);
            requestParams.setParams(params);
            requestParams.setGmException(gmException);
            requestParams.setEmptyException(emptyException);
            return requestParams;
        }
    }
}
