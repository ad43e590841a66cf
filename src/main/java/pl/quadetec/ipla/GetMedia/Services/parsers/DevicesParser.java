/*
 * Reads device registrations and per-type device limits from a JSON object into a Devices
 * container. parseDevices opens the parser on the root object, and readDevices handles its two
 * array fields. Each "deviceList" element goes through readDevice and each "deviceLimits" element
 * through readDeviceLimits, and the results are added one at a time. Every reader starts on an
 * object's opening token and returns on its END_OBJECT, which the callers' array loops rely on to
 * stay aligned.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import android.util.Pair;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Media.Device;
import pl.quadetec.ipla.Media.Devices;

public class DevicesParser {

    public static Devices parseDevices( String json) throws IOException {
        JsonFactory f = new JsonFactory();
        JsonParser jp = null;

        try {
            jp = f.createParser(json);
            jp.enable(Feature.AUTO_CLOSE_SOURCE);

            jp.nextToken();
            return readDevices(jp);

        } finally {
            if(jp != null && !jp.isClosed())
                jp.close();
        }
    }

    /**
     * Returns a Pair whose first value is the device types and whose second is the limit. If
     * "limit" is absent the limit stays 0, and if "deviceTypes" is absent the list stays empty.
     */
    public static Pair<List<String>, Integer>  readDeviceLimits(JsonParser jp) throws IOException {
        Pair<List<String>, Integer> result;

        List<String> deviceTypes = new ArrayList<String>();
        Integer limit = 0;

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            // get field name
            String name = jp.getCurrentName();

            jp.nextToken();

            if (name.equals("deviceTypes")) {
                // read all device types
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    deviceTypes.add(jp.getValueAsString());
                }

            } else if (name.equals("limit")) {
                limit = jp.getValueAsInt();

            } else {
                // skipChildren jumps over a nested object or array and does nothing for a scalar,
                // keeping the loop on field names.
                jp.skipChildren();
            }
        }

        result = new Pair<List<String>, Integer>(deviceTypes, limit);

        return result;
    }

    public static Devices readDevices(JsonParser jp) throws IOException {
        Devices result = new Devices();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            // get field name
            String name = jp.getCurrentName();

            jp.nextToken();

            if (name.equals("deviceList")) {
                // read all devices
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                // parse device object from current token
                    Device device = readDevice(jp);

                    result.addDevice(device);
                }

            } else if (name.equals("deviceLimits")) {
                // read all limits
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    Pair<List<String>, Integer> limits = readDeviceLimits(jp);
                    result.addDeviceLimit(limits);
                }

            } else {
                jp.skipChildren();
            }
        }

        return result;
    }

    public static Device readDevice(JsonParser jp) throws IOException {
        Device result = new Device();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            // get field name
            String name = jp.getCurrentName();

            jp.nextToken();

            // The id is a nested object with its own field loop, separate from the outer device
            // fields.
            if (name.equals("id")) {
                // read the id object's type and value
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    name = jp.getCurrentName();

                    if (name.equals("type")) {
                        result.setIdType(jp.getValueAsString());

                    } else if (name.equals("value")) {
                        result.setIdValue(jp.getValueAsString());

                    } else {
                        jp.skipChildren();
                    }
                }

            } else if (name.equals("name")) {
                result.setName(jp.getValueAsString());

            } else {
                jp.skipChildren();
            }
        }

        return result;
    }
}
