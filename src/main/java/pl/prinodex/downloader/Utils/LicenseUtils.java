/*
 * Obtains DRM licenses for a playback item. The four public check and fetch methods all funnel
 * into checkLicenseCore. It builds two positional argument arrays from the item's media source,
 * turns them into a DrmRequest, RequestParams and LicenseParser through the library factories, and
 * then asks LicenseManager either to obtain a license or to process a response the caller already
 * holds. With a listener, results and failures go to the listener and the method returns null;
 * without one, the license is returned and failures are thrown as GetLicenseException. hasLicense
 * only consults the cached license.
 */
package pl.prinodex.downloader.Utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pl.prinodex.commonutils.Log;
import pl.prinodex.downloader.CPDownloadManager;
import pl.prinodex.flexidata.drmcallbacks.DrmRequest;
import pl.prinodex.flexidata.sources.PseudoDrmData;
import pl.prinodex.flexidataadapter.media.MediaSource;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexiplayercore.player.util.PlayerUtils;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.gmapi.utils.UserSessionData;
import pl.prinodex.licensefetcher.AllDrmLicenseParserFactory;
import pl.prinodex.licensefetcher.AllDrmRequestFactory;
import pl.prinodex.licensemanager.BaseLicense;
import pl.prinodex.licensemanager.LicenseManager;
import pl.prinodex.licensemanager.LicenseParser;
import pl.prinodex.pseudodrmcallback.PseudoDrmParser;
import pl.prinodex.wvdrmcallback.WidevineLicenseParser20;

public class LicenseUtils {

    private static final String TAG = "LicenseUtils";
    /**
     * Selectors for addFetcherParams; each chooses which block of four values is appended.
     */
    private static final int ITEM_PARAMS = 0;
    private static final int MOBILE_PARAMS = 1;

    /**
     * onLicenseReady may receive null when the source needs no license check.
     */
    public interface OnLicenseReadyListener {
        void onLicenseReady(final BaseLicense license);
        void onLicenseNotReady(final BaseLicense license);
        void onError(final Exception ex);
    }

    /**
     * Wraps the failure that stopped a license fetch made without a listener.
     */
    public static class GetLicenseException extends Exception {
        public GetLicenseException(Exception ex) {
            super(ex);
        }
    }

