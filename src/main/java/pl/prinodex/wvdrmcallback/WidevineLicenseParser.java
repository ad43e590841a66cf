/*
 * Parses the older JSON licence response into a WidevineLicense and keeps the response text for
 * getLicenseResponseBytes. parse stores the text, opens a Jackson streaming parser, steps onto the
 * root object and hands over to parseLicense. parseLicense reads only the "resp" member and the
 * "license" object nested in it. While reading, it decodes the Base64 "object" value into the
 * licence and removeJsonField cuts that field out of the stored text, so bytes taken afterwards
 * lack it. getLicenseResponseBytes needs parse to have run first.
 */
package pl.prinodex.wvdrmcallback;

import android.util.Base64;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseParser;

public class WidevineLicenseParser implements LicenseParser {

    /**
     * Set by parse and shortened by removeJsonField. It is null before the first parse call, and
     * each parse call replaces it.
     */
    private String responseText;
    public static final String okStatus = "ok";
    public static final String errStatus = "err";

    @Override
    public byte[] getLicenseResponseBytes() {
        // Encodes with the platform default charset. The text returned already has the "object"
        // field removed if parse met that field.
        return responseText.getBytes();
    }

    @Override
    public BaseLicense parse(String responseText) throws Exception {
        // Stored before parsing so removeJsonField can edit it. The Jackson parser keeps reading
        // the original String, so reassigning this field later does not disturb tokenising.
        this.responseText = responseText;
        JsonFactory jfactory = new JsonFactory();
        JsonParser j = null;

        try {
            j = jfactory.createParser(responseText);
            j.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            // Consumes the root START_OBJECT, so the first nextToken in parseLicense lands on the
            // first field name.
            j.nextToken();
            return  parseLicense(j);
        } finally {
            if(j!=null && !j.isClosed()) {
                j.close();
            }
        }
    }

    private WidevineLicense parseLicense(JsonParser j) throws Exception {
        WidevineLicense license = new WidevineLicense();
        String fieldname;

        // On each pass, nextToken gives a FIELD_NAME, getCurrentName reads it and the second
        // nextToken moves to its value. skipChildren steps over a whole nested object or array and
        // does nothing on a scalar, which keeps every loop aligned on field names.
        while(j.nextToken() != JsonToken.END_OBJECT) {
            fieldname = j.getCurrentName();
            j.nextToken();

            if(fieldname.equals("resp")) {
                while(j.nextToken() != JsonToken.END_OBJECT) {
                    fieldname = j.getCurrentName();
                    j.nextToken();

                    switch(fieldname) {
                        case "status":
                            license.setStatus(j.getValueAsString());
                            break;
                        case "bc_tv_url":
                            license.setBuyUrl(j.getValueAsString());
                            break;
                        case "err_text":
                            license.setErrorText(j.getValueAsString());
                            break;
                        case "errdesc":
                            license.setErrorDescription(j.getValueAsString());
                            break;
                        case "ts":
                            // Read as text and then parsed, so both "ts":123 and "ts":"123" give
                            // 123. Any text that is not a whole number throws
                            // NumberFormatException out of parse.
                            license.setLicenseTimestamp( Long.parseLong(j.getValueAsString()) );
                            break;
                        case "license":
                            while(j.nextToken() != JsonToken.END_OBJECT) {
                                fieldname = j.getCurrentName();
                                j.nextToken();

                                switch(fieldname) {
                                    case "valid_from_timestamp":
                                        license.setValidFromTimestamp(j.getValueAsLong());
                                        break;
                                    case "valid_to_timestamp":
                                        license.setValidToTimestamp(j.getValueAsLong());
                                        break;
                                    case "sell_model":
                                        license.setSellModel(j.getValueAsString());
                                        break;
                                    case "serverlicenseid":
                                        license.setServerLicenseId(j.getValueAsInt());
                                        break;
                                    case "qualities":
                                        // Consumes element tokens up to the array's end and adds
                                        // each element's text in order, duplicates included; an
                                        // empty array adds nothing.
                                        while(j.nextToken() != JsonToken.END_ARRAY) {
                                            license.addQuality(j.getText());
                                        }
                                        break;
                                    case "object":
                                        String licenseObject = j.getValueAsString();
                                        // Runs before the decode, so the field is already gone
                                        // from the stored text even if Base64.decode throws
                                        // IllegalArgumentException on bad input.
                                        removeJsonField(fieldname);
                                        license.setLicenseObject(Base64.decode(licenseObject, Base64.DEFAULT));
                                        break;
                                    default:
                                        j.skipChildren();
                                }
                            }
                            break;
                        default:
                            j.skipChildren();
                    }
                }
            }
            else
                j.skipChildren();
        }
        return license;
    }

    /**
     * Cuts the first "fieldName":"value" pair out of responseText, together with the character
     * that follows it, by scanning characters rather than parsing JSON. It expects a quoted value
     * with no escaped quotes. For example, {"a":1,"object":"QUJD","b":2} becomes {"a":1,"b":2}.
     */
    private void removeJsonField(String fieldName) {
        String key = "\"" + fieldName + "\"";
        int keyStart = responseText.indexOf(key);
        int fieldStart = responseText.indexOf(key) + key.length();

        // Skip past the opening and closing quotation marks of the value.
        for(int i = 2; i > 0 && fieldStart < responseText.length(); fieldStart++) {
            if (responseText.charAt(fieldStart) == '\"') {
                i--;
            }
        }

        // Find the next comma or a closing curly bracket - the end of the field
        int fieldEnd = fieldStart;
        // Stops one position past the first ',' or '}' after the value's closing quote, so that
        // character is cut as well.
        for(int i = 1; i > 0 && fieldEnd < responseText.length(); fieldEnd++) {
            if (responseText.charAt(fieldEnd) ==  ',' || responseText.charAt(fieldEnd) == '}') {
                i--;
            }
        }

        responseText = responseText.substring(0, keyStart) + responseText.substring(fieldEnd);
    }
}
