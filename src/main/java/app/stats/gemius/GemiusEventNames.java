/*
 * Holds the string and number constants used when building tracking hits. These are hit types,
 * slash-separated event paths grouped by their first segment, label values for payment, quality
 * and duration, and a few numeric settings. Nothing here computes anything. The paths are used as
 * whole values, or, for the constants ending in "/", with one more segment appended by the caller.
 * Several paths contain non-ASCII Polish letters, so any code that encodes them must keep the full
 * character set.
 */
package app.stats.gemius;

public class GemiusEventNames {
	/**
	 * These two are lowercase type labels, not paths, and contain no slash.
	 */
	public final static String VIEW_TYPE = "view";
	public final static String ACTION_TYPE = "action";
	/**
	 * Unlike the paths below, this is a single word with no slash.
	 */
	public final static String EVENT_IDLE = "Bezczynność";

	public final static String SECRET_KEY = "YOUR_GEMIUS_IDENTIFIER";
	public final static String GEMIUS_URL = "http://pro.hit.gemius.pl/redot.gif?l=41/";

	/**
	 * The two start names share a parent path and differ only in their last segment.
	 */
	public final static String APP_START_FIRST = "Interfejs/Start_Aplikacji/Pierwszy";
	public final static String APP_START_NEXT = "Interfejs/Start_Aplikacji/Kolejny";

	/**
	 * LOGIN is the parent path of each LOGIN_* name, and each of those names appends exactly one
	 * segment to it.
	 */
	public final static String LOGIN = "Interfejs/Login";
	public final static String LOGIN_MACHINE = "Interfejs/Login/Maszynowy";
	public final static String LOGIN_EMAIL = "Interfejs/Login/Email";
	public final static String LOGIN_ICOK = "Interfejs/Login/ICOK";
	public final static String LOGIN_PLUS = "Interfejs/Login/Plus";
	public final static String LOGIN_FB = "Interfejs/Login/FB";

	public final static String LOGOUT = "Interfejs/Wylogowanie";

	public final static String OFFLINE_NO = "Interfejs/Offline/Nie";
	public final static String OFFLINE_YES = "Interfejs/Offline/Tak";

	public final static String RESUME = "Interfejs/Przywołanie";

	public final static String BROWSING = "Interfejs/Przeglądanie";

	public final static String SEARCH = "Interfejs/Wyszukiwanie";

	public final static String DOWNLOAD = "Interfejs/Pobranie";

	public final static String DEEPLINK = "Interfejs/Deeplink";

	/**
	 * These two sit under their own first segment rather than the interface group used by most
	 * paths.
	 */
	public final static String WIDEVINE_ON = "Internal/Widevine/Włącz";
	public final static String WIDEVINE_OFF = "Internal/Widevine/Wyłącz";

	public final static String REGISTER_EMAIL = "Interfejs/Rejestracja/Email";
	public final static String REGISTER_PLUS = "Interfejs/Rejestracja/Plus";
	public final static String REGISTER_ICOK = "Interfejs/Rejestracja/ICOK";

	public final static String FOLLOWED_ADD = "Interfejs/Obserwowane/Dodanie";
	public final static String FOLLOWED_REMOVE = "Interfejs/Obserwowane/Usunięcie";

	public final static String WATCH_LATER_ADD = "Interfejs/Do_Obejrzenia/Dodanie";
	public final static String WATCH_LATER_REMOVE = "Interfejs/Do_Obejrzenia/Usunięcie";

	public final static String MY_ACCOUNT_SAVE = "Interfejs/Moje_Konto/Zapis";
	public final static String MY_ACCOUNT_PASSWORD = "Interfejs/Moje_Konto/Hasło";

	public final static String MY_ACCOUNT_DELETE = "Interfejs/Moje_Konto/Usuń_Konto";
	public final static String MY_ACCOUNT_DELETE_CONFIRM = "Interfejs/Moje_Konto/Usuń_Konto/Potwierdzenie";

	/**
	 * The prefix plus one segment gives the full names below it, e.g. CAST_PREFIX + "Chromecast"
	 * equals CAST_CHROMECAST.
	 */
	public final static String CAST_PREFIX = "Interfejs/Cast/";
	public final static String CAST_SAMSUNG_MULTISCREEN = "Interfejs/Cast/Samsung_Multiscreen";
	public final static String CAST_CHROMECAST = "Interfejs/Cast/Chromecast";

	/**
	 * Only the prefix is declared here; the last segment comes from the caller.
	 */
	public final static String TV_RECOMMENDATIONS_PREFIX = "Interfejs/Rekomendacje_TV/";

	public final static String BUY = "Interfejs/Kupuję";
	public final static String BOUGHT = "Interfejs/Kupiłem";
	public final static String PAY = "Interfejs/Płacę";

	public final static String BUY_SMS = "Interfejs/Kupuję/SMS";
	public final static String BUY_ICOK = "Interfejs/Kupuję/ICOK";

	public final static String CODE_ACTIVATION = "Interfejs/Aktywacja_Kodu";

	public final static String WIDGET_ADD = "Widget/Dodanie";
	public final static String WIDGET_REMOVE = "Widget/Usunięcie";

