/*
 * Callbacks for one search: a start notice, the results grouped as filter-to-media pairs and
 * marked non-null, and a failure notice.
 */
package pl.quadetec.ipla.General.loaders;

import android.support.v4.util.Pair;

import android.support.annotation.NonNull;

import java.util.List;

import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;

// Callback interface of loader
public interface SearchListener {
    public void onSearchStarted();
    public void onSearchResults(@NonNull List<Pair<Filter, List<MediaDef>>> filtered);
    public void onFail();
}
