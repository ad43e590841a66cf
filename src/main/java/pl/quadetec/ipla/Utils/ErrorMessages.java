/*
 * Turns exceptions and numeric error codes into user-facing text from string resources.
 * getErrorMessage passes the application instance as context to getErrorMessageWithContext, which
 * prefers a CustomException's own user message and otherwise maps its code through
 * getLoginErrorMessage. getServerErrorMessage is a separate path that sorts transport and protocol
 * exceptions into generic or status-specific server messages, returning null for types it does not
 * recognise.
 */
package pl.quadetec.ipla.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.MalformedJsonException;

import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

import java.io.IOException;
import java.net.MalformedURLException;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Errors.HttpConnectionException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.RPCServiceException;
import pl.quadetec.ipla.R;

public class ErrorMessages
{
	public static final int UNKNOWN_ERROR_CODE = -1;
	private static final boolean DEBUG = true;

	public static String getErrorMessage(Exception e, int defaultMessageId)
	{
		return getErrorMessageWithContext(e, IplaProcess.getInstance(), defaultMessageId);
	}

	public static String getErrorMessageWithContext(Exception e, Context context, int defaultMessageId)
	{
		// -1 is kept for null and non-CustomException input, so no case in the switch matches and
		// the default message is used.
		int errorCode = -1;
		String userMessage = null;

		if(e != null)
		{
			if(e instanceof CustomException)
			{
				CustomException ce = (CustomException) e;
				errorCode = ce.getGmCode();
				userMessage = ce.getUserMessage();
				if(userMessage != null)
				{
					return userMessage;
				}
			}
		}

		return getLoginErrorMessage(errorCode, context, defaultMessageId);
	}

	public static String getLoginErrorMessage(int errorCode, Context context, int defaultMessageId)
	{
		try
		{
            // A null context falls back to the application instance, so callers may pass null.
            if(context == null)
            {
                context = IplaProcess.getInstance();
            }
			Resources r = context.getResources();
			// A defaultMessageId of 0 or below selects unknown_error instead.
			String finalMessage = defaultMessageId > 0 ? r.getString(defaultMessageId) : r.getString(R.string.unknown_error);

			// Only these five codes override the default; e.g. 13401 gives
			// login_failed_wrong_login_or_password, while 500 keeps the default text.
			switch(errorCode)
			{
				case 12016: // blokada konta
					finalMessage = r.getString(R.string.login_failed_access_blocked);
					break;

				case 13401: // wrong credentials
					finalMessage = r.getString(R.string.login_failed_wrong_login_or_password);
					break;

				case 13404: // Nie istnieje konto powiązane z podanym adresem
					finalMessage = r.getString(R.string.remind_password_wrong_email);
					break;

				case 13431: // akceptacja regulaminów
					finalMessage = r.getString(R.string.unaccepted_rules_2);
					break;

				case 13432: // device limit exceeded
					finalMessage = r.getString(R.string.login_failed_device_limit_exceeded);
					break;
			}

			return finalMessage;
		}
		catch(Exception e)
		{
			// Any failure while reading resources returns null instead of a message.
			return null;
		}
	}

	public static String getServerErrorMessage(Exception e)
	{
		if(e != null)
		{
			// The first five checks all return the same unknown_server_error text.
			if(e instanceof RPCServiceException.UnknownException)
			{
				return IplaProcess.getInstance().getString(R.string.unknown_server_error);
			}
			else if(e instanceof IOException)
			{
				return IplaProcess.getInstance().getString(R.string.unknown_server_error);
			}
			else if(e instanceof JSONRPC2SessionException)
			{
				return IplaProcess.getInstance().getString(R.string.unknown_server_error);
			}
			else if(e instanceof MalformedURLException)
			{
				return IplaProcess.getInstance().getString(R.string.unknown_server_error);
			}
			else if(e instanceof MalformedJsonException)
			{
				return IplaProcess.getInstance().getString(R.string.unknown_server_error);
			}
			else if(e instanceof HttpConnectionException){
				HttpConnectionException httpException = (HttpConnectionException) e;

				//504 - gateway timeout error
				if(httpException.statusCode == 504){
					return IplaProcess.getInstance().getString(R.string.timeout_server_error);
				}

				return IplaProcess.getInstance().getString(R.string.server_error_with_code) +
						" " + httpException.statusCode + ". " +
						IplaProcess.getInstance().getString(R.string.try_again_later);
			}

			// Exceptions of any other type, and a null exception, yield null, so the caller must
			// handle a missing message.
			return null;
		}
		return null;
	}
}
