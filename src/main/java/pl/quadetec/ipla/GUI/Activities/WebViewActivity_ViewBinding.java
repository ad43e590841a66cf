/*
 * Butter Knife view binding for WebViewActivity. The constructor looks up views under a root,
 * writes them into the activity's fields and attaches click listeners; unbind undoes this. The
 * loading wheel and WebView are required, so a missing one makes findRequiredViewAsType throw. The
 * other views are optional and stay null when absent. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class WebViewActivity_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind, which also uses it as the already-unbound marker.
     */
    private WebViewActivity target;

    /**
     * Each of these is kept only when its view was found and given a listener; unbind skips the
     * ones left null.
     */
    private View errorTextView;
    private View scrollUpButtonView;
    private View scrollDownButtonView;
    private View backButtonLayoutView;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Binds against the window's decor view, so view ids are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.mLoadingWheel = Utils.findRequiredViewAsType(source, R.id.webview_loading_wheel, "field 'mLoadingWheel'", LoadingWheel.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_text_webview, "field 'mWebView'", WebView.class);
        // findViewById plus castView lets this view be absent, since castView accepts null;
        // castView still throws if a found view has the wrong type.
        view = source.findViewById(R.id.webview_error_text);
        target.mErrorText = Utils.castView(view, R.id.webview_error_text, "field 'mErrorText'", TextView.class);
        if (view != null) {
            errorTextView = view;
            view.setOnClickListener(new ErrorTextClickListener(this, target));
        }
        target.mUpperBarTitle = Utils.findOptionalViewAsType(source, R.id.webview_screen_upper_bar_title, "field 'mUpperBarTitle'", TextView.class);
        target.mUpperBarIplaImage = Utils.findOptionalViewAsType(source, R.id.webview_screen_upper_bar_image, "field 'mUpperBarIplaImage'", ImageView.class);
        target.mUpperBar = Utils.findOptionalViewAsType(source, R.id.webview_screen_upper_bar, "field 'mUpperBar'", RelativeLayout.class);
        target.mUpperBarShadow = Utils.findOptionalViewAsType(source, R.id.webview_screen_upper_bar_shadow, "field 'mUpperBarShadow'", ImageView.class);
        target.mBottomBar = Utils.findOptionalViewAsType(source, R.id.webview_screen_bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
        view = source.findViewById(R.id.webview_scrollUp_button);
        target.mScrollUpButton = Utils.castView(view, R.id.webview_scrollUp_button, "field 'mScrollUpButton'", Button.class);
        if (view != null) {
            scrollUpButtonView = view;
            view.setOnClickListener(new WebViewScrollUpListener(this, target));
        }
        view = source.findViewById(R.id.webview_scrollDown_button);
        target.mScrollDownButton = Utils.castView(view, R.id.webview_scrollDown_button, "field 'mScrollDownButton'", Button.class);
        if (view != null) {
            scrollDownButtonView = view;
            view.setOnClickListener(new WebViewScrollDownListener(this, target));
        }
        // The back layout gets a listener but no activity field, so it is only kept here.
        view = source.findViewById(R.id.webview_screen_title_bar_back_button_layout);
        if (view != null) {
            backButtonLayoutView = view;
            view.setOnClickListener(new WebViewBackListener(this, target));
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset so that a repeated call fails the null check above.
        this.target = null;

        target.mLoadingWheel = null;
        target.mWebView = null;
        target.mErrorText = null;
        target.mUpperBarTitle = null;
        target.mUpperBarIplaImage = null;
        target.mUpperBar = null;
        target.mUpperBarShadow = null;
        target.mBottomBar = null;
        target.mScrollUpButton = null;
        target.mScrollDownButton = null;

        // Listeners are removed because each holds the binding and the activity, and the views may
        // outlive the unbind.
        if (errorTextView != null) {
            errorTextView.setOnClickListener(null);
            errorTextView = null;
        }
        if (scrollUpButtonView != null) {
            scrollUpButtonView.setOnClickListener(null);
            scrollUpButtonView = null;
        }
        if (scrollDownButtonView != null) {
            scrollDownButtonView.setOnClickListener(null);
            scrollDownButtonView = null;
        }
        if (backButtonLayoutView != null) {
            backButtonLayoutView.setOnClickListener(null);
            backButtonLayoutView = null;
        }
    }
}
