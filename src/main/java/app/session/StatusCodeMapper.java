/*
 * Translates three separate families of numeric codes, from the player, from login and from a
 * status field, into the report constants declared here. Each family has its own static switch,
 * and none of them share state. Many constants alias one value: CODE_DEVICE_BLOCKED,
 * CODE_GEO_BLOCKED, CODE_PIN_REQUIRED and CODE_UNKNOWN_FAILURE through CODE_ACCOUNT_LOCKED are all
 * -1, and CODE_RETRY equals CODE_SUCCESS_ALT at 1. Callers therefore cannot tell those cases apart
 * by value.
 */
package app.session;

/* Maps player, login and status codes to report codes; -1 means the code has no mapping. */
public class StatusCodeMapper {

	public final static int CODE_OK = 0;
	public final static int CODE_SUCCESS_ALT = 1;

	public final static int CODE_DEVICE_BLOCKED = -1;

	public final static int CODE_NETWORK_ERROR = 10;
	/**
	 * The hex literals equal the decimal suffix of each name, e.g. 0x000b is 11 and 0x005a is 90.
	 */
	public final static int CODE_11 = 0x000b;
	public final static int CODE_12 = 0x000c;

	public final static int CODE_20 = 0x0014;
	public final static int CODE_21 = 0x0015;

	public final static int CODE_30 = 0x001e;
	public final static int CODE_31 = 0x001f;

	public final static int CODE_40 = 0x0028;
	public final static int CODE_41 = 0x0029;

	public final static int CODE_GEO_BLOCKED = -1;

	public final static int CODE_50 = 0x0032;

	public final static int CODE_PIN_REQUIRED = -1;

	public final static int CODE_60 = 0x003c;
	public final static int CODE_61 = 0x003d;
	public final static int CODE_62 = 0x003e;
	public final static int CODE_63 = 0x003f;

	public final static int CODE_70 = 0x0046;
	public final static int CODE_71 = 0x0047;
	public final static int CODE_80 = 0x0050;
	public final static int CODE_81 = 0x0051;
	public final static int CODE_82 = 0x0052;
	public final static int CODE_83 = 0x0053;
	public final static int CODE_84 = 0x0054;
	public final static int CODE_90 = 0x005a;

	public final static int CODE_RETRY = 1;
	public final static int CODE_UNKNOWN_FAILURE = -1;
	public final static int CODE_NOT_FOUND = -1;
	public final static int CODE_UNSUPPORTED = -1;
	public final static int CODE_IGNORED = -1;
	public final static int CODE_ACCOUNT_LOCKED = -1;

	/**
	 * Several inputs share a result: 5000, 6661, 6662 and 669 all give 70, and 3000 and 10000 both
	 * give 1. Both 4202 and 403 give -1, the same as any unlisted code.
	 */
	public static int mapPlayerError(int errorCode){
		switch(errorCode){
			case 1001:
				return CODE_90;

			case 10000:
				return CODE_RETRY;

			case 9001:
				return CODE_71;

			case 5001:
				return CODE_20;

			case 5002:
				return CODE_30;

			case 5004:
				return CODE_21;

			case 3000:
				return CODE_RETRY;

			case 3001:
				return CODE_62;

			case 4202:
				return CODE_GEO_BLOCKED;

			case 2001:
				return CODE_NETWORK_ERROR;

			case 2002:
				return CODE_11;

			case 6001:
				return CODE_63;

			case 5005:
				return CODE_12;

			case 403:
				return CODE_UNKNOWN_FAILURE;

			case 6664:
				return CODE_50;

			case 990:
				return CODE_81;

			case 8001:
				return CODE_60;

			case 7001:
				return CODE_61;

			case 6663:
				return CODE_84;

			case 5000:
			case 6661:
			case 6662:
			case 669:
				return CODE_70;

			case 5003:
				return CODE_31;

			case 4001:
				return CODE_40;

			case 4002:
				return CODE_41;

			default:
				return CODE_UNKNOWN_FAILURE;
		}
	}

	/**
	 * Only 1 maps to success (0); any unlisted code, such as 2, falls to CODE_ACCOUNT_LOCKED,
	 * which is -1.
	 */
	public static int mapLoginError(int errorCode) {
		switch (errorCode) {
			case 20:
				return CODE_50;

			case 91:
				return CODE_82;

			case 17:
				return CODE_80;

			case 18:
				return CODE_84;

			case 1:
				return CODE_OK;

			default:
				return CODE_ACCOUNT_LOCKED;
		}
	}

	/**
	 * Inputs 0 to 6 map to 0, 10, 20, 30, 40, 80 and 61; negative or larger codes give -1.
	 */
	public static int mapStatusError(int statusCode) {
		switch (statusCode) {
			case 0:
				return CODE_OK;

			case 1:
				return CODE_NETWORK_ERROR;

			case 2:
				return CODE_20;

			case 3:
				return CODE_30;

			case 4:
				return CODE_40;

			case 5:
				return CODE_80;

			case 6:
				return CODE_61;

			default:
				return CODE_UNKNOWN_FAILURE;
		}
	}
}
