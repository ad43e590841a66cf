/*
 * Wraps a resolution string such as "720p" and orders and compares such values. The constructor
 * maps null and "384p" to "320p", so every instance holds a non-null string. compareTo drops the
 * last character and compares the rest as numbers, falling back to string order. equals also
 * accepts plain strings by wrapping them first.
 */
package pl.prinodex.flexidata.quality;

public class Quality implements Comparable {
    public enum TYPE {
        BEST, WORST, LAST
    }
    private String qualityString;

    public Quality(String qualityString) {
        if (qualityString != null && !qualityString.equalsIgnoreCase("384p")) {
            this.qualityString = qualityString;
        } else {
            this.qualityString = "320p";
        }
    }

    private boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof Quality) {
            Quality targetQuality = (Quality) o;
            if (targetQuality.getQualityString() != null && qualityString != null) {
                String otherQualityString = targetQuality.getQualityString();
                // Czyszczenie 'p'
                otherQualityString = otherQualityString.substring(0, otherQualityString.length() - 1);
                String thisQualityString = qualityString.substring(0, qualityString.length() - 1);
                if (!isNumeric(otherQualityString) || !isNumeric(thisQualityString)) {
                    return targetQuality.qualityString.compareTo(qualityString);
                }
                double otherQuality = Double.parseDouble(otherQualityString);
                double thisQuality = Double.parseDouble(thisQualityString);
                if (thisQuality < otherQuality) {
                    return -1;
                }
                if (thisQuality > otherQuality)
                    return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        Quality quality = null;
        if (object != null) {
            if (object instanceof Quality) {
                quality = (Quality) object;
            } else if (object instanceof String) {
                quality = new Quality((String) object);
            }
        }
        return quality != null && quality.getQualityString().equals(qualityString);
    }

    public String getQualityString() {
        return qualityString;
    }
}
