package pl.prinodex.licensefetcher;

import java.util.UUID;

import pl.prinodex.dashplayer.WidevineDrmRequest;
import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexidata.sources.PseudoDrmData;
import pl.prinodex.flexiplayercore.player.players.PseudoDrmRequest;
import pl.prinodex.gmapi.DrmRequestFactory;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.pseudodrmcallback.PseudoDrmRequestFactory;
import pl.prinodex.wvdrmcallback.WidevineDrmRequestFactory;

/**
 * Builds licence requests for either DRM kind, chosen by the arguments: pseudo DRM data gives a
 * pseudo DRM request, an asset UUID (with the key request and licence URL) a Widevine one.
 */
public class AllDrmRequestFactory implements DrmRequestFactory {

    @Override
    public DrmRequest createDrmRequest(Object... args) {
        if (args == null || args.length == 0) {
            return null;
        }
        if (args[0] instanceof PseudoDrmData) {
            return new PseudoDrmRequest((PseudoDrmData) args[0]);
        }
        if (args[0] instanceof UUID) {
            return new WidevineDrmRequest((UUID) args[0],
                    args.length > 1 ? (byte[]) args[1] : null,
                    args.length > 2 ? (String) args[2] : null);
        }
        return null;
    }

    /**
     * Twelve arguments are Widevine request parameters, ten or eleven pseudo DRM ones.
     */
    @Override
    public RequestParams createRequestParams(Object... args) {
        if (args == null) {
            return null;
        }
        if (args.length == 12) {
            return new WidevineDrmRequestFactory().createRequestParams(args);
        }
        return new PseudoDrmRequestFactory().createRequestParams(args);
    }
}
