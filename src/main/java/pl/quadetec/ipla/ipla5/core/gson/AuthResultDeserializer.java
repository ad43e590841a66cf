/*
 * Turns a JSON element into an AuthResult by passing its string form to AuthResultParser.parse.
 */
package pl.quadetec.ipla.ipla5.core.gson;

import app.core.common.json.parser.auth.AuthResultParser;

import com.google.gson.JsonParseException;

import e.f.d.n_2;
import e.f.d.o_2;
import e.f.d.p_2;

import java.io.IOException;
import java.lang.reflect.Type;

import pl.quadetec.ipla.Media.AuthResult;

import s.a.c_2;

public class AuthResultDeserializer implements o_2<AuthResult> {
    @Override
    public AuthResult deserialize(p_2 json, Type typeOfT, n_2 context) throws JsonParseException {
        AuthResult result = null;
        try {
            result = AuthResultParser.parse(json.toString());
        } catch (IOException e) {
            c_2.b(e);
            throw new JsonParseException(e);
        }
        return result;
    }
}
