/*
 * Collects event parameter values through chained setters and copies them into a new Params on
 * build. Many setters normalise values on the way in, all through ParamsHelper: strings are
 * truncated to the Params length limits, quality is lower-cased, score is clamped and streaming
 * speed goes from milliseconds to seconds. The time is formatted, the event enum becomes its
 * string and the error objects become JSONObjects. Setters overwrite earlier values, and
 * setSessionId(null) derives an id from values already set, so the order of calls matters.
 */
package pl.prinodex.redeventsclient.http;

import java.util.Date;

import org.json.JSONObject;

import pl.prinodex.redeventsclient.RedEventsHit;

/**
 * Builder to create {@link Params}.
 * 
 */
public class ParamsBuilder
{

   private String status;

   private String appSessionId;

   private String portal;

   private String sessionId;

   private String userAgent;

   private Integer algoId;

   private String quality;

   private String eventType;

   private String sellMode;

   private String devVendor;

   private String osVersion;

   private String platform;

   private String clientVersion;

   private String devModel;

   private String devType;

   private String devClass;

   /**
    * Stays 0 unless set; Params.findMissingFields reports a zero video length as missing.
    */
   private int videoLength;

   /**
    * Defaults to 0, which is the same code setContentType writes for LIVE.
    */
   private int contentType;

   private String contentId;

   private String userId;

   private int selectionSource;

   private int sharing;

   /**
    * Already formatted by ParamsHelper.formatDate; null when no date was given.
    */
   private String time;

   private Float score;

   private String placeType;

   private String placeValue;

   private String licenseId;

   private String recoListId;

   private Integer recoItemPosition;

   private String recoItemType;

   private String adTakeoffReason;

   private Integer duration;

   /**
    * Held in seconds, not in the milliseconds the setter receives.
    */
   private Long streamingSpeed;

   private String errorType;

   private Integer playerErrorCode;

   /**
    * Built by ParamsHelper from the error info object; build passes this same JSONObject reference
    * to every Params it creates.
    */
   private JSONObject playerErrorInfo;

   private Integer backendErrorCode;

   private JSONObject backendErrorInfo;

   //
   //
   // Builder
   //
   //

   /**
    * Only two content types are supported: 0 for live and 1 for vod.
    * 
    * @param contentType
    */
   public ParamsBuilder setContentType(RedEventsHit.CONTENT contentType)
   {
      // Switching on a null enum throws NullPointerException, so a content type must be given.
      switch (contentType)
      {
         case LIVE:
            this.contentType = 0;
            break;

         // VOD stores 1 and then falls into the default branch, which does nothing more; any other
         // constant leaves the earlier value unchanged.
         case VOD:
            this.contentType = 1;

         default:
            break;
      }

      return this;
   }

   public ParamsBuilder setSharing(int sharing)
   {
      this.sharing = sharing;
      return this;
   }

   public ParamsBuilder setVideoLength(int videoLength)
   {
      this.videoLength = videoLength;
      return this;
   }

   public ParamsBuilder setClientVersion(String clientVersion)
   {
      // Cut to Params.MAX_CLIENT_VERSION_LENGTH (15) characters; null passes through as null.
      this.clientVersion = ParamsHelper.truncateClientVersion(clientVersion);
      return this;
   }

   public ParamsBuilder setContentId(String contentId)
   {
      this.contentId = contentId;
      return this;
   }

   public ParamsBuilder setDevClass(String devClass)
   {
      this.devClass = devClass;
      return this;
   }

   public ParamsBuilder setDevModel(String devModel)
   {
      // Cut to Params.MAX_DEV_MODEL_LENGTH (32) characters.
      this.devModel = ParamsHelper.truncateDevModel(devModel);
      return this;
   }

   public ParamsBuilder setDevType(String devType)
   {
      this.devType = devType;
      return this;
   }

   public ParamsBuilder setDevVendor(String devVendor)
   {
      // Cut to 20 characters.
      this.devVendor = ParamsHelper.truncateDevVendor(devVendor);
      return this;
   }

