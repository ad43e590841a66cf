/*
 * Static helpers shared by ParamsBuilder and Params. They cover length truncation against the
 * Params limits, score clamping, date formatting, millisecond-to-second conversion, MD5 hashing
 * for derived session ids, and conversion of the two error info objects to JSONObjects. They also
 * serialise a finished Params into a JSON string. ParamsBuilder calls the normalising helpers as
 * values are set, and Params.toJson calls toJson at the end, so values arrive there already
 * truncated and converted.
 */
package pl.prinodex.redeventsclient.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import pl.prinodex.redeventsclient.RedEventsConfig;
import pl.prinodex.redeventsclient.RedEventsHit;
import pl.prinodex.redeventsclient.Utils.StringUtils;

/**
 * Helper for {@link Params} and {@link ParamsBuilder}.
 * 
 */
class ParamsHelper
{

   /**
    * Limits score to at most 100.
    * 
    * @param score
    */
   static Float clampScore(Float score)
   {
      // The null check comes first because comparing a null Float with 100 would unbox it and
      // throw NullPointerException.
      if (score == null)
         return null;
      // Only the upper bound is enforced: 150 becomes 100, while -5 is returned unchanged.
      return (score > 100) ? 100 : score;
   }

   /**
    * Truncates clientVersion to allowed size.
    * 
    * @param clientVersion
    */
   static String truncateClientVersion(String clientVersion)
   {
      // StringUtils.truncate keeps nulls and cuts only strings longer than the limit;
      // "1.2.3-beta-build-77" (19 characters) becomes "1.2.3-beta-buil".
      return StringUtils.truncate(clientVersion, Params.MAX_CLIENT_VERSION_LENGTH);
   }

   static String truncateDevModel(String devModel)
   {
      return StringUtils.truncate(devModel, Params.MAX_DEV_MODEL_LENGTH);
   }

   static String truncateDevVendor(String devVendor)
   {
      return StringUtils.truncate(devVendor, Params.MAX_DEV_VENDOR_LENGTH);
   }

   static String truncateOsVersion(String osVersion)
   {
      return StringUtils.truncate(osVersion, Params.MAX_OS_VERSION_LENGTH);
   }

   static String truncatePlatform(String platform)
   {
      return StringUtils.truncate(platform, Params.MAX_PLATFORM_LENGTH);
   }

   static String truncateSellMode(String sellMode)
   {
      return StringUtils.truncate(sellMode, Params.MAX_SELL_MODE_LENGTH);
   }

   //
   //
   // Utils
   //
   //

   /**
    * Generates MD5 hash.
    * 
    * @param data
    *           input to MD5 generator
    * @return hash, or null if MD5 algorithm fails to be initialized
    */
   private static String computeMd5(String data)
   {
      MessageDigest md;
      try
      {
         // NoSuchAlgorithmException is the only failure caught; in that case the caller gets null
         // instead of an id.
         md = MessageDigest.getInstance("MD5");
         md.update(data.getBytes());
         byte[] messageDigest = md.digest();

         StringBuffer hexString = new StringBuffer();
         for (byte md5byte : messageDigest)
         {
            // Adding 0x100 forces three hex digits before the leading one is dropped, giving two
            // zero-padded digits per byte. For example, 0x0A becomes 266, then "10a", then "0a",
            // and -1 becomes 511, then "1ff", then "ff". The 16 digest bytes give 32 characters.
            hexString.append(Integer.toString((md5byte & 0xff) + 0x100, 16).substring(1));
         }
         return hexString.toString();
      }
      catch (NoSuchAlgorithmException e)
      {
         e.printStackTrace();
         return null;
      }
   }