    /**
     * Listener-based check with no session data or asset id. An exception raised while building
     * arguments, before the listener is involved, is only printed, and the listener gets no call.
     */
    public static void checkLicense(final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final Context applicationContext, final PlaybackItem playbackItem, final boolean forceOffline, final OnLicenseReadyListener listener) {
        try {
            checkLicenseCore(infoFetcher, applicationContext, playbackItem, forceOffline, listener, null, null, null, false, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as checkLicense, but session data switches the parser arguments to the session layout
     * and the asset id is passed into the request arguments.
     */
    public static void checkLicenseWithSession(final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final Context applicationContext, final PlaybackItem playbackItem, final boolean forceOffline, final UserSessionData sessionData, final UUID assetId, final OnLicenseReadyListener listener) {
        try {
            checkLicenseCore(infoFetcher, applicationContext, playbackItem, forceOffline, listener, assetId, null, null, false, sessionData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Synchronous fetch: returns the license, which may be null, or throws. LicenseManager caching
     * is requested only when assetId is non-null and forcePost is false.
     */
    public static BaseLicense fetchLicense(final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final Context applicationContext, final PlaybackItem playbackItem, final boolean forceOffline, final UUID assetId, final byte[] widevineSessionKey, final boolean forcePost) throws Exception {
        return checkLicenseCore(infoFetcher, applicationContext, playbackItem, forceOffline, null, assetId, widevineSessionKey, null, forcePost, null);
    }

    /**
     * Parses a license response the caller already holds instead of fetching one, and treats the
     * item as offline (forceOffline true).
     */
    public static BaseLicense fetchLicenseForResponse(final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final Context applicationContext, final PlaybackItem playbackItem, final String licenseResponse) throws Exception {
        return checkLicenseCore(infoFetcher, applicationContext, playbackItem, true, null, null, null, licenseResponse, false, null);
    }

    private static BaseLicense checkLicenseCore(final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final Context applicationContext, final PlaybackItem playbackItem, final boolean forceOffline, final OnLicenseReadyListener licenseListener, final UUID assetId, final byte[] widevineSessionKey, final String licenseResponse, final boolean forcePost, final UserSessionData userSessionData) throws Exception {

       	Log.debug(TAG, "checkLicenseCoreInternal - playbackItem: " + (playbackItem != null && playbackItem.mediaItem != null ? playbackItem.mediaItem.mediaId : "null") + " download: " + forceOffline + " licenseResposne: " + licenseResponse);
        // Index 0 holds the request arguments and index 1 the parser arguments. The request
        // arguments are built first, so any "384p" rewrite on the item is visible when the parser
        // arguments read playbackUrl.
        List<Object[]> args = buildRequestData(infoFetcher, playbackItem, assetId, widevineSessionKey, forceOffline, userSessionData);

        final AllDrmRequestFactory allDrmRequestFactory = new AllDrmRequestFactory();
        final AllDrmLicenseParserFactory allDrmLicenseParserFactory = new AllDrmLicenseParserFactory();

        DrmRequest drmRequest;
        RequestParams requestParams;
        LicenseParser licenseParser;
    	try {
    		drmRequest = allDrmRequestFactory.createDrmRequest(args.get(0));
    		requestParams = allDrmRequestFactory.createRequestParams(args.get(1));
    		licenseParser = allDrmLicenseParserFactory.createParser(drmRequest, requestParams);
			Log.debug(TAG, "checkLicenseCoreInternal - requests and parsers created successfully");
    	} catch (Exception e) { 
			Log.debug(TAG, "checkLicenseCoreInternal - exception");
    		e.printStackTrace();
    		if (playbackItem != null) {
    			if (playbackItem.playbackUrl == null) {
    				// A missing quality is written back to the item as "320p" before the source is
    				// chosen.
    				playbackItem.playbackUrl = "320p";
    			}
    			final MediaSource mediaSource = PlayerUtils.selectSourceFromItem(playbackItem, playbackItem.playbackUrl);
    			if (mediaSource.authorizationServices == null || mediaSource.authorizationServices.pseudo == null || mediaSource.authorizationServices.pseudo.licenseUrl == null) {
    				if ((mediaSource.urls == null || !mediaSource.urls.contains("widevine")) && mediaSource.format != null) {
    					Log.debug(TAG, "checkLicenseCoreInternal - there is no license to be checked, but we are able to play the material");
    					if (licenseListener != null) {
    						licenseListener.onLicenseReady(null);
    					}
    					return null;
    				}
    			}
    		}

			// Any other factory failure is thrown when there is no listener and is otherwise sent
			// to onError.
			if (licenseListener == null) {
				throw new GetLicenseException(e);
			} else {
				Log.debug(TAG, "checkLicenseCoreInternal - fetch error");
				licenseListener.onError(e);
    			return null;
			}
    	}

        try {
        	BaseLicense license;
        	if (licenseResponse == null) {
	            final boolean doCache = (assetId != null && !forcePost);
	            license = LicenseManager.getInstance(applicationContext).getLicense(drmRequest, requestParams, infoFetcher.getUserAgent(), licenseParser, doCache);
        	} else {
        		license = LicenseManager.getInstance(applicationContext).processLicenseResponse(licenseResponse, drmRequest, requestParams, licenseParser);
        	}

        	// Listener dispatch: an active license goes to onLicenseReady, an inactive one to
        	// onLicenseNotReady, and a null license to onError(null).
        	if (licenseListener == null) {
        		return license;
        	} else {
	            if (license != null) {
	            	if (license.isActive()) {
	                    licenseListener.onLicenseReady(license);
	            	} else {
	                    licenseListener.onLicenseNotReady(license);
	            	}
	            } else {
	                licenseListener.onError(null);
	            }
        	}
        } catch (Exception ex) {
            ex.printStackTrace();
            // Exceptions from LicenseManager, and from the listener callbacks themselves, follow
            // the same rule: thrown without a listener, sent to onError with one.
            if (licenseListener == null) {
                throw new GetLicenseException(ex);
            } else {
                licenseListener.onError(ex);
            }
        }

        // Only listener paths reach this line, so listener callers always get null.
        return null;
    }

    private static List<Object[]> buildRequestData(final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final PlaybackItem playbackItem, final UUID assetId, final byte[] widevineSessionKey, final boolean forceOffline, final UserSessionData userSessionData) {
        List<Object[]> appLicenseData = new ArrayList<Object[]>();
        appLicenseData.add(LicenseUtils.buildLicenseRequestArgs(playbackItem, assetId, widevineSessionKey));
        appLicenseData.add(LicenseUtils.buildLicenseParserArgs(infoFetcher, playbackItem, widevineSessionKey, forceOffline, userSessionData));
        return appLicenseData;
    }

    /**
     * For a pseudo source, the request arguments are a single PseudoDrmData carrying the license
     * URL, with the mimeType as its id. Any other source gets assetId, the session key and, when
     * present, the Widevine license URL, giving two or three entries. When no source matches, the
     * array is empty.
     */
    private static Object[] buildLicenseRequestArgs(final PlaybackItem playbackItem, final UUID assetId, final byte[] widevineSessionKey) {
        final List<Object> argsList = new ArrayList<Object>();
        String _quality = "320p";
    	if (playbackItem != null && playbackItem.playbackUrl != null) {
    		_quality = playbackItem.playbackUrl;
    		// "384p" is replaced by "320p" on the item itself, so later lookups,
    		// createLicenseParser included, use the same value.
    		if (_quality.equals("384p")) {
    			playbackItem.playbackUrl = "320p";
    			_quality = playbackItem.playbackUrl;
    		}
    	}
    	final String quality = _quality;
        final MediaSource mediaSource = PlayerUtils.selectSourceFromItem(playbackItem, quality);
        if (mediaSource != null) {
            if (mediaSource.authorizationServices != null && mediaSource.authorizationServices.pseudo != null && mediaSource.authorizationServices.pseudo.licenseUrl != null) {
                final PseudoDrmData pseudoAdditional = new PseudoDrmData();
                pseudoAdditional.setUrl(mediaSource.authorizationServices.pseudo.licenseUrl);
                pseudoAdditional.setId(mediaSource.mimeType);
                argsList.add(pseudoAdditional);
            } else {
                argsList.add(assetId);
                argsList.add(widevineSessionKey);
                if (mediaSource.authorizationServices != null && mediaSource.authorizationServices.widevine != null && mediaSource.authorizationServices.widevine.licenseUrl != null) {
                    argsList.add(mediaSource.authorizationServices.widevine.licenseUrl);
                }
            }
        }
        return argsList.toArray();
    }

    private static Object[] buildLicenseParserArgs(final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final PlaybackItem playbackItem, final byte[] widevineSessionKey, final boolean forceOffline, final UserSessionData userSessionData) {
    	// Unlike the request builder, this does not rewrite "384p"; it relies on buildRequestData
    	// having run the request builder first.
    	final String quality = (playbackItem != null && playbackItem.playbackUrl != null) ? playbackItem.playbackUrl : "320p";
        final MediaSource mediaSource = PlayerUtils.selectSourceFromItem(playbackItem, quality);
        if (mediaSource != null) {
	        // Session data selects the session layout; otherwise the values come from the app's
	        // info fetcher.
	        if (userSessionData != null) {
	        	return buildSessionArgs(playbackItem, userSessionData, mediaSource, quality, forceOffline);
	        } else {
	        	return buildFetcherArgs(mediaSource, infoFetcher, playbackItem, widevineSessionKey, forceOffline, quality);
	        }
        } else {
        	return (new ArrayList<Object>()).toArray();
        }
    }

    /**
     * The session layout starts with type, duration, session id, session key, key expiry and UUID
     * session key. A source whose urls contain "widevine" then adds its license URL, cdn,
     * mimeType, 0, quality and login (12 entries). Any other source adds the pseudo license URL,
     * quality, login and an offline flag of 1 or 0 (10 entries).
     */
    private static Object[] buildSessionArgs(final PlaybackItem playbackItem, final UserSessionData userSessionData, final MediaSource mediaSource, final String quality, final boolean forceOffline) {
        final List<Object> argsList = new ArrayList<Object>();
        argsList.add(playbackItem.mediaItem.type);
        argsList.add(playbackItem.mediaItem.duration);
        argsList.add(userSessionData.getSessionId());
        argsList.add(userSessionData.getSessionKey());
        argsList.add(userSessionData.getSessionKeyExpirationTime());
        argsList.add(userSessionData.getUuidSessionKey());

        if (mediaSource.urls.contains("widevine")) {
            argsList.add(mediaSource.authorizationServices.widevine.licenseUrl);
            argsList.add(mediaSource.cdn);
            argsList.add(mediaSource.mimeType);
            argsList.add(0);
            argsList.add(quality);

            argsList.add(userSessionData.getLogin());
        } else {
            argsList.add(mediaSource.authorizationServices.pseudo.licenseUrl);
            argsList.add(quality);
            argsList.add(userSessionData.getLogin());
            argsList.add(forceOffline ? 1 : 0);
        }
        return argsList.toArray();
    }

    /**
     * For a pseudo source: a fixed client string, the four item values, null, the four mobile
     * values and quality (11 entries). Otherwise: the item and mobile values, 1 when no session
     * key is given or else 0, the cdn for widevine sources, the key and quality (11 or 12
     * entries).
     */
    private static Object[] buildFetcherArgs(final MediaSource mediaSource, final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final PlaybackItem playbackItem, final byte[] widevineSessionKey, final boolean forceOffline, final String quality) {
        final List<Object> argsList = new ArrayList<Object>();
        String _quality = quality;
        if (mediaSource.authorizationServices != null && mediaSource.authorizationServices.pseudo != null && mediaSource.authorizationServices.pseudo.licenseUrl != null) {
            argsList.add("mipla_a/52");
            addFetcherParams(infoFetcher, playbackItem, forceOffline, argsList, ITEM_PARAMS);
            argsList.add(null);
            addFetcherParams(infoFetcher, playbackItem, forceOffline, argsList, MOBILE_PARAMS);
        } else {
            if (mediaSource.urls.contains("widevine")) {
                // Widevine sources always use "320p", and that value is also stored on the item.
                _quality = "320p";
                playbackItem.playbackUrl = _quality;
            }
        	addFetcherParams(infoFetcher, playbackItem, forceOffline, argsList, ITEM_PARAMS);
        	addFetcherParams(infoFetcher, playbackItem, forceOffline, argsList, MOBILE_PARAMS);
            argsList.add(widevineSessionKey == null ? 1 : 0);
            if (mediaSource.urls.contains("widevine")) {
                argsList.add(mediaSource.cdn);
            }
            argsList.add(widevineSessionKey);
        }
        argsList.add(_quality);
        return argsList.toArray();
    }

    /**
     * ITEM_PARAMS appends media type, duration, machine id and the constant 2. MOBILE_PARAMS
     * appends "mobile", the offline flag as 1 or 0, the user and the password. Any other selector
     * appends nothing.
     */
    private static void addFetcherParams(final CPDownloadManager.AppDedicatedInfoFetcher infoFetcher, final PlaybackItem playbackItem, final boolean forceOffline, final List<Object> argsList, final int params) {
        switch (params) {
            case ITEM_PARAMS:
                argsList.add(playbackItem.mediaItem.type);
                argsList.add(playbackItem.mediaItem.duration);
                argsList.add(infoFetcher.getMachineId());
                argsList.add(2);
                break;
            case MOBILE_PARAMS:
                argsList.add("mobile");
                argsList.add(forceOffline ? 1 : 0);
                argsList.add(infoFetcher.getUser());
                argsList.add(infoFetcher.getUserPass());
                break;
        }
    }
    
    /**
     * Checks whether an active license for the given item is cached.
     */
    public static boolean hasLicense(Context context, PlaybackItem item, BaseLicense.MediaIdentifier identifier) {
        // Returns false when no media source matches the item's quality, since no parser can then
        // be chosen; otherwise returns true only for an active cached license.
        boolean hasLicense = false;
		LicenseParser licenseParser = createLicenseParser(item);
    	if (licenseParser != null) {
	    	BaseLicense license = LicenseManager.getInstance(context).getCachedLicense(identifier, licenseParser);
	    	if (license != null && license.isActive()) hasLicense = true;
    	}
    	return hasLicense;
    }
    
    /**
     * Mirrors the quality and source selection of buildLicenseRequestArgs, including the "384p"
     * rewrite. It picks PseudoDrmParser for a source with a pseudo license URL and
     * WidevineLicenseParser20 for any other source.
     */
    private static LicenseParser createLicenseParser(PlaybackItem item) {
    	String _quality = "320p";
    	if (item != null && item.playbackUrl != null) {
    		_quality = item.playbackUrl;
    		if (_quality.equals("384p")) {
    			item.playbackUrl = "320p";
    			_quality = item.playbackUrl;
    		}
    	}
    	final String quality = _quality;
    	MediaSource mediaSource = PlayerUtils.selectSourceFromItem(item, quality);
    	if (mediaSource != null) {
    		if (mediaSource.authorizationServices != null && mediaSource.authorizationServices.pseudo != null && mediaSource.authorizationServices.pseudo.licenseUrl != null) {
    			return new PseudoDrmParser();
    		} else {
    			return new WidevineLicenseParser20();
    		}
    	} else {
    		return null;
    	}
    }
}
