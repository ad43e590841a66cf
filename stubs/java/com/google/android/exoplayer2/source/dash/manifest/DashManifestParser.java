/* Stand-in for ExoPlayer 2.x (the forked API this app calls; not served at that version). Only the members the app calls. */
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;
import android.util.Base64;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * Reads an MPD: MPD type/duration/minBufferTime, Periods, AdaptationSets (type from contentType
 * or mimeType), Representations with their BaseURL (resolved against the manifest), SegmentBase
 * index range, and ContentProtection (scheme uuid, cenc:pssh, a licence url from ms:laurl or
 * dashif:laurl).
 */
public class DashManifestParser implements ParsingLoadable.Parser<DashManifest> {
    private static final Pattern DURATION = Pattern.compile("^(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?$");

    private final String contentId;
    private final String userAgent;

    /** Forked API: content id and user agent. */
    public DashManifestParser(String contentId, String userAgent) {
        this.contentId = contentId;
        this.userAgent = userAgent;
    }

    static long parseDuration(String value, long defaultMs) {
        if (value == null) return defaultMs;
        Matcher m = DURATION.matcher(value.trim());
        if (!m.matches()) return defaultMs;
        double ms = 0;
        if (m.group(2) != null) ms += Long.parseLong(m.group(2)) * 31556908000.0;
        if (m.group(3) != null) ms += Long.parseLong(m.group(3)) * 2629739000.0;
        if (m.group(4) != null) ms += Long.parseLong(m.group(4)) * 86400000.0;
        if (m.group(5) != null) ms += Long.parseLong(m.group(5)) * 3600000.0;
        if (m.group(6) != null) ms += Long.parseLong(m.group(6)) * 60000.0;
        if (m.group(7) != null) ms += Double.parseDouble(m.group(7)) * 1000.0;
        return (long) ("-".equals(m.group(1)) ? -ms : ms);
    }