	/**
	 * WIDGET_OPEN_PREFIX + "Material" equals WIDGET_OPEN_MATERIAL, and the same holds for the
	 * category name.
	 */
	public final static String WIDGET_OPEN_PREFIX = "Widget/Przejscie/";
	public final static String WIDGET_OPEN_MATERIAL = "Widget/Przejscie/Material";
	public final static String WIDGET_OPEN_CATEGORY = "Widget/Przejscie/Kategoria";

	public final static String WIDGET_REFRESH = "Widget/Odświeżenie";
	public final static String WIDGET_FAVOURITES = "Widget/Ulubione";
	public final static String WIDGET_SEARCH = "Widget/Wyszukiwanie";

	public final static String PLAYBACK_NEW_MATERIAL = "Odtwarzanie/Nowy_Materiał";
	public final static String PLAYBACK_MAIN_MATERIAL_START = "Odtwarzanie/Start_Materiału_Głównego";
	public final static String PLAYBACK_MATERIAL_END = "Odtwarzanie/Koniec_Materiału";

	public final static String PLAYBACK_START = "Odtwarzanie/Start";
	public final static String PLAYBACK_KEEP_ALIVE = "Odtwarzanie/Podtrzymanie";
	public final static String PLAYBACK_PAUSE = "Odtwarzanie/Pauza";
	public final static String PLAYBACK_SEEK = "Odtwarzanie/Przewijanie";
	public final static String PLAYBACK_BUFFERING = "Odtwarzanie/Buforowanie";
	public final static String PLAYBACK_PREROLL = "Odtwarzanie/PreRoll";
	public final static String PLAYBACK_MIDROLL = "Odtwarzanie/MidRoll";
	public final static String PLAYBACK_POSTROLL = "Odtwarzanie/PostRoll";

	/**
	 * Start and end markers repeat the three ad positions above, adding a suffix to the last
	 * segment instead of a new segment.
	 */
	public final static String PLAYBACK_PREROLL_BLOCK_START = "Odtwarzanie/PreRoll_StartBloku";
	public final static String PLAYBACK_MIDROLL_BLOCK_START = "Odtwarzanie/MidRoll_StartBloku";
	public final static String PLAYBACK_POSTROLL_BLOCK_START = "Odtwarzanie/PostRoll_StartBloku";

	public final static String PLAYBACK_PREROLL_BLOCK_END = "Odtwarzanie/PreRoll_KoniecBloku";
	public final static String PLAYBACK_MIDROLL_BLOCK_END = "Odtwarzanie/MidRoll_KoniecBloku";
	public final static String PLAYBACK_POSTROLL_BLOCK_END = "Odtwarzanie/PostRoll_KoniecBloku";

	public final static String PLAYBACK_90_PERCENT = "Odtwarzanie/90_Procent";
	public final static String PLAYBACK_STOP = "Odtwarzanie/Stop";
	public final static String PLAYBACK_GEMIUS_STREAM_CONTACT = "Odtwarzanie/Kontakt_Gemius_Stream";
	public final static String PLAYBACK_QUALITY_CHANGE = "Odtwarzanie/Zmiana_Jakości";
	public final static String PLAYBACK_VOLUME_CHANGE = "Odtwarzanie/Zmiana_Głośności";
	public final static String PLAYBACK_NEXT_MATERIAL = "Odtwarzanie/Następny_Materiał";

	/**
	 * PLAYBACK_CAMERA_MAIN is PLAYBACK_CAMERA_PREFIX with one segment added.
	 */
	public final static String PLAYBACK_CAMERA_MAIN = "Odtwarzanie/Kamera/Główna";
	public final static String PLAYBACK_CAMERA_PREFIX = "Odtwarzanie/Kamera/";

	/**
	 * This prefix is PLAYBACK_SEEK followed by "/", so a seek detail becomes a child of the plain
	 * seek name.
	 */
	public final static String PLAYBACK_SEEK_PREFIX = "Odtwarzanie/Przewijanie/";
	public final static String PLAYBACK_SKIP_INTRO = "Odtwarzanie/Pomiń_Czołówkę";

	/**
	 * The payment, quality and duration constants are plain label values, not paths.
	 */
	public final static String PAYMENT_FREE = "free";
	public final static String PAYMENT_AVOD = "avod";
	public final static String PAYMENT_PAID = "paid";

	public final static String QUALITY_320P = "320p";
	public final static String QUALITY_576P = "576p";
	public final static String QUALITY_720P = "720p";
	public final static String QUALITY_1080P = "1080p";

	/**
	 * DURATION_UNDEFINED is a long while the other duration constants are strings, so it cannot
	 * share a field with them without conversion.
	 */
	public final static long DURATION_UNDEFINED = -1L;
	public final static String DURATION_LIVE = "live";
	public final static String DURATION_0_5 = "0-5";
	public final static String DURATION_5_10 = "5-10";
	public final static String DURATION_10_15 = "10-15";
	public final static String DURATION_15 = "15";

	/**
	 * All three share the value -666, so a comparison against any of them also matches the others.
	 */
	public static final long UNSET_LONG = -666;
	public static final int UNSET_INT = -666;
	public static final int UNSET_INT_ALT = -666;

	public static final int STREAM_ID = 493;
	public static final int KEEP_ALIVE_SECONDS = 30;

	/**
	 * Contains a space, unlike the path constants.
	 */
	public static final String TV_CHANNEL_TYPE = "Kanał TV";
}
