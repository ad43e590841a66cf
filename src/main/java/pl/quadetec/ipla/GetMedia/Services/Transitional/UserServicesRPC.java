package pl.quadetec.ipla.GetMedia.Services.Transitional;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Message;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Errors.GetMediaException;
import pl.quadetec.ipla.GetMedia.Services.Errors.HttpConnectionException;
import pl.quadetec.ipla.GetMedia.Services.parsers.AuthResultParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.ResponseParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.RuleStatusParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.RuleParser;
import pl.quadetec.ipla.HTTP.core.HttpRequest2;
import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.Media.ErrorData;
import pl.prinodex.gmapi.errors.Errors.CODES;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Media.RuleStatus;
import pl.quadetec.ipla.Rules.Rule;

/**
 * Declares no instance fields of its own, and each operation builds its parameter maps afresh on
 * every call, so nothing from one request is carried into the next within this class.
 */
public class UserServicesRPC extends RPCService {

	/**
	 * Negative local codes run on from UNKNOWN_CODE (-1) down to -6, so they cannot collide with
	 * the positive server error codes declared below, such as 12010 or 13401.
	 */
	public static final int TIMEOUT_CODE = -2;
	public static final int COMMUNICATION_CODE = -3;
	public static final int BAD_RESPONSE_CODE = -4;
	public static final int SYSTEM_ERROR_CODE = -5;
	public static final int GENERAL_ERROR_CODE = -6;


	public static final String GMU_TIMEOUT_MESSAGE = "GMU Timeout Exception";
	public static final String GMU_COMMUNICATION_MESSAGE = "GMU Communication Exception";
	public static final String GMU_BAD_RESPONSE_MESSAGE = "GMU Bad Response Exception";
	public static final String GMU_SYSTEM_ERROR_MESSAGE = "GMU System Error Exception";
	public static final String GMU_GENERAL_MESSAGE = "GMU General Exception";

	// PARAM NAMES
	private static final String MASKED_PASSWORD = "********";
	/**
	 * This key is passed as the first argument to every getSessionParams, buildSessionMap and
	 * createSessionToken call in this class, so all session-backed calls use the same key.
	 */
	private static final String AUTH_KEY = "auth";
	// GMU ERROR CODES
	// No permission
	public static final int NO_PERMISSION_CODE = 12010;
	// Access to specific resource blocked
	public static final int ACCESS_BLOCKED_CODE = 12016;
	// Access to specific resource forbidden
	public static final int ACCESS_FORBIDDEN_CODE = 12017;
	// Session error code
	public static final int SESSION_ERROR_CODE = 12200;
	// Unauthorized
	public static final int UNAUTHORIZED_CODE = 13401;
	// Forbidden
	public static final int FORBIDDEN_CODE = 13403;
	// Not found
	public static final int NOT_FOUND_CODE = 13404;
	// Rules errors
	public static final int RULE_ERROR_13430_CODE = 13430;
	/**
	 * login handles this code by throwing AgreementNotAcceptedException, which also carries the
	 * rules type read from the error data when that data is present.
	 */
	public static final int AGREEMENT_NOT_ACCEPTED_CODE = 13431;
	/**
	 * login's switch has no case for the remaining rule error codes, so a top-level error carrying
	 * one of them reaches the default branch and becomes a CustomException.
	 */
	public static final int RULE_ERROR_13432_CODE = 13432;
	public static final int RULE_ERROR_13440_CODE = 13440;
	public static final int RULE_ERROR_13441_CODE = 13441;
	public static final int RULE_ERROR_13530_CODE = 13530;
	public static final int RULE_ERROR_13540_CODE = 13540;
	public static final int RULE_ERROR_13541_CODE = 13541;
	public static final int RULE_ERROR_13550_CODE = 13550;
	public static final int RULE_ERROR_13551_CODE = 13551;
	public static final int RULE_ERROR_13560_CODE = 13560;
	public static final int RULE_ERROR_13561_CODE = 13561;
	// IF CODE IS NOT FOUND
	public static final int UNKNOWN_CODE = -1;
	// SYSTEM CODE
	public static final int GMU_SYSTEM_CODE = 13570;
	// SYSTEM CODE
	public static final int GMU_SYSTEM_EXTRA_CODE = 13572;
	// SYSTEM CODE
	public static final int GMU_SYSTEM_ALT_CODE = 13571;

