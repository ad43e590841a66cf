/*
 * Static helpers for a DASH player. They turn an ExoPlayer Format into a display label (a rounded
 * height such as 720p, or a Polish language name) and check whether a format carries that data.
 * They also list AVC decoders, pick a Quality from a list and probe for Widevine DRM. The label
 * and check methods share the two TRACK_TYPE constants as their selector.
 */
package pl.prinodex.dashplayer.Utils;

import android.media.MediaDrm;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import java.util.List;

import pl.prinodex.flexidata.quality.Quality;

public class DashUtils
{
    public static final int TRACK_TYPE_LANGUAGE = 0;
    public static final int TRACK_TYPE_HEIGHT = 1;
    private static final String LABEL_POLISH = "Polski";
    private static final String LABEL_ENGLISH = "Angielski";

    public static String getTrackLabel(Format format, int type)
    {

        try
        {

            // Height labels go through resolutionToHeight, so a 1088-pixel track reads 1080p. An
            // unknown type yields null, and a language other than pl or en yields an empty string.
            return type == TRACK_TYPE_HEIGHT ? Integer.valueOf(resolutionToHeight(format.height)).toString() + "p" : type == TRACK_TYPE_LANGUAGE ? getLanguageName(format.language) : null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached only when building the label throws, for example on a null format; the fallback
        // is a fixed 320p.
        return "320p";
    }

    public static boolean hasTrackOfType(Format format, int type)
    {

        boolean result = true;
        if (type == TRACK_TYPE_LANGUAGE)
        {
            result = hasLanguage(format);
        }
        else
            if (type == TRACK_TYPE_HEIGHT)
            {
                result = hasHeight(format);
            }
            else
            {
                result = false;
            }

        return result;
    }

    public static String getAvailableCodecs()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("avc codecs: ");
        try
        {
            // The boolean argument asks for secure decoders too. Each decoder adds its name and
            // secure flag on its own line, and a failed query leaves only the header.
            for (MediaCodecInfo codec : MediaCodecUtil.getDecoderInfos("video/avc", true))
            {
                sb.append(codec.name);
                sb.append(", secure: ");
                sb.append(codec.secure);
                sb.append("\n");
            }
        }
        catch (MediaCodecUtil.DecoderQueryException e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private static boolean hasHeight(Format fr)
    {
        return fr != null && fr.height > 0;
    }

    private static boolean hasLanguage(Format fr)
    {
        return fr != null && fr.language != null;
    }

    private static String getLanguageName(String lang)
    {
        if (lang != null)
        {

            if (lang.equals("pl"))
            {
                return LABEL_POLISH;
            }
            else
                if (lang.equals("en"))
                {
                    return LABEL_ENGLISH;
                }
        }
        return "";
    }

    public static Quality findMatchingQuality(Quality currentQuality, List<Quality> qualityList)
    {
        if (qualityList != null && !qualityList.isEmpty())
        {
            for (Quality quality : qualityList)
            {
                // The match is case-insensitive on the quality string. A null currentQuality never
                // matches, so the first entry is returned; a null or empty list gives null.
                if (currentQuality != null && currentQuality.getQualityString().equalsIgnoreCase(quality.getQualityString()))
                {
                    return quality;
                }
            }
            return qualityList.get(0);
        }
        return null;
    }


    public static int resolutionToHeight(int resolution)
    {
        // Buckets by hundreds of pixels: 1088/100 is 10 and gives 1080, and 360/100 is 3 and gives
        // 320. Buckets 0, 4, 6, 8, 9 and above 10 return the input unchanged, so 480 stays 480.
        switch (resolution / 100)
        {
        case 1:
            return 144;
        case 2:
            return 240;
        case 3:
            return 320;
        case 5:
            return 576;
        case 7:
            return 720;
        case 10:
            return 1080;
        default:
            return resolution;
        }
    }

    public static boolean isWidevineSupported()
    {
        boolean supported = true;
        try
        {
            // Creating a MediaDrm for the Widevine scheme throws when the device lacks it, which
            // becomes false. The instance is released at once because only its creation matters.
            MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
            mediaDrm.release();
        }
        catch (Exception e1)
        {
            e1.printStackTrace();

            supported = false;
        }
        return supported;
    }
}
