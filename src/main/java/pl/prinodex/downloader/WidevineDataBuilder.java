package pl.prinodex.downloader;

import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.dash.manifest.a_2;
import com.google.android.exoplayer2.source.dash.manifest.b_2;
import com.google.android.exoplayer2.source.dash.manifest.g_2;
import com.google.android.exoplayer2.source.dash.manifest.j;
import com.google.android.exoplayer2.source.dash.manifest.l;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a local DASH manifest for one video track and one audio track. It gets a new instance on
 * each call because the serializer is held in a field.
 */
public class WidevineDataBuilder {

    /**
     * Paired by index with ATTRIBUTE_VALUES. Both arrays must keep the same length and order,
     * because the loop reads ATTRIBUTE_VALUES[i] for each name.
     */
    private static final String[] ATTRIBUTE_NAMES = {
            "xmlns",
            "xmlns:cenc",
            "xmlns:mspr",
            "xmlns:xsi",
            "profiles",
            "type",
            "xsi:schemaLocation",
    };

    private static final String [] ATTRIBUTE_VALUES = {
            "urn:mpeg:dash:schema:mpd:2011",
            "urn:mpeg:cenc:2013",
            "urn:microsoft:playready",
            "http://www.w3.org/2001/XMLSchema-instance",
            "urn:mpeg:dash:profile:isoff-on-demand:2011",
            "static",
            "urn:mpeg:dash:schema:mpd:2011 DASH-MPD.xsd",
    };

    private XmlSerializer serializer;

    /**
     * Output goes to filepath + ".manifest.mpd". Errors are only printed and never thrown, so the
     * caller gets no signal that writing failed.
     */
    public static void writeManifest(String filepath, b_2 mpd, String trackIdVid, String trackIdAud) {
        WidevineDataBuilder dataBuilder = new WidevineDataBuilder();
        dataBuilder.writeDocument(filepath, mpd, trackIdVid, trackIdAud);
    }

    private WidevineDataBuilder() {
        serializer = null;
    }

    private void writeNewline()
            throws IOException {
        serializer.text("\n");
    }

    private void writeDocument(String filepath, b_2 mpd, String trackIdVid, String trackIdAud) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(System.getProperty("org.xmlpull.v1.XmlPullParserFactory"), null);

            serializer = factory.newSerializer();

            File file = new File(filepath + ".manifest.mpd");
            long startTime = System.currentTimeMillis();
            // Retries creating the parent directories and the file for about 5 seconds, sleeping
            // 200 ms after each IOException. After that the loop stops and the PrintWriter below
            // tries to open the file itself. If that fails, the catch blocks handle it.
            while(!file.exists()) {
                try{
                    file.getParentFile().mkdirs();

                    file.createNewFile();
                }
                catch (IOException e) {
                    Log.e(getClass().getName(), e.getMessage());
                    Thread.sleep(200);
                }
                if(System.currentTimeMillis()- startTime > 5000) {
                    break;
                }
            }

            PrintWriter out = new PrintWriter(file);
            serializer.setOutput(out);

            serializer.startDocument("UTF-8", null);

            writeNewline();

            writeStartTag("MPD");

            for( int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
                writeAttribute(ATTRIBUTE_NAMES[i], ATTRIBUTE_VALUES[i]);
            }

