/*
 * Decides whether to show the welcome-screen advert and fetches its description over HTTP from a
 * background thread, waiting at most three seconds. If shown, it inflates the advert layout, loads
 * the advert source into both web views and schedules a finishing runnable after the advert's
 * duration. start is the entry point: it calls getAdverts, then shouldShow, then either show or
 * notifyListener. mainHandler carries the finish timing and webHandler carries the hide timer;
 * listener is run instead of showing when the advert is skipped.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.HTTP.HttpClientProvider;
import pl.quadetec.ipla.Media.Configuration;
import pl.quadetec.ipla.Media.Placement;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.StreamUtils;

public class WelcomeScreenManager
{
	private static final boolean DEBUG = false;
	private static final String TAG = "WelcomeScreen(Advert)";

	/**
	 * Starts true and is set false by start before showing, so shouldShow refuses a second showing
	 * from the same manager.
	 */
	private boolean enabled = true;
	AdvertData advert;

	private LinearLayout advertContainer;

    WelcomeScreenWebView welcomeWebView;
    WelcomeScreenResizedWebView resizedWebView;
    private RelativeLayout shutDownLayout;
	private RelativeLayout closeLayout;
	private Callback2 listener;

	Handler webHandler;

	/**
	 * Recreated on every getAdverts call; the wait on it gives up after 3000 ms.
	 */
	CountDownLatch latch;

	private Handler mainHandler;

	private Runnable timeoutRunnable;

	/**
	 * Written only by postFinish and read through isFinished.
	 */
	private boolean finished;

	private WelcomeScreenWebView.WebViewListener webViewListener;

	public WelcomeScreenManager(Activity activity)
	{
		// Built first because start passes it to show as the runnable to post when the advert
		// ends.
		this.timeoutRunnable = new FinishRunnable(this);
		// Queued on the UI thread rather than run here; webHandler is only used behind a null
		// check in resetHideTimer.
		activity.runOnUiThread(new CreateHandlerRunnable(this));
		// new Handler() binds to the calling thread's Looper, so the constructor must run on a
		// thread that has one.
		this.mainHandler = new Handler();
		this.enabled = true;
		this.finished = false;
		this.webViewListener = new WelcomeWebViewCallback(this);
	}

	/**
	 * Both arguments may be null. With a null manager nothing happens; otherwise, when the advert
	 * is not shown, the listener runs at once so the caller can continue.
	 */
	public static void start(@Nullable WelcomeScreenManager advert, @Nullable View root)
	{
		// getAdverts runs first and may block the caller for up to 3000 ms before shouldShow is
		// evaluated.
		if (advert != null && root != null && advert.shouldShow(advert.getAdverts()))
		{
			advert.enabled = false;
			advert.show(MainActivity.getInstance(), advert.timeoutRunnable, root);
		}
		else
		{
			if (advert != null)
			{
				advert.notifyListener();
			}
		}
	}

	/**
	 * True only for accounts that are not ad-free, while enabled, with advert data and a
	 * non-negative duration. A duration of 0 passes here, but show acts only when duration is
	 * above 0.
	 */
	private boolean shouldShow(AdvertData advertData)
	{
		AccountManager accountManager = AccountManager.getInstance();
		boolean shouldShow = !accountManager.isAdFree();
		shouldShow &= enabled && advertData != null && advertData.getDuration()>=0;
		return shouldShow;
	}

	private Runnable hideRunnable = new HideAdRunnable(this);

	private View.OnClickListener closeClickListener = new NoOpClickListener(this);

	/**
	 * Cancels any pending hideRunnable and posts it again 3000 ms ahead, so the hide fires only
	 * after three seconds with no further reset; nothing happens while webHandler is null.
	 */
	private void resetHideTimer()
	{
		if (webHandler != null) {
			webHandler.removeCallbacks(hideRunnable);
			webHandler.postDelayed(hideRunnable, 3 * 1000);
		}
	}

	public boolean isAdVisible()
	{
		// setButtonsVisible changes both layouts together, so this reports the state it last set
		// once show has bound them.
		return closeLayout != null && closeLayout.getVisibility() == View.VISIBLE && shutDownLayout != null && shutDownLayout.getVisibility() == View.VISIBLE;
	}
	
	public boolean isWebViewVisible()
	{
		try
		{
			// Before show or after release the web views are null; the resulting exception is
			// caught and reported as not visible.
			return welcomeWebView.getVisibility() == View.VISIBLE || resizedWebView.getVisibility() == View.VISIBLE;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}	

	public void notifyListener() {
		if (listener != null) {
			listener.run();
		}
	}

	/**
	 * Returns the parsed AdvertData, or null when no placement id is configured, the body does not
	 * parse, or anything throws. For example, adserver X and id 123 give the request URL
	 * X123/aocodetype=1.
	 */
	public synchronized Object fetchAdvert()
	{
		DefaultHttpClient client = null;
		HttpRoutePlanner routePlanner = null;
		try
		{
			HttpResponse response = null;
			Configuration.ConfigurationAds configurationAds = ConfigurationManager.getInstance().getConfigurationOrLoad().ads;

			StringBuilder builder = new StringBuilder();
			// The configured adserver is used only when it is longer than five characters;
			// otherwise the built-in base URL is used.
			if (configurationAds != null && configurationAds.adserver != null && configurationAds.adserver.length() > 5)
				builder.append(configurationAds.adserver);
			else
				builder.append("http://adserver.example/ad.xml?id=");

			String adId = "";

			if (configurationAds != null && configurationAds.placements != null && configurationAds.placements.get(Configuration.ConfigurationAds.startPage) != null) {
				final Placement adsPlacement = configurationAds.placements.get(Configuration.ConfigurationAds.startPage);
				if (adsPlacement != null && adsPlacement.secondary != null && !adsPlacement.secondary.isEmpty()) {
					adId = adsPlacement.secondary;
					builder.append(adId);
				}
			}


			// Without a placement id no request is sent.
			if(adId.length()<=0)
				return null;
			builder.append("/aocodetype=1");
			if(AppConfig.splashShown)
				builder.append("/staging=1");
			String sendURL = builder.toString().replaceAll(" ", "%20");
			client = HttpClientProvider.getClient();
			HttpGet httpRequest = new HttpGet(sendURL);
			try
			{
				HttpParams httpParameters = client.getParams();
				// 5 s to connect, and 30 s of read inactivity before the response is abandoned.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
				HttpConnectionParams.setSoTimeout(httpParameters, 30000);
				client.setParams(httpParameters);
				httpRequest.setHeader("User-Agent", ConfigurationManager.getInstance().GET_PLATFORMS());
				int retries = 0;
				// a response without an entity on connection type 1 is retried once with the default route planner
				while(retries < 2)
				{
					response = client.execute(httpRequest);
					if (response != null && response.getEntity() == null && ConnectionUtils.getConnectionType() == 1)
					{
						// Only the first swap saves the planner, so the client's original one is
						// what gets restored.
						if (routePlanner == null)
						{
							routePlanner = client.getRoutePlanner();
						}
						client.setRoutePlanner(new DefaultHttpRoutePlanner(client.getConnectionManager().getSchemeRegistry()));
					}
					else
					{
						break;
					}
					retries++;
				}
				// Puts the saved planner back so the client keeps the planner it had before this
				// call.
				if(routePlanner != null)
				{
					client.setRoutePlanner(routePlanner);
				}
				InputStream inputStream = response.getEntity().getContent();
				if (inputStream != null && response != null)
				{
						final byte[] responseString = StreamUtils.readAllBytes(inputStream);

						final AdvertWelcomeParser advertWelcomeParser = new AdvertWelcomeParser();
						final boolean parsed = advertWelcomeParser.parse(responseString);
						if(parsed)
						{
							AdvertData advertWelcome = advertWelcomeParser.getAdvert();
							if(advertWelcome != null)
							{
								return advertWelcome;
							}
						}
				}
				return null;
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception e)
		{
		}
		// Reached only after an exception; restores the saved planner the same way as the success
		// path.
		if(routePlanner != null)
		{
			client.setRoutePlanner(routePlanner);
		}
		return null;
	}

	/**
	 * Starts a loader thread with a fresh latch and waits at most 3000 ms, swallowing
	 * interruption, then returns advert as it stands; an empty AdvertData replaces null, so this
	 * never returns null.
	 */
	public AdvertData getAdverts()
	{
		DebugLog.verbose(TAG, "WelcomeScreenManager::getAdverts inv");
		try
		{
			latch = new CountDownLatch(1);
			LoadAdvertRunnable loadRunnable = new LoadAdvertRunnable(this);
			Thread loadThread = new Thread(loadRunnable);
			loadThread.start();

			latch.await(3000, TimeUnit.MILLISECONDS);

		}
		catch(Exception ex)
		{
		}
		if(advert == null)
		{
			DebugLog.verbose(TAG, "WelcomeScreenManager mAdvertWelcome == null");
			advert = new AdvertData();
		}
		return advert;
	}

	public boolean isFinished()
	{
		return this.finished;
	}

	/**
	 * With no advert, this only schedules callRunnable 5000 ms later, and a duration of 0 or less
	 * does nothing. Any throwable during setup logs the source and duration and posts callRunnable
	 * at once.
	 */
	public void show(Activity activity, Runnable callRunnable, View view) {

		welcomeWebView = (WelcomeScreenWebView)activity.findViewById(R.id.LoadingMain_Advert_WebView);
		if(advert == null)
		{
			mainHandler.postDelayed(callRunnable, 5000);
		}
		else
		{
			try
			{
				if(advert.getDuration() > 0)
				{
					this.advertContainer = (LinearLayout) view.findViewById(R.id.welcome_avdert_container);
					final LayoutInflater inflator = (LayoutInflater) activity.
							getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View welcomeAdvertView = inflator.inflate(R.layout.welcome_advert, null);
					advertContainer.addView(welcomeAdvertView);
			        this.welcomeWebView = (WelcomeScreenWebView)activity.findViewById(R.id.LoadingMain_Advert_WebView);
					this.resizedWebView = (WelcomeScreenResizedWebView)activity.findViewById(R.id.LoadingMain_AdvertResized_WebView);
			        this.shutDownLayout = (RelativeLayout)activity.findViewById(R.id.LoadingMain_AdvertShutDown_Layout);
			        this.closeLayout = (RelativeLayout)activity.findViewById(R.id.LoadingMain_AdvertClose_Layout);

			        ImageView crossView = (ImageView)activity.findViewById(R.id.LoadingMain_AdvertShutDown_ImageView);
					TextView ad_close = (TextView) activity.findViewById(R.id.LoadingMain_AdvertClose_TextView);
					ad_close.setOnClickListener(new ConfirmClickListener(this, callRunnable));
					welcomeWebView.loadUrl(advert.getSource());
					resizedWebView.loadUrl(advert.getSource());
					String adredir = null;
					String adurl = null;
					try {
						// Both values come from the source URL's query. When both exist they are
						// concatenated, so adredir=A and adurl=B give AB; parse failures are
						// ignored.
						adredir = AppUtils.parseQueryParams(Uri.parse(advert.getSource())).get("adredir");
						adurl = AppUtils.parseQueryParams(Uri.parse(advert.getSource())).get("adurl");
						if (adredir != null && adurl != null)
						{
							adredir += adurl;
						}
					}catch (Exception e) {}
					welcomeWebView.setAdRedir(adredir);
					resizedWebView.setAdRedir(adredir);
					crossView.setOnClickListener(new CancelClickListener(this, callRunnable));
					shutDownLayout.setOnClickListener(this.closeClickListener);
					closeLayout.setOnClickListener(this.closeClickListener);
					welcomeWebView.setVisibility(View.VISIBLE);
					welcomeWebView.setListener(webViewListener);
					resizedWebView.setListener(webViewListener);
					setButtonsVisible(true);

					advert.emit();

					// Cancels any earlier posting so callRunnable fires once, duration seconds
					// from here; a duration of 7 posts it 7000 ms later.
					mainHandler.removeCallbacks(callRunnable);
					mainHandler.postDelayed(callRunnable, advert.getDuration() * 1000);
				}
			}
			catch(Throwable t)
			{
				t.printStackTrace();
				AppUtils.logException("Welcome advert Advert " + advert.getSource() + ", advert duration " + advert.getDuration(), new Exception());
				mainHandler.post(callRunnable);
			}
		}
	}

	public void release()
	{
		// The null checks let this run before show or more than once; afterwards both web view
		// references are null.
		if(advertContainer != null)
		{
			advertContainer.setVisibility(View.GONE);
		}
		if(welcomeWebView != null)
		{
			welcomeWebView.setVisibility(View.GONE);
			welcomeWebView.release();
		}
		welcomeWebView = null;
		if(resizedWebView != null) {
			resizedWebView.release();
		}
		resizedWebView = null;
	}

	public void postFinish(Runnable runnable, boolean isFinished)
	{
		// Cancels any pending post of runnable and records the flag before posting, so the
		// runnable runs once and can already read isFinished.
		this.mainHandler.removeCallbacks(runnable);
		this.finished = isFinished;
		this.mainHandler.post(runnable);
	}

	void setButtonsVisible(boolean visible){
    	// Needs closeLayout and shutDownLayout bound by show; before that this throws on null.
    	if (visible){
    		closeLayout.setVisibility(View.VISIBLE);
    		shutDownLayout.setVisibility(View.VISIBLE);
		} else {
    		this.closeLayout.setVisibility(View.GONE);
    		this.shutDownLayout.setVisibility(View.GONE);
		}
	}

	public void setListener(Callback2 listener) {
		// This is what notifyListener runs, for example when start decides not to show the advert.
		this.listener = listener;
	}
}
