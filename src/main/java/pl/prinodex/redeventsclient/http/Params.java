package pl.prinodex.redeventsclient.http;

import org.json.JSONException;
import org.json.JSONObject;

import pl.prinodex.redeventsclient.RedEventsHit;

/**
 * Represents HTTP parameters of a client event request.
 * 
 */
public class Params
{

   // IMMUTABLE FIELDS HELPERS
   static final int MAX_SELL_MODE_LENGTH = 16;

   /**
    * These limits are applied only by the ParamsBuilder setters through ParamsHelper. The Params
    * setters store values untruncated, so code that fills Params directly bypasses them.
    */
   static final int MAX_CLIENT_VERSION_LENGTH = 15;

   static final int MAX_DEV_MODEL_LENGTH = 32;

   static final int MAX_PLATFORM_LENGTH = 15;

   static final int MAX_DEV_VENDOR_LENGTH = 20;

   static final int MAX_OS_VERSION_LENGTH = 30;

   /**
    * The error fields below are optional and reach the JSON only when non-null.
    */
   private JSONObject backendErrorInfo;

   private Integer backendErrorCode;

   private JSONObject playerErrorInfo;

   private Integer playerErrorCode;

   private String errorType;

   /**
    * Whole seconds when set through ParamsBuilder, which divides milliseconds by 1000 and
    * truncates.
    */
   private Long streamingSpeed;

   private String adTakeoffReason;

   private Integer recoItemPosition;

   private String recoListId;

   private String recoItemType;

   private String placeType;

   private String placeValue;

   /**
    * Required by findMissingFields only for BEGIN_DRM, INTERRUPTED and GENERIC_ERROR events. It is
    * left out of the JSON when null.
    */
   private String status;

   /**
    * A value of "0" is serialized as JSON null, the same as a missing id.
    */
   private String licenseId;

   /**
    * Serialized only when non-null and zero or greater.
    */
   private Integer algoId;

   /**
    * At most 100 when set through ParamsBuilder; no lower bound is applied anywhere. Sent as
    * explicit JSON null when unset.
    */
   private Float score;

   /**
    * Lowercased when set through ParamsBuilder. It is mandatory except for TRY events.
    */
   private String quality;

   private String eventType;

   private String sellMode;

   /**
    * Mandatory per findMissingFields, but unlike the device fields it has no length limit.
    */
   private String userAgent;

   private String devVendor;

   private String osVersion;

   private String platform;

   private String clientVersion;

   private String devModel;

   private String devType;

   private String devClass;

   /**
    * A primitive, so an unset value is 0, and findMissingFields reports 0 as missing.
    */
   private int videoLength;

   /**
    * 0 for live and 1 for VOD, as mapped by ParamsBuilder. It is always serialized, as 0 when
    * never set.
    */
   private int contentType;

   private String contentId;

   private String userId;

   /**
    * A primitive, so it is always serialized, as 0 when never set.
    */
   private int selectionSource;

   /**
    * findMissingFields reports both null and the empty string as incorrect.
    */
   private String sessionId;

   private int sharing;

   /**
    * Already formatted text, not a Date. ParamsBuilder produces it with the configured timestamp
    * pattern, and a null date leaves it null.
    */
   private String time;

   private String portal;

   /**
    * Serialized as explicit JSON null when unset, unlike most other optional fields, which are
    * left out.
    */
   private Integer duration;

   /**
    * Mandatory per findMissingFields, as is portal.
    */
   private String appSessionId;