   public ParamsBuilder setErrorType(String errorType)
   {
      this.errorType = errorType;
      return this;
   }

   public ParamsBuilder setLicenseId(String licenseId)
   {
      this.licenseId = licenseId;
      return this;
   }

   public ParamsBuilder setOsVersion(String osVersion)
   {
      // Cut to 30 characters.
      this.osVersion = ParamsHelper.truncateOsVersion(osVersion);
      return this;
   }

   public ParamsBuilder setPlaceType(String placeType)
   {
      this.placeType = placeType;
      return this;
   }

   public ParamsBuilder setPlaceValue(String placeValue)
   {
      this.placeValue = placeValue;
      return this;
   }

   /**
    * Automatically truncated to {@link Params#MAX_PLATFORM_LENGTH}.
    * 
    * @param platform
    */
   public ParamsBuilder setPlatform(String platform)
   {
      this.platform = ParamsHelper.truncatePlatform(platform);
      return this;
   }

   public ParamsBuilder setPortal(String portal)
   {
      this.portal = portal;
      return this;
   }

   /**
    * Stored as low case.
    * 
    * @param quality
    */
   public ParamsBuilder setQuality(String quality)
   {
      // Lower-cased with the default locale, so "HD" is stored as "hd"; null stays null.
      this.quality = (quality != null) ? quality.toLowerCase() : quality;
      return this;
   }

   public ParamsBuilder setRecoItemType(String recoItemType)
   {
      this.recoItemType = recoItemType;
      return this;
   }

   public ParamsBuilder setRecoListId(String recoListId)
   {
      this.recoListId = recoListId;
      return this;
   }

   public ParamsBuilder setSellMode(String sellMode)
   {
      // Cut to 16 characters, so a 20-character sell mode keeps only its first 16.
      this.sellMode = ParamsHelper.truncateSellMode(sellMode);
      return this;
   }

   public ParamsBuilder setStatus(String status)
   {
      this.status = status;
      return this;
   }

   public ParamsBuilder setUserAgent(String userAgent)
   {
      this.userAgent = userAgent;
      return this;
   }

   public ParamsBuilder setUserId(String userId)
   {
      this.userId = userId;
      return this;
   }

   public ParamsBuilder setAdTakeoffReason(String adTakeoffReason)
   {
      this.adTakeoffReason = adTakeoffReason;
      return this;
   }

   public ParamsBuilder setDuration(Integer duration)
   {
      this.duration = duration;
      return this;
   }

   public ParamsBuilder setPlayerErrorCode(Integer playerErrorCode)
   {
      this.playerErrorCode = playerErrorCode;
      return this;
   }

   public ParamsBuilder setRecoItemPosition(Integer recoItemPosition)
   {
      this.recoItemPosition = recoItemPosition;
      return this;
   }

   public ParamsBuilder setBackendErrorCode(Integer backendErrorCode)
   {
      this.backendErrorCode = backendErrorCode;
      return this;
   }

   public ParamsBuilder setAppSessionId(String appSessionId)
   {
      this.appSessionId = appSessionId;
      return this;
   }

   /**
    * Clamped on >100 to 100.
    * 
    * @param score
    */
   public ParamsBuilder setScore(Float score)
   {
      // ParamsHelper.clampScore turns 120.5 into 100 and leaves 42 or any negative score as given;
      // null stays null.
      this.score = ParamsHelper.clampScore(score);
      return this;
   }

   public ParamsBuilder setTime(Date time)
   {
      // Formatted here with RedEventsConfig.timestampPattern, so no Date object is kept; a null
      // date stores a null time.
      this.time = ParamsHelper.formatDate(time);
      return this;
   }

   public ParamsBuilder setSelectionSource(int selectionSource)
   {
      this.selectionSource = selectionSource;
      return this;
   }

