/*
 * Gathers what an offline copy of a DASH stream needs: the manifest, the video qualities of its
 * first period, Widevine licenses and a local manifest file. Work is pushed to handler and looper.
 * getMpd posts message 10 and sendLicenseMessage posts message 11 once looper is set. Before that,
 * getMpd starts a WidevineLooperStartRunnable thread instead, and license requests are dropped.
 * manifest must be set before getTrackIdForType, getTrackSize and writeManifestFile are called,
 * since they read it without a null check. The video track comes from selectedQuality, while audio
 * uses the highest-bitrate representation of an audio set.
 */
package pl.prinodex.downloader;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.dashplayer.Utils.DashUtils;
import pl.prinodex.downloader.Service.DownloaderService;
import pl.prinodex.flexidata.drmcallbacks.GenericDrmCallback;
import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexiplayercore.player.PlayerHandler;

public class WidevineDataFetcher {
  /* Fetches the MPD manifest and DRM licenses of a stream and writes a local manifest file.
 Required tasks are performed in separate threads to avoid blocking of main thread.
 */

  public interface WidevineDataListener
  {
    void onReady();

    /**
     * createDrmSessions calls this with null when the first period holds no Widevine init data.
     */
    void onNoDrm(String drmType);

    void onLicenseAcquired();

    void onFailure(Exception e);

    void onLicenseFailure(Exception e);
  }

  /**
   * May be null. createDrmSessions checks it before calling onNoDrm.
   */
  WidevineDataListener listener;

  private Context context;
  private final String mpdUrl;
  private final String contentId;

  /**
   * Field initializers run before the constructor body, so this callback already exists when it is
   * handed to WidevineMpdFetcher.
   */
  WidevineMpdFetcher.MpdListener mpdCallback = new WidevineManifestFetchListener(this);

  PlayerHandler.PlayerHandlerListener handlerListener = new WidevinePlayerHandlerListener(this);

  /**
   * Package-private and null until assigned outside the shown methods. getMpd and
   * sendLicenseMessage test looper but then use handler, so both must be assigned together.
   */
  DashManifest manifest;
  Looper looper;

  PlayerHandler handler;

  /**
   * licenseCount holds the number of distinct Widevine init data found by the last
   * createDrmSessions call.
   */
  boolean mpdReady = false;
  int licenseCount = 0;

  private final WidevineMpdFetcher mpdFetcher;
  private final GenericDrmCallback drmCallback;
  private PlaybackItem playbackItem;


  public WidevineDataFetcher(final Context context, final String contentId, final String mpdUrl, final PlaybackItem playbackItem, final GenericDrmCallback drmCallback) {
    this.context = context;
    this.mpdUrl = mpdUrl;
    this.contentId = contentId;
    this.playbackItem = playbackItem;

    // The looper thread starts before mpdFetcher and drmCallback are assigned.
    Thread playerHandlerThread = new Thread(new WidevineLooperRunnable(this));

    playerHandlerThread.start();

    // mpdFetcher initialized.
    mpdFetcher = new WidevineMpdFetcher(this.context, this.contentId, this.mpdUrl, mpdCallback);

    this.drmCallback = drmCallback;
  }


  /** Set while the service downloads the package this fetcher serves. */
  private boolean downloading;

  public void setDownloading(boolean downloading) {
    this.downloading = downloading;
  }

  public boolean isDownloading() {
    return downloading;
  }

  /* Starts the license fetching. */
  public void getLicense() {
    // Always passes false. The flag travels as a boxed Boolean in Message.obj.
    sendLicenseMessage(false);
  }


  /* Returns the internally used WidevineMpdFetcher instance. */
  public WidevineMpdFetcher getManifestFetcher() {
    return mpdFetcher;
  }


  /* Starts MPD fetching. */
  public void getMpd() {
    // With no looper yet, a helper thread is started instead of posting message 10.
    if(looper != null) {
      Message mpdMessage = handler.obtainMessage(10);
      handler.sendMessage(mpdMessage);
    }
    else {
      Thread startLoaderThread = new Thread(new WidevineLooperStartRunnable(this));
      startLoaderThread.start();
    }
  }


