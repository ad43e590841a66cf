/*
 * Stand-in for the backend's account services (auth service: login, session, registration,
 * password, profile, rules/consents, Plus and portability verification), for tests and the run
 * command only. Works on the "accounts" and "rules" of backend-data.json; sessions, SMS codes and
 * sent password-reset mails are kept beside them (keys starting with _).
 */
package pl.quadetec.ipla.backend;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import pl.quadetec.ipla.backend.BackendStub.Call;
import pl.quadetec.ipla.backend.BackendStub.RpcError;

public final class AccountMethods {

    /** JSON-RPC error codes the app tells apart (UserServicesRPC). */
    static final int UNAUTHORIZED = 13401;
    static final int FORBIDDEN = 13403;
    static final int NOT_FOUND = 13404;
    static final int AGREEMENT_NOT_ACCEPTED = 13431;
    static final int BAD_PARAMS = -32602;

    /** Lifetime of a session key, in seconds. */
    static final int KEY_LIFETIME = 3600;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountMethods() {
    }

    static void registerAll() {
        BackendStub.register("login", AccountMethods::login);
        BackendStub.register("logout", AccountMethods::logout);
        BackendStub.register("getSession", call -> authResult(sessionAccount(call), renewed(currentSession(call))));
        BackendStub.register("register", AccountMethods::register);
        BackendStub.register("requestPasswordReset", AccountMethods::requestPasswordReset);
        BackendStub.register("changePassword", AccountMethods::changePassword);
        BackendStub.register("changeEmail", AccountMethods::changeEmail);
        BackendStub.register("deleteUser", AccountMethods::deleteUser);
        BackendStub.register("updateProfile", AccountMethods::updateProfile);
        BackendStub.register("getAllRules", AccountMethods::getAllRules);
        BackendStub.register("getUnacceptedRules", AccountMethods::getUnacceptedRules);
        BackendStub.register("acceptRules", call -> setRules(call, true));
        BackendStub.register("unacceptRules", call -> setRules(call, false));
        BackendStub.register("getRulesStatus", AccountMethods::getRulesStatus);
        BackendStub.register("checkPlus", AccountMethods::checkPlus);
        BackendStub.register("connectPlus", call -> sendCode(call, "plus"));
        BackendStub.register("confirmEllaNor", AccountMethods::confirmPlus);
        BackendStub.register("disconnectPlus", AccountMethods::disconnectPlus);
        BackendStub.register("verify", call -> sendCode(call, "portability"));
        BackendStub.register("confirmVerification", AccountMethods::confirmPortability);
    }

    // ------------------------------------------------------------------ data

    static BackendStub.Data data() {
        return BackendStub.data();
    }

    static JSONArray accounts() {
        return data().array("accounts");
    }

    static JSONObject sessions() {
        return data().object("_sessions");
    }

    /** The SMS codes sent, by account id: {"plus"|"portability": {"msisdn", "code"}}. */
    public static JSONObject smsCodes() {
        return data().object("_smsCodes");
    }

    /** The e-mail addresses a password-reset link was sent to, oldest first. */
    public static JSONArray passwordResetMails() {
        return data().array("_passwordResetMails");
    }

    /** The account with this field value (case-insensitive for logins and e-mails), or null. */
    public static JSONObject findAccount(String field, Object value) {
        if (value == null) {
            return null;
        }
        for (Object item : accounts()) {
            JSONObject account = (JSONObject) item;
            Object own = account.get(field);
            if (own == null) {
                continue;
            }
            if ("msisdn".equals(field) ? sameNumber(own.toString(), value.toString()) : own.toString().equalsIgnoreCase(value.toString())) {
                return account;
            }
        }
        return null;
    }

    /** Phone numbers match on their digits, with or without the country prefix (last 9 digits). */
    static boolean sameNumber(String a, String b) {
        String x = a.replaceAll("\\D", "");
        String y = b.replaceAll("\\D", "");
        if (x.length() < 9 || y.length() < 9) {
            return x.equals(y);
        }
        return x.substring(x.length() - 9).equals(y.substring(y.length() - 9));
    }

