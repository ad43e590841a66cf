/*
 * Writes a reduced DASH manifest XML file for one chosen video track and one chosen audio track of
 * a parsed DashManifest. writeManifest creates a fresh builder, and its writeDocument opens
 * filepath plus ".manifest.mpd" and walks every period and adaptation set. It emits only the sets
 * that hold one of the chosen track ids, each with its ContentProtection data, the matching
 * Representation, a BaseURL derived from filepath and a byte-range SegmentBase. All output goes
 * through the single serializer field, so the write helpers work only after writeDocument has set
 * it. They must also be called in valid XML order, with attributes straight after their start tag.
 * Errors are printed and swallowed.
 */
package pl.prinodex.downloader;

import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.SegmentBase;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class WidevineDataBuilder {

    /**
     * Paired by index with ATTRIBUTE_VALUES. The loop in writeDocument reads ATTRIBUTE_VALUES[i]
     * for each name, so both arrays must keep the same length and order.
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

    /**
     * Null until writeDocument creates it. Every write helper dereferences it, so none of them may
     * run before that.
     */
    private XmlSerializer serializer;

    /**
     * Each call builds its own instance, so serializer state is never shared between two manifest
     * writes.
     */
    public static void writeManifest(String filepath, DashManifest mpd, String trackIdVid, String trackIdAud) {
        WidevineDataBuilder dataBuilder = new WidevineDataBuilder();
        dataBuilder.writeDocument(filepath, mpd, trackIdVid, trackIdAud);
    }

    private WidevineDataBuilder() {
        serializer = null;
    }

    /**
     * Called right after startDocument, so the MPD root starts on its own line after the XML
     * declaration.
     */
    private void writeNewline()
            throws IOException {
        serializer.text("\n");
    }

    private void writeDocument(String filepath, DashManifest mpd, String trackIdVid, String trackIdAud) {
        PrintWriter out = null;
        try {
            // The factory class name comes from the system property of the same name. The
            // serializer it returns drives all writing below.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance(System.getProperty("org.xmlpull.v1.XmlPullParserFactory"), null);

            serializer = factory.newSerializer();

            // The output name appends a suffix to filepath. For example, "/d/film1" becomes
            // "/d/film1.manifest.mpd".
            File file = new File(filepath + ".manifest.mpd");
            long startTime = System.currentTimeMillis();
            // Retries creating the file and its parent directories for about five seconds,
            // sleeping 200 ms after each IOException. The loop ends as soon as the file exists or
            // the deadline passes. If the file still does not exist, the PrintWriter below tries
            // to open it anyway, and any failure there goes to the outer catch.
            while(!file.exists()) {
                try{
                    // A path with no parent directory returns null here. The resulting exception
                    // is not an IOException, so it escapes this inner catch and ends the whole
                    // write.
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

            out = new PrintWriter(file);
            serializer.setOutput(out);

            // Passing null for standalone leaves that attribute out of the XML declaration.
            serializer.startDocument("UTF-8", null);

            writeNewline();

            // Attributes attach to the most recent start tag, so the fixed namespace and profile
            // attributes and the two durations must follow immediately, before any child element.
            writeStartTag("MPD");

            for( int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
                writeAttribute(ATTRIBUTE_NAMES[i], ATTRIBUTE_VALUES[i]);
            }

            // Milliseconds become seconds as a double. For example, durationMs 125500 gives
            // "PT125.5S", and 60000 gives "PT60.0S".
            writeAttribute("mediaPresentationDuration", "PT" + String.valueOf(((double)mpd.durationMs / 1000)) + "S");
            writeAttribute("minBufferTime", "PT" + String.valueOf(((double)mpd.minBufferTimeMs / 1000)) + "S");
            for(int periodIndex = 0; periodIndex < mpd.getPeriodCount(); periodIndex++) {
                writeStartTag("Period");

                Period period = mpd.getPeriod(periodIndex);
                writeAttribute("id", period.id);

                // A set is kept only if it contains the chosen representation of its own type:
                // trackIdAud for audio, trackIdVid for video. Text and other sets are always
                // skipped. Because the type is tested before equals, a null id is only
                // dereferenced for a set of that type.
                for( AdaptationSet adaptationSet : period.adaptationSets ) {
                    boolean shouldSkipSet = true;
                    if( adaptationSet.representations != null ) {
                        for( Representation representation : adaptationSet.representations ) {
                            if( ( adaptationSet.type == C.TRACK_TYPE_AUDIO && trackIdAud.equals(representation.format.id) )
                             || ( adaptationSet.type == C.TRACK_TYPE_VIDEO && trackIdVid.equals(representation.format.id) ) ) {
                                shouldSkipSet = false;
                            }
                        }
                    }
                    if(shouldSkipSet) {
                        continue;
                    }
                    writeStartTag("AdaptationSet");
                    int contentType = adaptationSet.type;
                    // Given the filter above, only "audio" or "video" is reached here in practice.
                    // The other branches map any remaining type.
                    writeAttribute("contentType", (contentType == C.TRACK_TYPE_AUDIO? "audio" : contentType == C.TRACK_TYPE_VIDEO? "video" : contentType == C.TRACK_TYPE_TEXT? "text" : "unknown"));
                    writeAttribute("id", Integer.valueOf(adaptationSet.id).toString());

                    // This first pass writes ContentProtection for every representation in the set
                    // that carries DRM data, not just the chosen one. Representations sharing the
                    // same init data therefore repeat the same elements.
                    if(adaptationSet.representations != null) {
                        for( Representation representation: adaptationSet.representations) {
                            if( representation == null
                             || representation.format == null
                             || representation.format.drmInitData == null ) {
                                continue;
                            }
                            DrmInitData drmInitData = representation.format.drmInitData;

                            for( int j = 0; j < drmInitData.schemeDataCount; j++ ) {
                                DrmInitData.SchemeData schemeData = drmInitData.get(j);
                                if( schemeData != null ) {
                                    // One ContentProtection is written per non-null scheme.
                                    // schemeIdUri and the pssh child are each written only when
                                    // present.
                                    writeStartTag("ContentProtection");

                                    if( schemeData.schemeIdUri != null ) {
                                        writeAttribute("schemeIdUri", schemeData.schemeIdUri);
                                    }

                                    if( schemeData.data != null ) {
                                        writeStartTag("cenc:pssh");
                                        // Base64.DEFAULT wraps the output with line breaks, so the
                                        // pssh text can span several lines.
                                        writeText(Base64.encodeToString(schemeData.data, Base64.DEFAULT));
                                        writeEndTag("cenc:pssh");
                                    }

                                    writeEndTag("ContentProtection");
                                }
                            }
                        }

                        // A second pass runs after all ContentProtection elements, so protection
                        // elements come before Representation elements inside each AdaptationSet.
                        for (Representation representation : adaptationSet.representations ) {
                            if(representation == null) {
                                continue;
                            }
                            if( adaptationSet.type == C.TRACK_TYPE_AUDIO
                             && trackIdAud.equals(representation.format.id)) {
                                writeStartTag("Representation");

                                // audioSamplingRate goes first, then the common bandwidth, codecs,
                                // id and mimeType attributes, all before the
                                // AudioChannelConfiguration child opens.
                                writeAttribute("audioSamplingRate", Integer.valueOf(representation.format.sampleRate).toString());
                                writeRepresentationAttributes(representation);

                                writeStartTag("AudioChannelConfiguration");
                                writeAttribute("schemeIdUri", "urn:mpeg:dash:23003:3:audio_channel_configuration:2011");
                                writeAttribute("value", Integer.valueOf(representation.format.channelCount).toString());
                                writeEndTag("AudioChannelConfiguration");

                                // The last character of filepath is dropped before the BaseURL is
                                // built. For example, "/d/film1" yields the BaseURL text
                                // "film_aud".
                                writeBaseUrl(filepath.substring(0, filepath.length() - 1), 1);
                                writeSegmentBase(representation);

                                writeEndTag("Representation");
                            }
                            else if ( adaptationSet.type == C.TRACK_TYPE_VIDEO
                                   && trackIdVid.equals(representation.format.id) ) {
                                writeStartTag("Representation");
                                writeRepresentationAttributes(representation);
                                // height and width follow the common attributes. Both must precede
                                // the BaseURL child.
                                writeAttribute("height", Integer.valueOf(representation.format.height).toString());
                                writeAttribute("width", Integer.valueOf(representation.format.width).toString());
                                // Track type 2 selects the "_vid" suffix. For example, "/d/film1"
                                // gives "film_vid".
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

            // endDocument closes any tags still open and flushes the writer.
            serializer.endDocument();
        }
        catch(XmlPullParserException e) {
            // Both handlers only print. The caller gets no signal, and a partly written file may
            // remain.
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            // The writer is closed even after a failure, which releases the file handle.
            if (out != null) {
                out.close();
            }
        }
    }

    private void writeText(String text) throws IOException {
        serializer.text(text);
    }

    private void writeRepresentationAttributes(Representation representation) throws IOException {
        // Bitrate and the other Format values are written in this fixed order.
        writeAttribute("bandwidth", Integer.valueOf(representation.format.bitrate).toString());
        writeAttribute("codecs", representation.format.codecs);
        writeAttribute("id", representation.format.id);
        writeAttribute("mimeType", representation.format.containerMimeType);
    }

    private void writeBaseUrl(String filepathWithoutExtension, int trackType) throws IOException{
        writeStartTag("BaseURL");
        // lastIndexOf returns -1 when there is no slash, so the whole string is kept. Any type
        // other than 1 gets "_vid".
        writeText(filepathWithoutExtension.substring(filepathWithoutExtension.lastIndexOf("/") + 1) + ( trackType == 1 ? "_aud" : "_vid" ));
        writeEndTag("BaseURL");
    }

    private void writeEndTag(String tag)
            throws IOException {
        // No namespace is used. The tag must match the innermost open start tag.
        serializer.endTag(null, tag);
    }

    private void writeAttribute(String key, String value)
            throws IOException {
        // Valid only directly after a start tag, before any text or child element.
        serializer.attribute(null, key, value);
    }

    /**
     * Only Representation.SingleSegmentRepresentation representations get a SegmentBase. If the segment base is not an SegmentBase.SingleSegmentBase, the
     * SegmentBase element is written empty.
     */
    private void writeSegmentBase(Representation representation) throws IOException{
        if( !( representation instanceof Representation.SingleSegmentRepresentation ) ) {
            return;
        }
        writeStartTag("SegmentBase");

        // A null or other kind of segment base still produces an empty SegmentBase element,
        // because the start and end tags are outside the check.
        SegmentBase segmentBase = ((Representation.SingleSegmentRepresentation)representation).segmentBase;
        if( segmentBase != null
         && segmentBase instanceof SegmentBase.SingleSegmentBase) {

            SegmentBase.SingleSegmentBase segmentBaseIndex = (SegmentBase.SingleSegmentBase)segmentBase;

            long start = segmentBaseIndex.getIndexStart();
            // Byte ranges are inclusive. With getIndexStart() = 1000 and getIndexLength() = 500, indexRange is "1000-1499"
            // and the Initialization range is "0-999", covering every byte before the index.
            long end = start - 1 + segmentBaseIndex.getIndexLength();
            writeAttribute("indexRange", Long.valueOf(start).toString() + "-" + Long.valueOf(end).toString());
            // The timescale is copied unchanged from the parsed segment base.
            writeAttribute("timescale", Long.valueOf(segmentBaseIndex.getTimescale()).toString());

            writeStartTag("Initialization");
            // Initialization covers every byte before the index. For example, start 1000 gives
            // "0-999".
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