  /* Returns available video qualities. */
  public ArrayList< WidevineQuality > getQualities() {
    // Returns null rather than an empty list when no manifest exists. Only video sets of the first
    // period are scanned, and duplicate qualities are merged by addQuality.
    if(manifest != null)
    {
      ArrayList< WidevineQuality > rv = new ArrayList< WidevineQuality >();

      // Gets first period
      Period period = manifest.getPeriod(0);

      // Adaptation sets loop for this period
      for( AdaptationSet adaptationSet : period.adaptationSets ) {
        /* Check whether trackType is VIDEO. */
        if( adaptationSet.type == C.TRACK_TYPE_VIDEO ) {
          for( Representation representation : adaptationSet.representations ) {
            Format format = representation.format;
            addQuality(format, format.height, rv);
          }
        }
      }
      return rv;
    }
    return null;
  }


  private WidevineQuality selectedQuality;

  public WidevineQuality getSelectedQuality() {
    return this.selectedQuality;
  }

  public void setSelectedQuality( final WidevineQuality selectedQuality ) {
    this.selectedQuality = selectedQuality;
  }

  public void setWidevineDataListener(WidevineDataListener listener) {
    this.listener = listener;
    // Replays onReady when the manifest was ready before a listener registered, so a late listener
    // does not miss it.
    if(mpdReady) {
      this.listener.onReady();
    }
  }


  /**
   * One instance is shared by every session that createDrmSessions requests. It also receives the
   * UnsupportedDrmException path.
   */
  private DefaultDrmSession.KeyObtainListener keyObtainListener = new WidevineKeyObtainListener(this);


  //METHODS

  /* Loads manifest. */
  final void loadManifest() {
    mpdFetcher.startLoading();
  }

  /* Creates DrmSessions for all distinct DrmInitData of the manifest. */
  public void createDrmSessions(final boolean force) {
    // Without a manifest nothing happens, and no listener callback fires.
    if(manifest == null) {
      return;
    }

    // Gets first period
    Period period = manifest.getPeriod(0);

    List< AdaptationSet > adaptationSets = period.adaptationSets;

    List< DrmInitData > drmInitDataList = new ArrayList< DrmInitData >();

    // Adaptation sets loop for this period
    for( AdaptationSet adaptationSet : adaptationSets ) {
      DrmInitData drmInitData = findDrmInitData( adaptationSet );

      // Deduplicates by DrmInitData.equals. For example, an audio set and a video set with
      // identical init data give licenseCount 1 and only one session.
      if( drmInitData != null && !containsDrmInitData( drmInitDataList, drmInitData ) ) {
        drmInitDataList.add( drmInitData );
      }
    }

    licenseCount = drmInitDataList.size();

    // When no listener is set and the count is 0, the method simply runs an empty loop below.
    if( licenseCount == 0 && listener != null ) {
      listener.onNoDrm(null);
      return;
    }

    try {
      // Passes drmCallback on only if it also implements com.google.android.exoplayer2.drm.MediaDrmCallback;
      // otherwise null is passed.
      com.google.android.exoplayer2.drm.MediaDrmCallback drmTempCallback = drmCallback instanceof com.google.android.exoplayer2.drm.MediaDrmCallback
              ? (com.google.android.exoplayer2.drm.MediaDrmCallback) drmCallback : null;
      for( DrmInitData drmInitData : drmInitDataList ) {
        // A new session manager is created for each distinct init data. All of them use the
        // Widevine UUID and post events to handler.
        DefaultDrmSessionManager< ? > m_drmSessionManager = new DefaultDrmSessionManager<>(
                context,
                com.google.android.exoplayer2.C.WIDEVINE_UUID,
                com.google.android.exoplayer2.drm.FrameworkMediaDrm.newInstance( com.google.android.exoplayer2.C.WIDEVINE_UUID ),
                drmTempCallback,
                null,
                handler,
                null,
                false,
                3
        );
        // The session is acquired on looper, and its outcome is reported to keyObtainListener.
        m_drmSessionManager.acquireSession( looper, drmInitData, true, keyObtainListener );
      }
    }
    catch (UnsupportedDrmException e) {
      // An unsupported-DRM failure stops the loop. Sessions already requested stay in place, and
      // the listener gets onKeyError with a null second argument.
      if (keyObtainListener != null) {
        keyObtainListener.onKeyError(e, null);
      }
      e.printStackTrace();
    }
  }

