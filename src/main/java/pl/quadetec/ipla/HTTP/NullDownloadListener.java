/*
 * Supplies a DownloadListener that ignores progress and finish events, never reports cancellation,
 * and returns false from onResponse.
 */
package pl.quadetec.ipla.HTTP;

import java.io.InputStream;

final class NullDownloadListener implements HttpClientProvider.DownloadListener
{
    @Override public boolean onResponse(HttpClientProvider downloader, int responseCode, InputStream inputStream)
    {
        return false;
    }
    @Override public void onProgress(int progress)
    {
    }
    @Override public final void onFinished(HttpClientProvider downloader)
    {
    }
	@Override
	public boolean isCancelled() {
		return false;
	}
	
}
