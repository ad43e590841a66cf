/*
 * DRM request wrapping PseudoDrmData, built from existing DRM data or from a URL alone. Passing
 * DrmData of any other subtype to the first constructor throws ClassCastException.
 */
package pl.prinodex.flexiplayercore.player.players;

import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexidata.sources.DrmData;
import pl.prinodex.flexidata.sources.PseudoDrmData;

public class PseudoDrmRequest extends DrmRequest {
    private PseudoDrmData pseudoDrmData;

    public PseudoDrmRequest(DrmData data) {
        pseudoDrmData = (PseudoDrmData) data;
    }

    public PseudoDrmData getData() {
        return pseudoDrmData;
    }

    public PseudoDrmRequest(String url) {
        pseudoDrmData = new PseudoDrmData();
        pseudoDrmData.setUrl(url);
    }
}