  public void sendLicenseMessage(final boolean force) {
    // Silently dropped while looper is null.
    if(looper != null) {
      Message licenseMessage = handler.obtainMessage(11);
      licenseMessage.obj = force;
      handler.sendMessage(licenseMessage);
    }
  }

  public String getTrackIdForType(int trackType) {
    // Returns the track url of the first adaptation set of given track type.
    // Gets first period
    Period period = manifest.getPeriod(0);

    for (AdaptationSet adaptationSet : period.adaptationSets) {

      if (adaptationSet.type == trackType) {
        // This switch is reached only when the set's type equals trackType, so default covers text
        // and any other type. Such types pick their highest-bitrate representation, just like
        // audio.
        switch (trackType)
        {
          case C.TRACK_TYPE_VIDEO:
            // selectedQuality must be set first. The result is an initialization URL resolved from
            // the chosen representation, or null when its id is not in this set.
            return getTrackUrl(selectedQuality.getTrackId(), adaptationSet.representations);
          case C.TRACK_TYPE_AUDIO:
          default:
            return getTrackUrl(getTrackIdWithMaxBitrate(adaptationSet.representations), adaptationSet.representations);
        }
      }
    }

    return null;
  }

  /**
   * Sums the remote content lengths of the video track trackIdVid and the highest-bitrate audio
   * track. Only the first audio set that yields a track is counted.
   */
  public long getTrackSize(String trackIdVid, int duration) {
    long rv = 0;
    boolean audioCounted = false;



    for (AdaptationSet adaptationSet : manifest.getPeriod(0).adaptationSets) {

      switch( adaptationSet.type ) {
        case C.TRACK_TYPE_AUDIO:
          // Later audio sets are skipped only after one actually matched. If the max-bitrate id is
          // null, because no bitrate is above 0, the next audio set is tried.
          if( audioCounted ) {
            break;
          }
          String maxAudioTrackId = getTrackIdWithMaxBitrate(adaptationSet.representations);
          for( Representation representation : adaptationSet.representations ) {
            if( representation.format.id.equals(maxAudioTrackId) ) {
              rv += DownloaderService.fetchContentLength( representation.baseUrl );
              audioCounted = true;
              break;
            }
          }
          break;
        case C.TRACK_TYPE_VIDEO:
          // Every video set is searched, so the same id present in two video sets is counted
          // twice.
          for( Representation representation : adaptationSet.representations ) {
            if( representation.format.id.equals(trackIdVid) ) {
              rv += DownloaderService.fetchContentLength( representation.baseUrl );
              break;
            }
          }
          break;
      }
    }

    return rv;
  }


  /**
   * Returns 0 for an empty list or when no bitrate is positive.
   */
  private long getMaxBitrate(List<Representation> representations) {
    long maxBitrate = 0;
    for(Representation r: representations) {
      int bitrate = r.format.bitrate;
      if(bitrate > maxBitrate) {
        maxBitrate = bitrate;
      }
    }
    return maxBitrate;
  }


  public void writeManifestFile(String filepath) {
    String trackIdAud = null;
    for (AdaptationSet adaptationSet : manifest.getPeriod(0).adaptationSets) {
      // Only the first audio set is used. trackIdAud stays null when there is no audio set.
      if( adaptationSet.type == C.TRACK_TYPE_AUDIO ) {
        trackIdAud = getTrackIdWithMaxBitrate(adaptationSet.representations);
        break;
      }
    }

    // selectedQuality must be non-null. The builder writes to filepath plus ".manifest.mpd".
    WidevineDataBuilder.writeManifest(filepath, manifest, selectedQuality.getTrackId(), trackIdAud);
  }


  final void retryDrmSessions() {
    // Rescans the manifest and creates fresh session managers for every distinct init data,
    // including ones requested before.
    createDrmSessions(false);
  }


