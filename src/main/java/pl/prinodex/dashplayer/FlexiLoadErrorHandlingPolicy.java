package pl.prinodex.dashplayer;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;

import pl.prinodex.commonutils.Log;

/**
 * Load error handling policy that logs load errors, retries server (5xx) and other
 * data source errors a limited number of times and reports client (4xx) errors
 * to a {@link LoadErrorInterface}.
 */
public class FlexiLoadErrorHandlingPolicy extends DefaultLoadErrorHandlingPolicy {

	/**
	 * Log tag, also used as the class's own name in messages.
	 */
	public static final String TAG = "FlexiLoadErrorHandlingPolicy";

	public static final int ERROR_KIND_ZERO = 0;
	public static final int ERROR_KIND_ONE = 1;
	public static final int ERROR_KIND_TWO = 2;
	public static final int ERROR_KIND_THREE = 3;
	public static final int ERROR_KIND_FOUR = 4;
	public static final int ERROR_KIND_FIVE = 5;
	public static final int ERROR_KIND_SIX = 6;

	public static final int MAX_RETRY_COUNT = 3;
    public static final long DEFAULT_RETRY_DELAY_MS = 5000;
	/**
	 * Equals Long.MIN_VALUE + 1, the same value as ExoPlayer's C.TIME_UNSET.
	 */
	public static final long TIME_UNSET = -9223372036854775807L;

	/**
	 * May be null; every callback below is guarded.
	 */
	public LoadErrorInterface loadErrorListener;

	public FlexiLoadErrorHandlingPolicy(LoadErrorInterface loadErrorlistener) {
		this.loadErrorListener = loadErrorlistener;
	}

	/**
	 * In onRetry, errorKode is the HTTP status for 5xx responses, or Integer.MAX_VALUE when no
	 * status applies.
	 */
	public interface LoadErrorInterface {
		void onError(int errorKode); // in case of 4xx error code
		void onRetry(int errorKode, int failedAttempt); // before a failed load is retried
	}

	@Override
	public long getBlacklistDurationMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) { // blacklist duration (retry error attempt)
		Log.debug(TAG, "GetBlacklistDurationMsFor. Retry atempt " + errorCount + ". Ex " + exception);
		return super.getBlacklistDurationMsFor(dataType, loadDurationMs, exception, errorCount);
	}

	@Override
	public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) { // http retry delays
		Log.debug(TAG, "GetRetryDelayMsFor. Retry atempt " + errorCount + ". Ex " + exception);
		boolean isResponseCodeException = exception instanceof HttpDataSource.InvalidResponseCodeException;

		HttpDataSource.InvalidResponseCodeException responseCodeException;
		// A 5xx past MAX_RETRY_COUNT skips the else branch and falls through to super.b.
		if (isResponseCodeException
				&& (responseCodeException = (HttpDataSource.InvalidResponseCodeException) exception).responseCode / 100 == 5) {
			// http server error (5xx): retries with a growing delay
			if (errorCount <= MAX_RETRY_COUNT) {
				// For errorCount 1, 2 and 3 this gives 1000, 4000 and 16000 ms. The cap of 6
				// (64000 ms) is not reached while errorCount <= MAX_RETRY_COUNT.
				long delay = (1 << Math.min((errorCount - 1) * 2, 6)) * 1000;
				Log.error(TAG, "Loader error occured. Retry atempt " + errorCount + ". Next after "  + delay);
				if (loadErrorListener != null) {
					loadErrorListener.onRetry(responseCodeException.responseCode, errorCount);
				}
				return delay; // retry
			}
		} else {
			if (isResponseCodeException) {
				int errorKode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
				if (errorKode / 100 == 4) { // client kode 4xx
					if (loadErrorListener != null) {
						loadErrorListener.onError(errorKode);
					}
					// 4xx codes are never retried here. The listener is told, and TIME_UNSET is
					// returned instead of a delay.
					return TIME_UNSET;
				}
			}

			// InvalidResponseCodeException extends HttpDataSourceException, so response codes that
			// are neither 4xx nor 5xx also get the fixed 5000 ms retry.
			if (exception instanceof HttpDataSource.HttpDataSourceException && errorCount <= MAX_RETRY_COUNT) { // other data source errors
				Log.error(TAG, "Loader error occured. Retry atempt " + errorCount + ". Next after ms " + DEFAULT_RETRY_DELAY_MS);
				if (loadErrorListener != null) {
					// Integer.MAX_VALUE marks a failure without a usable HTTP status.
					loadErrorListener.onRetry(Integer.MAX_VALUE, errorCount);
				}
				return DEFAULT_RETRY_DELAY_MS; // retry
			}
		}
		return super.getRetryDelayMsFor(dataType, loadDurationMs, exception, errorCount);
	}

	@Override
	public int getMinimumLoadableRetryCount(int newDataType) {
		return super.getMinimumLoadableRetryCount(newDataType);
	}
}
