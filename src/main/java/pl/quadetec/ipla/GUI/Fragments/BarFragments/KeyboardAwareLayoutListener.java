/*
 * Resizes the search root view on each global layout pass to the screen height minus the soft
 * keyboard height. For a 1920 px screen and an 800 px keyboard, the root gets 1120 px at full
 * width. Any exception is logged and swallowed.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class KeyboardAwareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchBarFragment fragment;
    final View rootView;

    KeyboardAwareLayoutListener(SearchBarFragment searchBarFragment, View view) {
        this.fragment = searchBarFragment;
        this.rootView = view;
    }

    @Override
    public void onGlobalLayout() {
        try {
            View rv = this.rootView;
            if (rv != null) {
                int h = ScreenUtils.getScreenHeight() - ScreenUtils.getKeyboardHeight(rv);
                // Params are reset only when the height differs. Setting them requests another
                // layout, which would otherwise rerun this on every pass.
                if (rv.getHeight() != h) {
                    FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
                    rv.setLayoutParams(rlp);
                }
            }
        } catch (Exception e) {
            DebugLog.debug("SearchBarFragment", "setupKeyboardAwareLayout/onGlobalLayoutListener - error");
            e.printStackTrace();
        }
    }
}