    /** User ids are numbers (the app reads user.id as an int): one past the highest. */
    static int nextAccountId() {
        int max = 0;
        for (Object item : accounts()) {
            Object id = ((JSONObject) item).get("id");
            max = id instanceof Number ? Math.max(max, ((Number) id).intValue()) : max;
        }
        return max + 1;
    }

    static String string(Map<String, Object> map, String key) {
        Object value = map != null ? map.get(key) : null;
        return value != null ? value.toString() : null;
    }

    static RpcError error(int code, String type, String userMessage) {
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("type", type);
        data.put("message", userMessage);
        data.put("userMessage", userMessage);
        return new RpcError(code, userMessage, data);
    }

    static JSONObject ok() {
        JSONObject result = new JSONObject();
        result.put("status", 0);
        result.put("statusDescription", "ok");
        return result;
    }

    // ------------------------------------------------------------------ sessions

    static JSONObject newSession(JSONObject account) {
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        JSONObject session = new JSONObject();
        session.put("id", UUID.randomUUID().toString());
        session.put("key", Base64.getUrlEncoder().encodeToString(key));
        session.put("keyExpirationTime", (int) (System.currentTimeMillis() / 1000L) + KEY_LIFETIME);
        session.put("accountId", account.get("id"));
        sessions().put(string(session, "id"), session);
        return session;
    }

    /**
     * The session named by the call's authData.sessionToken ("id|expiry|start|end|signature"),
     * after checking the HMAC-SHA256 signature with the session's key.
     */
    static JSONObject currentSession(Call call) throws RpcError {
        String token = string(call.object("authData"), "sessionToken");
        if (token == null || token.isEmpty()) {
            throw error(UNAUTHORIZED, "session", "Not logged in");
        }
        String[] parts = token.split("\\|");
        if (parts.length != 5) {
            throw error(UNAUTHORIZED, "session", "Malformed session token");
        }
        JSONObject session = (JSONObject) sessions().get(parts[0]);
        if (session == null) {
            throw error(UNAUTHORIZED, "session", "Unknown session");
        }
        String signed = parts[0] + "|" + parts[1] + "|" + parts[2] + "|" + parts[3];
        if (!sign(string(session, "key"), signed).equals(parts[4])) {
            throw error(UNAUTHORIZED, "session", "Bad session signature");
        }
        return session;
    }

