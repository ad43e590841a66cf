/*
 * Connects MyAgreementsActivity's view fields and click handlers to its inflated layout, which is
 * the binding ButterKnife.bind sets up for that activity. Required views come from findRequired
 * calls, which throw when the id is missing. The title and back button are looked up with
 * findViewById and wired only when present. unbind reverses all of it: it nulls the fields,
 * removes the listeners and can run only once.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class MyAgreementsActivity_ViewBinding implements Unbinder {
    private MyAgreementsActivity target;
    /**
     * Keeps the views that received listeners so unbind can clear them. The title and back views
     * stay null when the layout lacks them.
     */
    private View titleView, errorButtonView, backButtonView;

    @UiThread
    public MyAgreementsActivity_ViewBinding(MyAgreementsActivity target) {
        // Binds against the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAgreementsActivity_ViewBinding(final MyAgreementsActivity target, View source) {
        this.target = target;

        View view;
        target.mCheckDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cookies_check_details_text, "field 'mCheckDetails'", TextView.class);
        target.mDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cookies_details_text, "field 'mDetails'", TextView.class);
        target.mReminder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cookies_reminder_text, "field 'mReminder'", TextView.class);
        target.mAgreementsCheckBoxLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.agreements_checkbox_layout, "field 'mAgreementsCheckBoxLayout'", LinearLayout.class);
        target.mAgreementsLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.agreements_cookie_layout, "field 'mAgreementsLayout'", LinearLayout.class);
        target.mErrorLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.agreements_cookie_error_layout, "field 'mErrorLayout'", LinearLayout.class);
        // One lookup serves both the error button field and its click handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.agreement_cookie_error_btn, "field 'mErrorButton' and method 'onErrorClick'");
        target.mErrorButton = butterknife.internal.Utils.castView(view, R.id.agreement_cookie_error_btn, "field 'mErrorButton'", Button.class);
        errorButtonView = view;
        view.setOnClickListener(new ErrorClickListener(this, target));
        target.mLoadingWheel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.agreement_loading, "field 'mLoadingWheel'", LoadingWheel.class);
        // These two views are optional, so a missing one is skipped instead of throwing.
        view = source.findViewById(R.id.agreement_screen_upper_bar_title);
        if (view != null) {
            titleView = view;
            view.setOnClickListener(new TitleClickListener(this, target));
        }
        view = source.findViewById(R.id.agreement_screen_title_bar_back_button_layout);
        if (view != null) {
            backButtonView = view;
            view.setOnClickListener(new BackButtonClickListener(this, target));
        }
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        MyAgreementsActivity target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCheckDetails = null;
        target.mDetails = null;
        target.mReminder = null;
        target.mAgreementsCheckBoxLayout = null;
        target.mAgreementsLayout = null;
        target.mErrorLayout = null;
        target.mErrorButton = null;
        target.mLoadingWheel = null;

        // No null check is needed here, because the constructor either set errorButtonView or
        // threw.
        errorButtonView.setOnClickListener(null);
        errorButtonView = null;

        if (titleView != null) {
            titleView.setOnClickListener(null);
            titleView = null;
        }
        if (backButtonView != null) {
            backButtonView.setOnClickListener(null);
            backButtonView = null;
        }
    }
}
