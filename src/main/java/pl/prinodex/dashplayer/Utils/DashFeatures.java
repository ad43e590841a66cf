/*
 * Records named boolean feature flags in a map created on the first setFeature call, so
 * getFeatures returns null before then; setting a name again overwrites its earlier value.
 */
package pl.prinodex.dashplayer.Utils;

import java.util.HashMap;
import java.util.Map;

public class DashFeatures
{
    private Map<String, Boolean> features;

    public void setFeature(String name, boolean isSupport)
    {
        if (features == null)
        {
            features = new HashMap<>();
        }

            features.put(name, isSupport);
    }

    public Map<String, Boolean> getFeatures()
    {
        return features;
    }
}