    static String sign(String key, String text) throws RpcError {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getUrlDecoder().decode(key), "HmacSHA256"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw error(UNAUTHORIZED, "session", "Bad session key");
        }
    }

    /** A session refresh gives a key that has run out a new lifetime. */
    static JSONObject renewed(JSONObject session) {
        Object expiry = session.get("keyExpirationTime");
        if (expiry instanceof Number && ((Number) expiry).longValue() * 1000L <= System.currentTimeMillis()) {
            session.put("keyExpirationTime", (int) (System.currentTimeMillis() / 1000L) + KEY_LIFETIME);
        }
        return session;
    }

    static JSONObject sessionAccount(Call call) throws RpcError {
        JSONObject account = findAccount("id", currentSession(call).get("accountId"));
        if (account == null) {
            throw error(UNAUTHORIZED, "session", "Account removed");
        }
        return account;
    }

    /** The account named by login credentials (authData as buildLoginParams makes it). */
    static JSONObject credentialsAccount(Map<String, Object> authData) throws RpcError {
        if (authData == null) {
            throw error(UNAUTHORIZED, "login", "Wrong login or password");
        }
        if (authData.containsKey("fbAccessToken")) {
            String fbId = string(authData, "fbAccessToken");
            JSONObject account = findAccount("fbId", fbId);
            if (account == null) {
                // First Facebook login creates the account, as the service does.
                account = new JSONObject();
                account.put("id", nextAccountId());
                account.put("fbId", fbId);
                account.put("nick", "Facebook user");
                accounts().add(account);
            }
            return account;
        }
        JSONObject account;
        String password;
        if (authData.containsKey("loginICOK")) {
            account = findAccount("icokLogin", string(authData, "loginICOK"));
            password = account != null ? string(account, "icokPassword") : null;
            if (account != null && !string(authData, "passwordICOK").equals(password)) {
                account = null;
            }
            if (account == null) {
                throw error(UNAUTHORIZED, "login", "Wrong login or password");
            }
            return account;
        }
        if (authData.containsKey("msisdn")) {
            account = findAccount("msisdn", string(authData, "msisdn"));
        } else {
            account = findAccount("login", string(authData, "login"));
        }
        if (account == null || !String.valueOf(authData.get("password")).equals(string(account, "password"))) {
            throw error(UNAUTHORIZED, "login", "Wrong login or password");
        }
        return account;
    }

    static JSONObject userData(JSONObject account) {
        JSONObject user = new JSONObject();
        // The app reads user.id as a number: the account's place in the data file.
        user.put("id", accounts().indexOf(account) + 1);
        user.put("login", account.get("login"));
        user.put("email", account.get("email"));
        user.put("nick", account.get("nick"));
        user.put("location", account.get("location"));
        user.put("sex", account.get("sex") != null ? account.get("sex") : "");
        user.put("birthYear", account.get("birthYear") != null ? account.get("birthYear") : 0);
        JSONObject accountsOf = new JSONObject();
        if (account.get("login") != null) {
            JSONObject nativeAccount = new JSONObject();
            nativeAccount.put("login", account.get("login"));
            // The old form-post services (observed categories) sign with this hash.
            nativeAccount.put("passwordHash", BookmarkMethods.md5(string(account, "password")));
            accountsOf.put("native", nativeAccount);
        }
        if (account.get("msisdn") != null) {
            JSONObject plus = new JSONObject();
            plus.put("msisdn", account.get("msisdn"));
            accountsOf.put("plus", plus);
        }
        if (account.get("icokLogin") != null) {
            JSONObject icok = new JSONObject();
            icok.put("msisdn", account.get("icokLogin"));
            accountsOf.put("icok", icok);
        }
        if (account.get("fbId") != null) {
            JSONObject facebook = new JSONObject();
            facebook.put("fbId", account.get("fbId"));
            accountsOf.put("facebook", facebook);
        }
        user.put("accounts", accountsOf);
        return user;
    }

    static JSONObject authResult(JSONObject account, JSONObject session) {
        JSONObject result = ok();
        result.put("user", userData(account));
        if (session != null) {
            JSONObject publicSession = new JSONObject();
            publicSession.put("id", session.get("id"));
            publicSession.put("key", session.get("key"));
            publicSession.put("keyExpirationTime", session.get("keyExpirationTime"));
            result.put("session", publicSession);
        }
        return result;
    }

    // ------------------------------------------------------------------ login and registration

    static Object login(Call call) throws RpcError {
        JSONObject account = credentialsAccount(call.object("authData"));
        // Required regulations the account has not accepted stop the login (code 13431).
        for (String type : new String[] {"start", "registration", "rodo"}) {
            if (!unaccepted(account, type, true).isEmpty()) {
                JSONObject data = (JSONObject) error(AGREEMENT_NOT_ACCEPTED, "agreement", "Rules not accepted").data;
                data.put("rulesType", type);
                throw new RpcError(AGREEMENT_NOT_ACCEPTED, "Rules not accepted", data);
            }
        }
        return authResult(account, newSession(account));
    }

    static Object logout(Call call) throws RpcError {
        JSONObject session = currentSession(call);
        sessions().remove(string(session, "id"));
        return ok();
    }

    static Object register(Call call) throws RpcError {
        String email = call.string("email");
        String password = call.string("password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw error(BAD_PARAMS, "register", "Invalid e-mail address");
        }
        if (password == null || password.length() < 6) {
            throw error(BAD_PARAMS, "register", "Password too short");
        }
        if (findAccount("login", email) != null || findAccount("email", email) != null) {
            throw error(FORBIDDEN, "register", "This e-mail address is already registered");
        }
        JSONObject account = new JSONObject();
        account.put("id", nextAccountId());
        account.put("login", email);
        account.put("email", email);
        account.put("password", password);
        account.put("nick", email.substring(0, email.indexOf('@')));
        accounts().add(account);
        return authResult(account, null);
    }

    static Object requestPasswordReset(Call call) throws RpcError {
        String email = call.string("email");
        JSONObject account = findAccount("email", email);
        if (account == null) {
            throw error(NOT_FOUND, "passwordReset", "No account with this e-mail address");
        }
        passwordResetMails().add(account.get("email"));
        return ok();
    }

    // ------------------------------------------------------------------ my account

    static void checkPassword(JSONObject account, String password) throws RpcError {
        if (password == null || !password.equals(string(account, "password"))) {
            throw error(FORBIDDEN, "password", "Wrong password");
        }
    }

    static Object changePassword(Call call) throws RpcError {
        JSONObject account = sessionAccount(call);
        checkPassword(account, call.string("oldPassword"));
        String newPassword = call.string("newPassword");
        if (newPassword == null || newPassword.length() < 6) {
            throw error(BAD_PARAMS, "password", "Password too short");
        }
        account.put("password", newPassword);
        return ok();
    }

    static Object changeEmail(Call call) throws RpcError {
        JSONObject account = sessionAccount(call);
        checkPassword(account, call.string("password"));
        String email = call.string("email");
        if (email == null || !email.contains("@")) {
            throw error(BAD_PARAMS, "email", "Invalid e-mail address");
        }
        JSONObject other = findAccount("email", email);
        if (other != null && other != account) {
            throw error(FORBIDDEN, "email", "This e-mail address is already registered");
        }
        account.put("email", email);
        account.put("login", email);
        return ok();
    }

    static Object deleteUser(Call call) throws RpcError {
        JSONObject account = sessionAccount(call);
        checkPassword(account, call.string("password"));
        accounts().remove(account);
        List<String> ended = new ArrayList<>();
        for (Map.Entry<String, Object> entry : sessions().entrySet()) {
            if (account.get("id").equals(((JSONObject) entry.getValue()).get("accountId"))) {
                ended.add(entry.getKey());
            }
        }
        for (String id : ended) {
            sessions().remove(id);
        }
        return ok();
    }

    static Object updateProfile(Call call) throws RpcError {
        JSONObject account = sessionAccount(call);
        String birthYear = call.string("birthYear");
        if (birthYear != null) {
            try {
                account.put("birthYear", Integer.parseInt(birthYear));
            } catch (NumberFormatException e) {
                throw error(BAD_PARAMS, "profile", "Invalid birth year");
            }
        }
        // A null field is left as it is, as the app sends null for an empty text field.
        for (String field : new String[] {"nick", "sex", "location"}) {
            if (call.params.get(field) != null) {
                account.put(field, call.string(field));
            }
        }
        return ok();
    }

    // ------------------------------------------------------------------ rules and consents

    static JSONObject publicRule(JSONObject rule) {
        JSONObject copy = new JSONObject();
        copy.put("id", rule.get("id"));
        copy.put("type", rule.get("type"));
        copy.put("name", rule.get("name"));
        copy.put("required", rule.get("required"));
        copy.put("version", rule.get("version") != null ? rule.get("version") : rule.get("id"));
        copy.put("description", rule.get("description") != null ? rule.get("description") : rule.get("name"));
        copy.put("agreeDescription", rule.get("agreeDescription") != null ? rule.get("agreeDescription") : "I accept: " + rule.get("name"));
        JSONArray sources = new JSONArray();
        JSONObject html = new JSONObject();
        html.put("type", "html");
        html.put("url", data().withBase("{base}rules/" + rule.get("id") + ".html"));
        sources.add(html);
        copy.put("sources", sources);
        return copy;
    }

    static List<JSONObject> rulesOfType(String type) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : data().array("rules")) {
            JSONObject rule = (JSONObject) item;
            if (type == null || type.equals(rule.get("type"))) {
                found.add(rule);
            }
        }
        return found;
    }

    static JSONArray acceptedRules(JSONObject account) {
        Object value = account.get("acceptedRules");
        if (!(value instanceof JSONArray)) {
            // Accounts of the data file start with every rule accepted, unless they list theirs.
            JSONArray all = new JSONArray();
            for (Object item : data().array("rules")) {
                all.add(((Number) ((JSONObject) item).get("id")).intValue());
            }
            account.put("acceptedRules", all);
            value = all;
        }
        return (JSONArray) value;
    }

    public static boolean accepted(JSONObject account, Object ruleId) {
        int id = ((Number) ruleId).intValue();
        for (Object item : acceptedRules(account)) {
            if (((Number) item).intValue() == id) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> unaccepted(JSONObject account, String type, boolean requiredOnly) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject rule : rulesOfType(type)) {
            if (requiredOnly && !Boolean.TRUE.equals(rule.get("required"))) {
                continue;
            }
            if (!accepted(account, rule.get("id"))) {
                found.add(rule);
            }
        }
        return found;
    }

    static Object getAllRules(Call call) {
        JSONArray result = new JSONArray();
        for (JSONObject rule : rulesOfType(call.string("rulesType"))) {
            result.add(publicRule(rule));
        }
        return result;
    }

    /** The account of the call: by session token, else by login credentials. */
    static JSONObject callAccount(Call call) throws RpcError {
        Map<String, Object> authData = call.object("authData");
        if (authData != null && authData.containsKey("sessionToken")) {
            return sessionAccount(call);
        }
        if (authData == null && call.params.get("clientId") != null) {
            return clientRecord(call.string("clientId"));
        }
        return credentialsAccount(authData);
    }

    /** A device without an account: its rule choices are kept in the record of its client id (getClientId, made on first use), none accepted at first. */
    static JSONObject clientRecord(String clientId) {
        JSONObject client = null;
        for (Object item : data().array("clients")) {
            if (clientId.equals(String.valueOf(((JSONObject) item).get("id")))) {
                client = (JSONObject) item;
            }
        }
        if (client == null) {
            client = new JSONObject();
            client.put("id", clientId);
            data().array("clients").add(client);
        }
        if (!client.containsKey("acceptedRules")) {
            client.put("acceptedRules", new JSONArray());
        }
        return client;
    }

    static Object getUnacceptedRules(Call call) throws RpcError {
        JSONObject account = callAccount(call);
        JSONArray result = new JSONArray();
        for (JSONObject rule : unaccepted(account, call.string("rulesType"), false)) {
            result.add(publicRule(rule));
        }
        return result;
    }

    static List<Integer> ruleIds(Call call) throws RpcError {
        Object value = call.params.get("rulesIds");
        if (!(value instanceof List)) {
            throw error(BAD_PARAMS, "rules", "rulesIds missing");
        }
        List<Integer> ids = new ArrayList<>();
        for (Object item : (List<?>) value) {
            ids.add(((Number) item).intValue());
        }
        return ids;
    }

    static Object setRules(Call call, boolean accept) throws RpcError {
        JSONObject account = callAccount(call);
        JSONArray acceptedRules = acceptedRules(account);
        for (Integer id : ruleIds(call)) {
            if (accept && !accepted(account, id)) {
                acceptedRules.add(id);
            } else if (!accept) {
                for (int i = acceptedRules.size() - 1; i >= 0; i--) {
                    if (((Number) acceptedRules.get(i)).intValue() == id) {
                        acceptedRules.remove(i);
                    }
                }
            }
        }
        return ok();
    }

    static Object getRulesStatus(Call call) throws RpcError {
        JSONObject account = callAccount(call);
        JSONArray result = new JSONArray();
        for (Integer id : ruleIds(call)) {
            JSONObject status = new JSONObject();
            status.put("rulesId", id);
            status.put("status", accepted(account, id) ? "accepted" : "unaccepted");
            result.add(status);
        }
        return result;
    }

    // ------------------------------------------------------------------ Plus and portability

    static String msisdn(Call call) throws RpcError {
        String msisdn = call.string("msisdn");
        if (msisdn == null || !msisdn.replaceAll("\\D", "").matches("\\d{9,12}")) {
            throw error(BAD_PARAMS, "msisdn", "Invalid phone number");
        }
        return msisdn.replaceAll("\\D", "");
    }

    /**
     * A number counts as a Plus customer's when the data file lists it under plusNumbers. The app
     * also sends the SMS code of a pending Plus connection here (as its last digits): that code
     * links the number it was sent to.
     */
    static Object checkPlus(Call call) throws RpcError {
        String given = call.string("msisdn") != null ? call.string("msisdn").replaceAll("\\D", "") : "";
        for (Map.Entry<String, Object> entry : smsCodes().entrySet()) {
            JSONObject pending = (JSONObject) ((JSONObject) entry.getValue()).get("plus");
            if (pending != null && given.length() >= 4 && given.endsWith(string(pending, "code"))
                    && given.length() < 9) {
                JSONObject account = findAccount("id", entry.getKey());
                if (account != null) {
                    account.put("msisdn", pending.get("msisdn"));
                    ((JSONObject) entry.getValue()).remove("plus");
                    return ok();
                }
            }
        }
        String msisdn = msisdn(call);
        for (Object item : data().array("plusNumbers")) {
            if (sameNumber(item.toString(), msisdn)) {
                return ok();
            }
        }
        throw error(NOT_FOUND, "plus", "Not a Plus number");
    }

    /** Sends (records) a new SMS code for the number (5 digits, 6 for portability); the run command delivers it. */
    static Object sendCode(Call call, String purpose) throws RpcError {
        JSONObject account = sessionAccount(call);
        String msisdn = msisdn(call);
        if ("plus".equals(purpose)) {
            JSONObject other = findAccount("msisdn", msisdn);
            if (other != null && other != account) {
                throw error(FORBIDDEN, "plus", "This number is connected to another account");
            }
        }
        JSONObject pending = new JSONObject();
        pending.put("msisdn", msisdn);
        // The portability and Plus code screens take only codes longer than four digits.
        pending.put("code", "portability".equals(purpose) ? String.format("%06d", RANDOM.nextInt(1000000))
                : String.format("%05d", RANDOM.nextInt(100000)));
        JSONObject byPurpose = (JSONObject) smsCodes().get(string(account, "id"));
        if (byPurpose == null) {
            byPurpose = new JSONObject();
            smsCodes().put(string(account, "id"), byPurpose);
        }
        byPurpose.put(purpose, pending);
        return ok();
    }

    static JSONObject checkCode(Call call, JSONObject account, String purpose) throws RpcError {
        JSONObject byPurpose = (JSONObject) smsCodes().get(string(account, "id"));
        JSONObject pending = byPurpose != null ? (JSONObject) byPurpose.get(purpose) : null;
        if (pending == null || !string(pending, "code").equals(call.string("verificationCode"))) {
            throw error(FORBIDDEN, "verification", "Wrong verification code");
        }
        byPurpose.remove(purpose);
        return pending;
    }

    static Object confirmPlus(Call call) throws RpcError {
        JSONObject account = sessionAccount(call);
        JSONObject pending = checkCode(call, account, "plus");
        account.put("msisdn", pending.get("msisdn"));
        return ok();
    }

    static Object disconnectPlus(Call call) throws RpcError {
        JSONObject account = sessionAccount(call);
        if (account.get("msisdn") == null) {
            throw error(NOT_FOUND, "plus", "No Plus number connected");
        }
        if (account.get("login") == null && account.get("fbId") == null) {
            throw error(FORBIDDEN, "plus", "A Plus-only account cannot be disconnected");
        }
        account.remove("msisdn");
        return ok();
    }

    static Object confirmPortability(Call call) throws RpcError {
        JSONObject account = sessionAccount(call);
        JSONObject pending = checkCode(call, account, "portability");
        account.put("portabilityVerified", pending.get("msisdn"));
        return ok();
    }
}
