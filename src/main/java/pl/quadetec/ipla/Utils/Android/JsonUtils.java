/*
 * Converts objects to and from JSON text with Jackson, creating a fresh ObjectMapper on every
 * call. Failures are printed and turned into null, and fromJson also returns null for a null
 * source, so callers must check for null.
 */
package pl.quadetec.ipla.Utils.Android;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonUtils
{
    public static String toJson(Object object)
    {
        ObjectMapper mapper = new ObjectMapper();

        try
        {
            return mapper.writeValueAsString(object);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String source, Class<T> targetClass)
    {
        T result = null;
        ObjectMapper mapper = new ObjectMapper();

        try
        {
            if(source != null)
            {
                result = mapper.readValue(source,targetClass);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return result;
    }
}
