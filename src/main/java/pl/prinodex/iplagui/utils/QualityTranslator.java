/*
 * Maps the raw quality names a player offers to four localized menu labels, auto, best, medium and
 * worst, and back. translateQualities builds the label list and refills the qualities map from
 * label to Quality as it goes. getQuality reads that map, so it only resolves labels from the
 * latest call that got past the early returns. translateQuality turns a single raw name into its
 * label, using Quality.compareTo for names with no exact match.
 */
package pl.prinodex.iplagui.utils;

import android.content.Context;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.iplagui.R;

public class QualityTranslator {
    public HashMap<String, Quality> qualities = new HashMap<>();

    private int compareQualities(String name1, String name2) {
        Quality q1 = new Quality(name1);
        Quality q2 = new Quality(name2);
        return q1.compareTo(q2);
    }

    // Auto | 720p - HQ | 576p - MQ | LQ(lowest)
    public List<String> translateQualities(Context mContext, List<String> defaultQualities) {
        // Returns early on a null context or empty input without clearing qualities, so labels
        // from the previous call stay resolvable.
        if (mContext == null) {
            return new ArrayList<String>();
        }
        if (defaultQualities == null || defaultQualities.isEmpty()) {
            return new ArrayList<String>();
        }

        List<String> qualityList = new ArrayList<String>();
        qualityList.addAll(defaultQualities);
        String autoName = mContext.getString(R.string.settings_quality_auto);
        String hdName = mContext.getString(R.string.settings_quality_best);
        String mdName = mContext.getString(R.string.settings_quality_medium);
        String ldName = mContext.getString(R.string.settings_quality_worst);

        if (qualities == null) {
            qualities = new HashMap<String, Quality>();
        }

        qualities.clear();
        List<String> guiQualities = new ArrayList<String>();
        // Labels are appended in a fixed order, auto, best, medium, worst, whatever order the
        // input had; List.remove drops only the first occurrence, so a duplicated raw name stays
        // in qualityList for the lowest-quality scan below.
        if (qualityList.contains("Auto")) {
            guiQualities.add(autoName);
            qualities.put(autoName, new Quality("Auto"));
            qualityList.remove("Auto");
        }
        if (qualityList.contains("720p")) {
            guiQualities.add(hdName);
            if (qualityList.contains("720p"))
                qualities.put(hdName, new Quality("720p"));
            qualityList.remove("720p");
        }
        if (qualityList.contains("576p")) {
            guiQualities.add(mdName);
            if (qualityList.contains("576p"))
                qualities.put(mdName, new Quality("576p"));
            qualityList.remove("576p");
        }
        if (qualityList.size() >= 1) {
            // 576p is the starting pick, and a remaining name replaces the current pick only when
            // Quality.compareTo returns exactly -1 against it; if no name does, the pick stays
            // 576p and no worst label is added.
            String ldNameCurrentQuality = "576p";
            for (String q : qualityList) {
                if (compareQualities(q, ldNameCurrentQuality) == -1) {
                    ldNameCurrentQuality = q;
                }
            }
            if (ldNameCurrentQuality.equals("576p") == false) {
                qualities.put(ldName, new Quality(ldNameCurrentQuality));
                guiQualities.add(ldName);
            }
        }
        return guiQualities;
    }

    public String translateQuality(Context mContext, String quality, List<String> defaultQualities) {
        if (quality == null || quality.isEmpty()) {
            return null;
        }

        List<String> qualityList = new ArrayList<String>();
        // defaultQualities must be non-null here, because ArrayList.addAll throws on null;
        // mContext must also be non-null for getString.
        qualityList.addAll(defaultQualities);

        String hdName = mContext.getString(R.string.settings_quality_best);
        String mdName = mContext.getString(R.string.settings_quality_medium);
        String ldName = mContext.getString(R.string.settings_quality_worst);

        if (quality.equals("Auto")) {
            // Auto comes back as the raw name, not as the localized auto label that
            // translateQualities uses.
            return quality;
        } else if (quality.equals("720p") || compareQualityNames(quality, "720p") == 1) {
            return hdName;
        } else if (quality.equals("576p")) {
            return mdName;
        } else if (compareQualities(quality, "576p") == -1) {
            return ldName;
        } else {
            // Reached for names other than Auto, 720p and 576p whose comparisons give neither 1
            // against 720p nor -1 against 576p.
            return null;
        }
    }

    @Nullable
    public Quality getQuality(String quality) {
        if (qualities != null && qualities.containsKey(quality)) {
            return qualities.get(quality);
        } else {
            return null;
        }
    }

    private int compareQualityNames(String name1, String name2) {
        Quality q1 = new Quality(name1);
        Quality q2 = new Quality(name2);
        return q1.compareTo(q2);
    }
}
