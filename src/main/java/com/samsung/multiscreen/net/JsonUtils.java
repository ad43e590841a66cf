package com.samsung.multiscreen.net;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JsonUtils
{
    /**
     * Holds no state and creates fresh containers per call, so one instance serves all parses.
     */
    private static ContainerFactory containerFactory = new EmptyJsonContainerFactory();

    private JsonUtils() { }


    /**
     * Parses a valid JSON string to a Map.
     *
     * @param str the string to be parsed
     * @return the parsed Map
     */
    public static Map<String, Object> parseMap (String str) {
        // Null input yields a new empty map, not null.
        if (str == null) return (Map<String, Object>) containerFactory.createObjectContainer();
        JSONParser p = new JSONParser();
        Map<String, Object> map;
        try {

            // Only the outer type is checked: a top-level array or scalar yields an empty map, and
            // the JSON text null returns null.
            map = (Map<String, Object>) p.parse(str, containerFactory);
        } catch (ClassCastException | ParseException e) {
            map = containerFactory.createObjectContainer();
        }
        return map;
    }


    /**
     * Parses a JSON array string to a JSONArray.
     *
     * @param str the string to be parsed
     * @return the parsed JSONArray
     */
    public static JSONArray parseArray(String str) {
        Object obj;
        JSONParser p = new JSONParser();
        // Without the factory, nested values are JSONObject and JSONArray; any failure, including
        // null input, gives an empty array.
        try {
            obj = (JSONArray) p.parse(str);
        } catch (Exception e) {
            obj = new JSONArray();
        }
        return (JSONArray) obj;
    }

    /**
     * Parses a valid JSON string to a List.
     *
     * @param str the string to be parsed
     * @return the parsed List
     */
    public static List<Map<String, Object>> parseList (String str) {
        if (str == null) return (List<Map<String, Object>>) containerFactory.creatArrayContainer();
        List<Map<String, Object>> list;
        JSONParser p = new JSONParser();
        try {
            // Element types go unchecked; an array of numbers passes and fails only where an
            // element is used as a map.
            list  = (List<Map<String, Object>>) p.parse(str, containerFactory);
        } catch (ClassCastException | ParseException e) {
            list = containerFactory.creatArrayContainer();
        }
        return list;
    }

    /**
     * Parses a valid JSON string to a JSONObject.
     *
     * @param str the string to be parsed
     * @return the parsed JSONObject
     */
    public static JSONObject parseObject (String str) {
        JSONObject obj;
        JSONParser p = new JSONParser();
        try {
            obj = (JSONObject)p.parse(str);
        } catch (Exception e) {
            obj = new JSONObject();
        }
        return obj;
    }

    public static List<Map<String, Object>> asList(Object obj) {
        return (List)obj;
    }

    /**
     * Converts a map object to a a JSONObect.
     *
     * @param json the JSON map object
     * @return JSON the JSONObject object
     */
    public static JSONObject toJsonObject(Map<String, Object> json) {
        JSONObject jsonObj =new JSONObject();
        // Shallow copy: nested maps and lists stay shared with the argument; a null argument
        // throws.
        jsonObj.putAll(json);
        return jsonObj;
    }

    public static Map<String, Object> asMap(Object obj) {
        return (Map)obj;
    }

    public static Map<String, String> asStringMap(Object obj) {
        Map<String, String> result = (Map) obj;
        return result;
    }

    /**
     * Converts a JSON object map to a JSON string.
     *
     * @param json the JSON object Map to convert
     * @return JSON the JSON string
     */
    public static String toJsonString(Map<String, Object> json) {
        return JSONValue.toJSONString(json);
    }
}
