/*
 * WebView for the welcome-screen advert, with JavaScript and multiple windows enabled and an
 * initial scale of 100 percent. It tells taps from drags the same way as
 * WelcomeScreenResizedWebView, using a 100-pixel threshold on either axis. A tap while the
 * listener is ready, over a hit with extra data, opens the yes/no advert dialog; a tap while it is
 * not ready asks the listener to show the buttons. release removes dismissRunnable from the
 * Handler made in the constructor and drops the page client, progress dialog and redirect.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

public class WelcomeScreenWebView extends WebView implements View.OnTouchListener {

	private static final boolean DEBUG = false;

	private static final String TAG = "WelcomeScreenWebView";

	private static final String DIALOG_TAG = "WelcomeScreenDialog";

	String adRedir;

	private WebViewClient client = new WebViewPageClient(this);

	private View.OnClickListener yesListener = new WebViewClickListener(this);
	private View.OnClickListener noListener = new WebViewCloseListener(this);

	ProgressDialog progressDialog;
	Handler handler;

	Runnable dismissRunnable = new WebViewResizeRunnable(this);

	private boolean touchMoved;
	private float touchStartX;
	private float touchStartY;
	WebViewListener listener;

	@SuppressWarnings("deprecation")
	public WelcomeScreenWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getContext().getString(R.string.please_wait));

		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setSupportMultipleWindows(true);

		setWebViewClient(client);
		setOnTouchListener(this);

		// Created on the constructor's thread, so callbacks posted to it run on that thread's
		// Looper.
		handler = new Handler();

		// The value is a percentage, so 100 renders the page at 1:1 scale.
		setInitialScale(100);

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		// An exception from the hit test, the dialog or the listener is swallowed here, and the
		// event still goes to the WebView.
		try {
			if ((v instanceof WebView) && event.getAction() == MotionEvent.ACTION_UP && !touchMoved) {

				if (listener != null && listener.isReady()) {
					if (getHitTestResult().getExtra() != null) {

						DialogManager.showDialogForCurrentActivity(DIALOG_TAG, null, IplaProcess.getInstance().getString(R.string.player_advert_dialog_text),
								IplaProcess.getInstance().getResources().getString(R.string.no),
								IplaProcess.getInstance().getString(R.string.yes), noListener, yesListener, true);
					}
				} else if (listener != null && !listener.isReady()) {
					listener.onVisibilityChanged(true);
				}

			} else if ((v instanceof WebView) && event.getAction() == MotionEvent.ACTION_MOVE) {
				if ((Math.abs(touchStartX - event.getX()) > 100) || (Math.abs(touchStartY - event.getY()) > 100)) {
					touchMoved = true;
				}
            } else if ((v instanceof WebView) && event.getAction() == MotionEvent.ACTION_DOWN) {
				touchMoved = false;
				touchStartX = event.getX();
				touchStartY = event.getY();
			}
		} catch( Exception e ){
		}

		return false;
	}

	public void setAdRedir(String adRedir) {
		this.adRedir = adRedir;
	}

	// Re-declared here so the resize check in this package can read the scroll range.
	@Override
	protected int computeHorizontalScrollRange() {
		return super.computeHorizontalScrollRange();
	}

	public void setListener(WebViewListener listener) {
		this.listener = listener;
	}

	public void release() {
		client = null;

		if (progressDialog != null) {
			progressDialog.hide();
			progressDialog.dismiss();
		}
		progressDialog = null;

		// Removing the callbacks before nulling the handler stops a pending dismissRunnable from
		// running after release.
		if (handler != null)
			handler.removeCallbacks(dismissRunnable);

		handler = null;

		adRedir = null;
		setWebViewClient(null);

	}

	/**
	 * WelcomeWebViewCallback implements this interface. isReady decides between the dialog and
	 * onVisibilityChanged(true) on a tap.
	 */
	public interface WebViewListener {

		boolean isReady();

		void onVisibilityChanged(boolean visible);

        void onFallback();
	}
}
