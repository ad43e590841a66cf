/*
 * Turns taps on the search field's right-hand icon into actions. With text, a press shows the
 * pressed clear icon and a release clears the field. Without text, a release starts voice search.
 * Other touches return false, so the EditText keeps its normal handling.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class SearchTouchListener implements View.OnTouchListener {
    final SearchBarFragment fragment;

    SearchTouchListener(SearchBarFragment searchBarFragment) {
        this.fragment = searchBarFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText editText = (EditText) v;
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        Drawable drawableRight = editText.getCompoundDrawables()[2];
        int bounds = drawableRight != null ? drawableRight.getBounds().width() : 0;
        int padding = ((TextView) v).getCompoundDrawablePadding() + v.getPaddingRight();
        float x = event.getX();
        // Left edge of the touch area of the right-hand drawable
        int min;
        if (ScreenUtils.isTablet()) {
            // Tablet: the field's right edge minus only the icon width, with no padding
            // subtracted.
            min = this.fragment.searchEditText.getRight() - this.fragment.searchEditText.getCompoundDrawables()[2].getBounds().width();
        } else {
            // Phone: the right edge minus icon width and padding. A right edge of 1000, a 48 px
            // icon, 8 px drawable padding and 16 px right padding give min 928.
            min = v.getRight() - bounds - padding;
        }
        // Adds 25 px of slack left of the icon: with min 928, any x from 903 counts as an icon
        // tap.
        int threshold = min - 25;
        if (this.fragment.searchEditText.getText().length() > 0) {
            // ACTION_DOWN shows the pressed clear icon. ACTION_UP clears, or off the icon
            // restores focus and suggestions. ACTION_CANCEL restores the normal icon.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (x >= threshold) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.fragment.clearSelectedIconRes, 0);
                    // Returning true consumes the event, so the EditText does not also handle it.
                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (x >= threshold) {
                    this.fragment.clearText();
                    return true;
                }
                if (!this.fragment.hasFocus) {
                    this.fragment.handleFocusChanged(true);
                }
                if (!this.fragment.isSuggestionListVisible()) {
                    this.fragment.suggestionList.setVisibility(View.VISIBLE);
                    this.fragment.filterAndLoadSearchSuggestions();
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.fragment.clearIconRes, 0);
            }
            // Redraws the field after an icon change.
            this.fragment.searchEditText.invalidate();
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP && x >= threshold) {
                this.fragment.startVoiceSearch();
                return true;
            }
            // Any other touch on an empty field shows recent suggestions.
            this.fragment.showRecentSuggestionsIfEmpty();
        }
        return false;
    }
}
