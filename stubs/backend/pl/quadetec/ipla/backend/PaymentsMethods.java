/*
 * Stand-in for the app's backend server: the payments JSON-RPC methods (<base>/payments/), one
 * handler each, working on BackendStub.data() (backend-data.json). Billing never takes money: an
 * order stays unpaid (new, or failed once sent for payment) unless a test itself puts its id into
 * "paidOrders"; purchase codes are accepted only when a test puts them into "purchaseCodes"
 * (code -> product id).
 */
package pl.quadetec.ipla.backend;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.backend.BackendStub.Call;
import pl.quadetec.ipla.backend.BackendStub.RpcError;

final class PaymentsMethods {

    /** Order status codes as the app reads them: new, in progress, paid, failed. */
    static final int ORDER_NEW = 0;
    static final int ORDER_PAID = 2;
    static final int ORDER_FAILED = 3;

    private PaymentsMethods() {
    }

    static void registerAll() {
        BackendStub.register("getOrderId", PaymentsMethods::getOrderId);
        BackendStub.register("getOptionData", PaymentsMethods::getOptionData);
        BackendStub.register("buy", PaymentsMethods::buy);
        BackendStub.register("getOrderStatus", PaymentsMethods::getOrderStatus);
        BackendStub.register("getPossessions", PaymentsMethods::getPossessions);
        BackendStub.register("getProductSubscriptions", PaymentsMethods::getProductSubscriptions);
        BackendStub.register("cancelProductSubscription", PaymentsMethods::cancelProductSubscription);
        BackendStub.register("getBundleState", PaymentsMethods::getBundleState);
        BackendStub.register("setBundleState", PaymentsMethods::setBundleState);
        BackendStub.register("submitPurchaseCode", PaymentsMethods::submitPurchaseCode);
        BackendStub.register("getPurchaseCodeProduct", PaymentsMethods::getPurchaseCodeProduct);
        BackendStub.register("isTrialAvailable", PaymentsMethods::isTrialAvailable);
    }

    static BackendStub.Data data() {
        return BackendStub.data();
    }

    static String accountId(Call call) throws RpcError {
        return String.valueOf(AccountMethods.sessionAccount(call).get("id"));
    }

    static JSONObject result(int status, String description) {
        JSONObject result = new JSONObject();
        result.put("status", status);
        result.put("statusDescription", description);
        return result;
    }

    static JSONObject findProduct(Object id) {
        for (Object item : data().array("products")) {
            JSONObject product = (JSONObject) item;
            if (String.valueOf(product.get("id")).equals(String.valueOf(id))) {
                return product;
            }
        }
        return null;
    }

    static JSONObject productId(JSONObject product) {
        JSONObject id = new JSONObject();
        id.put("id", product.get("id"));
        id.put("type", product.get("type"));
        id.put("subType", product.get("subType"));
        return id;
    }

