/*
 * WebView for the welcome-screen advert, with JavaScript, multiple windows, overview loading, a
 * wide viewport and built-in zoom enabled. Its own touch listener tells taps from drags.
 * ACTION_DOWN records the start point, ACTION_MOVE marks the gesture as moved once it goes more
 * than 100 pixels on either axis, and only an unmoved ACTION_UP acts. When the listener is ready,
 * that tap opens the yes/no advert dialog; when it is not ready, the tap shows the buttons
 * instead.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

public class WelcomeScreenResizedWebView extends WebView implements View.OnTouchListener {

	private static final boolean DEBUG = false;

	private static final String TAG = "WelcomeScreenWebView";

	private static final String DIALOG_TAG = "WelcomeScreenDialog";

	String adRedir;

	private WebViewClient client = new ResizedWebViewPageClient(this);

	private View.OnClickListener yesListener = new ResizedWebViewClickListener(this);
	private View.OnClickListener noListener = new ResizedWebViewCloseListener(this);

	ProgressDialog progressDialog;

	private boolean touchMoved;
	private float touchStartX;
	private float touchStartY;
	private WelcomeScreenWebView.WebViewListener listener;

	public WelcomeScreenResizedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getContext().getString(R.string.please_wait));

		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setSupportMultipleWindows(true);

		setWebViewClient(client);
		setOnTouchListener(this);

		getSettings().setLoadWithOverviewMode(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setBuiltInZoomControls(true);
	}

	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		boolean wcsWebView = (v instanceof WebView);

		if (wcsWebView && event.getAction() == MotionEvent.ACTION_UP && !touchMoved) {

			if (listener != null && listener.isReady()) {
				// getExtra is non-null when the hit test finds a link or image URL, so taps on
				// plain content open no dialog.
				if (getHitTestResult().getExtra() != null) {

					DialogManager.showDialogForCurrentActivity(DIALOG_TAG, null, IplaProcess.getInstance().getString(R.string.player_advert_dialog_text),
							IplaProcess.getInstance().getString(R.string.no), IplaProcess.getInstance().getString(R.string.yes), noListener,
							yesListener, true);

				}
			} else if (listener != null && !listener.isReady()) {
				listener.onVisibilityChanged(true);
			}

		} else if (wcsWebView && event.getAction() == MotionEvent.ACTION_MOVE) {
			// Down at (10, 10) and a move to (130, 40) give dx 120 > 100, so the later ACTION_UP
			// is ignored; a move to (60, 60) still counts as a tap.
			if ((Math.abs(touchStartX - event.getX()) > 100) || (Math.abs(touchStartY - event.getY()) > 100)) {
				touchMoved = true;
			}
		} else if (wcsWebView && event.getAction() == MotionEvent.ACTION_DOWN) {
			touchMoved = false;
			touchStartX = event.getX();
			touchStartY = event.getY();
		}

		// Returns false so the WebView still handles every event itself, including scrolling and
		// link clicks.
		return false;
	}

	public void setAdRedir(String adRedir) {
		this.adRedir = adRedir;
	}

	public void setListener(WelcomeScreenWebView.WebViewListener listener) {
		this.listener = listener;
	}

	public void release() {
		client = null;

		if (progressDialog != null) {
			progressDialog.hide();
			progressDialog.dismiss();
		}
		// Null after release, so any later use of progressDialog needs a null check.
		progressDialog = null;

		adRedir = null;
		setWebViewClient(null);

	}
}
