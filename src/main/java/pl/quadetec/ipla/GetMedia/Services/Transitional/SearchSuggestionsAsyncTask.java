/*
 * Fetches search suggestions for one phrase off the main thread and passes them to a Callback.
 * doInBackground makes a single getSearchSuggestions call through GetMediaServicesRPC and records
 * success in loaded. onPostExecute, which AsyncTask runs on the UI thread, then hands either that
 * result or an empty list to the callback.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Media.MediaSuggestion;

public class SearchSuggestionsAsyncTask extends AsyncTask<Void, Void, Void>
{
  private static final String TAG = "SearchSuggestionsTask";

  public interface Callback
  {
    void onSuggestionsLoaded(List<MediaSuggestion> suggestions);
  }

  private static final int MAX_RETRIES = 3;

  private Callback        callback    = null;

  private List<MediaSuggestion> suggestions = null;

  private String          searchPhrase = null;

  private boolean         loaded      = false;

  private int             attempts    = 0;

  public SearchSuggestionsAsyncTask(Callback callback)
  {
    this.callback = callback;
    // The phrase starts as an empty string, so a task executed without setSearchPhrase still sends
    // a query.
    this.searchPhrase = "";
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    if (this.searchPhrase != null)
    {
      attempts = 0;
      loadSuggestions();
    }
    return null;
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  /**
   * Must be called before execute, because doInBackground reads the phrase; passing null makes the
   * task skip the request and report an empty list.
   */
  public void setSearchPhrase(String searchPhrase)
  {
    this.searchPhrase = searchPhrase;
  }

  private void loadSuggestions()
  {
    attempts++;

    try
    {
    	suggestions = GetMediaServicesRPC.getInstance().getSearchSuggestions(searchPhrase, 0, 10);
    	loaded = true;
    }
    catch (Exception e)
    {
      // A failure is only logged, so loaded stays false and onPostExecute falls back to the empty
      // list.
      DebugLog.debug(TAG, DebugLog.getStackTraceString(e));
    }
  }

  @Override
  protected void onPostExecute(Void result)
  {
    super.onPostExecute(result);

    // A skipped or failed load reports an empty list, so the callback is called exactly once per
    // run either way.
    if(loaded == true)
    {
      this.callback.onSuggestionsLoaded(suggestions);
    }
    else
    {
      this.callback.onSuggestionsLoaded(new ArrayList<MediaSuggestion>());
    }
  }

}
