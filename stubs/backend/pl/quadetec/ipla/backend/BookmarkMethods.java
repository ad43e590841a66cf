/*
 * Stand-in for the app's backend server: the old form-post bookmarks service (observed
 * categories). The client posts login, passwdmd5 and, to change the list, xml tasks
 * (<tasks><add catid="11"/><del catid="12"/></tasks>); the answer is the account's observed
 * categories as <resp status="ok"><cat id=".." title=".."/></resp>, kept in the data file's
 * "favourites" under the account's numeric id.
 */
package pl.quadetec.ipla.backend;

import com.sun.net.httpserver.HttpExchange;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.quadetec.ipla.backend.BackendStub.Call;

final class BookmarkMethods {

    private static final Pattern TASK = Pattern.compile("<(add|del)\\s+catid=\"(\\d+)\"\\s*/>");

    private BookmarkMethods() {
    }

    static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> form(String body) throws UnsupportedEncodingException {
        Map<String, Object> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static void serve(HttpExchange exchange, String path, String body) throws IOException {
        Map<String, Object> fields = form(body);
        BackendStub.record(new Call(path, "bookmarks", fields, exchange.getRequestHeaders()));
        String answer;
        synchronized (BackendStub.data()) {
            answer = answer(fields);
        }
        BackendStub.send(exchange, 200, "application/xml", answer, null);
    }

    static String answer(Map<String, Object> fields) {
        JSONObject account = null;
        for (Object item : AccountMethods.accounts()) {
            JSONObject candidate = (JSONObject) item;
            if (String.valueOf(fields.get("login")).equals(candidate.get("login"))
                    && String.valueOf(fields.get("passwdmd5")).equals(md5(AccountMethods.string(candidate, "password")))) {
                account = candidate;
            }
        }
        if (account == null) {
            return "<resp status=\"error\"/>";
        }
        String key = String.valueOf(AccountMethods.accounts().indexOf(account) + 1);
        JSONObject favourites = BackendStub.data().object("favourites");
        if (!(favourites.get(key) instanceof JSONArray)) {
            favourites.put(key, new JSONArray());
        }
        JSONArray observed = (JSONArray) favourites.get(key);
        Object xml = fields.get("xml");
        if (xml != null) {
            Matcher task = TASK.matcher(xml.toString());
            while (task.find()) {
                observed.remove(task.group(2));
                if ("add".equals(task.group(1))) {
                    observed.add(task.group(2));
                }
            }
        }
        StringBuilder resp = new StringBuilder("<resp status=\"ok\">");
        for (Object id : observed) {
            JSONObject category = Methods.findCategory(Integer.parseInt(String.valueOf(id)));
            if (category != null) {
                resp.append("<cat id=\"").append(id).append("\" title=\"").append(category.get("title")).append("\"/>");
            }
        }
        return resp.append("</resp>").toString();
    }
}