   /**
    * A JSONException is only printed and null is returned, so callers must handle a null payload.
    */
   public String toJson()
   {
      try
      {
         return ParamsHelper.toJson(this);
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Checks whether any mandatory parameters are missing.
    * 
    * @return String containing names of fields that are missing from this
    *         {@link Params}. Empty if all params defined.
    */
   public String findMissingFields()
   {
      // Each problem appends a "name reason, " entry, so a non-empty result always ends with ", ".
      // An empty string means every checked field is present. Entries appear in the order of the
      // checks below.
      StringBuilder builder = new StringBuilder();

      if (userId == null)
         builder.append("user_id null, ");

      if (contentId == null)
         builder.append("content_id null, ");

      if (eventType == null)
         builder.append("ev_type null, ");

      if (sellMode == null)
         builder.append("sell_model null, ");

      // Quality is required unless the event type is TRY, compared case-insensitively. A null
      // event type still requires quality, and it is also reported separately above.
      if (eventType == null || !eventType.equalsIgnoreCase(RedEventsHit.EVENT.TRY.getTypeInString()))
         if (quality == null)
            builder.append("quality null, ");
      if (devClass == null)
         builder.append("dev_class null, ");

      if (platform == null)
         builder.append("platform null, ");

      if (clientVersion == null)
         builder.append("cli_version null, ");

      // videoLength is an int, so 0 is the only way to see that it was never set; a real
      // zero-length video is also reported.
      if (videoLength == 0)
         builder.append("video length is 0, ");

      // An empty session id counts as missing too, unlike the other string fields, which are
      // checked only for null.
      if (sessionId == null || sessionId.isEmpty())
         builder.append("session_id incorrect, ");

      if (osVersion == null)
         builder.append("os version null, ");

      if (devType == null)
         builder.append("dev_type null, ");

      if (userAgent == null)
         builder.append("user_agent null, ");

      if (portal == null)
         builder.append("portal null, ");

      if (appSessionId == null)
         builder.append("app_session_id null, ");

      // Status is checked only for these three event types. For every other type, and for a null
      // type, a null status is accepted.
      if (status == null)
         if (eventType != null && (eventType.equalsIgnoreCase(RedEventsHit.EVENT.BEGIN_DRM.getTypeInString()) || eventType.equalsIgnoreCase(RedEventsHit.EVENT.INTERRUPTED.getTypeInString()) || eventType.equalsIgnoreCase(RedEventsHit.EVENT.GENERIC_ERROR.getTypeInString())))
            builder.append("required status null, ");

      return builder.toString();
   }

   /**
    * Returns ad take-off reason.
    * 
    * @return the adTakeoffReason
    */
   public String getAdTakeoffReason()
   {
      return adTakeoffReason;
   }

   /**
    * Returns algorithm id of this {@link Params}.
    * 
    * @return the algoId
    */
   public Integer getAlgoId()
   {
      return algoId;
   }

   /**
    * Returns application session id.
    */
   public String getAppSessionId()
   {
      return appSessionId;
   }

   /**
    * Returns error code returned by service backend.
    * 
    * @return the backendErrorCode
    */
   public Integer getBackendErrorCode()
   {
      return backendErrorCode;
   }

   /**
    * Returns error info returned by service backend.
    * 
    * @return the backendErrorInfo
    */
   public JSONObject getBackendErrorInfo()
   {
      return backendErrorInfo;
   }

   /**
    * Returns ClientVersion of this {@link Params}.
    * 
    * @return the clientVersion
    */
   public String getClientVersion()
   {
      return clientVersion;
   }

   /**
    * Returns ContentId of this {@link Params}.
    * 
    * @return the contentId
    */
   public String getContentId()
   {
      return contentId;
   }

   /**
    * Returns ContentType of this {@link Params}.
    * 
    * @return the contentType
    */
   public int getContentType()
   {
      return contentType;
   }

   /**
    * Returns DevClass of this {@link Params}.
    * 
    * @return the devClass
    */
   public String getDevClass()
   {
      return devClass;
   }

   /**
    * Returns DevModel of this {@link Params}.
    * 
    * @return the devModel
    */
   public String getDevModel()
   {
      return devModel;
   }

   /**
    * Returns DevType of this {@link Params}.
    * 
    * @return the devType
    */
   public String getDevType()
   {
      return devType;
   }

   /**
    * Returns DevVendor of this {@link Params}.
    * 
    * @return the devVendor
    */
   public String getDevVendor()
   {
      return devVendor;
   }

   /**
    * Returns duration of this {@link Params}.
    * 
    * @return the duration
    */
   public Integer getDuration()
   {
      return duration;
   }

   /**
    * Returns type of error.
    * 
    * @return the errorType
    */
   public String getErrorType()
   {
      return errorType;
   }

   /**
    * Returns EventType of this {@link Params}.
    * 
    * @return the eventType
    */
   public String getEventType()
   {
      return eventType;
   }

   /**
    * Returns LicenseId of this {@link Params}.
    * 
    * @return the licenseId
    */
   public String getLicenseId()
   {
      return licenseId;
   }

   /**
    * Returns OS version of this {@link Params}.
    * 
    * @return the osVersion
    */
   public String getOsVersion()
   {
      return osVersion;
   }

   /**
    * Returns place type name of this {@link Params}.
    * 
    * @return the placeType
    */
   public String getPlaceType()
   {
      return placeType;
   }

   /**
    * Returns place type value of this {@link Params}.
    * 
    * @return the placeValue
    */
   public String getPlaceValue()
   {
      return placeValue;
   }

   /**
    * Returns platform of this {@link Params}.
    * 
    * @return the platform
    */
   public String getPlatform()
   {
      return platform;
   }

   /**
    * Returns player specific error code.
    * 
    * @return the playerErrorCode
    */
   public Integer getPlayerErrorCode()
   {
      return playerErrorCode;
   }

   /**
    * Returns player specific error info.
    * 
    * @return the playerErrorInfo
    */
   public JSONObject getPlayerErrorInfo()
   {
      return playerErrorInfo;
   }

   /**
    * Returns portal of this {@link Params}.
    * 
    * @return the portal
    */
   public String getPortal()
   {
      return portal;
   }

   /**
    * Returns quality parameter of this {@link Params}.
    * 
    * @return the quality
    */
   public String getQuality()
   {
      return quality;
   }

   /**
    * @return the recoItemPosition
    */
   public Integer getRecoItemPosition()
   {
      return recoItemPosition;
   }

   /**
    * @return the recoItemType
    */
   public String getRecoItemType()
   {
      return recoItemType;
   }

   /**
    * Returns reco list id of this {@link Params}.
    * 
    * @return the recoListId
    */
   public String getRecoListId()
   {
      return recoListId;
   }

   /**
    * Returns score of this {@link Params}.
    * 
    * @return the score
    */
   public Float getScore()
   {
      return score;
   }

   /**
    * Returns SelectionSource of this {@link Params}.
    * 
    * @return the selectionSource
    */
   public int getSelectionSource()
   {
      return selectionSource;
   }

   /**
    * Returns SellMode of this {@link Params}.
    * 
    * @return the sellMode
    */
   public String getSellMode()
   {
      return sellMode;
   }

   /**
    * Returns SessionId of this {@link Params}.
    * 
    * @return the sessionId
    */
   public String getSessionId()
   {
      return sessionId;
   }

   /**
    * Returns sharing of this {@link Params}.
    * 
    * @return the sharing
    */
   public int getSharing()
   {
      return sharing;
   }

   /**
    * Returns status of this {@link Params}.
    */
   public String getStatus()
   {
      return status;
   }

   /**
    * Returns StreamingSpeed of this {@link Params}.
    * 
    * @return the streamingSpeed
    */
   public Long getStreamingSpeed()
   {
      return streamingSpeed;
   }

   /**
    * Returns Time of this {@link Params}.
    * 
    * @return the time
    */
   public String getTime()
   {
      return time;
   }

   /**
    * Returns UserAgent of this {@link Params}.
    * 
    * @return the userAgent
    */
   public String getUserAgent()
   {
      return userAgent;
   }

   /**
    * Returns UserId of this {@link Params}.
    * 
    * @return the userId
    */
   public String getUserId()
   {
      return userId;
   }

   /**
    * Returns VideoLength of this {@link Params}.
    * 
    * @return the videoLength
    */
   public int getVideoLength()
   {
      return videoLength;
   }

   /**
    * Sets adTakeoffReason field.
    * 
    * @param adTakeoffReason
    *           the adTakeoffReason to set
    */
   public void setAdTakeoffReason(String adTakeoffReason)
   {
      this.adTakeoffReason = adTakeoffReason;
   }

   /**
    * Sets algoId field.
    * 
    * @param algoId
    *           the algoId to set
    */
   public void setAlgoId(Integer algoId)
   {
      this.algoId = algoId;
   }

   /**
    * Sets application session id
    */
   public void setAppSessionId(String appSessionId)
   {
      this.appSessionId = appSessionId;
   }

   /**
    * Sets backendErrorCode field.
    * 
    * @param backendErrorCode
    *           the backendErrorCode to set
    */
   public void setBackendErrorCode(Integer backendErrorCode)
   {
      this.backendErrorCode = backendErrorCode;
   }

   /**
    * Sets backendErrorInfo field.
    * 
    * @param backendErrorInfo
    *           the backendErrorInfo to set
    */
   public void setBackendErrorInfo(JSONObject backendErrorInfo)
   {
      this.backendErrorInfo = backendErrorInfo;
   }

   /**
    * Sets clientVersion field.
    * 
    * @param clientVersion
    *           the clientVersion to set
    */
   public void setClientVersion(String clientVersion)
   {
      this.clientVersion = clientVersion;
   }

   /**
    * Sets ContentId field.
    * 
    * @param contentId
    *           the contentId to set
    */
   public void setContentId(String contentId)
   {
      this.contentId = contentId;
   }

   /**
    * Sets ContentType field.
    * 
    * @param contentType
    *           the contentType to set
    */
   public void setContentType(int contentType)
   {
      this.contentType = contentType;
   }

   /**
    * Sets devClass field.
    * 
    * @param devClass
    *           the devClass to set
    */
   public void setDevClass(String devClass)
   {
      this.devClass = devClass;
   }

   /**
    * Sets devModel field.
    * 
    * @param devModel
    *           the devModel to set
    */
   public void setDevModel(String devModel)
   {
      this.devModel = devModel;
   }

   /**
    * Sets devType field.
    * 
    * @param devType
    *           the devType to set
    */
   public void setDevType(String devType)
   {
      this.devType = devType;
   }

   /**
    * Sets devVendor field.
    * 
    * @param devVendor
    *           the devVendor to set
    */
   public void setDevVendor(String devVendor)
   {
      this.devVendor = devVendor;
   }

   /**
    * Sets duration field.
    * 
    * @param duration
    *           the duration to set
    */
   public void setDuration(Integer duration)
   {
      this.duration = duration;
   }

   /**
    * Sets errorType field.
    * 
    * @param errorType
    *           the errorType to set
    */
   public void setErrorType(String errorType)
   {
      this.errorType = errorType;
   }

   /**
    * Sets eventType field.
    * 
    * @param eventType
    *           the eventType to set
    */
   public void setEventType(String eventType)
   {
      this.eventType = eventType;
   }

   /**
    * Sets licenseId field.
    * 
    * @param licenseId
    *           the licenseId to set
    */
   public void setLicenseId(String licenseId)
   {
      this.licenseId = licenseId;
   }

   /**
    * Sets osVersion field.
    * 
    * @param osVersion
    *           the osVersion to set
    */
   public void setOsVersion(String osVersion)
   {
      this.osVersion = osVersion;
   }

   /**
    * Sets place type name.
    * 
    * @param placeType
    *           the placeType to set
    */
   public void setPlaceType(String placeType)
   {
      this.placeType = placeType;
   }

   /**
    * Sets place type value.
    * 
    * @param placeValue
    *           the placeValue to set
    */
   public void setPlaceValue(String placeValue)
   {
      this.placeValue = placeValue;
   }

   /**
    * Sets platform field.
    * 
    * @param platform
    *           the platform to set
    */
   public void setPlatform(String platform)
   {
      this.platform = platform;
   }

   /**
    * Sets player specific error code.
    * 
    * @param playerErrorCode
    *           the playerErrorCode to set
    */
   public void setPlayerErrorCode(Integer playerErrorCode)
   {
      this.playerErrorCode = playerErrorCode;
   }

   /**
    * Sets player specific error info.
    * 
    * @param playerErrorInfo
    *           the playerErrorInfo to set
    */
   public void setPlayerErrorInfo(JSONObject playerErrorInfo)
   {
      this.playerErrorInfo = playerErrorInfo;
   }

   /**
    * Sets portal field.
    * 
    * @param portal
    *           the portal to set
    */
   public void setPortal(String portal)
   {
      this.portal = portal;
   }

   /**
    * Sets quality field.
    * 
    * @param quality
    *           the quality to set
    */
   public void setQuality(String quality)
   {
      this.quality = quality;
   }

   /**
    * @param recoItemPosition
    *           the recoItemPosition to set
    */
   public void setRecoItemPosition(Integer recoItemPosition)
   {
      this.recoItemPosition = recoItemPosition;
   }

   /**
    * @param recoItemType
    *           the recoItemType to set
    */
   public void setRecoItemType(String recoItemType)
   {
      this.recoItemType = recoItemType;
   }

   /**
    * Sets recoListId field.
    * 
    * @param recoListId
    *           the recoListId to set
    */
   public void setRecoListId(String recoListId)
   {
      this.recoListId = recoListId;
   }

   /**
    * Sets score field.
    * 
    * @param score
    *           the score to set
    */
   public void setScore(Float score)
   {
      this.score = score;
   }

   /**
    * Sets selectionSource field.
    * 
    * @param selectionSource
    *           the selectionSource to set
    */
   public void setSelectionSource(int selectionSource)
   {
      this.selectionSource = selectionSource;
   }

   /**
    * Sets sellMode field.
    * 
    * @param sellMode
    *           the sellMode to set
    */
   public void setSellMode(String sellMode)
   {
      this.sellMode = sellMode;
   }

   /**
    * Sets sessionId field.
    * 
    * @param sessionId
    *           the sessionId to set
    */
   public void setSessionId(String sessionId)
   {
      this.sessionId = sessionId;
   }

   /**
    * Sets sharing field.
    * 
    * @param sharing
    *           the sharing to set
    */
   public void setSharing(int sharing)
   {
      this.sharing = sharing;
   }

   /**
    * Sets status field.
    */
   public void setStatus(String status)
   {
      this.status = status;
   }

   /**
    * Sets streamingSpeed field.
    * 
    * @param streamingSpeed
    *           the streamingSpeed to set
    */
   public void setStreamingSpeed(Long streamingSpeed)
   {
      this.streamingSpeed = streamingSpeed;
   }

   /**
    * Sets Time field.
    * 
    * @param time
    *           the time to set
    */
   public void setTime(String time)
   {
      this.time = time;
   }

   /**
    * Sets userAgent field.
    * 
    * @param userAgent
    *           the userAgent to set
    */
   public void setUserAgent(String userAgent)
   {
      this.userAgent = userAgent;
   }

   /**
    * Sets UserId field.
    * 
    * @param userId
    *           the userId to set
    */
   public void setUserId(String userId)
   {
      this.userId = userId;
   }

   /**
    * Sets VideoLength field.
    * 
    * @param videoLength
    *           the videoLength to set
    */
   public void setVideoLength(int videoLength)
   {
      this.videoLength = videoLength;
   }
}
