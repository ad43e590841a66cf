/*
 * Touch listener that makes the search field's right-hand drawable act as a clear button. A press
 * on it shows the pressed icon; a release clears the text, reloads the current group through
 * onQueryChanged with the adapter's group name and restores the icon. A cancel resets the drawable
 * to searchIconRes, and touches elsewhere fall through to the field.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class SearchClearTouchListener implements View.OnTouchListener {

    final TabletFilterFragment fragment;

    SearchClearTouchListener(TabletFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        final TextView textView = (TextView) v;
        // Index 2 is the right drawable in left, top, right, bottom order; the field must have one
        // set.
        final Drawable drawable = textView.getCompoundDrawables()[2];
        //check if the right drawable is clicked
        final int drawableRight = v.getRight() - drawable.getBounds().width() - (textView.getCompoundDrawablePadding() + v.getPaddingRight());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() >= drawableRight) {
                fragment.updateSearchIcon(true);
                // Consuming the down event is what makes the view receive the up event of the same
                // gesture.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() >= drawableRight) {
                textView.setText(null);
                // In the tablet fragment, onQueryChanged shows the group by name, so the full,
                // unfiltered sub-filter list comes back.
                fragment.onQueryChanged(((SubFilterListAdapter) fragment.selectedListView.getAdapter()).getGroupName());
                fragment.updateSearchIcon(false);
                ScreenUtils.postViewUpdate(v);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((EditText) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, fragment.searchIconRes, 0);
        }
        // Other touches return false so the EditText still handles the cursor and focus itself.
        fragment.searchEditText.invalidate();
        return false;
    }
}
