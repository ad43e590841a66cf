/*
 * Declares what DownloadDialogPresenter drives: its constructor sets the presenter and calls
 * attach, and show() sets title, layout, optional width, options and cancelability before the
 * fragment is added.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;

/**
 * Simple dialog interface used by the presenter.
 */

public interface QualityDialog {

    void setPresenter(DownloadDialogView downloadDialogPresenter);

    void attach(FragmentActivity activity);

    void setCancelable(boolean b);

    void dismiss();

    void setTitle(String string);

    void setCustomView(@LayoutRes int layoutResId);

    void setOptions(QualityPicker options);

    void setWidth(int width);

}
