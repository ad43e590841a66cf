/*
 * Reads a reporting JSON object into a Reporting value with Jackson's streaming parser, handing
 * each known top-level key to a private method that fills the matching nested Reporting type. Each
 * method follows one pattern: jp starts on the object's START_OBJECT, and the loop reads a field
 * name, steps to its value and stores it. The loop stops on the matching END_OBJECT, which is
 * where the enclosing loop resumes. Unknown keys are skipped whole, so extra fields in the input
 * do not disturb parsing.
 */
package pl.prinodex.flexidataadapter.media.parsers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.prinodex.flexidataadapter.media.ExtraData;
import pl.prinodex.flexidataadapter.media.Reporting;

public class ReportingParser {
    /**
     * Precondition: jp is already on the START_OBJECT of the reporting object, because the first
     * nextToken() in the loop must land on a field name.
     */
    public static Reporting parseReporting(JsonParser jp) throws IOException {
        Reporting reporting = new Reporting();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            // Advances from the field name to its value, so each branch reads the value token
            // directly.
            jp.nextToken(); // move to value
            // Each of the five known keys expects an object value, because the nested method
            // immediately reads field names until END_OBJECT.
            switch (fieldName) {
                case "redevents":
                    reporting.redevents = parseRedevents(jp);
                    break;
                case "gstream":
                    reporting.gstream = parseGstream(jp);
                    break;
                case "gprism":
                    reporting.gprism = parseGprism(jp);
                    break;
                case "gaviews":
                    reporting.gaviews = parseGaviews(jp);
                    break;
                case "gastream":
                    reporting.gaStream = parseGaStream(jp);
                    break;
                default:
                    // skipChildren() skips an unknown object or array up to its closing token and
                    // does nothing for a scalar, so the next nextToken() reads the following field
                    // name.
                    jp.skipChildren();
                    break;
            }
        }
        return reporting;
    }

    /**
     * Fills Reporting.GaStream; most strings go through getValueAsString(), so a JSON null or a
     * nested object leaves them null.
     */
    private static Reporting.GaStream parseGaStream(JsonParser jp) throws IOException {
        Reporting.GaStream reporting = new Reporting.GaStream();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken(); // move to value
            switch (fieldName) {
                case "service":
                    reporting.service = jp.getValueAsString();
                    break;
                case "accounts":
                    // jp is on START_ARRAY here; each nextToken() yields one element, whose text
                    // is stored until END_ARRAY, so ["a","b"] adds two entries.
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        String value = jp.getText();
                        reporting.accounts.add(value);
                    }
                    break;
                case "mediaId":
                    // CommonParsers.parseMediaId receives jp on the value token and must leave it
                    // on that value's last token for this loop to continue correctly.
                    reporting.mediaId = CommonParsers.parseMediaId(jp);
                    break;
                case "duration":
                    // getValueAsInt() yields 0 for values it cannot convert, such as null or an
                    // object, and converts numeric strings, so "90" becomes 90.
                    reporting.duration = jp.getValueAsInt();
                    break;
                case "mediaType":
                    reporting.mediaType = jp.getValueAsString();
                    break;
                case "distributor":
                    reporting.distributor = jp.getValueAsString();
                    break;
                case "title":
                    reporting.title = jp.getValueAsString();
                    break;
                case "typology":
                    reporting.typology = jp.getValueAsString();
                    break;
                case "functionalCategory":
                    reporting.functionalCategory = jp.getValueAsString();
                    break;
                case "categoryPath":
                    reporting.categoryPath = jp.getValueAsString();
                    break;
                case "partner":
                    reporting.partner = jp.getValueAsString();
                    break;
                case "userAgent":
                    // userAgent uses getText() while the other strings here use
                    // getValueAsString(); for a JSON null the former returns the text "null" and
                    // the latter returns null.
                    reporting.userAgent = jp.getText();
                    break;
                case "premiereDate":
                    reporting.premiereDate = jp.getValueAsString();
                    break;
                case "series":
                    reporting.series = jp.getValueAsString();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }
        return reporting;
    }

    /**
     * Fills Reporting.Gaviews from its object value, keeping only accounts, service and userAgent.
     */
    private static Reporting.Gaviews parseGaviews(JsonParser jp) throws IOException {
        Reporting.Gaviews reporting = new Reporting.Gaviews();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken(); // move to value
            switch (fieldName) {
                case "accounts":
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        String value = jp.getText();
                        reporting.accounts.add(value);
                    }
                    break;
                case "service":
                    reporting.service = jp.getValueAsString();
                    break;
                case "userAgent":
                    reporting.userAgent = jp.getText();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }
        return reporting;
    }

    /**
     * Same field loop for Reporting.Gprism; here every string field is read with getText(), so a
     * JSON null becomes the text "null".
     */
    private static Reporting.Gprism parseGprism(JsonParser jp) throws IOException {
        Reporting.Gprism reporting = new Reporting.Gprism();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken(); // move to value
            switch (fieldName) {
                case "mediaType":
                    reporting.mediaType = jp.getText();
                    break;
                case "service":
                    reporting.service = jp.getText();
                    break;
                case "duration":
                    reporting.duration = jp.getValueAsInt();
                    break;
                case "title":
                    reporting.title = jp.getText();
                    break;
                case "distributor":
                    reporting.distributor = jp.getText();
                    break;
                case "categoryPath":
                    reporting.categoryPath = jp.getText();
                    break;
                case "accounts":
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        String value = jp.getText();
                        reporting.accounts.add(value);
                    }
                    break;
                case "extraData":
                    // Each extraData element token is passed to CommonParsers.parseExtraData,
                    // which must consume that element so the next nextToken() reaches the
                    // following element or END_ARRAY.
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        ExtraData value = CommonParsers.parseExtraData(jp);
                        reporting.extraData.add(value);
                    }
                    break;
                case "userAgent":
                    reporting.userAgent = jp.getText();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }
        return reporting;
    }

    /**
     * Fills Reporting.Gstream, reading its strings with getText() and categories as a list of
     * ints.
     */
    private static Reporting.Gstream parseGstream(JsonParser jp) throws IOException {
        Reporting.Gstream reporting = new Reporting.Gstream();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken(); // move to value
            switch (fieldName) {
                case "service":
                    reporting.service = jp.getText();
                    break;
                case "mediaId":
                    reporting.mediaId = CommonParsers.parseMediaId(jp);
                    break;
                case "duration":
                    reporting.duration = jp.getValueAsInt();
                    break;
                case "title":
                    reporting.title = jp.getText();
                    break;
                case "mediaType":
                    reporting.mediaType = jp.getText();
                    break;
                case "distributor":
                    reporting.distributor = jp.getText();
                    break;
                case "accounts":
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        String value = jp.getText();
                        reporting.accounts.add(value);
                    }
                    break;
                case "additionalVector":
                    reporting.additionalVector = jp.getText();
                    break;
                case "partner":
                    reporting.partner = jp.getText();
                    break;
                case "keyCategory":
                    reporting.keyCategory = jp.getText();
                    break;
                case "userAgent":
                    reporting.userAgent = jp.getText();
                    break;
                case "categories":
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        // Each category is converted with getValueAsInt(), so [3, "7", "x"] adds
                        // 3, 7 and 0.
                        int value = jp.getValueAsInt();
                        reporting.categories.add(value);
                    }
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }
        return reporting;
    }

    /**
     * Fills Reporting.Redevents; it is the only method here that reads numbers with an explicit
     * default.
     */
    private static Reporting.Redevents parseRedevents(JsonParser jp) throws IOException {
        Reporting.Redevents redevents = new Reporting.Redevents();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken(); // move to value
            switch (fieldName) {
                case "service":
                    redevents.service = jp.getText();
                    break;
                case "mediaId":
                    redevents.mediaId = CommonParsers.parseMediaId(jp);
                    break;
                case "duration":
                    redevents.duration = jp.getValueAsInt();
                    break;
                case "intervalType":
                    redevents.intervalType = jp.getText();
                    break;
                case "interval":
                    redevents.interval = jp.getValueAsInt();
                    break;
                case "portal":
                    redevents.portal = jp.getValueAsString();
                    break;
                case "userAgent":
                    redevents.userAgent = jp.getText();
                    break;
                case "selectionSource":
                    // getValueAsInt(-1) returns -1 when the value cannot be converted, so
                    // "selectionSource": null stores -1 rather than the 0 that duration or
                    // interval would get.
                    redevents.selectionSource = jp.getValueAsInt(-1);
                    break;
                case "algoId":
                    redevents.algoId = jp.getValueAsInt(-1);
                    break;
                case "sellModel":
                    redevents.sellModel = jp.getValueAsString();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }
        // jp is left on this object's END_OBJECT, which parseReporting's loop steps past on its
        // next iteration.
        return redevents;
    }

}
