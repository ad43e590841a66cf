/*
 * Runs one account request off the UI thread and reports the outcome to an
 * AccountManager.Listener. doInBackground sends the request through GetMediaTransitionalClient,
 * which parses the reply into the class given to the constructor. onPostExecute then hands
 * deliverResponse either that parsed response or null after an IOException. deliverResponse maps
 * the header status to onSuccess or onError on the UI thread.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.os.AsyncTask;

import java.io.IOException;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;

public class AccountRespAsyncTask extends AsyncTask<I_Request, Void, CommonResponse> {
	
	AccountManager.Listener callback;
	
	Class<? extends CommonResponse> responseClass;
	
	public AccountRespAsyncTask( Class<? extends CommonResponse> _responseClass, AccountManager.Listener _callback ) {
		responseClass = _responseClass;
		callback = _callback;
	}
	
	@Override
	protected CommonResponse doInBackground( I_Request... params ) {
		CommonResponse response = executeRequest( params );
		
		return response;		
	}
	
	protected CommonResponse executeRequest( I_Request... params ) {
		CommonResponse response = null;
		try {
			// Only the first request is sent, so extra arguments to execute are ignored. A call
			// with no arguments throws ArrayIndexOutOfBoundsException here.
			response = GetMediaTransitionalClient.sendRequest( params[0], responseClass );
		}
		catch ( IOException e ) {
			 e.printStackTrace();
		}
		
		return response;
	}
	
	protected void deliverResponse( CommonResponse result ) {
		
		if ( result != null ) {
			// A status of "ok" means success and "err" carries the server's error fields. Any
			// other status is reported like a null response: with a fixed message and code 0.
			if ( result.header.status.equals( "ok" ) ) {
				callback.onSuccess();
			}
			else if ( result.header.status.equals( "err" ) ) {
								
				String message = ( result.header.errorCode != null ? result.header.errorCode : "unknown errcode" ) + " " + ( result.header.errorDescription != null ? result.header.errorDescription : "unknown errdesc" ) + " " + ( result.header.errorText != null ? result.header.errorText : "unknown err_text" ) + " " + ( result.header.text != null ? result.header.text : "unknown text" );
				
				if ( result.header.errorCode != null ) {
					// The error code must be a decimal integer, so "12" gives 12. Any other text
					// makes parseInt throw NumberFormatException.
					Integer error_code = Integer.parseInt( result.header.errorCode );	
					callback.onError( result.header.errorText, error_code );
				}
				else {
					callback.onError( result.header.errorText, 0 );
				}
				
			}
			else {
				callback.onError( "B\u0142\u0105d po\u0142\u0105czenia z serwerem", 0 );
			}
		}
		else {
			callback.onError( "B\u0142\u0105d po\u0142\u0105czenia z serwerem", 0 );					
		}
	}
	
	@Override
	protected void onPostExecute( CommonResponse result ) {
		
		deliverResponse( result );
		
	}
}
