/*
 * Turns a pseudo-DRM JSON response into a PseudoDrmLicense using Jackson's streaming parser. parse
 * opens the parser and hands off to parseRoot, which accepts two shapes: fields wrapped in a
 * "resp" object, or license fields placed directly at the root. Wrapped responses go through
 * parseLicense, which reads status and error fields and passes a nested "license" object to
 * parseLicenseFields; flat responses go straight to parseLicenseFields. The raw text is kept so
 * getLicenseResponseBytes can return it afterwards.
 */
package pl.prinodex.pseudodrmcallback;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.prinodex.flexidataadapter.media.parsers.ReportingParser;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseParser;

/**
 * Parses pseudo DRM json response.
 */
public class PseudoDrmParser implements LicenseParser {

    /**
     * Set by parse, so getLicenseResponseBytes has something to return only after parse has run.
     */
    private String response;

    @Override
    public BaseLicense parse(String s) throws Exception {
        response = s;
        JsonFactory jsonFactory = new JsonFactory();
        JsonParser jsonParser = null;
        try {
            jsonParser = jsonFactory.createParser(s);
            jsonParser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

            // Moves onto the root START_OBJECT, so parseRoot's first nextToken lands on the first
            // field name.
            jsonParser.nextToken();

            return parseRoot(jsonParser, s);
        } finally {
            // Closing in finally also covers a parse that throws partway through.
            if (jsonParser != null && !jsonParser.isClosed()) {
                jsonParser.close();
            }
        }
    }

    /**
     * Example: {"resp":{"errcode":5}} enters parseLicense on the inner START_OBJECT.
     * {"url":"u","id":"7"} creates a license, passes "url" on as the key already read, and stops
     * the loop, since parseLicenseFields consumes the rest of the root. An empty root object
     * yields null.
     */
    private static PseudoDrmLicense parseRoot(JsonParser jsonParser, String response) throws IOException {
        PseudoDrmLicense result = null;
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldname = jsonParser.getCurrentName();

            if ("resp".equals(fieldname)) {
                jsonParser.nextToken();
                result = parseLicense(jsonParser);
            }
            else {
                result = new PseudoDrmLicense();
                parseLicenseFields(jsonParser, result, fieldname);
                break;
            }
        }

        return result;
    }

    private static PseudoDrmLicense parseLicense(JsonParser jsonParser) throws IOException {
        PseudoDrmLicense result = new PseudoDrmLicense();

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldname = jsonParser.getCurrentName();

            // Advances to the value, so each case reads a scalar or, for "license", starts on that
            // object's START_OBJECT.
            jsonParser.nextToken();
            switch (fieldname) {
                case "license":
                    parseLicenseFields(jsonParser, result, null);
                    break;
                case "errcode":
                    result.setErrorCode(jsonParser.getValueAsInt());
                    break;
                case "err_text":
                    result.setErrorText(jsonParser.getText());
                    break;
                case "errdesc":
                    result.setErrorDescription(jsonParser.getText());
                    break;
                case "customparams":
                    result.setCustomParams(jsonParser.getText());
                    break;
                case "status":
                    result.setStatus(jsonParser.getText());
                    break;
                case "ts":
                    result.setLicenseTimestamp(jsonParser.getValueAsLong());
                    break;
                case "text":
                    result.setText(jsonParser.getText());
                    break;
                default:
                    // For objects and arrays this skips the whole value; for scalars it does
                    // nothing, because the value token is already current.
                    jsonParser.skipChildren();
            }
        }

        return result;
    }

    private static void parseLicenseFields(JsonParser jsonParser, PseudoDrmLicense result, String keyFromRoot) throws IOException {
        String fieldname = null;
        while (keyFromRoot != null || (jsonParser.nextToken() != JsonToken.END_OBJECT)) {
            // when we parse root and first key is not resp key
            // it does not consume next token, but value is already there so we do not need to call it again

            if (keyFromRoot != null) {
                fieldname = keyFromRoot;
                keyFromRoot = null;
            }
            else {
                fieldname = jsonParser.getCurrentName();
            }
            // Moves from the field name to its value for every field, including the key passed on
            // from the root.
            jsonParser.nextToken();

            switch (fieldname) {
                case ("reporting"):
                    result.setReportingData(ReportingParser.parseReporting(jsonParser));
                    break;
                case "url":
                    result.setUrl(jsonParser.getValueAsString());
                    break;
                case "validFrom":
                    result.setValidFromStr(jsonParser.getValueAsString());
                    break;
                case "validTo":
                    result.setValidToStr(jsonParser.getValueAsString());
                    break;
                case "valid_from_timestamp":
                    result.setValidFromTimestamp(jsonParser.getValueAsLong());
                    break;
                case "valid_to_timestamp":
                    result.setValidToTimestamp(jsonParser.getValueAsLong());
                    break;
                case "id":
                    result.setLicenseId(jsonParser.getValueAsString());
                    break;
                case "serverlicenseid":
                    // getValueAsInt(0) falls back to 0 when the value cannot be read as an
                    // integer, such as a non-numeric string.
                    result.setServerLicenseId(jsonParser.getValueAsInt(0));
                    break;
                case "sell_model":
                    result.setSellModel(jsonParser.getValueAsString());
                    break;
                default:
                    jsonParser.skipChildren();
            }
        }
    }

    @Override
    public byte[] getLicenseResponseBytes() {
        // Encodes with the platform default charset, which is UTF-8 on Android.
        return response.getBytes();
    }
}