    static JSONObject order(Call call) throws RpcError {
        JSONObject order = (JSONObject) data().object("orders").get(call.string("orderId"));
        if (order == null) {
            throw new RpcError(13404, "unknown order");
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    static List<Object> accountList(String name, String accountId) {
        JSONObject byAccount = data().object(name);
        Object list = byAccount.get(accountId);
        if (!(list instanceof List)) {
            list = new JSONArray();
            byAccount.put(accountId, list);
        }
        return (List<Object>) list;
    }

    // ---- orders

    static Object getOrderId(Call call) throws RpcError {
        String accountId = accountId(call);
        JSONObject orders = data().object("orders");
        String id = "order-" + (orders.size() + 1);
        JSONObject order = new JSONObject();
        order.put("accountId", accountId);
        order.put("product", call.params.get("product"));
        order.put("offer", call.params.get("offer"));
        order.put("paymentOption", call.params.get("paymentOption"));
        orders.put(id, order);
        return id;
    }

    /** The data a payment method needs: SMS number and text, or the card operator's form fields. */
    static Object getOptionData(Call call) throws RpcError {
        String orderId = call.string("orderId");
        order(call);
        JSONObject answer = new JSONObject();
        answer.put("smsNumber", "7000");
        answer.put("smsText", "TV " + orderId);
        answer.put("sellerId", 1L);
        answer.put("amount", 0.0);
        answer.put("description", orderId);
        answer.put("currency", "PLN");
        answer.put("control", orderId);
        answer.put("urlc", BackendStub.baseUrl() + "payments/notify");
        answer.put("channelGroups", new JSONArray());
        return answer;
    }

    /** Accepts the order for payment; no money moves, so the order stays unpaid. */
    static Object buy(Call call) throws RpcError {
        order(call).put("submitted", true);
        return result(ORDER_NEW, "order accepted, waiting for payment");
    }

    /**
     * A paid order (a test put it into "paidOrders") is paid; one sent for payment (buy) that no
     * money reached has failed; one not yet sent is new.
     */
    static Object getOrderStatus(Call call) throws RpcError {
        JSONObject order = order(call);
        boolean paid = data().array("paidOrders").contains(call.string("orderId"));
        if (paid) {
            return result(ORDER_PAID, "paid");
        }
        return Boolean.TRUE.equals(order.get("submitted")) ? result(ORDER_FAILED, "not paid") : result(ORDER_NEW, "not paid");
    }

    // ---- possessions and subscriptions

    static Object getPossessions(Call call) throws RpcError {
        JSONArray possessions = new JSONArray();
        for (Object id : accountList("possessions", accountId(call))) {
            JSONObject product = findProduct(id);
            if (product != null) {
                JSONObject possession = new JSONObject();
                possession.put("product", productId(product));
                possession.put("status", "active");
                possessions.add(possession);
            }
        }
        return possessions;
    }

    static Object getProductSubscriptions(Call call) throws RpcError {
        JSONArray subscriptions = new JSONArray();
        subscriptions.addAll(accountList("subscriptions", accountId(call)));
        return subscriptions;
    }

    static Object cancelProductSubscription(Call call) throws RpcError {
        List<Object> subscriptions = accountList("subscriptions", accountId(call));
        String id = call.string("productSubscriptionId");
        for (Object item : subscriptions) {
            if (item instanceof Map && id != null && id.equals(String.valueOf(((Map<?, ?>) item).get("id")))) {
                subscriptions.remove(item);
                return result(0, "subscription cancelled");
            }
        }
        throw new RpcError(13404, "unknown subscription");
    }

    // ---- bundles

    static JSONObject bundleState(String accountId, String bundleId) throws RpcError {
        JSONObject bundle = findProduct(bundleId);
        if (bundle == null) {
            throw new RpcError(13404, "unknown bundle");
        }
        JSONObject states = data().object("bundleStates");
        JSONObject state = (JSONObject) states.get(accountId + "/" + bundleId);
        if (state == null) {
            state = new JSONObject();
            state.put("products", new JSONArray());
            state.put("slots", bundle.containsKey("_slots") ? bundle.get("_slots") : 0);
            state.put("changes", bundle.containsKey("_changes") ? bundle.get("_changes") : 0);
            state.put("usedChanges", 0);
            states.put(accountId + "/" + bundleId, state);
        }
        return state;
    }

    static Object getBundleState(Call call) throws RpcError {
        return bundleState(accountId(call), call.string("bundleId"));
    }

    static Object setBundleState(Call call) throws RpcError {
        JSONObject state = bundleState(accountId(call), call.string("bundleId"));
        Object products = call.params.get("products");
        int slots = ((Number) state.get("slots")).intValue();
        int changes = ((Number) state.get("changes")).intValue();
        int used = ((Number) state.get("usedChanges")).intValue();
        if (!(products instanceof List) || ((List<?>) products).size() > slots) {
            throw new RpcError(13400, "too many products for the bundle");
        }
        if (used >= changes) {
            throw new RpcError(13409, "no changes left");
        }
        JSONArray chosen = new JSONArray();
        chosen.addAll((List<?>) products);
        state.put("products", chosen);
        state.put("usedChanges", used + 1);
        return result(0, "bundle updated");
    }

    // ---- codes and trials

    /** Only codes a test put into "purchaseCodes" are accepted; every other code is rejected. */
    static Object submitPurchaseCode(Call call) throws RpcError {
        String accountId = accountId(call);
        Object productId = data().object("purchaseCodes").get(call.string("purchaseCode"));
        if (productId == null) {
            throw new RpcError(13422, "invalid purchase code");
        }
        data().object("purchaseCodes").remove(call.string("purchaseCode"));
        accountList("possessions", accountId).add(productId);
        String orderId = call.string("orderId");
        if (orderId != null) {
            data().array("paidOrders").add(orderId);
        }
        return result(0, "code accepted");
    }

    /**
     * What a code buys for the product asked about: the product with one offer paid by that code.
     * Only a code a test put into "purchaseCodes" for this very product is valid.
     */
    static Object getPurchaseCodeProduct(Call call) throws RpcError {
        Map<String, Object> asked = call.object("product");
        Object codeProduct = data().object("purchaseCodes").get(call.string("purchaseCode"));
        if (asked == null || codeProduct == null || !String.valueOf(codeProduct).equals(String.valueOf(asked.get("id")))) {
            JSONObject details = new JSONObject();
            details.put("code", 13422);
            details.put("message", "invalid purchase code");
            details.put("userMessage", "This code is not valid for this product");
            throw new RpcError(13422, "invalid purchase code", details);
        }
        JSONObject product = findProduct(codeProduct);
        if (product == null) {
            throw new RpcError(13404, "unknown product");
        }
        JSONObject answer = Methods.publicCopy(product);
        JSONObject option = new JSONObject();
        option.put("id", "code");
        option.put("type", "code");
        option.put("name", "Code");
        JSONArray options = new JSONArray();
        options.add(option);
        JSONObject offer = new JSONObject();
        offer.put("id", "code");
        offer.put("type", "single");
        offer.put("name", "Code");
        offer.put("options", options);
        JSONArray offers = new JSONArray();
        offers.add(offer);
        answer.put("offers", offers);
        return answer;
    }

    static Object isTrialAvailable(Call call) throws RpcError {
        Map<String, Object> product = call.object("product");
        JSONObject found = product != null ? findProduct(product.get("id")) : null;
        return found != null && Boolean.TRUE.equals(found.get("_trial"))
                && !accountList("usedTrials", accountId(call)).contains(found.get("id"));
    }
}