   public ParamsBuilder setEventType(RedEventsHit.EVENT type)
   {
      // A null type is ignored, which keeps whatever event type was set before.
      if (type != null)
         this.eventType = type.getTypeInString();
      return this;
   }

   public ParamsBuilder setAlgoId(Integer algoId)
   {
      this.algoId = algoId;
      return this;
   }

   /**
    * Converts milliseconds to seconds.
    * 
    * @param streamingSpeed
    */
   public ParamsBuilder setStreamingSpeed(Long streamingSpeed)
   {
      // Integer division stores 2500 ms as 2 and 999 ms as 0; a null argument keeps the previous
      // value.
      if (streamingSpeed != null)
         this.streamingSpeed = ParamsHelper.toSeconds(streamingSpeed);
      return this;
   }

   public ParamsBuilder setPlayerErrorInfo(RedEventsHit.PlayerErrorInfo error)
   {
      // A null error gives null here, and a failure while building the JSON also gives null
      // because ParamsHelper catches it.
      this.playerErrorInfo = ParamsHelper.playerErrorToJson(error);
      return this;
   }

   public ParamsBuilder setBackendErrorInfo(RedEventsHit.BackendErrorInfo error)
   {
      this.backendErrorInfo = ParamsHelper.backendErrorToJson(error);
      return this;
   }

   /**
    * When null, calculated as MD5 of user id, platform, time, content id and
    * content type.
    * 
    * @param sessionId
    */
   public ParamsBuilder setSessionId(String sessionId)
   {
      // The derived id uses the fields as they stand now, so setUserId, setPlatform, setTime,
      // setContentId and setContentType must come first. An unset string field is concatenated as
      // the text "null" and contentType as its digit; for example "u1" + "Android" + null + "c9" +
      // 1 hashes "u1Androidnullc91". When MD5 is available the result is 32 lowercase hex
      // characters.
      this.sessionId = (sessionId == null) ? ParamsHelper.md5(userId + platform + time + contentId + contentType) : sessionId;
      return this;
   }

   /**
    * Make new {@link Params} instance. Please note that many of fields are
    * auto-truncated.
    */
   public Params build()
   {
      // Each call makes a fresh Params from the current builder state and resets nothing, so the
      // builder can build again. No validation happens here; callers can check the result with
      // Params.findMissingFields.
      Params p = new Params();

      p.setQuality(quality);
      p.setScore(score);
      p.setAlgoId(algoId);
      p.setClientVersion(clientVersion);
      p.setContentId(contentId);
      p.setContentType(contentType);
      p.setDevClass(devClass);
      p.setDevType(devType);
      p.setDevVendor(devVendor);
      p.setDuration(duration);
      p.setLicenseId(licenseId);
      p.setTime(time);
      p.setUserAgent(userAgent);
      p.setOsVersion(osVersion);
      p.setSelectionSource(selectionSource);
      p.setUserId(userId);
      p.setPlatform(platform);
      p.setSellMode(sellMode);
      p.setEventType(eventType);
      p.setDevModel(devModel);

      p.setVideoLength(videoLength);
      p.setSharing(sharing);
      // A session id is set only if setSessionId was called; otherwise it stays null and
      // findMissingFields reports it.
      p.setSessionId(sessionId);
      p.setPortal(portal);
      p.setAppSessionId(appSessionId);
      p.setStatus(status);

      p.setPlaceType(placeType);
      p.setPlaceValue(placeValue);

      p.setRecoListId(recoListId);
      p.setRecoItemPosition(recoItemPosition);
      p.setRecoItemType(recoItemType);

      p.setAdTakeoffReason(adTakeoffReason);

      p.setStreamingSpeed(streamingSpeed);

      p.setErrorType(errorType);
      p.setPlayerErrorCode(playerErrorCode);
      p.setPlayerErrorInfo(playerErrorInfo);

      p.setBackendErrorCode(backendErrorCode);
      p.setBackendErrorInfo(backendErrorInfo);

      return p;
   }
}
