// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

/** Called when an action button is clicked. */
public interface OnActionClickedListener {
    void onActionClicked(Action action);
}
