/*
 * Forwards a click on the controls activity's close view to its onCloseClick handler. The
 * debouncing base class drops a repeat click until its posted re-enable runs.
 */
package pl.prinodex.iplacast.SamsungCast.GUI;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {

    final SamsungCastControlsActivity_ViewBinding binding;
    final SamsungCastControlsActivity activity;

    CloseClickListener(SamsungCastControlsActivity_ViewBinding binding, SamsungCastControlsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onCloseClick();

    }
}
