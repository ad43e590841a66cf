package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import timber.log.Timber;

import java.io.IOException;
import java.lang.reflect.Type;

import pl.quadetec.ipla.GetMedia.Services.parsers.AuthResultParser;
import pl.quadetec.ipla.Media.AuthResult;

public class AuthResultDeserializer implements JsonDeserializer<AuthResult> {
    @Override
    public AuthResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element is turned back into JSON text for the parser; on IOException it goes to
        // Timber.e and a JsonParseException is thrown.
        try {
            return AuthResultParser.parse(json.toString());
        } catch (IOException e) {
            Timber.e(e);
            throw new JsonParseException(e);
        }
    }
}
