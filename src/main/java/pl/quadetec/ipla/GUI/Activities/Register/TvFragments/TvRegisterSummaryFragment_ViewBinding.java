/*
 * Fills TvRegisterSummaryFragment's @BindView fields and wires both OK buttons to onOkClick, and
 * unbind undoes all of it; ButterKnife.bind finds this class by the fragment's name plus
 * _ViewBinding. Each view is looked up by id under the given root with ButterKnife's required-view
 * helpers, which throw when a view is missing or of the wrong type. The two button views are kept
 * so unbind can remove their listeners.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TvRegisterSummaryFragment_ViewBinding implements Unbinder {
    private TvRegisterSummaryFragment target;

    /**
     * Kept only so unbind can clear the click listener set in the constructor; successOkButtonView
     * below serves the same purpose.
     */
    private View warningOkButtonView;

    private View successOkButtonView;

    @UiThread public TvRegisterSummaryFragment_ViewBinding(final TvRegisterSummaryFragment target,
            View view) {
        this.target = target;

        target.mRegisterSuccessLogo = Utils.findRequiredViewAsType(view, R.id.register_summary_success_logo, "field 'mRegisterSuccessLogo'", ImageView.class);
        target.mRegisterWarningLogo = Utils.findRequiredViewAsType(view, R.id.register_summary_warning_logo, "field 'mRegisterWarningLogo'", ImageView.class);
        target.mSuccessLayout = Utils.findRequiredViewAsType(view, R.id.register_summary_success_layout, "field 'mSuccessLayout'", LinearLayout.class);
        target.mWarningLayout = Utils.findRequiredViewAsType(view, R.id.register_summary_warning_layout, "field 'mWarningLayout'", LinearLayout.class);
        View view1;
        // Fetched as a plain View first because it serves as both the Button field and the click
        // target; the description string names both uses for the error message.
        view1 = Utils.findRequiredView(view, R.id.register_summary_success_ok_button, "field 'mSuccessOkButton' and method 'onOkClick'");
        target.mSuccessOkButton = Utils.castView(view1, R.id.register_summary_success_ok_button, "field 'mSuccessOkButton'", Button.class);
        successOkButtonView = view1;
        // The listener holds both this binding and the fragment, and forwards debounced clicks to
        // onOkClick.
        view1.setOnClickListener(new TvRegisterSummarySuccessOkListener(this, target));
        View view2;
        view2 = Utils.findRequiredView(view, R.id.register_summary_warning_ok_button, "field 'mWarningOkButton' and method 'onOkClick'");
        target.mWarningOkButton = Utils.castView(view2, R.id.register_summary_warning_ok_button, "field 'mWarningOkButton'", Button.class);
        warningOkButtonView = view2;
        view2.setOnClickListener(new TvRegisterSummaryWarningOkListener(this, target));
        target.mSuccessWelcomeMessageTextView = Utils.findRequiredViewAsType(view, R.id.register_summary_success_welcome_user_text_view, "field 'mSuccessWelcomeMessageTextView'", TextView.class);
        target.mWarningWelcomeMessageTextView = Utils.findRequiredViewAsType(view, R.id.register_warning_welcome_user_text_view, "field 'mWarningWelcomeMessageTextView'", TextView.class);
        target.mWarningInfoTextView = Utils.findRequiredViewAsType(view, R.id.register_warning_info_text_view, "field 'mWarningInfoTextView'", TextView.class);
    }

    @CallSuper @Override public void unbind() {
        TvRegisterSummaryFragment target = this.target;
        // unbind may run only once: the first call nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view tree.
        target.mRegisterSuccessLogo = null;
        target.mRegisterWarningLogo = null;
        target.mSuccessLayout = null;
        target.mWarningLayout = null;
        target.mSuccessOkButton = null;
        target.mWarningOkButton = null;
        target.mSuccessWelcomeMessageTextView = null;
        target.mWarningWelcomeMessageTextView = null;
        target.mWarningInfoTextView = null;

        // Removing the listeners stops the buttons from keeping the listeners, and through them
        // the fragment, reachable.
        successOkButtonView.setOnClickListener(null);
        successOkButtonView = null;
        warningOkButtonView.setOnClickListener(null);
        warningOkButtonView = null;
    }
}
