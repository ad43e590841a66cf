/*
 * Jackson serializer that writes a Date as a JSON string in Config.DATE_FORMAT, using one
 * SimpleDateFormat held in a static field and shared by every instance and call.
 */
package pl.prinodex.appevents.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.prinodex.appevents.Config;

public class CustomDateSerializer extends StdSerializer<Date> {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Config.DATE_FORMAT);

    public CustomDateSerializer() {
        this(null);
    }

    public CustomDateSerializer(Class<Date> t) {
        super(t);
    }

    @Override
    public void serialize(Date value, JsonGenerator gen, SerializerProvider provider) throws IOException, JsonProcessingException {
        gen.writeString(dateFormat.format(value));
    }
}
