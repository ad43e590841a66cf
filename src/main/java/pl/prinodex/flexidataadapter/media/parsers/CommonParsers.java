/*
 * Streaming Jackson readers for small JSON objects shared by other parsers: extra data, media ids
 * and error replies. Each object reader expects the parser to sit on the object's START_OBJECT,
 * then loops over field names, steps onto each value, copies known fields and skips the rest. It
 * returns once it consumes the matching END_OBJECT, so the caller's own loop can continue.
 * parseError is the entry point for a whole error body and hands its nested data object to
 * parseErrorData.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.quadetec.ipla.Media.ErrorData;
import pl.prinodex.flexidataadapter.media.ExtraData;
import pl.prinodex.flexidataadapter.media.MediaId;

public class CommonParsers {

    public static ExtraData parseExtraData(JsonParser parser) throws JsonParseException, IOException {
        ExtraData extra = new ExtraData();
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String name = parser.getCurrentName();
            parser.nextToken();
            // For unknown keys, skipChildren jumps over a whole nested object or array and does
            // nothing for a scalar, keeping the loop aligned on field names.
            switch (name) {
                case "name":
                    extra.key = parser.getText();
                    break;
                case "value":
                    extra.value = parser.getValueAsString();
                    break;
                default:
                    parser.skipChildren();
                    break;
            }
        }
        return extra;
    }

    public static MediaId parseMediaId(JsonParser parser) throws IOException {
        MediaId id = new MediaId();
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String name = parser.getCurrentName();
            parser.nextToken();
            switch (name) {
                case "cpid":
                    // getValueAsInt yields 0 when the value cannot be read as a number, so a cpid
                    // of "12" becomes 12 and "abc" becomes 0.
                    id.index = parser.getValueAsInt();
                    break;
                case "id":
                    id.id = parser.getText();
                    break;
                default:
                    parser.skipChildren();
                    break;
            }
        }
        return id;
    }

    private static ErrorData.EData parseErrorData(JsonParser parser)throws JsonParseException, IOException{
        ErrorData.EData data = new ErrorData.EData();
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String name = parser.getCurrentName();
            parser.nextToken();
            switch (name) {
                case "type":
                    data.setType(parser.getValueAsString());
                    break;
                case "message":
                    data.setMessage(parser.getValueAsString());
                    break;
                case "messageId":
                    data.setMessageId(parser.getValueAsString());
                    break;
                case "userMessage":
                    data.setUserMessage(parser.getValueAsString());
                    break;
                case "code":
                    data.setCode(parser.getValueAsInt());
                    break;
                case "rulesType":
                    data.setRulesType(parser.getValueAsString());
                    break;
                default:
                    parser.skipChildren();
                    break;
            }
        }
        return data;
    }

    /**
     * For {"code":403,"message":"Denied","data":{"code":7}} this returns an ErrorData with code
     * 403, message Denied and an EData whose code is 7.
     */
    public static ErrorData parseError(String errorStream) throws IOException {
        JsonFactory jsonFactory = new JsonFactory();
        JsonParser parser = null;
        try {
            parser = jsonFactory.createParser(errorStream);
            parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            // Moves onto the root START_OBJECT so the loop below starts at the first field name.
            parser.nextToken();
            ErrorData error = new ErrorData();
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                String name = parser.getCurrentName();
                parser.nextToken();
                switch (name) {
                    case "code":
                        error.setCode(parser.getValueAsInt());
                        break;
                    case "message":
                        error.setMessage(parser.getValueAsString());
                        break;
                    case "data":
                        // parseErrorData consumes the nested object up to its own END_OBJECT, so
                        // the next token here is the following field or the root's end.
                        error.setData(parseErrorData(parser));
                        break;
                    default:
                        parser.skipChildren();
                        break;
                }
            }
            return error;
        } finally {
            if (parser != null && !parser.isClosed()) {
                parser.close();
            }
        }
    }
}
