/*
 * Runnable started on its own thread by IplaProcess.indexMediaForSearch that maps media
 * definitions to suggestion rows and bulk inserts them into the global search provider.
 */
package pl.quadetec.ipla.General;

import android.content.ContentValues;

import java.util.List;

import pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch.GlobalSearchProvider;
import pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch.SuggestionValuesMapper;

class GlobalSearchInserter implements Runnable {
    final IplaProcess process;
    final List mediaDefs;

    GlobalSearchInserter(IplaProcess process, List mediaDefs) {
        this.process = process;
        this.mediaDefs = mediaDefs;
    }

    @Override
    public void run() {
        // Any Throwable is caught and printed, so a failed insert never ends the worker thread
        // abnormally.
        try {
            SuggestionValuesMapper contentValuesMapper = new SuggestionValuesMapper();
            List<ContentValues> valuesList = contentValuesMapper.toContentValuesList(mediaDefs);
            // Sizing the array to the list lets toArray fill it directly.
            ContentValues[] values = valuesList.toArray(new ContentValues[valuesList.size()]);
            process.getApplicationContext()
                    .getContentResolver()
                    .bulkInsert(GlobalSearchProvider.SuggestionColumns.CONTENT_URI, values);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
