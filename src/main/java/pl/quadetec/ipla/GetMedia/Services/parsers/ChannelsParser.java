/*
 * Builds a day-keyed map of channel entries from a JSON object whose field names are day keys and
 * whose values are arrays of channel objects. The two parseChannels overloads differ only in their
 * source, a JSON string or an InputStream. Both move onto the root object, delegate to
 * readChannelMap and close the parser in finally. readChannelMap makes one list per day key and
 * fills it through readChannelItem, which also derives upper-cased day and date labels through
 * DateUtils. Each reader leaves the parser on the closing token of the value it consumed, which
 * the enclosing loop depends on.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonParser.Feature;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Utils.DateUtils;

public class ChannelsParser {
    public ChannelsParser() {
    }

    public static HashMap<String, List<ChannelItem>> parseChannels(String path) throws IOException {
        JsonFactory f = new JsonFactory();
        JsonParser jp = null;

        try {
            // Jackson treats this String as the JSON content to parse, not as a file location.
            jp = f.createParser(path);
            jp.enable(Feature.AUTO_CLOSE_SOURCE);

            jp.nextToken();

            return readChannelMap(jp);

        } finally {
            if(jp != null && !jp.isClosed())
                jp.close();
        }

    }

    private static HashMap<String, List<ChannelItem>> readChannelMap(JsonParser jp) throws IOException {
        HashMap<String, List<ChannelItem>> channelMap = new HashMap<>();

        // scroll through days
        while(jp.nextToken() != JsonToken.END_OBJECT) {
            // get day string
            String dateString = jp.getCurrentName();

            // move to array start bracket
            jp.nextToken();

            List<ChannelItem> channelList = new ArrayList<>();

            // scroll through channels
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                // parse object from current token
                ChannelItem item = readChannelItem(jp);

                channelList.add(item);
            }

            // A repeated day key replaces the list stored for the earlier one.
            channelMap.put(dateString, channelList);
        }

        return channelMap;
    }

    public static HashMap<String, List<ChannelItem>> parseChannels(InputStream path) throws IOException {
        JsonFactory f = new JsonFactory();
        JsonParser jp = null;

        try{
            jp = f.createParser(path);
            jp.enable(Feature.AUTO_CLOSE_SOURCE);

            jp.nextToken();

            return readChannelMap(jp);

        } finally {
            if(jp != null && !jp.isClosed())
                jp.close();
        }
    }

    private static ChannelItem readChannelItem(JsonParser jp) throws IOException {
        ChannelItem item = new ChannelItem();


        // scroll through channel object fields
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();

            // map every field to its corresponding object field
            if (name.equals("genre")) {
                item.genre = jp.getText();

            } else if (name.equals("description")) {
                item.description = jp.getText();

            } else if (name.equals("title")) {
                item.title = jp.getText();

            } else if (name.equalsIgnoreCase("date")) {
                // Only this key is matched ignoring case. The label comes from DateUtils.dayLabel,
                // and when that returns null it falls back to the weekday name from the "EEEE"
                // pattern.
                item.date = jp.getText();

                String dayString = DateUtils.dayLabel(item.date, "yyyy-MM-dd");

                if (dayString == null) {
                    dayString = DateUtils.reformatDate(item.date, "yyyy-MM-dd", "EEEE");
                }

                item.dayLabel = dayString.toUpperCase();

            } else if (name.equals("startTime")) {
                String startTimeFull = jp.getText();
                // The timestamp is parsed, shifted by DateUtils.addDefaultOffset and written back
                // in the same pattern, so startTime and the labels below all come from the shifted
                // time.
                item.startTime = DateUtils.formatDate(  DateUtils.addDefaultOffset(  DateUtils.parseDate(startTimeFull, "yyyy-MM-dd'T'HH:mm:ss'Z'")  ), "yyyy-MM-dd'T'HH:mm:ss'Z'");


                String dayString = DateUtils.dayLabel(item.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");

                if (dayString == null) {
                    dayString = DateUtils.reformatDate(item.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEEE");
                }

                item.startDayLabel = dayString.toUpperCase();
                // Only the day part is upper-cased: a dayString of "Monday" and a reformatted "5
                // March" give "MONDAY 5 March".
                item.startDateLabel = String.format("%s %s", dayString.toUpperCase(), DateUtils.reformatDate(item.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM"));

            } else if (name.equals("live")) {
                // getValueAsBoolean falls back to false for tokens it cannot convert.
                item.live = jp.getValueAsBoolean();

            } else {
                jp.skipChildren();
            }
        }

        return item;
    }
}
