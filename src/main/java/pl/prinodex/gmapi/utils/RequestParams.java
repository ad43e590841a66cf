package pl.prinodex.gmapi.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class used as a base type for request parameters.
 *
 */
public abstract class RequestParams {

    /**
     * This map is shared by reference: getRequestParams hands it out, so edits made by callers
     * show up here. Putting an existing key again replaces its value.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * Puts parameter passed as {@code key} and {@code val} into underlying map object.
     *
     * @param key parameter key
     * @param val parameter value
     */
	public void putParam(final String key, final Object val) {
		params.put(key, val);
	}

    /**
     * Returns underlying map object with parameters.
     *
     * @return map with parameters
     */
    public Map<String, Object> getRequestParams() {
		return params;
	}

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value is printed as "null" here.
            sb.append("key: " + entry.getKey() + "val: " + String.valueOf(entry.getValue()) + "\n");
        }
        return sb.append(", params size: " + params.keySet().size()).toString();
    }

    /**
     * Returns parameter with provided {key}, or {@code null} if parameter doesn't exists in map.
     *
     * @param key parameter key
     * @return parameter
     */
    public Object getParam(final String key) {
        return params.get(key);
	}
}