	/**
	 * Returns the one instance held by InstanceHolder. The JVM creates it when the holder class is
	 * first initialised, which happens on the first call here, and class initialisation is
	 * serialised, so concurrent first calls still get a single object.
	 */
	public static UserServicesRPC getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Turns optional numeric text into an Integer and gives null instead of throwing. Traced
	 * through Integer.parseInt: "1990" gives 1990 and "+1990" gives 1990. " 1990", with a leading
	 * space, fails and gives null, and "3000000000" overflows int and gives null. Each parse
	 * failure prints its stack trace.
	 */
	private Integer parseInteger(final String value) {
		Integer result = null;

		// Null and empty input return null straight away without calling parseInt, so blank form
		// fields produce null with no printed trace.
		if (null != value && !value.isEmpty()) {

			try {
				result = Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Sends the JSON-RPC method "logout" to the configured logout URL, with playerId as the
	 * sessionToken inside authData, and parses a non-null result as an AuthResult. Returns null
	 * when the response or its result is null. The method declares no throws clause yet throws
	 * CustomException, which the compiler accepts only because CustomException is unchecked.
	 */
	public AuthResult resolveLegacyId(final String playerId) {

		AuthResult result = null;

		try {

			final Map<String, String> authDataParams = new HashMap<>();
			// authData carries only the given id under sessionToken; no credentials or stored
			// session data are added to it.
			authDataParams.put("sessionToken", playerId);

			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("authData", authDataParams);
			paramsMap.put("message", createAuthMessage());

			final String logoutUrl = ConfigurationManager.getInstance().getLogoutUrl();
			// Every operation gives the builder its own pair of CODES values through
			// withGmException and withEmptyException. When adding a call, supply a pair that
			// belongs to the new operation rather than one copied from a neighbour.
			final RpcRequestParams rpcRequestParams = new RpcRequestParams.RequestParamsBuilder()
				.withUrl(logoutUrl)
				.withMethod("logout")
				.withParams(paramsMap)
				.withGmException(CODES.LOGOUT_GM_EXCEPTION)
				.withEmptyException(CODES.LOGOUT_EMPTY_RESPONSE).build();

			final JSONRPC2Response response = sendRequest(rpcRequestParams);

			// The result is read only when present. A response with a null result ends the method
			// with a null return and no exception from this method.
			if (null != response && null != response.getResult()) {
				result = AuthResultParser.parse(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			// Catch order matters here. MalformedURLException is a subclass of IOException, so it
			// must be caught first or the compiler rejects the clause. CustomException is caught
			// before the final Exception clause so that one raised inside the try keeps its own
			// code instead of being rewrapped as LOGOUT_UNKNOWN_EXCEPTION.
			throw new CustomException(CODES.LOGOUT_JSONRPC2_ERROR, "logout", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.LOGOUT_MALFORMED_URL, "logout", e.getMessage(), e);
		} catch (final IOException e) {
			// Stack traces are printed from the IO clause onward; session and URL errors are
			// wrapped without printing.
			e.printStackTrace();
			throw new CustomException(CODES.LOGOUT_UNKNOWN_EXCEPTION, "logout", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			// A GetMediaException is not mapped to a LOGOUT code. It is handed whole to a
			// CustomException constructor, together with a new Exception() created at this point.
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			// Anything else, including a runtime exception from AuthResultParser, is wrapped as
			// LOGOUT_UNKNOWN_EXCEPTION with its message.
			throw new CustomException(CODES.LOGOUT_UNKNOWN_EXCEPTION, "logout", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Authenticates with login, password and account type and returns the parsed AuthResult.
	 * Unlike the other operations, it sends through createHttpRequest and HttpRequest2, reads the
	 * JSON-RPC error code itself, and turns known server codes into typed RPCServiceException
	 * subclasses; other failures become CustomException. When the response has no result it always
	 * throws, so a null return can come only from AuthResultParser.parse.
	 */
	public AuthResult login(final String login, final String password, final ACCOUNT_TYPE account_id)
			throws RPCServiceException {

		AuthResult result = null;

		// Starts as a bare request with no params so that every catch clause can call
		// jsonRequest.toString(), even when a failure happens before the masked copy is built, for
		// example inside buildLoginParams.
		JSONRPC2Message jsonRequest = new JSONRPC2Request("login", null);


		// Stays empty until the auth message headers exist, so errors raised before that point
		// report an empty user id.
		String userId = "";

		try {
			// login params
			final Map<String, Object> paramsMap = new HashMap<>();
			// This authData holds the real password; paramsMap is the map that goes into the
			// request actually sent.
			paramsMap.put("authData", buildLoginParams(login, password, account_id));

			// clientId is added only when getClientId returns non-null; otherwise the key is
			// absent rather than mapped to null.
			final String clientId = getClientId();
			if (null != clientId) {
				paramsMap.put("clientId", clientId);
			}


			// auth message
			final Map<String, String> messageHeaders = createAuthMessage();
			// The headers are built once and read here for their "id" entry, which becomes the
			// user id in every exception below. They are placed in the masked copy but not in
			// paramsMap.
			userId = messageHeaders.get("id");

			paramsMap.put("userAgentData", RpcRequestParams.getUserAgentData().toMap());

			// masked copy of the login params, used in error reports
			final Map<String, Object> loggedParams = new HashMap<>();
			// Rebuilding authData with MASKED_PASSWORD keeps the real password out of jsonRequest,
			// and jsonRequest is the request text that every error report and exception in this
			// method embeds through toString().
			loggedParams.put("authData", buildLoginParams(login, MASKED_PASSWORD, account_id));
			loggedParams.put("message", messageHeaders);

			// The masked copy gets its own randomRequestId, separate from the one given to the
			// request actually sent, so the id shown in an error report differs from the id of the
			// request that produced it.
			jsonRequest = new JSONRPC2Request("login", loggedParams, randomRequestId());

			final String loginUrl = ConfigurationManager.getInstance().getLoginUrl();
			// The configured URL may be null; the debug line then prints the text "null", and the
			// URL constructor below decides how that fails.
			DebugLog.verbose("Login URL: ", loginUrl != null ? loginUrl : "null");
			// The URL object is built before anything is sent, so a malformed configured URL fails
			// here and lands in the MalformedURLException clause.
			final HttpRequest2 hr = createHttpRequest(new URL(loginUrl));

			JSONRPC2Request request = new JSONRPC2Request("login", paramsMap, randomRequestId());

			// Sending through HttpRequest2 directly hands back the raw response, error object
			// included, to the code-specific handling below.
			final JSONRPC2Response response = hr.send(request);
			// Logging happens before any branch, so the request and response pair is recorded both
			// when the call succeeds and when the server returns an error.
			logRequestResponse(request, response, loginUrl);

			// A present result wins even if the response also carries an error; only a missing
			// result enters the error path.
			if (response != null && response.getResult() != null) {
				result = AuthResultParser.parse(response.getResult().toString());
			} else {

				// This covers a null response and a response with neither result nor error. Both
				// are reported with the masked request text and a fixed message.
				if (response == null || response.getError() == null) {
					throw new CustomException(CODES.AUTH_LOGIN_UNKNOWN_EXCEPTION,
						"login",
							jsonRequest.toString(),
							"Unknown error - null response",
							new Exception());
				}

				// parse error
				final ErrorData errorData = ResponseParser.parseError(response.getError().toString());

				// The three values fall back when the error data is missing: type and userMessage
				// become the literal text "null", and code becomes 0. code stays 0 unless
				// getData() is non-null, so the nested cases below that match a non-zero code run
				// only when getData() is non-null.
				String type = errorData.getData() != null && errorData.getData().getType() != null ? errorData.getData().getType() : "null";
				String userMessage = errorData.getData() != null && errorData.getData().getUserMessage() != null ? errorData.getData().getUserMessage() : "null";
				// Example: data present with code 12016 gives 12016. Data missing, or data with
				// code 0, gives 0, which matches none of the nested cases.
				int code = errorData.getData() != null && errorData.getData().getCode() != 0 ? errorData.getData().getCode() : 0;

				String errorDebugMessage = response.getError() != null ? response.getError().toString() : "null";
				// The outer JSON-RPC code and the inner data code are logged separately because
				// they drive different levels of the switch below.
				DebugLog.debug("ERROR", errorDebugMessage);
				DebugLog.debug("CODE", Integer.toString(response.getError().getCode()));
				DebugLog.debug("MESSAGE", errorData.getMessage() != null ? errorData.getMessage() : "null");
				DebugLog.debug("ERROR DATA CODE", Integer.toString(code));
				DebugLog.debug("ERROR DATA USER MESSAGE", userMessage);
				DebugLog.debug("ERROR DATA TYPE", type);

				// The outer switch uses the top-level JSON-RPC error code; only FORBIDDEN_CODE
				// goes on to inspect the inner data code. Every branch throws, so no case falls
				// into the next even where no break is written.
				switch (response.getError().getCode()) {
					case UNAUTHORIZED_CODE:
						// An unauthorised login carries the outer code 13401, the server message,
						// the user message if any, the type, the user id, the masked request text
						// and the full response text.
						throw new RPCServiceException.UnauthorizedException(
								response.getError().getCode(),
								errorData.getMessage(),
								errorData.getData() != null ? errorData.getData().getUserMessage() : null,
								type,
								userId,
							jsonRequest.toString(),
								response.toString());
					// The braces only scope the nested switch. Every nested case throws, so
					// control never reaches AGREEMENT_NOT_ACCEPTED_CODE from inside this block.
					case FORBIDDEN_CODE:{

						// Example: outer 13403 with inner 12016 throws AccessBlockedException
						// carrying 12016. Outer 13403 with inner 0, or with an inner code not
						// listed, goes to default.
						switch (code) {
							case NO_PERMISSION_CODE:
								throw new RPCServiceException.NoPermissionException(
										code,
										errorData.getMessage(),
										errorData.getData().getUserMessage(),
										type,
										userId,
									jsonRequest.toString(),
										response.toString());
							case ACCESS_BLOCKED_CODE:
								throw new RPCServiceException.AccessBlockedException(
										code,
										errorData.getMessage(),
										errorData.getData().getUserMessage(),
										type,
										userId,
									jsonRequest.toString(),
										response.toString());
							case ACCESS_FORBIDDEN_CODE:
								throw new RPCServiceException.AccessForbiddenException(
										code,
										errorData.getMessage(),
										errorData.getData().getUserMessage(),
										type,
										userId,
									jsonRequest.toString(),
										response.toString());
							// Unlike the nested cases above, this branch reports the outer code
							// 13403 rather than the inner one. It null-checks getData() because it
							// is also reached when the error data is missing.
							default:
								throw new RPCServiceException.AccessForbiddenException(
									response.getError().getCode(),
									errorData.getMessage(),
									errorData.getData() != null ? errorData.getData().getUserMessage() : null,
									type,
									userId,
									jsonRequest.toString(),
									response.toString());
						}
					}
					case AGREEMENT_NOT_ACCEPTED_CODE:
						throw new RPCServiceException.AgreementNotAcceptedException(
								response.getError().getCode(),
								errorData.getMessage(),
								errorData.getData() != null ? errorData.getData().getUserMessage() : null,
								type,
								userId,
							jsonRequest.toString(),
								response.toString(),
								errorData.getData() != null ? errorData.getData().getRulesType() : null);
					// Outer codes 13570 and 13571 both throw GMUSystemException.
					// GMU_SYSTEM_EXTRA_CODE (13572) has no case and reaches default.
					case GMU_SYSTEM_CODE:
						throw new RPCServiceException.GMUSystemException(
								response.getError().getCode(),
								errorData.getMessage(),
								errorData.getData() != null ? errorData.getData().getUserMessage() : null,
								type,
								userId,
							jsonRequest.toString(),
								response.toString());
					case GMU_SYSTEM_ALT_CODE:
						throw new RPCServiceException.GMUSystemException(
								response.getError().getCode(),
								errorData.getMessage(),
								errorData.getData() != null ? errorData.getData().getUserMessage() : null,
								type,
								userId,
							jsonRequest.toString(),
								response.toString());
					// Any other outer code, including 13404 and the 13430 to 13561 rule codes,
					// becomes a CustomException with AUTH_LOGIN_UNKNOWN_EXCEPTION. It still
					// records the outer code, the user id, the masked request, the raw error text
					// and both messages.
					default:
						throw new CustomException(CODES.AUTH_LOGIN_UNKNOWN_EXCEPTION,
								response.getError().getCode(),
								userId,
								"login",
							jsonRequest.toString(),
								response.getError().toString(),
								errorData.getMessage(),
								errorData.getData() != null ? errorData.getData().getUserMessage() : null,
							new Exception());

				}
			}
		}

		catch (final JSONRPC2SessionException e) {
			// Each clause below logs under the inherited tag and prints the trace. The clauses
			// that wrap pass the masked jsonRequest text, so each exception embeds the masked
			// request rather than the one that was sent.
			DebugLog.debug(tag,"JSON RPC Exception: " + e.getMessage());
			e.printStackTrace();
			throw new CustomException(CODES.AUTH_LOGIN_JSONRPC_EXCEPTION, "login",
					jsonRequest.toString(), e.getMessage(), e);
		} catch (final MalformedURLException e) {
			DebugLog.debug(tag,"Malformed Exception: " + e.getMessage());
			e.printStackTrace();
			throw new CustomException(CODES.AUTH_REGISTER_MALFORMED_URL, "login",
					jsonRequest.toString(), e.getMessage(), e);
		} catch (final IOException e) {
			DebugLog.debug(tag,"IO Exception: " + e.getMessage());
			e.printStackTrace();
			throw new CustomException(CODES.AUTH_LOGIN_UNKNOWN_EXCEPTION, "login",
					jsonRequest.toString(), e.getMessage(), e);
		} catch (final GetMediaException e) {
			DebugLog.debug(tag,"GetMedia Exception: " + e.getMessage());
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final RPCServiceException e) {
			// An RPCServiceException or CustomException thrown inside the try is caught by its own
			// clause and rethrown as is. Without these clauses, the final catch of Exception would
			// rewrap it as AUTH_LOGIN_UNKNOWN_EXCEPTION and lose the specific type and code.
			DebugLog.debug(tag,"RPC Service Exception: " + e.getMessage());
			e.printStackTrace();
			throw e;
		} catch (final HttpConnectionException e) {
			// handleTimeLock receives the HTTP status before the exception is wrapped. The status
			// also appears in the message, so status 503 gives "login_http_conn_err: 503", with
			// UNKNOWN_CODE (-1) as the numeric code.
			handleTimeLock(e.statusCode);


			throw new CustomException(CODES.AUTH_LOGIN_UNKNOWN_EXCEPTION, UNKNOWN_CODE, userId, "login",
					jsonRequest.toString(), "login_http_conn_err: " + e.statusCode, e.getMessage(), null, e);


		} catch (final CustomException e) {
			DebugLog.debug(tag,"Custom Exception: " + e.getMessage());
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			DebugLog.debug(tag,"Exception: " + e.getMessage());
			e.printStackTrace();
			throw new CustomException(CODES.AUTH_LOGIN_UNKNOWN_EXCEPTION, "login",
					jsonRequest.toString(), e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Accepts the given rule ids for an account identified by explicit login, password and account
	 * type, not by the stored session, and calls the method "acceptRules". acceptRulesByAccount
	 * reaches the same URL and method using session data instead. Returns null when the response
	 * or its result is null.
	 */
	public Result acceptRules(final String login, final String password, final ACCOUNT_TYPE accountType, final List<Integer> rulesIds) throws CustomException {

		Result result = null;

		try {

			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("rulesIds", rulesIds);
			paramsMap.put("message", createAuthMessage());

			// params for account accepting
			paramsMap.put("authData", buildLoginParams(login, password, accountType));

			final String acceptRulesUrl = ConfigurationManager.getInstance().getAcceptRulesUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(acceptRulesUrl)
				.withMethod("acceptRules")
				.withParams(paramsMap)
				.withGmException(CODES.ACCEPT_RULES_GM_EXCEPTION)
				.withEmptyException(CODES.ACCEPT_RULES_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.ACCEPT_RULES_JSONRPC2_ERROR, "acceptRules", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.ACCEPT_RULES_MALFORMED_URL, "acceptRules", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.ACCEPT_RULES_UNKNOWN_EXCEPTION, "acceptRules", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.ACCEPT_RULES_UNKNOWN_EXCEPTION, "acceptRules", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Withdraws acceptance of the given rule ids using the stored session when there is one.
	 * authData is attached only if getSessionParams returns non-null; otherwise the request
	 * carries just the rule ids and the auth message.
	 */
	public Result unacceptRules(final List<Integer> rulesIds) throws CustomException {

		Result result = null;

		try {

			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("rulesIds", rulesIds);
			paramsMap.put("message", createAuthMessage());


			// if session exists - logged user
			final Map<String, String> authData = getSessionParams(AUTH_KEY, "unacceptRules");
			if (authData != null) {
				// params for account unaccepting
				paramsMap.put("authData", authData);
			}

			final String unacceptRulesUrl = ConfigurationManager.getInstance().getUnacceptRulesUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(unacceptRulesUrl)
				.withMethod("unacceptRules")
				.withParams(paramsMap)
				.withGmException(CODES.UNACCEPT_RULES_GM_EXCEPTION)
				.withEmptyException(CODES.UNACCEPT_RULES_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.UNACCEPT_RULES_JSONRPC2_ERROR, "unacceptRules", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.UNACCEPT_RULES_MALFORMED_URL, "unacceptRules", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.UNACCEPT_RULES_UNKNOWN_EXCEPTION, "unacceptRules", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.UNACCEPT_RULES_UNKNOWN_EXCEPTION, "unacceptRules", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Registers an account with email and password sent as top-level params, not inside authData,
	 * plus a captcha map. The result is parsed with AuthResultParser but stored in a Result
	 * variable, which compiles only because AuthResult is assignable to Result, so callers needing
	 * auth fields must cast.
	 */
	public Result register(final String login, final String password) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			final Map<String, String> authMessage = createAuthMessage();
			paramsMap.put("email", login);
			paramsMap.put("password", password);
			paramsMap.put("message", authMessage);
			final Map<String, String> captcha = new HashMap<>();
			// The captcha map is built from fixed values only; nothing from the caller feeds it.
			captcha.put("type", "dummy");
			captcha.put("value", "");
			paramsMap.put("captcha", captcha);

			final String registerUrl = ConfigurationManager.getInstance().getRegisterUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(registerUrl)
				.withMethod("register")
				.withParams(paramsMap)
				.withGmException(CODES.AUTH_REGISTER_GM_EXCEPTION)
				.withEmptyException(CODES.AUTH_REGISTER_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = AuthResultParser.parse(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.AUTH_REGISTER_JSONRPC2_ERROR, "register", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.AUTH_REGISTER_MALFORMED_URL, "register", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.AUTH_REGISTER_UNKNOWN_EXCEPTION, "register", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.AUTH_REGISTER_UNKNOWN_EXCEPTION, "register", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Sends plusNumber under the msisdn key together with the auth message and the session map
	 * from buildSessionMap. Unlike the getSessionParams calls elsewhere, that map is put in
	 * without a null check.
	 */
	public Result connectPlus(final String plusNumber) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();

			paramsMap.put("msisdn", plusNumber);
			paramsMap.put("message", createAuthMessage());

			paramsMap.put("authData", buildSessionMap(AUTH_KEY, "connectPlus"));

			final String connectPlusUrl = ConfigurationManager.getInstance().getConnectPlusUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(connectPlusUrl)
				.withMethod("connectPlus")
				.withParams(paramsMap)
				.withGmException(CODES.CONNECT_PLUS_GM_EXCEPTION)
				.withEmptyException(CODES.CONNECT_PLUS_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.CONNECT_PLUS_JSONRPC2_ERROR, "connectPlus", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.CONNECT_PLUS_MALFORMED_URL, "connectPlus", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.CONNECT_PLUS_UNKNOWN_EXCEPTION, "connectPlus", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.CONNECT_PLUS_UNKNOWN_EXCEPTION, "connectPlus", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Builds a token string for sessionId through createSessionToken, using the same AUTH_KEY as
	 * the session-backed requests; no request is sent.
	 */
	public String getAuthValue(final String sessionId) {
		return createSessionToken(AUTH_KEY, sessionId);
	}

	/**
	 * Calls getSession with authData from buildSessionMap and returns the parsed AuthResult, or
	 * null when the response carries no result.
	 */
	public AuthResult getSession() throws CustomException {

		AuthResult result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();

			final Map<String, String> keysMap = buildSessionMap(AUTH_KEY, "getSession");

			paramsMap.put("authData", keysMap);
			paramsMap.put("message", createAuthMessage());

			final String sessionUrl = ConfigurationManager.getInstance().getSessionUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(sessionUrl)
				.withMethod("getSession")
				.withParams(paramsMap)
				.withGmException(CODES.GET_SESSION_GM_EXCEPTION)
				.withEmptyException(CODES.GET_SESSION_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = AuthResultParser.parse(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.GET_SESSION_JSONRPC2_ERROR, "getSession", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.GET_SESSION_MALFORMED_URL, "getSession", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.GET_SESSION_UNKNOWN_EXCEPTION, "getSession", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.GET_SESSION_UNKNOWN_EXCEPTION, "getSession", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Each of the four rule getters fixes only the rulesType string and delegates to getAllRules,
	 * so all four share its URL, CODES values and null return on a missing result.
	 */
	public ArrayList<Rule> getNewsletterRules() throws CustomException {
		return getAllRules("newsletter");
	}

	public ArrayList<Rule> getPrivacyRules() throws CustomException {
		return getAllRules("rodo");
	}

	public ArrayList<Rule> getRegisterRules() throws CustomException {
		return getAllRules("registration");
	}

	public ArrayList<Rule> getStartRules() throws CustomException {
		return getAllRules("start");
	}

	@Override
	public String getTag() {
		return tag;
	}

	/**
	 * Same request shape as connectPlus: the msisdn key, the auth message and the session map from
	 * buildSessionMap. It uses its own URL, method name and DISCONNECT_PLUS codes.
	 */
	public Result disconnectPlus(final String plusNumber) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();

			paramsMap.put("msisdn", plusNumber);

			paramsMap.put("message", createAuthMessage());
			paramsMap.put("authData", buildSessionMap(AUTH_KEY, "disconnectPlus"));

			final String disconnectPlusUrl = ConfigurationManager.getInstance().getDisconnectPlusUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(disconnectPlusUrl)
				.withMethod("disconnectPlus")
				.withParams(paramsMap)
				.withGmException(CODES.DISCONNECT_PLUS_GM_EXCEPTION)
				.withEmptyException(CODES.DISCONNECT_PLUS_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.DISCONNECT_PLUS_JSONRPC2_ERROR, "disconnectPlus", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.DISCONNECT_PLUS_MALFORMED_URL, "disconnectPlus", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.DISCONNECT_PLUS_UNKNOWN_EXCEPTION, "disconnectPlus", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.DISCONNECT_PLUS_UNKNOWN_EXCEPTION, "disconnectPlus", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Lists the rules of one type. rules is sent as rulesType together with the auth message and
	 * no authData, so nothing session- or credential-related goes into this request.
	 */
	public ArrayList<Rule> getAllRules(final String rules) throws CustomException {

		ArrayList<Rule> result = null;

		try {

			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("rulesType", rules);
			paramsMap.put("message", createAuthMessage());

			final String rulesUrl = ConfigurationManager.getInstance().getAllRulesUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(rulesUrl)
				.withMethod("getAllRules")
				.withParams(paramsMap)
				.withGmException(CODES.GET_ALL_RULES_GM_EXCEPTION)
				.withEmptyException(CODES.GET_ALL_RULES_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				// RuleParser reads the result's JSON text from toString. A null response or result
				// leaves null, not an empty list.
				result = RuleParser.parse(response.getResult().toString());
			}


		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.GET_ALL_RULES_JSONRPC2_ERROR, "getAllRules", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.GET_ALL_RULES_MALFORMED_URL, "getAllRules", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.GET_ALL_RULES_UNKNOWN_EXCEPTION, "getAllRules", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.GET_ALL_RULES_UNKNOWN_EXCEPTION, "getAllRules", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Requests a password reset for email, sending only the address and the auth message; no
	 * session data or credentials are attached.
	 */
	public Result requestPasswordReset(String email) throws CustomException {
		Result result = null;
		try {
			Map<String,Object> paramsMap = new HashMap<>();
			paramsMap.put("message", createAuthMessage());
			paramsMap.put("email", email);
			final String requestPasswordResetUrl = ConfigurationManager.getInstance().getRequestPasswordResetUrl();
			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(requestPasswordResetUrl)
				.withMethod("requestPasswordReset")
				.withParams(paramsMap)
				.withGmException(CODES.REQUEST_PASSWORD_RESET_GM_EXCEPTION)
				.withEmptyException(CODES.REQUEST_PASSWORD_RESET_EMPTY_RESPONSE).build());
			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.REQUEST_PASSWORD_RESET_JSONRPC2_ERROR, "requestPasswordReset", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.REQUEST_PASSWORD_RESET_MALFORMED_URL, "requestPasswordReset", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.REQUEST_PASSWORD_RESET_UNKNOWN_EXCEPTION, "requestPasswordReset", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.REQUEST_PASSWORD_RESET_UNKNOWN_EXCEPTION, "requestPasswordReset", e.getMessage(), e);
		}
		return result;
	}

	/**
	 * The code argument is sent under the msisdn key, next to the auth message and the session map
	 * from buildSessionMap.
	 */
	public Result verify(final String code) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("msisdn", code);
			paramsMap.put("message", createAuthMessage());
			paramsMap.put("authData", buildSessionMap(AUTH_KEY, "verify"));

			final String verifyUrl = ConfigurationManager.getInstance().getVerifyUrl();
			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(verifyUrl)
				.withMethod("verify")
				.withParams(paramsMap)
				.withGmException(CODES.VERIFY_GM_EXCEPTION)
				.withEmptyException(CODES.VERIFY_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.VERIFY_JSONRPC2_ERROR, "verify", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.VERIFY_MALFORMED_URL, "verify", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.VERIFY_UNKNOWN_EXCEPTION, "verify", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.VERIFY_UNKNOWN_EXCEPTION, "verify", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Changes the password of the session account, with old and new password as top-level params.
	 * authData from getSessionParams is put in even when null, so the key is present with a null
	 * value; unacceptRules and getRulesStatus leave the key out in that case.
	 */
	public Result changePassword(final String oldPassword, final String newPassword) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("message", createAuthMessage());
			paramsMap.put("oldPassword", oldPassword);
			paramsMap.put("newPassword", newPassword);

			// params for account update
			paramsMap.put("authData", getSessionParams(AUTH_KEY, "changePassword"));

			final String changePasswordUrl = ConfigurationManager.getInstance().getChangePasswordUrl();
			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(changePasswordUrl)
				.withMethod("changePassword")
				.withParams(paramsMap)
				.withGmException(CODES.CHANGE_PASSWORD_GM_EXCEPTION)
				.withEmptyException(CODES.CHANGE_PASSWORD_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.CHANGE_PASSWORD_JSONRPC2_ERROR, "changePassword", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.CHANGE_PASSWORD_MALFORMED_URL, "changePassword", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.CHANGE_PASSWORD_UNKNOWN_EXCEPTION, "changePassword", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.CHANGE_PASSWORD_UNKNOWN_EXCEPTION, "changePassword", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Deletes the session account, sending password as a top-level param. authData is filled from
	 * getSessionParams exactly as in changePassword, including when it is null.
	 */
	public Result deleteUser(final String password) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("message", createAuthMessage());
			paramsMap.put("password", password);

			// params for account delete
			paramsMap.put("authData", getSessionParams(AUTH_KEY, "deleteUser"));

			final String deleteUserUrl = ConfigurationManager.getInstance().getDeleteUserUrl();
			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(deleteUserUrl)
				.withMethod("deleteUser")
				.withParams(paramsMap)
				.withGmException(CODES.DELETE_USER_GM_EXCEPTION)
				.withEmptyException(CODES.DELETE_USER_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.DELETE_USER_JSONRPC2_ERROR, "deleteUser", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.DELETE_USER_MALFORMED_URL, "deleteUser", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.DELETE_USER_UNKNOWN_EXCEPTION, "deleteUser", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.DELETE_USER_UNKNOWN_EXCEPTION, "deleteUser", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Sends the new email and the current password as top-level params, with session authData
	 * taken from getSessionParams, and parses the reply into a Result.
	 */
	public Result changeEmail(final String email, final String password) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("message", createAuthMessage());
			paramsMap.put("email", email);
			paramsMap.put("password", password);

			// params for account update
			paramsMap.put("authData", getSessionParams(AUTH_KEY, "changeEmail"));

			final String changeEmailUrl = ConfigurationManager.getInstance().getChangeEmailUrl();
			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(changeEmailUrl)
				.withMethod("changeEmail")
				.withParams(paramsMap)
				.withGmException(CODES.CHANGE_EMAIL_GM_EXCEPTION)
				.withEmptyException(CODES.CHANGE_EMAIL_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.CHANGE_EMAIL_JSONRPC2_ERROR, "changeEmail", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.CHANGE_EMAIL_MALFORMED_URL, "changeEmail", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.CHANGE_EMAIL_UNKNOWN_EXCEPTION, "changeEmail", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.CHANGE_EMAIL_UNKNOWN_EXCEPTION, "changeEmail", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Calls getUnacceptedRules for rulesType, identifying the account by login, password and
	 * account type through buildLoginParams rather than by session, and parses the reply with
	 * RuleParser.
	 */
	public ArrayList<Rule> getUnacceptedRules(final String login, final String password, final ACCOUNT_TYPE accountType, final String rulesType) throws CustomException {

		ArrayList<Rule> result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("rulesType", rulesType);
			paramsMap.put("message", createAuthMessage());
			paramsMap.put("authData", buildLoginParams(login, password, accountType));

			final String getUnacceptedRulesUrl = ConfigurationManager.getInstance().getUnacceptedRulesUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(getUnacceptedRulesUrl)
				.withMethod("getUnacceptedRules")
				.withParams(paramsMap)
				.withGmException(CODES.GET_UNACCEPTED_RULES_GM_EXCEPTION)
				.withEmptyException(CODES.GET_UNACCEPTED_RULES_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = RuleParser.parse(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.GET_UNACCEPTED_RULES_JSONRPC2_ERROR, "getUnacceptedRules", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.GET_UNACCEPTED_RULES_MALFORMED_URL, "getUnacceptedRules", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.GET_UNACCEPTED_RULES_UNKNOWN_EXCEPTION, "getUnacceptedRules", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.GET_UNACCEPTED_RULES_UNKNOWN_EXCEPTION, "getUnacceptedRules", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Sends code as verificationCode with the session map to the method confirmEllaNor. The URL
	 * comes from confirmRegistrationUrl and the codes are the CONFIRM_PLUS_REGISTRATION ones, so
	 * this method's errors carry those codes.
	 */
	public Result confirmEllaNor(final String code) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("verificationCode", code);

			paramsMap.put("message", createAuthMessage());
			paramsMap.put("authData", buildSessionMap(AUTH_KEY, "confirmEllaNor"));

			final String confirmEllaNorUrl = ConfigurationManager.getInstance().confirmRegistrationUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(confirmEllaNorUrl)
				.withMethod("confirmEllaNor")
				.withParams(paramsMap)
				.withGmException(CODES.CONFIRM_PLUS_REGISTRATION_GM_EXCEPTION)
				.withEmptyException(CODES.CONFIRM_PLUS_REGISTRATION_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.CONFIRM_PLUS_REGISTRATION_JSONRPC2_ERROR, "confirmEllaNor", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.CONFIRM_PLUS_REGISTRATION_MALFORMED_URL, "confirmEllaNor", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.CONFIRM_PLUS_REGISTRATION_UNKNOWN_EXCEPTION, "confirmEllaNor", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.CONFIRM_PLUS_REGISTRATION_UNKNOWN_EXCEPTION, "confirmEllaNor", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Same request shape as confirmEllaNor (verificationCode, auth message and session map) but
	 * with its own URL, method name and CONFIRM_VERIFICATION codes. The local variable
	 * confirmEllaNorUrl holds the URL from getConfirmVerificationUrl.
	 */
	public Result confirmVerification(final String code) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("verificationCode", code);

			paramsMap.put("message", createAuthMessage());
			paramsMap.put("authData", buildSessionMap(AUTH_KEY, "confirmVerification"));

			final String confirmEllaNorUrl = ConfigurationManager.getInstance().getConfirmVerificationUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(confirmEllaNorUrl)
				.withMethod("confirmVerification")
				.withParams(paramsMap)
				.withGmException(CODES.CONFIRM_VERIFICATION_GM_EXCEPTION)
				.withEmptyException(CODES.CONFIRM_VERIFICATION_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.CONFIRM_VERIFICATION_JSONRPC2_ERROR, "confirmVerification", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.CONFIRM_VERIFICATION_MALFORMED_URL, "confirmVerification", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.CONFIRM_VERIFICATION_UNKNOWN_EXCEPTION, "confirmVerification", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.CONFIRM_VERIFICATION_UNKNOWN_EXCEPTION, "confirmVerification", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Asks for the status of each given rule id, attaching session authData only when
	 * getSessionParams returns non-null, and parses the reply with RuleStatusParser into a list of
	 * RuleStatus.
	 */
	public List<RuleStatus> getRulesStatus(final List<Integer> rulesIds) throws CustomException {

		List<RuleStatus> result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("rulesIds", rulesIds);
			paramsMap.put("message", createAuthMessage());

			// if session exists - logged user
			final Map<String, String> authData = getSessionParams(AUTH_KEY, "getRulesStatus");
			if (authData != null) {
				paramsMap.put("authData", authData);
			}

			final String getRulesStatusUrl = ConfigurationManager.getInstance().getRulesStatusUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(getRulesStatusUrl)
				.withMethod("getRulesStatus")
				.withParams(paramsMap)
				.withGmException(CODES.GET_RULES_STATUS_GM_EXCEPTION)
				.withEmptyException(CODES.GET_RULES_STATUS_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = RuleStatusParser.parse(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.GET_RULES_STATUS_JSONRPC2_ERROR, "getRulesStatus", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.GET_RULES_STATUS_MALFORMED_URL, "getRulesStatus", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.GET_RULES_STATUS_UNKNOWN_EXCEPTION, "getRulesStatus", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.GET_RULES_STATUS_UNKNOWN_EXCEPTION, "getRulesStatus", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Session-based counterpart of acceptRules: same URL, method and CODES values, with authData
	 * attached only when non-null. The context string given to getSessionParams and the exception
	 * labels both read "acceptRules", so errors from the two variants look alike.
	 */
	public Result acceptRulesByAccount(final List<Integer> rulesIds) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("rulesIds", rulesIds);
			paramsMap.put("message", createAuthMessage());

			// if session exists - logged user
			final Map<String, String> authData = getSessionParams(AUTH_KEY, "acceptRules");
			if (authData != null) {
				// params for account accepting
				paramsMap.put("authData", authData);
			}

			final String acceptRulesUrl = ConfigurationManager.getInstance().getAcceptRulesUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(acceptRulesUrl)
				.withMethod("acceptRules")
				.withParams(paramsMap)
				.withGmException(CODES.ACCEPT_RULES_GM_EXCEPTION)
				.withEmptyException(CODES.ACCEPT_RULES_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}

		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.ACCEPT_RULES_JSONRPC2_ERROR, "acceptRules", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.ACCEPT_RULES_MALFORMED_URL, "acceptRules", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.ACCEPT_RULES_UNKNOWN_EXCEPTION, "acceptRules", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.ACCEPT_RULES_UNKNOWN_EXCEPTION, "acceptRules", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Credential-based counterpart of unacceptRules: authData always comes from buildLoginParams
	 * with the given login, password and account type. Errors use the same UNACCEPT_RULES codes
	 * and label.
	 */
	public Result unacceptRulesByAccount(final String login, final String password, final ACCOUNT_TYPE accountType, final List<Integer> rulesIds) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("rulesIds", rulesIds);
			paramsMap.put("message", createAuthMessage());
			paramsMap.put("authData", buildLoginParams(login, password, accountType));

			final String unacceptRulesUrl = ConfigurationManager.getInstance().getUnacceptRulesUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(unacceptRulesUrl)
				.withMethod("unacceptRules")
				.withParams(paramsMap)
				.withGmException(CODES.UNACCEPT_RULES_GM_EXCEPTION)
				.withEmptyException(CODES.UNACCEPT_RULES_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.UNACCEPT_RULES_JSONRPC2_ERROR, "unacceptRules", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.UNACCEPT_RULES_MALFORMED_URL, "unacceptRules", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.UNACCEPT_RULES_UNKNOWN_EXCEPTION, "unacceptRules", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.UNACCEPT_RULES_UNKNOWN_EXCEPTION, "unacceptRules", e.getMessage(), e);
		}

		return result;
	}



	/**
	 * Updates nick, sex, birth year and location for the session account. Only birthYear is
	 * converted, through parseInteger, so "1985" is sent as the number 1985, while a blank or
	 * non-numeric value is sent as null and the request still goes ahead.
	 */
	public Result updateProfile(final String nick, final String sex, final String birthYear, final String location) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("message", createAuthMessage());
			paramsMap.put("nick", nick);
			paramsMap.put("sex", sex);
			paramsMap.put("birthYear", parseInteger(birthYear));
			paramsMap.put("location", location);

			// params for account update
			paramsMap.put("authData", getSessionParams(AUTH_KEY, "updateProfile"));

			final String updateProfileUrl = ConfigurationManager.getInstance().getUpdateProfileUrl();
			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(updateProfileUrl)
				.withMethod("updateProfile")
				.withParams(paramsMap)
				.withGmException(CODES.UPDATE_PROFILE_GM_EXCEPTION)
				.withEmptyException(CODES.UPDATE_PROFILE_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.UPDATE_PROFILE_JSONRPC2_ERROR, "updateProfile", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.UPDATE_PROFILE_MALFORMED_URL, "updateProfile", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.UPDATE_PROFILE_UNKNOWN_EXCEPTION, "updateProfile", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.UPDATE_PROFILE_UNKNOWN_EXCEPTION, "updateProfile", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Sends plusNumber under msisdn with only the auth message and no authData, and returns the
	 * parsed Result.
	 */
	public Result checkPlus(final String plusNumber) throws CustomException {

		Result result = null;

		try {
			final Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("msisdn", plusNumber);
			paramsMap.put("message", createAuthMessage());

			final String checkPlusUrl = ConfigurationManager.getInstance().getCheckPlusUrl();

			final JSONRPC2Response response = sendRequest(new RpcRequestParams.RequestParamsBuilder()
				.withUrl(checkPlusUrl)
				.withMethod("checkPlus")
				.withParams(paramsMap)
				.withGmException(CODES.CHECK_PLUS_GM_EXCEPTION)
				.withEmptyException(CODES.CHECK_PLUS_EMPTY_RESPONSE).build());

			if (response != null && response.getResult() != null) {
				result = ResponseParser.parseResult(response.getResult().toString());
			}
		} catch (final JSONRPC2SessionException e) {
			throw new CustomException(CODES.CHECK_PLUS_JSONRPC2_ERROR, "checkPlus", e.getMessage(), e);
		} catch (final MalformedURLException e) {
			throw new CustomException(CODES.CHECK_PLUS_MALFORMED_URL, "checkPlus", e.getMessage(), e);
		} catch (final IOException e) {
			e.printStackTrace();
			throw new CustomException(CODES.CHECK_PLUS_UNKNOWN_EXCEPTION, "checkPlus", e.getMessage(), e);
		} catch (final GetMediaException e) {
			e.printStackTrace();
			throw new CustomException(e, new Exception());
		} catch (final CustomException e) {
			e.printStackTrace();
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
			throw new CustomException(CODES.CHECK_PLUS_UNKNOWN_EXCEPTION, "checkPlus", e.getMessage(), e);
		}

		return result;
	}

	/**
	 * The holder's static field is set when the holder class is first initialised, which gives
	 * getInstance a lazily created single instance without explicit locking.
	 */
	private static class InstanceHolder {
		final static UserServicesRPC INSTANCE = new UserServicesRPC();
	}

}
