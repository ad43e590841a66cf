/*
 * On click, casts the tag set through TaggedClickListener to a String and dismisses the dialog
 * under that tag on MainActivity.getInstance().
 */
package pl.quadetec.ipla.GUI;

import android.view.View;

import pl.quadetec.ipla.GUI.Common.TaggedClickListener;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class MainBannerClickListener extends TaggedClickListener {
    final MainActivity activity;

    MainBannerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a String or null; any other type makes this cast throw
        // ClassCastException.
        DialogManager.dismissDialog(MainActivity.getInstance(), (String) getTag());
    }
}
