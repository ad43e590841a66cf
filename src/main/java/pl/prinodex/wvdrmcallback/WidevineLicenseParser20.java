/*
 * Parses the newer JSON licence response into a WidevineLicense20, filling both the inherited
 * licence fields and the nested WidevineLicenseObject and Reporting holders. parse keeps the text
 * and opens a Jackson streaming parser on the root object. parseLicense then dispatches each
 * top-level member to a method that reads one nested object or array and returns a holder for it.
 * The licence under construction is passed down to parseLicenseObject and parseRedevents, because
 * the "status", "license" and "sellModel" values found deep inside are stored on it directly.
 * Validity dates are read as text and shifted by the local time-zone offset.
 */
package pl.prinodex.wvdrmcallback;

import android.util.Base64;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.prinodex.flexidataadapter.media.Reporting;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseParser;
import pl.prinodex.wvdrmcallback.WidevineLicense20.WidevineLicenseObject;

public class WidevineLicenseParser20 implements LicenseParser {

    /**
     * Set by parse and shortened when the "license" field is removed; null before the first parse
     * call.
     */
    private String responseText;
    public static final String okStatus = "ok";
    public static final String errStatus = "err";
    /**
     * Set once by getPolishLocale and then shared by every instance and every parse.
     */
    private static Locale polishLocale;
    /**
     * The 'Z' is quoted, so it is matched as a literal letter and no zone is read from the text.
     * The formatter falls back to the default time zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Returns the default zone's raw offset plus its DST offset in milliseconds, for example
     * 3,600,000 for a zone one hour ahead with no DST. Both offsets are taken at the current
     * instant, not at the parsed date.
     */
    private static long getTimezoneOffset() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
    }

    /**
     * Creates a new SimpleDateFormat on each call, because that class keeps mutable state between
     * parses. On a ParseException it prints the trace and returns null; parseLicense then calls
     * getTime on the result, so a malformed date ends in a NullPointerException out of parse.
     */
    private static Date parseDate(String text, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, getPolishLocale());
        Date date = null;
        try {
            date = formatter.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Reads the "object" member field by field. Most keys map to a setter or a nested parser,
     * while "status" and "license" are written to the licence passed in, not to the returned
     * holder.
     */
    private WidevineLicenseObject parseLicenseObject(JsonParser j, WidevineLicense20 license) throws Exception {
        WidevineLicenseObject licenseObject = new WidevineLicenseObject();
        String fieldName;
        while (j.nextToken() != JsonToken.END_OBJECT) {
            fieldName = j.getCurrentName();
            j.nextToken();

            switch (fieldName) {
                case "client_info":
                    licenseObject.setClientInfo(parseClientInfo(j));
                    break;
                case "client_max_hdcp_version":
                    licenseObject.setClientMaxHdcpVersion(j.getValueAsString());
                    break;
                case "device_state":
                    licenseObject.setDeviceState(j.getValueAsString());
                    break;
                case "device_whitelist_state":
                    licenseObject.setDeviceWhitelistState(j.getValueAsString());
                    break;
                case "drm_cert_serial_number":
                    licenseObject.setDrmCertSerialNumber(j.getValueAsString());
                    break;
                case "internal_status":
                    licenseObject.setInternalStatus(j.getValueAsLong());
                    break;
                case "license_metadata":
                    licenseObject.setLicenseMetadata(parseLicenseMetadata(j));
                    break;
                case "make":
                    licenseObject.setMake(j.getValueAsString());
                    break;
                case "message_type":
                    licenseObject.setMessageType(j.getValueAsString());
                    break;
                case "model":
                    licenseObject.setModel(j.getValueAsString());
                    break;
                case "platform":
                    licenseObject.setPlatform(j.getValueAsString());
                    break;
                case "pssh_data":
                    licenseObject.setPsshData(parsePsshData(j));
                    break;
                case "security_level":
                    licenseObject.setSecurityLevel(j.getValueAsLong());
                    break;
                case "session_state":
                    licenseObject.setSessionState(parseSessionState(j));
                    break;
                case "status":
                    license.setStatus(j.getValueAsString());
                    break;
                case "supported_tracks":
                    licenseObject.setSupportedTracks(parseSupportedTracks(j));
                    break;
                case "license":
                    String widevineLicense = j.getValueAsString();
                    // Runs before the decode, so the field is already gone from the stored text
                    // even if Base64.decode throws IllegalArgumentException.
                    removeJsonField(fieldName);
                    license.setLicenseObject(Base64.decode(widevineLicense, Base64.DEFAULT));
                    break;
                default:
                    j.skipChildren();
            }
        }
        return licenseObject;
    }

    /**
     * Expects the parser on the array's START_ARRAY. The outer loop moves to each element's
     * START_OBJECT and the inner loop reads its fields. An empty array returns a holder with both
     * fields null.
     */
    private WidevineLicenseObject.SupportedTracks parseSupportedTracks(JsonParser j) throws Exception {
        WidevineLicenseObject.SupportedTracks supportedTracks = new WidevineLicenseObject.SupportedTracks();
        String fieldName;
        while (j.nextToken() != JsonToken.END_ARRAY) {
            while (j.nextToken() != JsonToken.END_OBJECT) {
                fieldName = j.getCurrentName();
                j.nextToken();

                switch (fieldName) {
                    case "key_id":
                        supportedTracks.setKeyId(j.getValueAsString());
                        break;
                    case "type":
                        supportedTracks.setType(j.getValueAsString());
                        break;
                    default:
                        j.skipChildren();
                }
            }
        }
        return supportedTracks;
    }

    private WidevineLicenseObject.SessionState parseSessionState(JsonParser j) throws Exception {
        WidevineLicenseObject.SessionState state = new WidevineLicenseObject.SessionState();
        String fieldName;
        // Same field-name, value, dispatch loop as parseLicense; skipChildren steps over any
        // unknown nested object or array whole.
        while (j.nextToken() != JsonToken.END_OBJECT) {
            fieldName = j.getCurrentName();
            j.nextToken();
            switch (fieldName) {
                case "keybox_system_id":
                    state.setKeyboxSystemId(j.getValueAsLong());
                    break;
                case "license_counter":
                    state.setLicenseCounter(j.getValueAsLong());
                    break;
                case "license_id":
                    state.setLicenseId(parseLicenseId(j));
                    break;
                case "signing_key":
                    state.setSigningKey(j.getValueAsString());
                    break;
                default:
                    j.skipChildren();
            }
        }
        return state;
    }

    private WidevineLicenseObject.SessionState.LicenseId parseLicenseId(JsonParser j) throws Exception {
        WidevineLicenseObject.SessionState.LicenseId licenseId = new WidevineLicenseObject.SessionState.LicenseId();
        String fieldName;

        while(j.nextToken() != JsonToken.END_OBJECT) {
            fieldName = j.getCurrentName();
            j.nextToken();
            switch (fieldName) {
                case "purchase_id":
                    licenseId.setPurchaseId(j.getValueAsString());
                    break;
                case "request_id":
                    licenseId.setRequestId(j.getValueAsString());
                    break;
                case "session_id":
                    licenseId.setSessionId(j.getValueAsString());
                    break;
                case "type":
                    licenseId.setType(j.getValueAsString());
                    break;
                case "version":
                    licenseId.setVersion(j.getValueAsLong());
                    break;
                default:
                    j.skipChildren();
            }
        }
        return licenseId;
    }

    private WidevineLicenseObject.PsshData parsePsshData(JsonParser j) throws Exception {
        WidevineLicenseObject.PsshData psshData = new WidevineLicenseObject.PsshData();
        String fieldName;
        while (j.nextToken() != JsonToken.END_OBJECT) {
            fieldName = j.getCurrentName();
            j.nextToken();
            switch (fieldName) {
                case "content_id":
                    psshData.setContentId(j.getValueAsString());
                    break;
                case "key_id":
                    // Steps through the array itself, so after END_ARRAY the enclosing loop
                    // resumes at the next field name.
                    while (j.nextToken() != JsonToken.END_ARRAY) {
                        psshData.setKeyId(j.getValueAsString());
                    }
                    break;
                default:
                    j.skipChildren();
            }
        }
        return psshData;
    }

    private WidevineLicenseObject.LicenseMetadata parseLicenseMetadata(JsonParser j) throws Exception {
        WidevineLicenseObject.LicenseMetadata license = new WidevineLicenseObject.LicenseMetadata();
        String fieldName;
        while (j.nextToken() != JsonToken.END_OBJECT) {
            fieldName = j.getCurrentName();
            j.nextToken();
            switch (fieldName) {
                case "content_id":
                    license.setContentId(j.getValueAsString());
                    break;
                case "license_type":
                    license.setLicenseType(j.getValueAsString());
                    break;
                case "request_type":
                    license.setRequestType(j.getValueAsString());
                    break;
                default:
                    j.skipChildren();
            }
        }
        return license;
    }

    private WidevineLicenseObject.ClientInfo parseClientInfo(JsonParser j) throws Exception {
        WidevineLicenseObject.ClientInfo clientInfo = new WidevineLicenseObject.ClientInfo();
        String fieldName;
        String key;
        String value;
        // Each array element must be an object. key and value are reset for every element, so an
        // entry missing "value" stores null rather than the previous entry's value.
        while (j.nextToken() != JsonToken.END_ARRAY) {
            key = null;
            value = null;
            while (j.nextToken() != JsonToken.END_OBJECT) {
                fieldName = j.getCurrentName();
                j.nextToken();

                switch (fieldName) {
                    case "name":
                        key = j.getValueAsString();
                        break;

                    case "value":
                        value = j.getValueAsString();
                        break;

                    default:
                        j.skipChildren();
                }
            }
            // One entry per {"name": ..., "value": ...} object
            clientInfo.getInfoMap().put(key, value);
        }
        return clientInfo;
    }

    @Override
    public byte[] getLicenseResponseBytes() {
        return responseText.getBytes();
    }

    @Override
    public BaseLicense parse(String responseText) throws Exception {
        // Stored before parsing so removeJsonField can edit it; the parser reads the original
        // String and is unaffected by the edit.
        this.responseText = responseText;
        JsonFactory jfactory = new JsonFactory();
        JsonParser j = null;

        try {
            j = jfactory.createParser(responseText);
            j.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);
            // Consumes the root START_OBJECT, so the first nextToken in parseLicense lands on the
            // first field name.
            j.nextToken();
            return parseLicense(j);
        } finally {
            // Runs on success and on exception alike; exceptions still reach the caller.
            if(j != null && !j.isClosed()) {
                j.close();
            }
        }
    }

    private BaseLicense parseLicense(JsonParser j) throws Exception {
        WidevineLicense20 license20 = new WidevineLicense20();
        String fieldName;
        // Members may come in any order. Each setter overwrites the previous value, so a repeated
        // key keeps its last occurrence.
        while (j.nextToken() != JsonToken.END_OBJECT) {
            fieldName = j.getCurrentName();
            j.nextToken();
            switch (fieldName) {
                case "object":
                    license20.setWidevineLicenseObject(parseLicenseObject(j, license20));
                    break;
                case "validFrom":
                    Date validFrom = parseDate(j.getValueAsString(), DATE_FORMAT);
                    // Example: text ending "T10:00:00Z" is read as 10:00 local time. In a zone one
                    // hour ahead, that instant is 09:00 UTC; adding 3,600,000 ms gives the 10:00
                    // UTC instant in epoch milliseconds.
                    license20.setValidFromTimestamp(validFrom.getTime() + getTimezoneOffset());
                    break;
                case "validTo":
                    Date validTo = parseDate(j.getValueAsString(), DATE_FORMAT);
                    license20.setValidToTimestamp(validTo.getTime() + getTimezoneOffset());
                    break;
                case "id":
                    license20.setLicenseId(j.getValueAsString());
                    break;
                case "reporting":
                    license20.setReporting(parseReporting(j, license20));
                    break;
                default:
                    j.skipChildren();
            }
        }
        return license20;
    }

    /**
     * Only "redevents" is read. The Reporting returned gets the Redevents holder, which
     * parseRedevents leaves without any field set from the JSON.
     */
    private Reporting parseReporting(JsonParser j, WidevineLicense20 license20) throws Exception {
        Reporting reporting = new Reporting();
        String fieldName;
        while (j.nextToken() != JsonToken.END_OBJECT) {
            fieldName = j.getCurrentName();
            j.nextToken();
            switch (fieldName) {
                case "redevents":
                    reporting.redevents = parseRedevents(j, license20);
                    break;
                default:
                    j.skipChildren();
            }
        }
        return reporting;
    }

    private Reporting.Redevents parseRedevents(JsonParser j, WidevineLicense20 license20) throws Exception {
        Reporting.Redevents redevents = new Reporting.Redevents();
        String fieldName;
        while (j.nextToken() != JsonToken.END_OBJECT) {
            fieldName = j.getCurrentName();
            j.nextToken();
            switch (fieldName) {
                case "sellModel":
                    // Stored on the licence, not in the Redevents holder.
                    license20.setSellModel(j.getValueAsString());
                    break;
                default:
                    j.skipChildren();
            }
        }
        return redevents;
    }

    /**
     * Works as in the older parser. Here the key searched is "license" with its quotes, so
     * "license_metadata" does not match it, but the first quoted "license" anywhere in the text
     * does.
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
        for(int i = 1; i > 0 && fieldEnd < responseText.length(); fieldEnd++) {
            if (responseText.charAt(fieldEnd) ==  ',' || responseText.charAt(fieldEnd) == '}') {
                i--;
            }
        }

        responseText = responseText.substring(0, keyStart) + responseText.substring(fieldEnd);
    }

    /**
     * Returns the cached locale. On the first call it looks for an available locale whose toString
     * equals "pl", ignoring case, and otherwise falls back to new Locale("pl_PL").
     */
    private static Locale getPolishLocale() {
        if(polishLocale == null) {
            Locale loc;
            for(Locale candidateLoc : Locale.getAvailableLocales()) {
                if("pl".equalsIgnoreCase( candidateLoc.toString() )) {
                    // Builds a new Locale from the matching candidate's string; "pl" gives
                    // language pl with no country.
                    loc = new Locale( candidateLoc.toString() );
                    polishLocale = loc;
                    return polishLocale;
                }
            }
            loc = new Locale("pl_PL");
            polishLocale = loc;
            return polishLocale;
        }
        else {
            return polishLocale;
        }
    }
}
