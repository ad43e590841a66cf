/*
 * Submits the search field when the keyboard's search action or Enter fires. Focus is released,
 * the selection source and a page view are reported, and the result of SearchUtils.submitSearch is
 * returned. Any other action returns false, so the default editor handling runs.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchBarFragment fragment;

    SearchEditorActionListener(SearchBarFragment searchBarFragment) {
        this.fragment = searchBarFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Accepts IME_ACTION_SEARCH, or IME_NULL with an Enter key-down. event is read only when
        // actionId is IME_NULL.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            this.fragment.releaseFocus();
            // Tablet only: when checkOfflineAvailable(true) returns true, the action is consumed
            // without searching.
            if (ScreenUtils.isTablet() && MainActivity.getInstance().checkOfflineAvailable(true)) {
                return true;
            }
            // True only on a tablet with both the activity and its fragment navigator present.
            if (!(!ScreenUtils.isTablet() || MainActivity.getInstance() == null || MainActivity.getInstance().getFragmentNavigator() == null)) {
                MainActivity.getInstance().getFragmentNavigator().setBarVisible(true);
            }
            ReportStaticData.getInstance().setSelectionSource(5);
            IplaProcess.getInstance().sendPageView();
            return SearchUtils.submitSearch((EditText) textView);
        }
        return false;
    }
}
