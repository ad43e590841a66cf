/*
 * Runs DRM license and download requests for a DownloadPackage on a dedicated looper thread, which
 * is started only when the device passes the compatibility check. That thread creates
 * messageHandler and licenseManager. The public methods only post messages, and messageCallback
 * dispatches them on that thread to the protected methods that call licenseManager. init stores a
 * PendingRequest and posts MSG_INIT, which asks licenseManager for an agent. agentListener turns
 * the answer into MSG_AGENT_READY or MSG_AGENT_FAILED, and onAgentReady then consumes the pending
 * request, starts the downloader and queues the download. pendingRequest is shared: callers write
 * it on their own thread and the looper thread reads and clears it.
 */
package pl.quadetec.ipla.Player.ObteriaPlayer;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obteria.media.ActiveCloakAgent;
import com.obteria.media.ActiveCloakEventListener;
import com.obteria.media.ActiveCloakEventType;
import com.obteria.media.ActiveCloakUrlType;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.handler.MessageCallback;
import pl.quadetec.ipla.Common.handler.MessageHandler;
import pl.quadetec.ipla.Downloader.DownloadPackage;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_AquireLicenseListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaContentDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaGetAgentListener;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaLicenseLibrary;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.Interfaces.I_ObteriaUserRightsDescription;
import pl.quadetec.ipla.Player.ObteriaPlayer.Helpers.ObteriaLicenseManager;
import pl.quadetec.ipla.Utils.CrashReporter;

public class ObteriaDownloadController
{
	// main functions for user:
	public ObteriaDownloadController(I_ObteriaLicenseLibrary lib)
	{
		// initialize starts the looper thread only on a compatible device; otherwise
		// messageHandler stays null and the send methods drop their messages.
		initialize(lib);
	}
	
	public int init(Context context, DownloadPackage downloadPackage, I_ObteriaUserRightsDescription userRights)
	{
		int result = 1;

		// Blocks the caller, polling every 100 ms, until the looper thread has created
		// messageHandler, because nothing can be posted before then; an interrupt is printed and
		// polling continues.
		while (messageHandler == null)
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		
		// The earlier request is marked released, so an agent result that arrives for it later is
		// skipped by onAgentReady.
		if (pendingRequest != null)
		{
			pendingRequest.clear();
			pendingRequest = null;
		}

		if (DEBUG)
			Log.d(LOG_TAG, "init:: starting alghtoritm");

		if (messageHandler != null)
		{
			PendingRequest newReq = new PendingRequest();
			
			newReq.context = context;
			newReq.rights = userRights;
			newReq.downloadPackage = downloadPackage;
			
			if (DEBUG)
				Log.d(LOG_TAG, "init:: starting init!");

			// Published before the message is sent so that onAgentReady on the looper thread finds
			// it. The MSG_INIT handler casts the first payload element to Activity, so the context
			// passed to init must be an Activity.
			pendingRequest = newReq;
			// Payload order (context, content description, rights) must match the indexes read in
			// messageCallback.
			messageHandler.sendMessage(messageHandler.obtainMessage(MSG_INIT, new Object[] { context, pendingRequest.downloadPackage.getContentDescription(), userRights }));
		}
		else
			result = -1;
		
		// Returns 1 once the init message is queued.
		return result;
	}

