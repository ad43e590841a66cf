/*
 * Shared constants for building hits: category strings, duration bucket and resolution labels, the
 * hit endpoint and project values, and sentinel numbers for unset fields. Categories containing
 * 'Odtwarzanie/' are the ones the category predicates and KeepAliveTask treat as playback.
 */
package pl.prinodex.gemiusprismclient;

public class GemiusPrismParams {
	//base
	public final static String PLAYBACK_START="Odtwarzanie/Start";
	public final static String PAUSE="Odtwarzanie/Pauza";
	public final static String SEEK="Odtwarzanie/Przewijanie";
	public final static String BUFFERING="Odtwarzanie/Buforowanie";
	public final static String NINETY_PERCENT="Odtwarzanie/90_Procent";
	public final static String STOP="Odtwarzanie/Stop";
	/**
	 * The three roll categories, which isAdRoll accepts only as exact matches.
	 */
	public final static String PRE_ROLL="Odtwarzanie/PreRoll";
	public final static String MID_ROLL="Odtwarzanie/MidRoll";
	public final static String POST_ROLL="Odtwarzanie/PostRoll";
	/**
	 * Block start and end categories, matched exactly by isAdBlockEvent.
	 */
	public final static String PRE_ROLL_BLOCK_START="Odtwarzanie/PreRoll_StartBloku";
	public final static String MID_ROLL_BLOCK_START="Odtwarzanie/MidRoll_StartBloku";
	public final static String POST_ROLL_BLOCK_START="Odtwarzanie/PostRoll_StartBloku";
	public final static String PRE_ROLL_BLOCK_END="Odtwarzanie/PreRoll_KoniecBloku";
	public final static String MID_ROLL_BLOCK_END="Odtwarzanie/MidRoll_KoniecBloku";
	public final static String POST_ROLL_BLOCK_END="Odtwarzanie/PostRoll_KoniecBloku";
	
	
	/**
	 * Sent by KeepAliveTask when neither the current nor the previous category counts as playback.
	 */
	public final static String IDLE_CATEGORY="Bezczynność";
	public final static String MAIN_MATERIAL_START="Odtwarzanie/Start_Materiału_Głównego";
	public final static String CHANNEL_NAME_DEFAULT="Kanał TV";	
	public static final int DEFAULT_TIMEOUT=30;
	public final static String GEMIUS_HIT_URL="http://pro.hit.gemius.pl/redot.gif?l=41/";
	public final static int PROJECT_ID=493;
	public final static String HIT_KEY="YOUR_GEMIUS_IDENTIFIER";	
	/**
	 * Sentinel for an unset integer field. KeepAliveTask passes both of these for unset int
	 * arguments, and both hold the same value.
	 */
	public final static int UNSET_INT_1=-666;
	public final static int UNSET_INT_2=-666;
	/**
	 * Duration that KeepAliveTask passes for idle hits.
	 */
	public final static long UNSET_LONG=-666;
	/**
	 * Labels returned by getDurationBucket. '15' covers 15 minutes and above; each lower label
	 * runs from its lower bound up to, but excluding, its upper bound.
	 */
	public final static String BUCKET_15="15";
	public final static String BUCKET_10_15="10-15";
	public final static String BUCKET_5_10="5-10";
	public final static String BUCKET_0_5="0-5";
	public final static String LIVE="live";
	/**
	 * getDurationBucket maps this to LIVE, as it does 0.
	 */
	public final static long UNSET_DURATION=-1;
	
	public final static String RES_1080P="1080p"; 
	public final static String RES_720P="720p";
	public final static String RES_576P="576p";
	public final static String RES_320P="320p";

	
	/**
	 * RTSP error categories sit under 'Odtwarzanie/', so isPlayback and isPlaybackCategory report
	 * them as playback.
	 */
	public final static String RTSP_QUALITY_CHANGE="Odtwarzanie/Error/Zmiana_RTSP/Zmiana_Jakości";
	public final static String RTSP_TIMEOUT="Odtwarzanie/Error/Zmiana_RTSP/Timeout";
	public final static String RTSP_CONNECTION_ERROR="Odtwarzanie/Error/Zmiana_RTSP/Błąd_Połączenia_Z_Serwerem";
	public final static String RTSP_TOO_MANY_REQUESTS="Odtwarzanie/Error/Zmiana_RTSP/Zbyt_Dużo_Requestów";
	public final static String RTSP_PARSE_ERROR="Odtwarzanie/Error/Zmiana_RTSP/Błąd_Parsowania";
	public final static String RTSP_BAD_RESPONSE="Odtwarzanie/Error/Zmiana_RTSP/Niepoprawna_Odpowiedź_Serwera";
	public final static String RTSP_UNKNOWN_ERROR="Odtwarzanie/Error/Zmiana_RTSP/Nieznany_Błąd_Playera";
	public final static String RTSP_EMPTY_CHUNK="Odtwarzanie/Error/Zmiana_RTSP/Pusty_Chunk";
	public final static String NEW_MATERIAL="Odtwarzanie/Nowy_Materiał";
	public final static String NEXT_MATERIAL="Odtwarzanie/Następny_Materiał";
	public final static String MATERIAL_END="Odtwarzanie/Koniec_Materiału";
	/**
	 * Category of every hit KeepAliveTask sends while playback is considered running.
	 */
	public final static String PLAYBACK_KEEP_ALIVE="Odtwarzanie/Podtrzymanie";
	public final static String STREAM_CONTACT="Odtwarzanie/Kontakt_Gemius_Stream";
	public final static String SEEK_PREFIX = "Odtwarzanie/Przewijanie/";
	public final static String CAMERA_MAIN = "Odtwarzanie/Kamera/Główna";
	public final static String CAMERA_PREFIX = "Odtwarzanie/Kamera/";
	/**
	 * ACTION_PARAM is the final argument of every hit KeepAliveTask builds.
	 */
	public final static String VIEW_PARAM="view";
	public final static String ACTION_PARAM="action";
	public final static String QUALITY_CHANGE="Odtwarzanie/Zmiana_Jakości";
	/** Category: that is emitted when the volume change */
	public final static String VOLUME_CHANGE="Odtwarzanie/Zmiana_Głośności";
}