    private static int intAttr(XmlPullParser p, String name, int def) {
        String v = p.getAttributeValue(null, name);
        try {
            return v != null ? Integer.parseInt(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String resolve(String base, String ref) {
        if (ref == null || ref.length() == 0) return base;
        try {
            return new URL(new URL(base), ref.trim()).toString();
        } catch (Exception e) {
            return ref.trim();
        }
    }

    private static int typeOf(String contentType, String mimeType) {
        String t = contentType != null ? contentType : (mimeType != null ? mimeType.split("/")[0] : "");
        if (t.startsWith("video")) return C.TRACK_TYPE_VIDEO;
        if (t.startsWith("audio")) return C.TRACK_TYPE_AUDIO;
        if (t.startsWith("text") || (mimeType != null && mimeType.contains("ttml"))) return C.TRACK_TYPE_TEXT;
        return -1;
    }

    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser p = factory.newPullParser();
            p.setInput(inputStream, null);
            String manifestBase = uri.toString();
            boolean dynamic = false;
            long durationMs = C.TIME_UNSET, minBufferMs = C.TIME_UNSET;
            List<Period> periods = new ArrayList<Period>();
            String mpdBase = manifestBase, periodBase = manifestBase, setBase = manifestBase, repBase = null;
            String periodId = null;
            long periodStart = 0;
            List<AdaptationSet> sets = null;
            int setId = AdaptationSet.ID_UNSET, setType = -1, setIndex = 0;
            String setMime = null, setContentType = null, setLang = null, setCodecs = null;
            List<DrmInitData.SchemeData> setProtection = null;
            List<Representation> reps = null;
            // current representation
            boolean inRep = false;
            String repId = null, repMime = null, repCodecs = null;
            int repBandwidth = -1, repWidth = -1, repHeight = -1, repRate = -1, repChannels = -1;
            List<DrmInitData.SchemeData> repProtection = null;
            SegmentBase segmentBase = null;
            // current ContentProtection
            boolean inProtection = false;
            UUID protUuid = null;
            String protScheme = null, protLaurl = null;
            byte[] protPssh = null;
            String textTarget = null;
            StringBuilder text = new StringBuilder();
            int setCount = 0;

            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                String name = ev == XmlPullParser.START_TAG || ev == XmlPullParser.END_TAG ? localName(p.getName()) : null;
                if (ev == XmlPullParser.START_TAG) {
                    text.setLength(0);
                    if ("MPD".equals(name)) {
                        dynamic = "dynamic".equals(p.getAttributeValue(null, "type"));
                        durationMs = parseDuration(p.getAttributeValue(null, "mediaPresentationDuration"), C.TIME_UNSET);
                        minBufferMs = parseDuration(p.getAttributeValue(null, "minBufferTime"), C.TIME_UNSET);
                    } else if ("Period".equals(name)) {
                        periodId = p.getAttributeValue(null, "id");
                        // A missing start attribute gives 0 for every period in this stub, unlike
                        // ExoPlayer, which falls back to the end of the previous period.
                        periodStart = parseDuration(p.getAttributeValue(null, "start"), 0);
                        periodBase = mpdBase;
                        sets = new ArrayList<AdaptationSet>();
                        setCount = 0;
                    } else if ("AdaptationSet".equals(name)) {
                        // Without an id attribute the set gets its position in the period (0, 1,
                        // 2, ...) in this stub, whereas ExoPlayer leaves it as
                        // AdaptationSet.ID_UNSET.
                        setId = intAttr(p, "id", setCount);
                        setCount++;
                        setMime = p.getAttributeValue(null, "mimeType");
                        setContentType = p.getAttributeValue(null, "contentType");
                        setLang = p.getAttributeValue(null, "lang");
                        setCodecs = p.getAttributeValue(null, "codecs");
                        setBase = periodBase;
                        setProtection = new ArrayList<DrmInitData.SchemeData>();
                        reps = new ArrayList<Representation>();
                        setIndex = setCount;
                    } else if ("Representation".equals(name)) {
                        inRep = true;
                        repId = p.getAttributeValue(null, "id");
                        repMime = p.getAttributeValue(null, "mimeType");
                        repCodecs = p.getAttributeValue(null, "codecs");
                        repBandwidth = intAttr(p, "bandwidth", -1);
                        repWidth = intAttr(p, "width", -1);
                        repHeight = intAttr(p, "height", -1);
                        repRate = intAttr(p, "audioSamplingRate", -1);
                        repChannels = -1;
                        repProtection = new ArrayList<DrmInitData.SchemeData>();
                        repBase = setBase;
                        segmentBase = null;
                    } else if ("ContentProtection".equals(name)) {
                        inProtection = true;
                        protScheme = p.getAttributeValue(null, "schemeIdUri");
                        protUuid = null;
                        protPssh = null;
                        protLaurl = null;
                        if (protScheme != null && protScheme.toLowerCase().startsWith("urn:uuid:")) {
                            try {
                                protUuid = UUID.fromString(protScheme.substring(9));
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                    } else if (inProtection && "laurl".equalsIgnoreCase(name)) {
                        String attr = p.getAttributeValue(null, "licenseUrl");
                        if (attr != null) protLaurl = attr;
                        textTarget = "laurl";
                    } else if (inProtection && "pssh".equals(name)) {
                        textTarget = "pssh";
                    } else if ("BaseURL".equals(name)) {
                        textTarget = "BaseURL";
                    } else if ("AudioChannelConfiguration".equals(name)) {
                        // The value attribute is read as a plain channel count whatever its
                        // schemeIdUri, unlike ExoPlayer, which reads the value according to the
                        // channel-configuration scheme.
                        repChannels = intAttr(p, "value", -1);
                    } else if ("SegmentBase".equals(name)) {
                        String range = p.getAttributeValue(null, "indexRange");
                        long timescale = intAttr(p, "timescale", 1);
                        if (range != null && range.contains("-")) {
                            String[] parts = range.split("-");
                            long start = Long.parseLong(parts[0].trim());
                            long end = Long.parseLong(parts[1].trim());
                            segmentBase = new SegmentBase.SingleSegmentBase(timescale, start, end - start + 1);
                        }
                    }
                } else if (ev == XmlPullParser.TEXT) {
                    text.append(p.getText());
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("BaseURL".equals(name) && "BaseURL".equals(textTarget)) {
                        String value = text.toString().trim();
                        if (inRep) repBase = resolve(repBase, value);
                        else if (reps != null) setBase = resolve(setBase, value);
                        else if (sets != null) periodBase = resolve(periodBase, value);
                        else mpdBase = resolve(mpdBase, value);
                        textTarget = null;
                    } else if ("pssh".equals(name) && "pssh".equals(textTarget)) {
                        protPssh = Base64.decode(text.toString().trim(), Base64.DEFAULT);
                        textTarget = null;
                    } else if ("laurl".equalsIgnoreCase(name) && "laurl".equals(textTarget)) {
                        if (protLaurl == null && text.toString().trim().length() > 0) protLaurl = text.toString().trim();
                        textTarget = null;
                    } else if ("ContentProtection".equals(name)) {
                        inProtection = false;
                        if (protUuid != null) {
                            DrmInitData.SchemeData data = new DrmInitData.SchemeData(protUuid, protScheme, protLaurl, "video/mp4", protPssh);
                            if (inRep) repProtection.add(data);
                            else if (setProtection != null) setProtection.add(data);
                        }
                    } else if ("Representation".equals(name)) {
                        inRep = false;
                        List<DrmInitData.SchemeData> all = new ArrayList<DrmInitData.SchemeData>(setProtection);
                        all.addAll(repProtection);
                        String mime = repMime != null ? repMime : setMime;
                        Format format = new Format(repId, mime, mime, repCodecs != null ? repCodecs : setCodecs, repBandwidth,
                                repWidth, repHeight, repChannels, repRate, setLang, all.isEmpty() ? null : new DrmInitData(all));
                        reps.add(new Representation.SingleSegmentRepresentation(format, repBase, segmentBase));
                        if (setType == -1) setType = typeOf(setContentType, mime);
                    } else if ("AdaptationSet".equals(name)) {
                        int type = typeOf(setContentType, setMime != null ? setMime : (reps.isEmpty() ? null : reps.get(0).format.containerMimeType));
                        sets.add(new AdaptationSet(setId, type, reps));
                        reps = null;
                        setType = -1;
                    } else if ("Period".equals(name)) {
                        periods.add(new Period(periodId, periodStart, sets));
                        sets = null;
                    }
                }
            }
            // The availability start time is always 0 here because the MPD's availabilityStartTime
            // attribute is never read, unlike ExoPlayer, which parses it from the MPD element.
            return new DashManifest(0, durationMs, minBufferMs, dynamic, periods);
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IOException("MPD parse error: " + e.getMessage(), e);
        }
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }
}
