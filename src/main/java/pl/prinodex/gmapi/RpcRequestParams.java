/*
 * Describes one RPC call with a method name, a namespace, a parameter map and two Errors.CODES
 * values, all held in plain mutable fields. RequestParamsBuilder gathers the same five values
 * through chained with* calls, and build copies them into a new instance through its setters.
 */
package pl.prinodex.gmapi;

import java.util.Map;

import pl.prinodex.gmapi.errors.Errors;

public class RpcRequestParams {

    private String method;
    /**
     * Stored by reference, so later changes to the caller's map show up here.
     */
    private Map<String, Object> params;
    private Errors.CODES gmException;
    private Errors.CODES emptyException;
    private String methodNameSpace;

    public Errors.CODES getEmptyException() {
        return emptyException;
    }

    public Errors.CODES getGmException() {
        return gmException;
    }

    public String getMethod() {
        return method;
    }

    public String getMethodNameSpace() {
        return methodNameSpace;
    }

    public Map<String, Object> getParams() {
        return params;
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

    public void setMethodNameSpace(String methodNameSpace) {
        this.methodNameSpace = methodNameSpace;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }


    /**
     * Each with* method returns this builder so that calls chain; any value never set stays null
     * in the built object.
     */
    public static class RequestParamsBuilder {
        private String method;
        private Map<String, Object> params;
        private Errors.CODES gmException;
        private Errors.CODES emptyException;
        private String methodNameSpace;

        public RequestParamsBuilder withMethod(String method) {
            this.method = method;
            return this;
        }

        public RequestParamsBuilder withGmException(Errors.CODES gmException) {
            this.gmException = gmException;
            return this;
        }

        public RequestParamsBuilder withParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public RequestParamsBuilder withMethodNameSpace(String nameSpace) {
            this.methodNameSpace = nameSpace;
            return this;
        }

        public RequestParamsBuilder withEmptyException(Errors.CODES emptyException) {
            this.emptyException = emptyException;
            return this;
        }

        /**
         * Every call returns a new object, so one builder can produce several, and all of them
         * share the same params map reference.
         */
        public RpcRequestParams build() {
            RpcRequestParams requestParams = new RpcRequestParams();
            requestParams.setMethod(method);
            requestParams.setParams(params);
            requestParams.setGmException(gmException);
            requestParams.setEmptyException(emptyException);
            requestParams.setMethodNameSpace(methodNameSpace);

            return requestParams;
        }
    }


}
