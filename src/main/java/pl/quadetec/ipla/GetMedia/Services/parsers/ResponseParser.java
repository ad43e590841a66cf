/*
 * Shared readers for the common parts of service responses. Small readers cover extra data, media
 * ids, result status and error details, and two entry points, parseError and parseResult, parse a
 * whole JSON string. Each reader walks one object with a switch on the field name and skips
 * unknown fields with skipChildren. It returns with the parser on that object's END_OBJECT, so
 * callers can embed it inside their own loops. parseError combines the private error-details
 * reader with the top-level error fields.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.prinodex.flexidataadapter.media.MediaId;
import pl.quadetec.ipla.Media.ErrorData;
import pl.quadetec.ipla.Media.ExtraData;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.DateUtils;

/**
 * <p>
 *     Common methods for parsing method responses
 * </p>
 */
public class ResponseParser {

    /**
     * <p>
     *     Reads the name and value fields of an extra data object.
     * </p>
     */
    public static ExtraData readExtraData(JsonParser jp) throws JsonParseException, IOException {

        ExtraData data = new ExtraData();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String sf = jp.getCurrentName();
            jp.nextToken();
            switch (sf) {
                case "name":
                    data.name = jp.getText();
                    break;
                case "value":
                    // getValueAsInt converts numeric text and yields 0 for values it cannot
                    // convert, such as null or a non-numeric string.
                    data.value = jp.getValueAsInt();
                    break;
                default:
                    jp.skipChildren();
            }
        }
        return data;
    }

    public static MediaId readMediaId(JsonParser jp) throws IOException {
        MediaId id = new MediaId();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String sf = jp.getCurrentName();
            jp.nextToken();
            switch (sf) {
                case "id":
                    id.id = jp.getText();
                    break;
                case "cpid":
                    // The "cpid" field is stored in the index field.
                    id.index = jp.getValueAsInt();
                    break;
                default:
                    jp.skipChildren();
            }
        }
        return id;
    }

    public static Result readResult(JsonParser jp) throws IOException {
        Result result = new Result();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String sf = jp.getCurrentName();
            jp.nextToken();
            switch (sf) {
                case "status":
                    // Unlike the other numeric reads here, getIntValue is strict: a status that is
                    // not a JSON number makes it throw instead of giving 0.
                    result.setStatus(jp.getIntValue());
                    break;
                case "statusDescription":
                    result.setStatusDescription(jp.getValueAsString());
                    break;
                case "lockOutExpirationTime":
                    // The expiry text is parsed with the literal-Z timestamp pattern and stored as
                    // milliseconds through Date.getTime.
                    result.setLockOutExpirationTime(DateUtils.parseDate(jp.getValueAsString(), "yyyy-MM-dd'T'HH:mm:ss'Z'").getTime());
                    break;
                default:
                    jp.skipChildren();
            }
        }

        return result;
    }

    private static ErrorData.EData readErrorDetails(JsonParser jp) throws JsonParseException, IOException {
        ErrorData.EData data = new ErrorData.EData();

        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String sf = jp.getCurrentName();
            jp.nextToken();
            switch (sf) {
                case "message":
                    data.setMessage(jp.getValueAsString());
                    break;
                case "messageId":
                    data.setMessageId(jp.getValueAsString());
                    break;
                case "type":
                    data.setType(jp.getValueAsString());
                    break;
                case "code":
                    // The nested code uses the lenient getValueAsInt, so a non-numeric value is
                    // stored as 0.
                    data.setCode(jp.getValueAsInt());
                    break;
                case "userMessage":
                    data.setUserMessage(jp.getValueAsString());
                    break;
                case "rulesType":
                    data.setRulesType(jp.getValueAsString());
                    break;
                default:
                    jp.skipChildren();
            }
        }

        return data;
    }

    /**
     * Parses an error object with the fields "message", "code" and "data",
     * where "data" holds "message", "messageId", "type", "code",
     * "userMessage" and "rulesType".
     */
    public static ErrorData parseError(String json) throws IOException {
        JsonFactory f = new JsonFactory();
        JsonParser jp = null;
        // Assigned only after the parser is created; if creation or reading throws, the exception
        // leaves after the finally block, so the return never sees this unset.
        ErrorData data;

        try {
            jp = f.createParser(json);
            jp.enable(Feature.AUTO_CLOSE_SOURCE);

            // Moves onto the root START_OBJECT, so the loop below reads its field names.
            jp.nextToken();

            // {
            data = new ErrorData();

            // fill data fields
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String sf = jp.getCurrentName();
                jp.nextToken();
                switch (sf) {
                    case "message":
                        data.setMessage(jp.getValueAsString());
                        break;
                    case "data":
                        // The "data" value must be an object; readErrorDetails returns on its
                        // END_OBJECT, which keeps the outer loop on field names.
                        ErrorData.EData errorDetails = ResponseParser.readErrorDetails(jp);
                        data.setData(errorDetails);
                        break;
                    case "code":
                        data.setCode(jp.getValueAsInt());
                        break;
                    default:
                        jp.skipChildren();
                }
            }

        } finally {
            // close parser
            if (jp != null && !jp.isClosed())
                jp.close();
        }

        return data;
    }

    public static Result parseResult(String json) throws IOException {
        JsonFactory f = new JsonFactory();
        JsonParser jp = null;

        try {
            jp = f.createParser(json);
            jp.enable(Feature.AUTO_CLOSE_SOURCE);

            // move to the first token
            jp.nextToken();

            // readResult expects the parser on the root START_OBJECT, which the preceding
            // nextToken provides.
            return readResult(jp);
        } finally {
            // close parser
            if (jp != null && !jp.isClosed())
                jp.close();
        }
    }
}
