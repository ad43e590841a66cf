/*
 * Bundles the qualities offered for playback with a default and a maximum, plus an optional second
 * list with its own default.
 */
package pl.prinodex.flexidata.events;

import java.util.List;

import pl.prinodex.flexidata.quality.Quality;

public class QualityData {
    public List<Quality> qualities;
    public Quality defaultQuality;
    public List<Quality> secondaryQualities;
    public Quality secondaryDefaultQuality;
    public Quality maxQuality;

    public QualityData(List<Quality> qualityList, Quality defaultQuality, Quality maxQuality) {
        // Note the argument order: the maximum comes third, and the secondary list and its default
        // are left null.
        this(qualityList, defaultQuality, maxQuality, null, null);
    }

    public QualityData(List<Quality> qualityList, Quality primaryDefaultQuality, Quality maxQuality, List<Quality> secondaryQualityList, Quality secondaryDefaultQuality) {
        this.qualities = qualityList;
        this.defaultQuality = primaryDefaultQuality;
        this.secondaryQualities = secondaryQualityList;
        this.secondaryDefaultQuality = secondaryDefaultQuality;
        this.maxQuality = maxQuality;
    }
}