            // Divides the value by 1000 and writes it as an ISO 8601 duration in seconds. For
            // example, 123456 becomes "PT123.456S" and 5000 becomes "PT5.0S".
            writeAttribute("mediaPresentationDuration", "PT" + String.valueOf(((double)mpd.b / 1000)) + "S");
            writeAttribute("minBufferTime", "PT" + String.valueOf(((double)mpd.c / 1000)) + "S");
            // Writes every period. WidevineDataFetcher reads only the first one.
            for(int periodIndex = 0; periodIndex < mpd.a(); periodIndex++) {
                writeStartTag("Period");

                g_2 period = mpd.a(periodIndex);
                writeAttribute("id", period.a);

                // Keeps a set only if it holds the selected track: a type-1 set must contain
                // trackIdAud and a type-2 set must contain trackIdVid. Sets of other types and
                // sets with a null list are dropped. trackIdAud is only read inside type-1 sets.
                for( a_2 adaptationSet : period.c ) {
                    boolean shouldSkipSet = true;
                    if( adaptationSet.d != null ) {
                        for( j representation : adaptationSet.d ) {
                            if( ( adaptationSet.c == 1 && trackIdAud.equals(representation.d.c) )
                             || ( adaptationSet.c == 2 && trackIdVid.equals(representation.d.c) ) ) {
                                shouldSkipSet = false;
                            }
                        }
                    }
                    if(shouldSkipSet) {
                        continue;
                    }
                    writeStartTag("AdaptationSet");
                    int contentType = adaptationSet.c;
                    writeAttribute("contentType", (contentType == 1? "audio" : contentType == 2? "video" : contentType == 3? "text" : "unknown"));
                    writeAttribute("id", Integer.valueOf(adaptationSet.b).toString());

                    // ContentProtection must come before Representation inside an AdaptationSet,
                    // as the DASH schema orders them. Protection data is taken from every
                    // representation of the set, not just the selected one.
                    if(adaptationSet.d != null) {
                        for(j representation: adaptationSet.d) {
                            if( representation == null
                             || representation.d == null
                             || representation.d.k == null ) {
                                continue;
                            }
                            DrmInitData drmInitData = representation.d.k;

                            // Each non-null scheme becomes one ContentProtection element.
                            // schemeIdUri and pssh are each written only when present.
                            for( int j = 0; j < drmInitData.d; j++ ) {
                                DrmInitData.SchemeData schemeData = drmInitData.a(j);
                                if( schemeData != null ) {
                                    writeStartTag("ContentProtection");

                                    if( schemeData.f != null ) {
                                        writeAttribute("schemeIdUri", schemeData.f);
                                    }

                                    if( schemeData.d != null ) {
                                        writeStartTag("cenc:pssh");
                                        // Base64.DEFAULT breaks long output into lines, so the
                                        // pssh text can span several lines.
                                        writeText(Base64.encodeToString(schemeData.d, Base64.DEFAULT));
                                        writeEndTag("cenc:pssh");
                                    }

                                    writeEndTag("ContentProtection");
                                }
                            }
                        }

                        // Writes only representations whose id matches the selected track. Type 1
                        // gets a sampling rate and a channel configuration, and type 2 gets height
                        // and width.
                        for (j representation : adaptationSet.d ) {
                            if(representation == null) {
                                continue;
                            }
                            if( adaptationSet.c == 1
                             && trackIdAud.equals(representation.d.c)) {
                                writeStartTag("Representation");

                                writeAttribute("audioSamplingRate", Integer.valueOf(representation.d.u).toString());
                                writeRepresentationAttributes(representation);

                                writeStartTag("AudioChannelConfiguration");
                                writeAttribute("schemeIdUri", "urn:mpeg:dash:23003:3:audio_channel_configuration:2011");
                                writeAttribute("value", Integer.valueOf(representation.d.t).toString());
                                writeEndTag("AudioChannelConfiguration");

                                // Drops the last character of filepath before taking the file
                                // name. For example, "/dl/item1" gives the BaseURL "item_aud". The
                                // BaseURL is relative, so it resolves against the manifest's
                                // directory.
                                writeBaseUrl(filepath.substring(0, filepath.length() - 1), 1);
                                writeSegmentBase(representation);

                                writeEndTag("Representation");
                            }
                            else if ( adaptationSet.c == 2
                                   && trackIdVid.equals(representation.d.c) ) {
                                writeStartTag("Representation");
                                writeRepresentationAttributes(representation);
                                writeAttribute("height", Integer.valueOf(representation.d.m).toString());
                                writeAttribute("width", Integer.valueOf(representation.d.l).toString());
                                writeBaseUrl(filepath.substring(0, filepath.length() - 1), 2);
                                writeSegmentBase(representation);

                                writeEndTag("Representation");
                            }
                        }
                    }

                    writeEndTag("AdaptationSet");
                }

                writeEndTag("Period");
            }

            writeEndTag("MPD");

            serializer.endDocument();
        }
        catch(XmlPullParserException e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void writeText(String text) throws IOException {
        serializer.text(text);
    }

    private void writeRepresentationAttributes(j representation) throws IOException {
        writeAttribute("bandwidth", Integer.valueOf(representation.d.d).toString());
        writeAttribute("codecs", representation.d.e);
        writeAttribute("id", representation.d.c);
        writeAttribute("mimeType", representation.d.g);
    }

    /**
     * A trackType of 1 gets the suffix "_aud" and any other value gets "_vid". Only the text after
     * the last "/" is kept.
     */
    private void writeBaseUrl(String filepathWithoutExtension, int trackType) throws IOException{
        writeStartTag("BaseURL");
        writeText(filepathWithoutExtension.substring(filepathWithoutExtension.lastIndexOf("/") + 1) + ( trackType == 1 ? "_aud" : "_vid" ));
        writeEndTag("BaseURL");
    }

    private void writeEndTag(String tag)
            throws IOException {
        serializer.endTag(null, tag);
    }

    private void writeAttribute(String key, String value)
            throws IOException {
        serializer.attribute(null, key, value);
    }

    /**
     * Only j.b_2 representations get a SegmentBase. If the segment base is not an l.e_2, the
     * SegmentBase element is written empty.
     */
    private void writeSegmentBase(j representation) throws IOException{
        if( !( representation instanceof j.b_2 ) ) {
            return;
        }
        writeStartTag("SegmentBase");

        l segmentBase = ((j.b_2)representation).k;
        if( segmentBase != null
         && segmentBase instanceof l.e_2) {

            l.e_2 segmentBaseIndex = (l.e_2)segmentBase;

            long start = segmentBaseIndex.d();
            // Byte ranges are inclusive. With d() = 1000 and c() = 500, indexRange is "1000-1499"
            // and the Initialization range is "0-999", covering every byte before the index.
            long end = start - 1 + segmentBaseIndex.c();
            writeAttribute("indexRange", Long.valueOf(start).toString() + "-" + Long.valueOf(end).toString());
            writeAttribute("timescale", Long.valueOf(segmentBaseIndex.e()).toString());

            writeStartTag("Initialization");
            writeAttribute("range", "0-" + Long.valueOf(start-1).toString());
            writeEndTag("Initialization");
        }

        writeEndTag("SegmentBase");
    }

    private void writeStartTag(String tag)
            throws IOException {
        serializer.startTag(null, tag);
    }
}