  /**
   * Determine if a list of {@link DrmInitData} contains a given {@link DrmInitData}.
   *
   * @param haystack The haystack.
   * @param needle The needle.
   * @return Whether the needle is contained in the haystack.
   */
  private boolean containsDrmInitData(List<DrmInitData> haystack, DrmInitData needle) {
    // A null list counts as not containing the needle. Null entries are skipped.
    if(haystack != null) {
      for (DrmInitData data : haystack) {
        if (data != null && data.equals(needle)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Adds video quality profiles if unique
   * @param format quality profile to add
   * @param height resolution height
   * @param rv array to add quality to
   */
  private void addQuality(Format format, int height, ArrayList<WidevineQuality> rv) {
    // The label is the value returned by DashUtils.resolutionToHeight plus "p". For example, a
    // returned 720 gives "720p".
    String name = Integer.valueOf( DashUtils.resolutionToHeight(height) ).toString() + "p";
    WidevineQuality currentQuality = new WidevineQuality( name, -1, -1, format.id, format.bitrate );
    boolean canAdd = true;
    boolean shouldUpdate = false;
    for ( WidevineQuality br: rv) {
      // Matching uses WidevineQuality.equals. A new entry with a strictly higher bitrate replaces
      // the equal one at the same index, keeping list order, while an equal or lower bitrate keeps
      // the existing entry.
      if ( br.equals( currentQuality ) ) {
        // update bandwidth
        shouldUpdate = currentQuality.getTrackBitrate() > br.getTrackBitrate();
        canAdd = false;
        break;
      }
    }
    if( canAdd ) {
      rv.add(currentQuality);
    }
    else if( shouldUpdate ) {
      for( int i = 0; i < rv.size(); i++ ) {
        WidevineQuality widevineQuality = rv.get(i);
        if ( widevineQuality.equals( currentQuality ) ) {
          rv.set(i, currentQuality);
          break;
        }
      }
    }
  }

  private String getTrackUrl( Object trackId, List<Representation> representations) {
    for ( Representation r : representations ) {
      // trackId is compared with String.equals, so an id that is not a String never matches.
      if ( r.format.id.equals(trackId) ) {
        // The representation's initialization URI is resolved against its baseUrl.
        return r.getInitializationUri().resolveUriString(r.baseUrl);
      }
    }

    return null;
  }

  private String getTrackIdWithMaxBitrate(List<Representation> representations) {
    long maxBitrate = 0;
    String maxTrackId = null;
    for ( Representation r : representations ) {
      int bitrate = r.format.bitrate;
      // The strict comparison keeps the first of equal bitrates. For example, 128000, 192000,
      // 192000 returns the id of the second. If no bitrate is positive, the result is null.
      if ( bitrate > maxBitrate ) {
        maxBitrate = bitrate;
        maxTrackId = r.format.id;
      }
    }

    return maxTrackId;
  }

  /**
   * Returns the first DrmInitData holding a scheme that matches
   * com.google.android.exoplayer2.C.WIDEVINE_UUID, the same value the session managers use. Sets without
   * such a scheme return null and get no license.
   */
  private DrmInitData findDrmInitData(AdaptationSet adaptationSet) {
    if( adaptationSet != null
     && adaptationSet.representations != null ) {
      for (Representation representation: adaptationSet.representations) {
        if( representation != null
         && representation.format != null
         && representation.format.drmInitData != null ) {
          DrmInitData drmInitData = representation.format.drmInitData;

          // Only the first representation whose init data contains a Widevine scheme decides the
          // result. Init data of later representations is not examined.
          for ( int j = 0; j < drmInitData.schemeDataCount; j++ ) {
            DrmInitData.SchemeData schemeData = drmInitData.get(j);
            if( schemeData.matches( com.google.android.exoplayer2.C.WIDEVINE_UUID ) ) {
              return drmInitData;
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * Releases a {@link DrmSession}.
   *
   * @param drmSession The session to release, or null.
   */
  void releaseDrmSession(DrmSession drmSession) {
    // Null sessions, sessions in state 0 and session types other than DefaultDrmSession are left
    // untouched.
    if (drmSession != null
     && drmSession.getState() != 0) {
      if (drmSession instanceof DefaultDrmSession) {
        ((DefaultDrmSession) drmSession).release();
      }
    }
  }

}
