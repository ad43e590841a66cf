/*
 * ButterKnife binding for MediaAccessView that looks up its five child views by id as required
 * views and stores them in the view's fields, then nulls them on unbind. The one-argument
 * constructor searches the view itself; ButterKnife.bind in MediaAccessView.inflateView passes the
 * inflated child as source, so lookup happens before that child is added.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MediaAccessView_ViewBinding implements Unbinder {
    private MediaAccessView target;

    @UiThread
    public MediaAccessView_ViewBinding(MediaAccessView target) {
        // Uses the target as its own source, so the views must already be inside it.
        this(target, target);
    }

    @UiThread
    public MediaAccessView_ViewBinding(MediaAccessView target, View source) {
        this.target = target;

        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.view_media_access_buy_price_text_view, "field 'mPriceTextView'", TextView.class);
        target.mAvailabilityPacketsTextView = Utils.findRequiredViewAsType(source, R.id.view_media_access_buy_availability_packets_text_view, "field 'mAvailabilityPacketsTextView'", TextView.class);
        target.mBuyButton = Utils.findRequiredViewAsType(source, R.id.view_media_access_buy_button, "field 'mBuyButton'", Button.class);
        target.mLicenceLocationTextView = Utils.findRequiredViewAsType(source, R.id.view_media_access_licence_location_text_view, "field 'mLicenceLocationTextView'", TextView.class);
        target.mLicenceEndTextView = Utils.findRequiredViewAsType(source, R.id.view_media_access_licence_end_date_text_view, "field 'mLicenceEndTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaAccessView target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the reference is what makes the check above fail on any later call.
        this.target = null;

        target.mPriceTextView = null;
        target.mAvailabilityPacketsTextView = null;
        target.mBuyButton = null;
        target.mLicenceLocationTextView = null;
        target.mLicenceEndTextView = null;
    }
}