   static String toJson(Params src) throws JSONException
   {
      // With org.json, put with a null value removes the key, so null strings below are simply
      // left out. Score, duration and license id are instead given an explicit JSONObject.NULL.
      final JSONObject json = new JSONObject();

      final Float score = src.getScore();
      final Integer duration = src.getDuration();

      json.put(ParamKeys.KEY_VIDEO_LENGTH, src.getVideoLength());
      json.put(ParamKeys.KEY_USER_ID, src.getUserId());
      json.put(ParamKeys.KEY_CONTENT_TYPE, src.getContentType());
      json.put(ParamKeys.KEY_DEV_CLASS, src.getDevClass());
      json.put(ParamKeys.KEY_SCORE, (score == null) ? JSONObject.NULL : score);
      json.put(ParamKeys.KEY_TIME, src.getTime());
      json.put(ParamKeys.KEY_SHARING, src.getSharing());
      json.put(ParamKeys.KEY_DEV_MODEL, src.getDevModel());
      json.put(ParamKeys.KEY_SELL_MODE, src.getSellMode());
      json.put(ParamKeys.KEY_DURATION, (duration != null) ? src.getDuration() : JSONObject.NULL);
      json.put(ParamKeys.KEY_CONTENT_ID, src.getContentId());
      // A license id of "0" is treated like a missing one and sent as JSON null.
      json.put(ParamKeys.KEY_LICENSE_ID, (src.getLicenseId() != null && !("0".equals(src.getLicenseId())) ? src.getLicenseId() : JSONObject.NULL));
      json.put(ParamKeys.KEY_PLATFORM, src.getPlatform());
      json.put(ParamKeys.KEY_CLIENT_VERSION, src.getClientVersion());
      json.put(ParamKeys.KEY_DEV_VENDOR, src.getDevVendor());
      json.put(ParamKeys.KEY_SELECTION_SOURCE, src.getSelectionSource());

      // The algorithm id key is written only for values of 0 or more, so -1 leaves it out.
      if ((src.getAlgoId() != null) && (src.getAlgoId() >= 0))
         json.put(ParamKeys.KEY_ALGO_ID, src.getAlgoId());

      json.put(ParamKeys.KEY_SESSION_ID, src.getSessionId());
      json.put(ParamKeys.KEY_OS_VERSION, src.getOsVersion());
      json.put(ParamKeys.KEY_EVENT_TYPE, src.getEventType());
      json.put(ParamKeys.KEY_DEV_TYPE, src.getDevType());
      json.put(ParamKeys.KEY_QUALITY, src.getQuality());
      json.put(ParamKeys.KEY_USER_AGENT, src.getUserAgent());

      json.put(ParamKeys.KEY_PORTAL, src.getPortal());
      json.put(ParamKeys.KEY_APP_SESSION_ID, src.getAppSessionId());

      // Optional fields from here on are written only when set, so an event without them carries
      // none of these keys.
      if (src.getStatus() != null)
         json.put(ParamKeys.KEY_STATUS, src.getStatus());

      if (src.getPlaceType() != null)
         json.put(ParamKeys.KEY_PLACE_TYPE, src.getPlaceType());

      if (src.getPlaceValue() != null)
         json.put(ParamKeys.KEY_PLACE_VALUE, src.getPlaceValue());

      if (src.getRecoListId() != null)
         json.put(ParamKeys.KEY_RECO_LIST_ID, src.getRecoListId());

      if (src.getRecoItemPosition() != null)
         json.put(ParamKeys.KEY_RECO_ITEM_POSITION, src.getRecoItemPosition());

      if (src.getRecoItemType() != null)
         json.put(ParamKeys.KEY_RECO_ITEM_TYPE, src.getRecoItemType());

      if (src.getAdTakeoffReason() != null)
         json.put(ParamKeys.KEY_ADID_TAKEOFF_REASON, src.getAdTakeoffReason());

      if (src.getStreamingSpeed() != null)
         json.put(ParamKeys.KEY_STREAMING_SPEED, src.getStreamingSpeed());

      if (src.getErrorType() != null)
         json.put(ParamKeys.KEY_ERROR_TYPE, src.getErrorType());

      if (src.getPlayerErrorCode() != null)
         json.put(ParamKeys.KEY_PLAYER_ERROR_CODE, src.getPlayerErrorCode());

      if (src.getPlayerErrorInfo() != null)
         json.put(ParamKeys.KEY_PLAYER_ERROR_INFO, src.getPlayerErrorInfo());

      if (src.getBackendErrorCode() != null)
         json.put(ParamKeys.KEY_BACKEND_ERROR_CODE, src.getBackendErrorCode());

      if (src.getBackendErrorInfo() != null)
         json.put(ParamKeys.KEY_BACKEND_ERROR_INFO, src.getBackendErrorInfo());

      // JSONException is declared but not caught here; Params.toJson catches it and returns null.
      return json.toString();
   }

   //
   //
   // Utils
   //
   //

   /**
    * Formats date using timestamp pattern from {@link RedEventsConfig}.
    * 
    * @param time
    * @return formatted string, or null if given {@link Date} is null
    */
   public static String formatDate(Date time)
   {
      // The pattern is read from the static RedEventsConfig.timestampPattern on each call, so
      // changing it affects every date formatted afterwards.
      return StringUtils.formatDate(time, RedEventsConfig.timestampPattern);
   }

   public static Long toSeconds(long milliseconds)
   {
      // Integer division truncates toward zero, so 1999 becomes 1.
      return milliseconds / 1000;
   }

   public static String md5(String data)
   {
      return computeMd5(data);
   }

   public static JSONObject playerErrorToJson(RedEventsHit.PlayerErrorInfo error)
   {
      // putOpt skips null values, so an error whose fields are all null gives an empty object
      // rather than JSON nulls.
      if (error == null)
         return null;

      try
      {
         JSONObject json = new JSONObject();

         json.putOpt(ParamKeys.KEY_URL_PLAYLIST, error.message);
         json.putOpt(ParamKeys.KEY_URL_VIDEO, error.category);
         json.putOpt(ParamKeys.KEY_URL_SUBTITLES, error.details);
         json.putOpt(ParamKeys.KEY_AD, error.fatal);
         json.putOpt(ParamKeys.KEY_WIDEVINE_LEVEL, error.extra);

         json.toString();

         return json;
      }
      catch (Exception e)
      {
         // Any exception thrown while filling the object is printed and gives null, so the builder
         // stores no player error info.
         e.printStackTrace();
         return null;
      }
   }

   public static JSONObject backendErrorToJson(RedEventsHit.BackendErrorInfo error)
   {
      if (error == null)
         return null;

      try
      {
         JSONObject json = new JSONObject();

         // Works like the player mapping: putOpt skips null fields, and any failure returns null.
         json.putOpt(ParamKeys.KEY_METHOD_NAME, error.category);
         json.putOpt(ParamKeys.KEY_URL_SERVICE, error.message);
         json.putOpt(ParamKeys.KEY_MESSAGE, error.details);
         json.putOpt(ParamKeys.KEY_MESSAGE_ID, error.extra);

         return json;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
   }
}
