/*
 * Builds one diagnostic text line for a request URL: the host's resolved IP and name, then
 * selected response headers, with fixed fallback texts when a step fails. Name resolution goes
 * through DeadlockSafeExecutor, and a failure there only leaves a placeholder text. Any other
 * failure returns "CheckGetMediaUrl ERROR".
 */
package pl.quadetec.ipla.Utils;

import android.net.Uri;

import java.net.InetAddress;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class DiagnosticsHelper
{
	private static final boolean DEBUG = false;
	private static final String TAG = "ProblemDiagnosisTools";

	public static void placeholder(){}

	/**
	 * Zwraca informację diagnostyczną na temat połączenia z urlem oraz z headerów X-IP, X-Whoami, X-ts, X-uuid
	 */
	public static String buildDiagnosticInfo(String url, HttpResponse response)
	{
		// If parsing throws, uri stays null and the host lookup below fails into its catch,
		// keeping "IP and HOST is null".
		Uri uri = null;
		try
		{
			uri = Uri.parse(url);
		}catch(Exception e){}

		String result = "CheckGetMediaUrl ERROR";

		/* logi diagnostyczne */
		try
		{
			String tempInfo = "IP and HOST is null";
			try
			{
				// The lookup is InetAddress.getByName(host) run through executeStatic, with
				// retries set to 0 and timeout to 3 before the call; the returned result field is
				// cast to InetAddress.
				DeadlockSafeExecutor executor = new DeadlockSafeExecutor();
				executor.setRetries(0);
				executor.setTimeout(3);
				InetAddress addres = (InetAddress) executor.executeStatic(InetAddress.class, "getByName", new Object[]{uri.getHost()}).result;
				tempInfo = "IP: " + addres.getHostAddress() + ", " +
						"HOST: " + addres.getHostName();
			} catch(Exception e)
			{
			}

			if(response != null)
			{
				StringBuilder tempInfo2 = new StringBuilder();
				// Each of the four headers is appended as "Name: value, " in the order X-IP,
				// X-Whoami, X-ts, X-uuid; getHeaders returns an array, so a missing header adds
				// nothing.
				Header[] headers = response.getHeaders("X-IP");

				for(Header header : headers)
				{
					if(header != null)
					{
						tempInfo2.append(header.getName()).append(": ").append(header.getValue()).append(", ");
					}
				}

				headers = response.getHeaders("X-Whoami");

				for(Header header : headers)
				{
					if(header != null)
					{
						tempInfo2.append(header.getName()).append(": ").append(header.getValue()).append(", ");
					}
				}

				headers = response.getHeaders("X-ts");

				for(Header header : headers)
				{
					if(header != null)
					{
						tempInfo2.append(header.getName()).append(": ").append(header.getValue()).append(", ");
					}
				}

				headers = response.getHeaders("X-uuid");

				for(Header header : headers)
				{
					if(header != null)
					{
						// X-uuid is appended last and gets no trailing separator, e.g. "X-ts: 10,
						// X-uuid: u1".
						tempInfo2.append(header.getName()).append(": ").append(header.getValue());
					}
				}

				tempInfo = tempInfo + ", HEADERS: " + tempInfo2.toString();

			}
			else
			{
				tempInfo = tempInfo + ", RESPONSE is null";
			}

			result = tempInfo;
		} catch(Throwable t)
		{
		}

		return result;
	}
}
