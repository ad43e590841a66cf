/*
 * Records a quality switch as a previous quality and a new quality.
 */
package pl.prinodex.flexidata.events;

import pl.prinodex.flexidata.quality.Quality;

public class ChangeQualityData {
    public Quality previousQuality;
    public Quality newQuality;

    public ChangeQualityData(Quality previousQuality, Quality newQuality) {
        this.previousQuality = previousQuality;
        this.newQuality = newQuality;
        // A null new quality falls back to the previous one, giving the same result as the
        // one-argument constructor, which means no change.
        if (newQuality == null) {
            this.newQuality = previousQuality;
        }
    }

    public ChangeQualityData(Quality previousQuality) {
        this.previousQuality = previousQuality;
        this.newQuality = previousQuality;
    }
}