	/**
	 * Unlike init, this does not wait for the looper thread and does nothing while messageHandler
	 * is null; it replaces pendingRequest without marking the previous one released.
	 */
	public void acquireLicense(Context context, DownloadPackage downloadPackage, I_ObteriaUserRightsDescription rights)
	{
		if (messageHandler != null)
		{
			PendingRequest newReq = new PendingRequest(); 
			
			newReq.context = context;
			newReq.rights = rights;
			newReq.downloadPackage = downloadPackage;

			if (DEBUG)
				Log.d(LOG_TAG, "acquireLicense:: starting acquireLicense!");

			pendingRequest = newReq;
			Message msg = messageHandler.obtainMessage();
			msg.what = MSG_ACQUIRE_LICENSE;
			// Same index order as for MSG_INIT; the MSG_ACQUIRE_LICENSE case reads params without
			// a null check, so obj must always be this three-element array.
			msg.obj = new Object[] { context, pendingRequest.downloadPackage.getContentDescription(), rights };
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * The content id goes to the looper thread, where fetchLicense hands it to
	 * licenseManager.requestPauseDownload; the call is dropped silently before the handler exists.
	 */
	public void sendFetchLicense(String movieX)
	{
		if (messageHandler != null)
		{
			Message msg = messageHandler.obtainMessage();
			msg.what = MSG_FETCH_LICENSE;
			msg.obj = movieX;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * On the looper thread releaseLicense hands the id to licenseManager.requestResumeDownload;
	 * the call is dropped while messageHandler is null.
	 */
	public void sendReleaseLicense(String movieX)
	{
		if (messageHandler != null)
		{
			Message msg = messageHandler.obtainMessage();
			msg.what = MSG_RELEASE_LICENSE;
			msg.obj = movieX;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * On the looper thread startDownload passes the package to
	 * licenseManager.requestCancelDownload.
	 */
	public void sendStartDownload(DownloadPackage downloadPackage)
	{
		if (messageHandler != null)
		{
			Message msg = messageHandler.obtainMessage();
			msg.what = MSG_START_DOWNLOAD;
			msg.obj = downloadPackage;
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * On the looper thread stopDownload passes the package to
	 * licenseManager.requestRemoveProgressiveFiles.
	 */
	public void sendStopDownload(DownloadPackage downloadPackage)
	{
		if (messageHandler != null)
		{
			Message msg = messageHandler.obtainMessage();
			msg.what = MSG_STOP_DOWNLOAD;
			msg.obj = downloadPackage;
			messageHandler.sendMessage(msg);
		}
	}

	// internal things:
	protected class PendingRequest
	{
		protected Context context;
		protected I_ObteriaUserRightsDescription rights;
		protected DownloadPackage downloadPackage;
		/**
		 * Set by clear, so a request that has been replaced or consumed is ignored by onAgentReady
		 * even while something still references it.
		 */
		protected boolean released;
		
		/**
		 * Drops the references so a finished request no longer holds the caller's Context or
		 * package.
		 */
		public void clear()
		{
			this.released = true;
			this.context  = null;
			this.downloadPackage = null;
			this.rights   = null;
		}
	};
	
	/**
	 * Holds at most one request, the most recent one from init or acquireLicense; onAgentReady
	 * reads it on the looper thread and nulls it once consumed.
	 */
	protected PendingRequest  pendingRequest;
	protected ActiveCloakAgent cloakAgent;

	/**
	 * Values for msg.what; they must stay distinct because messageCallback switches on them.
	 */
	protected static final int
		MSG_INIT             = 1,
		MSG_AGENT_FAILED     = 2,
		MSG_AGENT_READY      = 3,
		MSG_ERROR            = 4,
		MSG_ACQUIRE_LICENSE  = 5,
		MSG_FETCH_LICENSE    = 6,
		MSG_RELEASE_LICENSE  = 7,
		MSG_START_DOWNLOAD   = 8,
		MSG_STOP_DOWNLOAD    = 9;

	protected MessageHandler messageHandler;
	protected boolean isCompatible;
	protected ObteriaLicenseManager licenseManager;
	/**
	 * Last event type seen by eventListener; it is used only to suppress repeated
	 * DRM_DECRYPT_FAILED events.
	 */
	protected ActiveCloakEventType lastEvent;

	protected I_ObteriaGetAgentListener agentListener = new I_ObteriaGetAgentListener()
	{
		@Override
		public void onAgentReady(ActiveCloakAgent cloakAgent, int errorCode)
		{
			// The agent result is turned into a message so that onAgentFailed or onAgentReady runs
			// on the looper thread; errorCode travels in arg1, and the agent goes in obj only on
			// success.
			if (cloakAgent == null)
			{
				if (messageHandler != null)
					messageHandler.sendMessage(messageHandler.obtainMessage(MSG_AGENT_FAILED, errorCode, 0));
			}
			else
			{
				if (messageHandler != null)
					messageHandler.sendMessage(messageHandler.obtainMessage(MSG_AGENT_READY, errorCode, 0, cloakAgent));
			}
		}
	};
	
	protected I_AquireLicenseListener licenseListener = new I_AquireLicenseListener()
	{
		@Override
		public void onLicenceAcquired(int result, I_ObteriaContentDescription contentDescription, ActiveCloakUrlType eURLType)
		{
			// The acquire result is only logged; nothing else in this class acts on it. The debug
			// line dereferences contentDescription.
			if (DEBUG)
			{
				Log.d(LOG_TAG, "onAquireLicense result Code: " + result);
				Log.d(LOG_TAG, "License for movie " + contentDescription.getContentId());
			}
		}
	};
	
	protected MessageCallback messageCallback = new MessageCallback()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// params is set only for Object[] payloads; messages that carry a String or a
			// DownloadPackage leave it null, and their cases read msg.obj directly.
			Object[] params = null;
			if (msg.obj instanceof Object[])
				params = (Object[]) msg.obj;
			
			switch (msg.what)
			{
				case MSG_INIT:
				{
					// MSG_INIT without an array payload is ignored.
					if (params != null)
						acquireLicenseForActivity((Activity)params[0], (I_ObteriaContentDescription)params[1], (I_ObteriaUserRightsDescription)params[2]);
					break;
				}
				case MSG_AGENT_FAILED:
				{
					onAgentFailed(msg.arg1);
					break;
				}
				case MSG_AGENT_READY:
				{
					// A ready message with no agent is treated as a failure with code -2.
					if (msg.obj != null)
						onAgentReady((ActiveCloakAgent) msg.obj, msg.arg1);
					else
						onAgentFailed(-2);
					break;
				}
				case MSG_ERROR:
				{
					// Every error that eventListener reports ends here and takes no further
					// action.
					break;
				}
				case MSG_ACQUIRE_LICENSE:
				{
					acquireLicenseInternal((Context)params[0], (I_ObteriaContentDescription)params[1], (I_ObteriaUserRightsDescription)params[2]);
					break;
				}
				case MSG_FETCH_LICENSE:
				{
					fetchLicense((String)msg.obj);
					break;
				}
				case MSG_RELEASE_LICENSE:
				{
					releaseLicense((String)msg.obj);
					break;
				}
				case MSG_START_DOWNLOAD:
				{
					startDownload((DownloadPackage) msg.obj);
					break;
				}
				case MSG_STOP_DOWNLOAD:
				{
					stopDownload((DownloadPackage) msg.obj);
					break;
				}
			}
		}
	};

	protected ActiveCloakEventListener eventListener = new ActiveCloakEventListener()
	{
		@Override
		public void onEvent(ActiveCloakEventType type, long arg1, long arg2, long arg3, String arg4)
		{
			// Example: decrypt failed, decrypt failed, position changed, decrypt failed reports
			// the first and third failures; the second returns before lastEvent is touched.
			if (lastEvent == ActiveCloakEventType.DRM_DECRYPT_FAILED &&
					type  == ActiveCloakEventType.DRM_DECRYPT_FAILED)
			{
				// sending only first error
				return;
			}
			if (DEBUG)
				Log.d(LOG_TAG, "onEvent: " + type + " -- " + arg1 + ":" + arg2 + ":" + arg3 + ":" + arg4);
			
			lastEvent = type;

			// This event is stored in lastEvent and logged but posts no message.
			if (type == ActiveCloakEventType.LICENSE_UPDATE_FAILED)
			{
				if (DEBUG)
					Log.d(LOG_TAG, "onEvent:: LICENSE_UPDATE_FAILED, should release player and invoke listener");
				return;
			}

			// Informational events are stored in lastEvent and otherwise ignored, as are any types
			// not named in this chain.
			if ( type == ActiveCloakEventType.POSITION_CHANGED ||
					type == ActiveCloakEventType.PROVISION_NEEDED ||
					type == ActiveCloakEventType.MULTIPLE_AUDIO_STREAMS ||
					type == ActiveCloakEventType.MULTIPLE_SUBTITLE_STREAMS ||
					type == ActiveCloakEventType.PLAYBACK_COMPLETED ||
					type == ActiveCloakEventType.EXTERNAL_DISPLAY_RESTRICTION_CHANGED )
			{
			}
			else if( type == ActiveCloakEventType.PLAYBACK_STARTED )
			{
			}
			else if (type == ActiveCloakEventType.HOST_NOT_FOUND_ERROR)
			{
				// Each error type from here on logs when DEBUG is set and posts an empty
				// MSG_ERROR; the type itself is not passed on, so the handler cannot tell the
				// errors apart.
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: HOST NOT FOUND ERROR");

				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if (type == ActiveCloakEventType.DRM_DECRYPT_FAILED)
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: DRM DECRYPT FAILED!");

				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if (type == ActiveCloakEventType.HTTP_OPEN_FAILED_ERROR)
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if (type == ActiveCloakEventType.PLAYBACK_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if (type == ActiveCloakEventType.HTTP_CONNECT_FAILED_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if (type == ActiveCloakEventType.HTTP_SEND_REQUEST_ERROR)
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.HTTP_RECV_RESPONSE_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.HTTP_PARSE_RESPONSE_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.HTTP_INVALID_RESULT_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.TOO_MANY_REDIRECT_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.REDIRECT_FAILED_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.DRM_INIT_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.READ_FAILED_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.SECURECLOCK_UPDATE_FAILED )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.ABUSE_DETECTED )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.INTERNAL_ERROR )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.HTTPS_SERVER_UNREACHABLE )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.DRM_INVALID_LICENSE )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.DRM_EXPIRED_LICENSE )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.ROOT_DETECTED )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.DRM_GENERATE_CHALLENGE_FAILED )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.DRM_COMMON_INIT_FAILED )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.DRM_BIND_FAILED )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.DRM_GENERATE_LICENSE_ACK_FAILED )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
			else if( type == ActiveCloakEventType.DRM_PROCESS_LICENSE_RESPONSE_FAILED )
			{
				if (DEBUG)
					Log.e(LOG_TAG, "onEvent:: error - " + type);
				if (messageHandler != null)
					messageHandler.sendEmptyMessage(MSG_ERROR);
			}
		}
	};

	// thread with its own looper; hosts the message handler and the license manager
	protected Thread           looperThread;

	protected void initialize(final I_ObteriaLicenseLibrary library)
	{
		// Compatibility is evaluated once, at construction.
		this.isCompatible = this.isDeviceCompatible();
		
		if (DEBUG)
			Log.d(LOG_TAG, "Create ObteriaDownloadController isCompatible ? " + this.isCompatible);
		
		if (this.isCompatible)
		{
			looperThread = new Thread(
				new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							// Looper.prepare must run before MessageHandler and
							// ObteriaLicenseManager are created on this thread so that both use
							// its looper; Looper.loop then blocks, processing messages for the
							// thread's lifetime.
							Looper.prepare();
							
							// messageHandler becomes visible to init's polling before
							// licenseManager is set. Messages are handled only once Looper.loop
							// runs on this same thread, so licenseManager is already set when any
							// handler method uses it.
							messageHandler  = new MessageHandler(messageCallback);
							licenseManager  = new ObteriaLicenseManager(Looper.myLooper(), library);
							
							Looper.loop();
						}
						catch (Exception e)
						{
							// An exception from setup or from a handled message is reported here,
							// and the thread then ends.
							CrashReporter.logException("ObteriaDownloadController run loop exception", e);
						}
					}
				}
			);
			
			// The thread carries the log tag as its name and runs at maximum priority.
			looperThread.setName(LOG_TAG);
			looperThread.setPriority(Thread.MAX_PRIORITY);
			looperThread.start();
		}
	}

	protected boolean isDeviceCompatible()
	{
		// Only -1 counts as incompatible; 0 and any other value start the looper thread.
		int compatibility = ObteriaUtils.getDeviceCompatibility();
		
		return compatibility != -1;
	}
	
	protected void acquireLicenseInternal(Context context, I_ObteriaContentDescription content, I_ObteriaUserRightsDescription userRights)
	{
		// Always requests with the ENVELOPE URL type, and the result goes to licenseListener,
		// which only logs.
		this.licenseManager.acquireLicense(context, content, ActiveCloakUrlType.ENVELOPE, userRights, this.licenseListener);
	}
	
	protected void fetchLicense(String contentId)
	{
		this.licenseManager.requestPauseDownload(contentId);
	}

	protected void releaseLicense(String contentId)
	{
		this.licenseManager.requestResumeDownload(contentId);
	}

	protected void stopDownload(DownloadPackage downloadPackage)
	{
		this.licenseManager.requestRemoveProgressiveFiles(downloadPackage);
	}

	protected void startDownload(DownloadPackage downloadPackage)
	{
		this.licenseManager.requestCancelDownload(downloadPackage);
	}

	private static final String LOG_TAG = "ObteriaDownloadCont";
	/**
	 * AppConfig.DEBUG_LOGS gates every log call in this class.
	 */
	private static final boolean DEBUG  = AppConfig.DEBUG_LOGS;
	
	protected void acquireLicenseForActivity(Activity activity, I_ObteriaContentDescription contentDescription, I_ObteriaUserRightsDescription userRights)
	{
		// The result comes back through agentListener as MSG_AGENT_READY or MSG_AGENT_FAILED;
		// nothing happens if licenseManager is not yet set.
		if (this.licenseManager != null)
			this.licenseManager.getAgent(activity, this.agentListener, contentDescription, userRights);
	}
	
	protected void onAgentFailed(int errorCode)
	{
		// Only logs; pendingRequest is left in place until the next init replaces it.
		if (DEBUG)
			Log.w(LOG_TAG, "onInitCloakAgentFailed:: no agent! error code = " + errorCode);
	}

	protected void onAgentReady(ActiveCloakAgent agent, int errorCode)
	{
		if (DEBUG)
			Log.d(LOG_TAG, "onInitCloakAgentSuccess:: got agent! reason == " + errorCode);

		// A snapshot, so the checks and reads below all use one request even if init replaces the
		// field from another thread meanwhile.
		PendingRequest pendingReq = this.pendingRequest;
		if (pendingReq == null || pendingReq.released == true)
		{
			// quick return
			return;
		}
		
		Context context = pendingReq.context;
		DownloadPackage downloadPackage = pendingReq.downloadPackage;
		I_ObteriaUserRightsDescription userRights = pendingReq.rights;
		
		if (context == null || downloadPackage == null || userRights == null)
		{
			if (DEBUG)
				Log.e(LOG_TAG, "onInitCloakAgentSuccess:: some of input parameters are null!, returning");

			// If another init replaced the field since the snapshot, only the stale snapshot is
			// cleared and the newer request is kept.
			if (this.pendingRequest != pendingReq)
			{
				pendingReq.clear();

				if (DEBUG)
					Log.d(LOG_TAG, "onInitCloakAgentSuccess:: smbdy started new init, quick return.");

				return;
			}
			
			this.pendingRequest.clear();
			this.pendingRequest = null;

			return;
		}
		
		// The request is consumed before the download starts; the local copies keep their values
		// after clear nulls the fields.
		if (this.pendingRequest != null)
		{
			this.pendingRequest.clear();
			this.pendingRequest = null;
		}
		
		if (downloadPackage != null)
		{
			try
			{
				// The downloader is started with the package's download directory before the
				// content URL is queued to the package's local path, with fixed arguments 0 and
				// "".
				this.licenseManager.requestStartDownloader(downloadPackage.getDownloadDirectory());
				this.licenseManager.queueDownload(downloadPackage.getContentDescription().getContentUrl(), ActiveCloakUrlType.ENVELOPE, downloadPackage.getLocalPath(), 0, "");
			}
			catch (Throwable e)
			{
				// Any Throwable, Errors included, is logged only in debug builds and not reported
				// further.
				if (DEBUG)
					Log.e(LOG_TAG, "onInitCloakAgentSuccess:: error", e);
			}
		}
	}
}
