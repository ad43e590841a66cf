/*
 * Short JSON key names used when ParamsHelper serialises Params into the event request, plus the
 * keys of the two nested error objects.
 */
package pl.prinodex.redeventsclient.http;

/**
 * Package-private, so these keys are visible only to classes in the http package, such as
 * ParamsHelper.
 */
class ParamKeys
{

   static final String KEY_PORTAL = "pr";

   static final String KEY_APP_SESSION_ID = "asid";

   static final String KEY_STATUS = "status";

   static final String KEY_PLACE_TYPE = "pt";

   static final String KEY_PLACE_VALUE = "pv";

   static final String KEY_RECO_LIST_ID = "rlid";

   static final String KEY_RECO_ITEM_POSITION = "rip";

   static final String KEY_RECO_ITEM_TYPE = "rit";

   static final String KEY_ADID_TAKEOFF_REASON = "atr";

   static final String KEY_STREAMING_SPEED = "sp";

   static final String KEY_ERROR_TYPE = "err_type";

   static final String KEY_PLAYER_ERROR_CODE = "err_code_player";

   static final String KEY_PLAYER_ERROR_INFO = "err_info_player";

   /**
    * Keys from here to KEY_WIDEVINE_LEVEL are the keys of the nested object that
    * ParamsHelper.playerErrorToJson builds for KEY_PLAYER_ERROR_INFO.
    */
   static final String KEY_URL_PLAYLIST = "url_playlist";

   static final String KEY_URL_VIDEO = "url_video";

   static final String KEY_URL_SUBTITLES = "url_subtitles";

   static final String KEY_AD = "ad";

   static final String KEY_WIDEVINE_LEVEL = "widevine_lvl";

   static final String KEY_BACKEND_ERROR_CODE = "err_code_backend";

   static final String KEY_BACKEND_ERROR_INFO = "err_info_backend";

   /**
    * Keys from here to KEY_MESSAGE_ID are the keys of the nested object that
    * ParamsHelper.backendErrorToJson builds for KEY_BACKEND_ERROR_INFO.
    */
   static final String KEY_URL_SERVICE = "url_service";

   static final String KEY_METHOD_NAME = "method_name";

   static final String KEY_MESSAGE = "message";

   static final String KEY_MESSAGE_ID = "message_id";

   /**
    * From here on the keys belong to the top-level event object; KEY_ALGO_ID is written only for a
    * non-negative algorithm id.
    */
   static final String KEY_USER_ID = "uid";

   static final String KEY_CONTENT_TYPE = "ct";

   static final String KEY_CONTENT_ID = "cid";

   static final String KEY_EVENT_TYPE = "et";

   static final String KEY_LICENSE_ID = "lid";

   static final String KEY_SELL_MODE = "sm";

   static final String KEY_SCORE = "sc";

   static final String KEY_DURATION = "dr";

   static final String KEY_BL = "bl";

   static final String KEY_SHARING = "sh";

   static final String KEY_TIME = "tm";

   static final String KEY_DEV_CLASS = "dc";

   static final String KEY_PLATFORM = "pl";

   static final String KEY_DEV_MODEL = "dm";

   static final String KEY_CLIENT_VERSION = "cl";

   static final String KEY_DEV_VENDOR = "dv";

   static final String KEY_CN = "cn";

   static final String KEY_SELECTION_SOURCE = "ss";

   static final String KEY_VIDEO_LENGTH = "vl";

   static final String KEY_SESSION_ID = "sid";

   static final String KEY_OS_VERSION = "os";

   static final String KEY_DEV_TYPE = "dt";

   static final String KEY_QUALITY = "qt";

   static final String KEY_ALGO_ID = "ai";

   static final String KEY_USER_AGENT = "ua";

   static final String KEY_SI = "si";

}
