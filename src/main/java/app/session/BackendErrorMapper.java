/*
 * Holds one static account type read from AccountManager and reduces exceptions to a backend gm
 * code, with NO_BACKEND_CODE when there is none. Several mappers turn the register, login, account
 * and portal enums into ExtraParams.AccountType, and each gives EMAIL for null or for any value it
 * does not list. refresh runs at init, on start data and before currentAccountType, while
 * getLoginMethod returns the last value read.
 */
package app.session;

import pl.prinodex.appevents.models.ExtraParams;
import pl.quadetec.ipla.GUI.Activities.Login.LoginType;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterType;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Errors.GetMediaException;
import pl.quadetec.ipla.Utils.Constants;

/* Maps backend failures and account kinds to the codes and types the event reports carry. */
public class BackendErrorMapper {

	/**
	 * Code of a failure that carries no backend code (no exception, or one from the client side).
	 */
	public final static int NO_BACKEND_CODE = -1;

	/**
	 * The server's own "no code" value in CustomException/GetMediaException.
	 */
	private final static int GM_CODE_NONE = Integer.MAX_VALUE;

	/**
	 * Starts as NATIVE, which toExtraAccountType maps to EMAIL, so getLoginMethod before any
	 * refresh reports EMAIL.
	 */
	private static ACCOUNT_TYPE loginMethod = ACCOUNT_TYPE.NATIVE;

	public static void init() {
		refresh();
	}

	public static void onStartDataLoaded() {
		refresh();
	}

	/**
	 * Reads the kind of account the user is logged in with again (after start data or a login).
	 */
	public static void refresh() {
		// If the account lookup throws any RuntimeException, the value falls back to NATIVE, which
		// is reported as EMAIL.
		try {
			loginMethod = AccountManager.getInstance().getAccountType();
		} catch (RuntimeException e) {
			loginMethod = ACCOUNT_TYPE.NATIVE;
		}
	}

	/**
	 * This refreshes first, so the result follows the current account, whereas getLoginMethod can
	 * report a value read earlier.
	 */
	public static ExtraParams.AccountType currentAccountType() {
		refresh();
		return toExtraAccountType(loginMethod);
	}

	public static ExtraParams.AccountType getLoginMethod() {
		return toExtraAccountType(loginMethod);
	}

	public static int getErrorCode(CustomException e) {
		// Null and GM_CODE_NONE both give NO_BACKEND_CODE, and any other gm code is returned as
		// is. For example, 401 gives 401, and a gm code of -1 comes back equal to NO_BACKEND_CODE.
		if (e == null || e.getGmCode() == GM_CODE_NONE) {
			return NO_BACKEND_CODE;
		}
		return e.getGmCode();
	}

	public static int getErrorCode(Exception e) {
		// CustomException is tested first and GetMediaException only after it. Null fails both
		// instanceof tests, so null and every other exception give NO_BACKEND_CODE.
		if (e instanceof CustomException) {
			return getErrorCode((CustomException) e);
		}
		if (e instanceof GetMediaException && ((GetMediaException) e).getGmCode() != GM_CODE_NONE) {
			return ((GetMediaException) e).getGmCode();
		}
		return NO_BACKEND_CODE;
	}

	public static int mapErrorCode(Exception e) {
		return getErrorCode(e);
	}

	/**
	 * Gives the same code as getErrorCode, boxed, so the result is never null.
	 */
	public static Integer map(Exception e) {
		return Integer.valueOf(getErrorCode(e));
	}

	/**
	 * CP maps to ICOK and PLUS to PLUS, while null and every other register type give EMAIL.
	 */
	public static ExtraParams.AccountType toAccountType(RegisterType type) {
		if (type == null) {
			return ExtraParams.AccountType.EMAIL;
		}
		switch (type) {
			case CP:
				return ExtraParams.AccountType.ICOK;
			case PLUS:
				return ExtraParams.AccountType.PLUS;
			default:
				return ExtraParams.AccountType.EMAIL;
		}
	}

	/**
	 * Same mapping as for RegisterType: CP becomes ICOK, PLUS stays PLUS, and anything else, null
	 * included, becomes EMAIL.
	 */
	public static ExtraParams.AccountType toAccountType(LoginType type) {
		if (type == null) {
			return ExtraParams.AccountType.EMAIL;
		}
		switch (type) {
			case CP:
				return ExtraParams.AccountType.ICOK;
			case PLUS:
				return ExtraParams.AccountType.PLUS;
			default:
				return ExtraParams.AccountType.EMAIL;
		}
	}

	/**
	 * FB is only reachable through this mapper, and NATIVE or any other unlisted type becomes
	 * EMAIL.
	 */
	public static ExtraParams.AccountType toExtraAccountType(ACCOUNT_TYPE type) {
		if (type == null) {
			return ExtraParams.AccountType.EMAIL;
		}
		switch (type) {
			case FB:
				return ExtraParams.AccountType.FB;
			case ICOK:
				return ExtraParams.AccountType.ICOK;
			case PLUS:
				return ExtraParams.AccountType.PLUS;
			default:
				return ExtraParams.AccountType.EMAIL;
		}
	}

	public static ExtraParams.AccountType mapAccountType(ACCOUNT_TYPE type) {
		return toExtraAccountType(type);
	}

	/**
	 * Delegates to portalTypeToCode, so both names give the same result for every portal type.
	 */
	public static ExtraParams.AccountType toExtraAccountType(Constants.PORTAL_TYPE type) {
		return portalTypeToCode(type);
	}

	/**
	 * Portal CP is reported as ICOK, matching CP in the register and login mappings, and null or
	 * any other portal gives EMAIL.
	 */
	public static ExtraParams.AccountType portalTypeToCode(Constants.PORTAL_TYPE type) {
		if (type == null) {
			return ExtraParams.AccountType.EMAIL;
		}
		switch (type) {
			case CP:
				return ExtraParams.AccountType.ICOK;
			case PLUS:
				return ExtraParams.AccountType.PLUS;
			default:
				return ExtraParams.AccountType.EMAIL;
		}
	}
}
