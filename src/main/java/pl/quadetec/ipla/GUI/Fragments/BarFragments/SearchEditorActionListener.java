package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.KeyEvent;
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
        // Accepts IME action 3 (IME_ACTION_SEARCH), or action 0 with an Enter key-down (66 =
        // KEYCODE_ENTER, 0 = ACTION_DOWN). event is read only when actionId is 0.
        if (actionId == 3 || (actionId == 0 && event.getAction() == 0 && event.getKeyCode() == 66)) {
            this.fragment.releaseFocus();
            // On tablets, a true checkOfflineAvailable consumes the action without submitting.
            if (ScreenUtils.isTablet() && MainActivity.needsDataReload().checkOfflineAvailable(true)) {
                return true;
            }
            if (!(!ScreenUtils.isTablet() || MainActivity.needsDataReload() == null || MainActivity.needsDataReload().getFragmentNavigator() == null)) {
                MainActivity.needsDataReload().getFragmentNavigator().setBarVisible(true);
            }
            // The selection source is set before the page view is sent, so the view is reported
            // with it.
            ReportStaticData.getInstance().setSelectionSource(5);
            IplaProcess.getInstance().sendPageView();
            return SearchUtils.submitSearch((EditText) textView);
        }
        return false;
    }
}
