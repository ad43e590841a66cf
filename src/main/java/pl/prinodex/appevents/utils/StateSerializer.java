/*
 * Jackson serializer that writes a Boolean as the string "On" for true or "Off" for false.
 */
package pl.prinodex.appevents.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class StateSerializer extends StdSerializer<Boolean> {

    public StateSerializer() {
        this(null);
    }

    public StateSerializer(Class<Boolean> t) {
        super(t);
    }

    @Override
    public void serialize(Boolean value, JsonGenerator gen, SerializerProvider provider) throws IOException, JsonProcessingException {
        // For a null value this method writes nothing.
        if (value != null)
            gen.writeString((value) ? "On" : "Off");
    }
}
