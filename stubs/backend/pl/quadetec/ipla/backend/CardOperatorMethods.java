/*
 * Stand-in for the card payment operator the payments SDK calls (<base>/payment_api/...), served
 * by the backend stand-in on the same address. The merchant's channels come from the data file's
 * "cardOperator"; an operation token is given only for an order the backend placed (control = order
 * id) and is kept in "cardOperations"; no payment is ever taken: every payment operation is
 * answered rejected (unpaid). Each request is recorded as a call (cardChannels, cardOperationToken,
 * cardOperation) with its query parameters.
 */
package pl.quadetec.ipla.backend;

import com.sun.net.httpserver.HttpExchange;

import net.minidev.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

final class CardOperatorMethods {

    private CardOperatorMethods() {
    }

    static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> query = query(exchange.getRequestURI().getRawQuery());
        String method = path.startsWith("/payment_api/channels") ? "cardChannels"
                : path.startsWith("/payment_api/payment_operation_token") ? "cardOperationToken"
                : path.startsWith("/payment_api/payment_operation") ? "cardOperation" : "cardOperator";
        BackendStub.record(new BackendStub.Call(path, method, query, exchange.getRequestHeaders()));
        BackendStub.Data data = BackendStub.data();
        int status = 200;
        JSONObject answer;
        synchronized (data) {
            if ("cardChannels".equals(method)) {
                answer = data.object("cardOperator");
            } else if ("cardOperationToken".equals(method)) {
                String control = String.valueOf(query.get("control"));
                if (data.object("orders").get(control) == null) {
                    status = 404;
                    answer = error("unknown control " + control);
                } else {
                    JSONObject operations = data.object("cardOperations");
                    String token = "op-" + (operations.size() + 1);
                    JSONObject operation = new JSONObject();
                    operation.put("control", control);
                    operation.put("channel", query.get("channel"));
                    operation.put("amount", query.get("amount"));
                    operations.put(token, operation);
                    answer = new JSONObject();
                    answer.put("token", token);
                    answer.put("status", "new");
                }
            } else if ("cardOperation".equals(method)) {
                JSONObject operation = (JSONObject) data.object("cardOperations").get(String.valueOf(query.get("token")));
                if (operation == null) {
                    status = 404;
                    answer = error("unknown token");
                } else {
                    // No money is taken: the operation is rejected and the order stays unpaid.
                    operation.put("status", "rejected");
                    answer = new JSONObject();
                    answer.put("number", operation.get("control"));
                    answer.put("status", "rejected");
                    answer.put("status_description", "unpaid");
                }
            } else {
                status = 404;
                answer = error("no such operation");
            }
        }
        BackendStub.send(exchange, status, "application/json", answer.toJSONString(), null);
    }

    private static JSONObject error(String message) {
        JSONObject error = new JSONObject();
        error.put("error", message);
        return error;
    }

    private static Map<String, Object> query(String raw) throws UnsupportedEncodingException {
        Map<String, Object> params = new LinkedHashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
