/*
 * An Android service that downloads packages of files over HTTP, running each start command on its
 * own low-priority thread. onStartCommand moves the service to the foreground once, using a
 * notification carried in the intent, stores the user agent and hands the intent to a
 * CommandThread. For the start action, startDownloads picks one package through the callbacks
 * object and sizes every file with HEAD requests. It then streams each unfinished file with ranged
 * GETs and retries, reporting progress and status and saving through the callbacks.
 * shouldStopDownload is polled between steps so that outside status changes or lost readiness end
 * the run.
 */
package pl.prinodex.downloader.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import pl.prinodex.commonutils.Utils;
import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.downloader.GenericDownloaderFile;
import pl.prinodex.downloader.Utils.DiskUtils;
import pl.prinodex.downloader.Utils.MemoryWatchDog;

public class DownloaderService extends Service {
	/**
	 * Only ACTION_START_DOWNLOADS leads to work in CommandThread; the other two actions do nothing
	 * there beyond the thread's usual stop and exit steps.
	 */
	public static final String ACTION_START_DOWNLOADS = "pl.quadetec.ipla.ACTION_START_DOWNLOADS";
	public static final String ACTION_KEEP_RUNNING_TO_MAKE_SAVE = "pl.quadetec.ipla.ACTION_KEEP_RUNNING_TO_MAKE_SAVE";
	public static final String ACTION_TO_MAKE_SAVE = "pl.quadetec.ipla.ACTION_TO_MAKE_SAVE";

	/**
	 * MAX_ATTEMPTS bounds the HEAD tries inside fetchContentLength, while MAX_RETRY_COUNT bounds
	 * the failed attempts per file in the download loop of startDownloads.
	 */
	private static final int MAX_ATTEMPTS = 3;
	private static final int MAX_RETRY_COUNT = 5;
	
	private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int HTTP_OK = 200;
    private static final int HTTP_PARTIAL_CONTENT = 206;
    private static final int HTTP_TEMPORARY_REDIRECT = 307;
    private static final int HTTP_MOVED_TEMPORARILY = 302;
    
	
	/**
	 * Static, so it is shared by every thread and by the static fetchContentLength; each start
	 * intent overwrites it, with null when the UserAgent extra is absent.
	 */
	private static String userAgent;
	/**
	 * Counts startDownloads calls that are inside their initial 300 ms pause, so a call arriving
	 * meanwhile waits an extra 500 ms first.
	 */
	private static int concurrentStarts = 0;

	
	
	/**
	 * Set by a bound client through setCallbacks; startDownloads and its helpers dereference it
	 * without a null check.
	 */
	private DownloaderServiceCallbacks callbacks;
		
	public String logTag = DownloaderService.class.getSimpleName();
	private final IBinder binder = new LocalBinder();
	/**
	 * Keeps startForeground to one call per run; it is cleared again only by the thread that took
	 * a package.
	 */
	private boolean foregroundStarted = false;
	/**
	 * Holds the thread that claimed a package, so only that CommandThread leaves the foreground
	 * when it ends.
	 */
	private Object downloadingThread = null;

	public boolean logEnabled = true;

	
	@Override
	public IBinder onBind(Intent intent) {		
		return binder;
	}
	
	@Override 
	public void onCreate() {		
		if(logEnabled) Log.d(logTag,"DownloaderService onCreate");
	}
	
	@Override
	public void onDestroy() {
		if(logEnabled) Log.d(logTag,"-------Destroy");
		
		Utils.collectGarbageIfNeeded();
			
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		if(logEnabled) Log.i(logTag, "onLowMemory - optymize memory, gc");
		
		System.gc();
		
		super.onLowMemory();
	}
	
	@Override
    public int onStartCommand(Intent intent,int flags, int startId) {
		if (logEnabled) Log.d(logTag, "---onStartCommand");

		// A null intent, as when the system restarts a sticky service, skips the foreground step;
		// a missing NotificationID extra gives id 0.
		if(intent != null && foregroundStarted == false) {
			int notificationID = intent.getIntExtra("NotificationID", 0);
			Notification notificationForegroundService = intent.getParcelableExtra("Notification");
			showForegroundNotification(notificationForegroundService, notificationID);
			foregroundStarted = true;
		}

		// Each command gets its own thread; its startId lets stopSelf(startId) stop the service
		// only when no newer start has arrived.
		final CommandThread commandThread = new CommandThread();
		commandThread.startId = startId;
		commandThread.intent = intent;
		commandThread.setPriority(Thread.MIN_PRIORITY);
		
		Intent thisIntent = commandThread.intent;
        // The user agent is stored before the thread starts, so the requests made by that thread
        // see it.
        if (thisIntent != null) userAgent =  thisIntent.getStringExtra("UserAgent");     	
		
		commandThread.start();		  				
       
        return START_STICKY; 
	}
	
	/**
	 * Blocks the calling thread, polling every 30 seconds and ignoring interrupts, until the
	 * callbacks report the download directory ready.
	 */
	private void waitForDownloadDir(){
		while(callbacks.isDownloadingDirReady() == false) {			
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
			}	
		}	
	}
	
	/**
	 * Does nothing unless the directory is ready; otherwise it saves, waits 10 seconds and asks
	 * the callbacks to start a download thread.
	 */
	private void restartAfterDelay(){
		if(callbacks.isDownloadingDirReady()) {
			callbacks.saveDownloads();
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}	
			callbacks.startDownloadThread();			
		}
	}
	
	@Override
	public void onTrimMemory(int level) {
		// Every named trim level requests garbage collection; only unknown levels are logged
		// without it.
		switch(level) {
			case TRIM_MEMORY_COMPLETE:
				if(logEnabled) Log.i(logTag, "TRIM_MEMORY_COMPLETE");
				System.gc();
				break;
			case TRIM_MEMORY_BACKGROUND:
				if(logEnabled) Log.i(logTag, "TRIM_MEMORY_BACKGROUND - level " + level);
				System.gc();
				break;
			case TRIM_MEMORY_MODERATE:
				if(logEnabled) Log.i(logTag, "TRIM_MEMORY_MODERATE - level " + level);
				System.gc();
				break;
			case TRIM_MEMORY_RUNNING_MODERATE:
				if(logEnabled) Log.i(logTag, "TRIM_MEMORY_RUNNING_MODERATE - level " + level);
				System.gc();
				break;
			case TRIM_MEMORY_RUNNING_LOW:
				if(logEnabled) Log.i(logTag, "TRIM_MEMORY_RUNNING_LOW - level " + level);
				System.gc();
				break;
			case TRIM_MEMORY_RUNNING_CRITICAL:
				if(logEnabled) Log.i(logTag, "TRIM_MEMORY_RUNNING_CRITICAL - level " + level);
				System.gc();
				break;
			case TRIM_MEMORY_UI_HIDDEN:
				if(logEnabled) Log.i(logTag, "TRIM_MEMORY_UI_HIDDEN - level " + level);
				System.gc();
				break;
			default:
				if(logEnabled) Log.i(logTag, "TRIM - level " + level);
				break;
		}
		
		super.onTrimMemory(level);
    }
		
	public void setCallbacks(DownloaderServiceCallbacks callbacks){
		this.callbacks = callbacks;
	}
	
    /**
     * The notification is posted and then used for startForeground with the same id; without a
     * NotificationManager neither happens, although the caller still sets foregroundStarted.
     */
    private void showForegroundNotification(Notification notificationForegroundService, int notificationID) {    	
    	final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);		
		if (manager != null) {			
			manager.notify(notificationID, notificationForegroundService);
			startForeground(notificationID, notificationForegroundService);
		}
    }
    
    /**
     * Lets in-process clients reach this instance after binding, which is how setCallbacks gets
     * called.
     */
    public class LocalBinder extends Binder {
    	public DownloaderService getService() {
            return DownloaderService.this;
        }
    }
    
    /**
     * Pauses the files of every completed package and then saves once; any Throwable, including a
     * null callbacks, is swallowed.
     */
    private void finalizeCompletedPackages() {
		try {
			if (callbacks.isDownloadingDirReady()) {
				ConcurrentHashMap<String, DownloaderPackage> packages = callbacks.getPackages();
				if (packages != null) {
					for (String id : packages.keySet()) {
						DownloaderPackage p = packages.get(id);
						if (p.getStatus() == DownloaderPackage.STATUS_COMPLETED) {
							p.pauseFiles();
						}
					}

					callbacks.saveDownloads();
				}
			}
		} catch (Throwable e) {
		}
    }
    
    private final class CommandThread extends Thread {
		int startId;
		Intent intent = null;
    	
    	@Override
		public void run() {			
    		// The manager's thread count is raised for the duration of the command and lowered
    		// afterwards, whatever the action.
    		if (callbacks != null) callbacks.incrementThreadCount();
    		    		
    		try {
    			// A missing intent or action skips all work, but the thread still runs the count,
    			// foreground, stopSelf and exit steps below.
    			boolean noAction = (intent == null) || (intent.getAction() == null); 
    			if(noAction == false) {
	    			if (intent.getAction().equals(ACTION_START_DOWNLOADS) == true) {
	    				startDownloads();    					
					} else if (intent.getAction().equals(ACTION_KEEP_RUNNING_TO_MAKE_SAVE) == true) {

					} else  if (intent.getAction().equals(DownloaderService.ACTION_TO_MAKE_SAVE) == true) {

	                } 
    			}
    		} catch (Exception e) {    			
    			if(logEnabled) Log.e(logTag, "nastąpił błąd: ", e);				
			}
    		
			if (callbacks != null) callbacks.decrementThreadCount();
    		    						

    		// stopForeground(false) removes foreground state but leaves the notification showing.
    		if (Thread.currentThread() == downloadingThread) {
    			stopForeground(false);
    			foregroundStarted = false;
    		}
			
			stopSelf(startId);

			try {
				// A fixed 800 ms pause comes before the exit check below.
				Thread.sleep(800);
			} catch (InterruptedException e) {
			}

			if(callbacks != null){
				// Once nothing is running and no threads remain, the process exits. The exception
				// is when the application is in a proper state, the downloading directory is ready and
				// downloading is supported.
				if (callbacks.isActive() == false && callbacks.getThreadCount() == 0){
					if(callbacks.isApplicationInProperState() == true && callbacks.isDownloadingDirReady() == true && callbacks.isDownloadSupported() == true){
					} else {
						if(logEnabled) Log.d(logTag, "System EXIT(0)" + callbacks.getThreadCount());
						System.exit(0);
					}
				}
			}

		}
	}
    
    
    /**
     * Claims one package, sizes its files, downloads the unfinished ones and then sets a final
     * status and asks for the next run through startDownloadThread.
     */
    private void startDownloads() {
		// Staggers near-simultaneous starts: a second call arriving while a first is counted
		// sleeps 500 ms, then 300 ms like every call.
		if (concurrentStarts > 0) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {
			}
		}
		concurrentStarts++;
		try {
			Thread.sleep(300);
		} catch (Exception e) {
		}
		concurrentStarts--;

		DownloaderPackage running = callbacks.getCurrentlyRunningPackage();
		// Status 0 on the running package means a run is active, so this thread leaves without
		// claiming anything.
		if (running != null && running.getStatus() == 0) {
			if (logEnabled) Log.d(logTag, "Aktualnie inna paczka jest ściągana");
			return;
		}

		DownloaderPackage packageToDownload = callbacks.getFirstReadyPackageToDownload();
		// A running package whose status is not 0 is taken over in preference to the first ready
		// one.
		if (running != null) packageToDownload = running;

		if (packageToDownload == null) {
			if (logEnabled) Log.d(logTag, "Brak paczek do ściągnięcia");
			return;
		}

		// Set before the empty-package check, so even that early return makes this thread leave
		// the foreground in run.
		downloadingThread = Thread.currentThread();

		// An empty package gets status 4 and returns without saving or clearing the running
		// package.
		if (packageToDownload.getFiles().size() == 0) {
			if (logEnabled) Log.d(logTag, "Paczka nie ma plików O_o");
			packageToDownload.setStatus(4);
			return;
		}


		// The earlier check was made without a lock; repeating it under the class lock lets only
		// one thread set status 0 and register the package as running.
		synchronized (DownloaderService.class) {
			if (callbacks.getCurrentlyRunningPackage() != null ) {
				if (callbacks.getCurrentlyRunningPackage().getStatus() == 0) {
					return;
				}
			}

			packageToDownload.setStatus(0);
			callbacks.setRunningPackage(packageToDownload);
		}
		if (logEnabled) Log.d(logTag, "Rozpoczynam pobieranie paczki: " + packageToDownload.getId());

		Vector<GenericDownloaderFile> files = packageToDownload.getFiles();

		if (packageToDownload.getWidevineDataFetcher() != null) {
			packageToDownload.getWidevineDataFetcher().setDownloading(true);
		}

		// downloadSize sums full sizes and downloadFilledSize sums bytes already present; the
		// final completion test compares the package's current size with downloadSize.
		long downloadSize = 0;
		long downloadFilledSize = 0;

		for (int fileIterator = 0; fileIterator < files.size(); fileIterator++) {

			if (shouldStopDownload(packageToDownload) == true) {
				return;
			}

			GenericDownloaderFile file = files.elementAt(fileIterator);

			// Status 6 files are not queried over the network; their full size counts toward both
			// totals.
			if (file.getStatus() == 6) {

				try {
					file.updateCurrentSize(packageToDownload.getPackageDir());

					downloadSize += file.getFullSize();
					downloadFilledSize += file.getFullSize();

					if (logEnabled) Log.d(logTag, "Fragment paczki jest już ściągnięty : " + file.getFile() + " a jego wielkość = " + file.getFullSize());

				} catch (Exception e) {

					if (logEnabled) Log.e(logTag, "błąd podcza pobierania wielkości z dysku");

				}

			} else {

				// One file without a URL fails the whole package, clears it as running if it is
				// this package and hands over to the next run.
				if(file.getUrl() == null) {
					if (logEnabled) Log.d(logTag, "Jeden z plików paczki nie ma URL'A!!! " + file.getFile());
					packageToDownload.setStatus(4);
					callbacks.saveDownloads();

					if(callbacks.getCurrentlyRunningPackage() != null && callbacks.getCurrentlyRunningPackage() == packageToDownload ) {
						if (logEnabled) Log.d(logTag, "Ustawiam działającą paczke na null");
						callbacks.setRunningPackage(null);

					}

					callbacks.startDownloadThread();
					return;
				}

				if (logEnabled) Log.d(logTag, "Pobieram wielkość dla pliku: " + file.getFile());

				// A negative result, -1 or -2, fails the package the same way.
				long currentContentSize = fetchContentLength(file.getUrl());

                if (logEnabled) Log.d(logTag, "Wielkość dla pliku wynosi =  "+ currentContentSize);

				if(currentContentSize < 0) {
					if (logEnabled) Log.d(logTag, "Ustawiam status paczki na error");
					packageToDownload.setStatus(4);
					callbacks.saveDownloads();
					callbacks.setRunningPackage(null);
					callbacks.startDownloadThread();
					return;

				} else {
					file.setFullSize(currentContentSize);

					downloadSize += currentContentSize;

					// A file in status 4 has its data deleted and is set to 5 so it starts again
					// from zero. Example: full size 1000 and 400 bytes on disk add 1000 to
					// downloadSize and 400 to downloadFilledSize.
					if (file.getStatus() == 4) {
						file.deleteFile(packageToDownload.getPackageDir());
						file.setStatus(5);
					}

					file.updateCurrentSize(packageToDownload.getPackageDir());
					downloadFilledSize += file.getCurrentSize();


				}
			}
		}

		packageToDownload.setFullSize(downloadSize);
		packageToDownload.setCurrentSize(downloadFilledSize);

		if (logEnabled) Log.d(logTag, "Paczka o id " + packageToDownload.getId() + " całkowita wielkość: " + downloadSize + " obecna wielkość: "+ downloadFilledSize);


		if (shouldStopDownload(packageToDownload) == true) {
			return;
		}

		// Status 0 is set again here because the sizing pass may have taken long, and listeners
		// are told before transfers begin.
		packageToDownload.setStatus(0);
		notifyStatusChanged(packageToDownload, false);



		if (shouldStopDownload(packageToDownload) == true) {
			return;
		}


		// errorsCount is reset for each file; anyFileFailed records whether any file used up
		// MAX_RETRY_COUNT.
		int errorsCount = 0;
		boolean anyFileFailed = false;
		for (int fileIterator = 0; fileIterator < files.size(); fileIterator++) {

			try{
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}

			if (shouldStopDownload(packageToDownload) == true) {
				return;
			}

			GenericDownloaderFile file = files.elementAt(fileIterator);

			if (logEnabled) Log.d(logTag, "file " + file.getFile() + " getStatus " + file.getStatus());

			// A file whose on-disk size already equals its full size is treated as finished, and
			// it is created on disk if missing.
			if (file.getCurrentSize() == file.getFullSize()) {
				file.setStatus(6);
			}

			if (file.getStatus() == 6) {
				if(file.isOnDisk(packageToDownload.getPackageDir()) == false) {
					file.createFile(packageToDownload.getPackageDir());
					callbacks.saveDownloads();
				}
				continue;
			}

			boolean downloadFinished = false;
			errorsCount = 0;



			// Each attempt waits 500 ms; after five counted failures the loop ends and the file is
			// marked failed.
			while (downloadFinished == false && errorsCount < MAX_RETRY_COUNT) {
				try{
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}

				if(logEnabled) Log.d(logTag, "W pętli while");

				if (shouldStopDownload(packageToDownload) == true) {
					return;
				}

				// Refreshing the size first makes the Range header below start at the bytes now on
				// disk.
				file.updateCurrentSize(packageToDownload.getPackageDir());

				HttpURLConnection conn = null;
				try {

					// Only one redirect hop is resolved by HEAD; the GET connection may follow
					// further redirects itself.
					String redirectUrl = resolveRedirect(file.getUrl());
					conn = (HttpURLConnection) new URL(redirectUrl).openConnection();

					if (shouldStopDownload(packageToDownload) == true) {
						return;
					}

					configureConnection(conn, file.getCurrentSize(), packageToDownload.getDateLastModified());
					if (shouldStopDownload(packageToDownload) == true) {
						return;
					}

					Map<String, List<String>> headers = conn.getRequestProperties();
					if (logEnabled) Log.d("Headery", headers.toString());


					conn.connect();

					int responseCode = conn.getResponseCode();

					// A second HEAD request is made on the URL the connection ended at. This full
					// length bounds the read loop below; a failed lookup (-1 or -2) costs one retry.
					long currentContentSize = fetchContentLength(conn.getURL()
							.toString());

					// HTTP 412 stamps the package's last-modified time and creates the file, then
					// retries without counting an error.
					if (responseCode == HttpURLConnection.HTTP_PRECON_FAILED) {

						if(logEnabled) Log.d(logTag, "responseCode == 412");
						packageToDownload.setDateLastModified(System.currentTimeMillis());
						file.createFile(packageToDownload.getPackageDir());

						if (shouldStopDownload(packageToDownload) == true) {
							return;
						}

						continue;
					}

					if ((responseCode == HTTP_OK|| responseCode == HTTP_PARTIAL_CONTENT) && currentContentSize >= 0) {
						file.setStatus(0);

					} else {

						if(logEnabled) Log.d(logTag, "W pętli HTTP_RESPONSE_CODE_OK +== false");

						errorsCount++;
						continue;
					}



					// The read loop is bounded by the HEAD length of the final URL, which is the
					// full file length; a resumed body is shorter, so such reads end through the
					// full-size check or end of stream.
					try {
						InputStream currentFileInputStream = conn.getInputStream();
						byte[] buffer = new byte[102400];


						long totalValue = 0;
						int cyclicValue = 0;

						while (totalValue < currentContentSize) {

							// Before Lollipop each read is throttled by 15 ms.
							if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
								try {
									Thread.sleep(15);
								} catch (InterruptedException e) {
								}
							}

							// exit conditions are checked only once every 250 reads
							if (cyclicValue >= 250) {

								if (shouldStopDownload(packageToDownload) == true) {
									return;
								}
							}
							// cyclicValue runs 1 to 251, so the check above fires on two
							// consecutive reads once every 251 reads, at values 250 and 251.
							if (cyclicValue > 250)
								cyclicValue = 0;
							if (cyclicValue <= 250) {
								cyclicValue++;
							}

							int bytesReadOneLoop = currentFileInputStream.read(buffer);

							// A zero-byte read closes the output stream, counts an error and keeps
							// reading from the same input stream.
							if (bytesReadOneLoop == 0) {

								Thread.sleep(1);
								if(logEnabled) Log.d(logTag, "bytesReadOneLoop == 0");
								file.closeStream();
								errorsCount++;
								continue;
							}


							// End of stream before the expected total counts an error and returns
							// to the retry loop for a new connection.
							if (bytesReadOneLoop < 0) {

								if(logEnabled) Log.d(logTag, "bytesReadOneLoop < 0");
								file.closeStream();
								errorsCount++;
								break;
							} else {

								long bytesReadOneLoopLong = bytesReadOneLoop;
								totalValue += bytesReadOneLoopLong;

								try
								{
									// A watchdog IOException fails the whole package at once and
									// starts the next run, whatever retries remain.
									MemoryWatchDog.getSingleton().checkState(bytesReadOneLoopLong, true);
								}
								catch(IOException e)
								{
									if(logEnabled) Log.e(logTag, "MEMORY WATCH DOG ERROR");
									file.closeStream();
									packageToDownload.setStatus(DownloaderPackage.STATUS_FAILED);
									notifyStatusChanged(packageToDownload, false);
									callbacks.saveDownloads();
									callbacks.setRunningPackage(null);
									callbacks.startDownloadThread();
									return;
								}

								// A failed write counts an error and reconnects, resuming from
								// whatever reached the disk.
								if(file.writeChunk(buffer,bytesReadOneLoop,packageToDownload.getPackageDir()) == false) {
									if(logEnabled) Log.d(logTag, "Nie można dodać do pliku "+ file.getFile());
									errorsCount++;
									file.closeStream();
									break;
								}

								// The package size grows by each chunk, and updateProgress derives
								// the percentage from it.
								packageToDownload.setCurrentSize(bytesReadOneLoopLong + packageToDownload.getCurrentSize());


								updateProgress(packageToDownload);



								// Exact equality finishes the file: status 6, saved, and the retry
								// loop ends through downloadFinished.
								if (file.getCurrentSize() == file.getFullSize()) {

									file.closeStream();
									file.setStatus(6);
									if (logEnabled) Log.d(logTag, "Download finish ");
									downloadFinished = true;


									if(file.isOnDisk(packageToDownload.getPackageDir()) == false) {
										file.createFile(packageToDownload.getPackageDir());
									}

									callbacks.saveDownloads();

									if (currentFileInputStream != null)
										currentFileInputStream.close();


									break;

								} else {

									// An oversized file is reset to status 5 with its data deleted
									// and its full size set to 0, and its retries stop, so the
									// package total can no longer match.
									if (file.getCurrentSize() > file.getFullSize()){

										if(logEnabled ) Log.d(logTag, "Plik jest za duży!");


										file.closeStream();
										errorsCount++;
										file.setStatus(5);

										file.createFile(packageToDownload.getPackageDir());
										file.deleteFile(packageToDownload.getPackageDir());

										file.setFullSize(0);
										downloadFinished = true;


										notifyStatusChanged(packageToDownload,
												false);

										if (currentFileInputStream != null)
											currentFileInputStream.close();

										break;

									}else {
										continue;
									}
								}
							}
						}

					} catch (Exception readTimeOut) {

						// Read exceptions such as timeouts are only logged and do not count toward
						// errorsCount; the retry loop reconnects after the finally block closes
						// the stream.
						if (logEnabled) Log.e(logTag, "błąd w pętli pobierania: " , readTimeOut);

					} finally {

						if(logEnabled) Log.d(logTag, "finalyy -> closeOutputStream");
						file.closeStream();
					}

				} catch (Exception ex) {

					// Failures before reading, such as redirect lookup, connecting or the response
					// code, count one error; the connection is always disconnected.
					errorsCount++;
					if (logEnabled) Log.e(logTag, "główny błąd: ", ex);
				} finally {
					if (conn != null) conn.disconnect();
				}
			}
			if (errorsCount >= MAX_RETRY_COUNT) {
				anyFileFailed = true;
			}
		}

		if (logEnabled) Log.d(logTag, "Aktualna wielkość paczki: "+packageToDownload.getCurrentSize()+" całkowita wielkość paczki: "+downloadSize);

		// Completion needs the running package size to equal the total from the sizing pass.
		// Example: three files of 1000 bytes need 3000.
		if (packageToDownload.getCurrentSize() == downloadSize) {

			packageToDownload.setStatus(DownloaderPackage.STATUS_COMPLETED);
			notifyStatusChanged(packageToDownload, false);
			callbacks.saveDownloads();
			callbacks.setRunningPackage(null);
			callbacks.startDownloadThread();

		} else {
			// anyFileFailed records whether any file ran out of retries. Status 4 is not set
			// over a status of 2.
			if (anyFileFailed && packageToDownload.getStatus() != 2) {

				packageToDownload.setStatus(4);
			}

			notifyStatusChanged(packageToDownload, false);
			callbacks.saveDownloads();
			callbacks.setRunningPackage(null);
			callbacks.startDownloadThread();
		}
	}

		
	/**
	 * One HEAD request: for 302 or 307 it returns the Location header, and for every other code
	 * the URL it was given.
	 */
	final private String resolveRedirect(String urlstr) throws IOException {
        URL url = new URL(urlstr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setRequestMethod("HEAD");
        conn.connect();

        if (conn.getResponseCode() == HTTP_MOVED_TEMPORARILY || conn.getResponseCode() == HTTP_TEMPORARY_REDIRECT) {
            urlstr = conn.getHeaderField("Location");
            conn.disconnect();

            return urlstr;
        } else {
            conn.disconnect();

            return urlstr;
        }
    }

	/**
	 * Unless forced, a status 4 with zero free disk space becomes STATUS_FAILED before the
	 * callbacks are told.
	 */
	private void notifyStatusChanged(DownloaderPackage p, boolean forceUpdate) {
		if (p.getStatus() == 4 && forceUpdate == false) {
			long freeSpace = DiskUtils.getFreeDiskSpaceInBytes();

			if (freeSpace == 0) {
				p.setStatus(DownloaderPackage.STATUS_FAILED);
			}
		}


		try {
            p.getStatus();
		} catch (Exception ex) {
			if (logEnabled) Log.e(logTag, "nie udało się updateować statusu notyfikacji", ex);
		}

		try {
			// Exceptions thrown by the listener are logged so they cannot end the download thread.
			callbacks.onPackageStatusChanged(p);
		} catch (Exception ex) {
			if (logEnabled) Log.e(logTag, "błąd podczas próby poinformowania downloader'a o zmianie statusu", ex);
		}
	}


	/**
	 * Tests run in order and the first match wins, each with its own side effects. The
	 * directory-not-ready case calls keepServiceRunning instead of saving, and the improper-state
	 * case adds a 500 ms pause.
	 */
	private boolean shouldStopDownload(DownloaderPackage p) {
		boolean exitLoop = false;

		if (p.getStatus() == DownloaderPackage.STATUS_LOCKED) {
			if (logEnabled) Log.d(logTag, "exitCheck STATUS_REMOVE");
			notifyStatusChanged(p, true);
			exitLoop = true;

		} else if (p.getStatus() == 2) {
			if (logEnabled) Log.d(logTag, "exitCheck STATUS_STOPPED");
			if (callbacks.getCurrentlyRunningPackage() == p) {
				callbacks.setRunningPackage(null);
			}
			callbacks.saveDownloads();
			notifyStatusChanged(p, true);
			exitLoop = true;

		} else if (callbacks.getCurrentlyRunningPackage() == null) {
			if (logEnabled) Log.d(logTag, "exitCheck running == null");
			callbacks.saveDownloads();
			notifyStatusChanged(p, true);
			exitLoop = true;

		} else if (callbacks.isDownloadingDirReady() == false) {
			if (logEnabled) Log.d(logTag, "exitCheck isDownloadingDirReady");
			p.setStatus(1);
			if (callbacks.getCurrentlyRunningPackage() == p) {
				callbacks.setRunningPackage(null);
			}
			callbacks.keepServiceRunning();
			notifyStatusChanged(p, true);
			exitLoop = true;

		} else if (callbacks.isDownloadSupported() == false)  {
			if (logEnabled) Log.d(logTag, "exitCheck isNetworkConnectionReady");
			p.setStatus(1);
			if (callbacks.getCurrentlyRunningPackage() == p) {
				callbacks.setRunningPackage(null);
			}
			callbacks.saveDownloads();
			notifyStatusChanged(p, true);
			exitLoop = true;

		} else if (callbacks.isApplicationInProperState() == false) {
			if (logEnabled) Log.d(logTag, "exitCheck isApplicationInProperState");
			p.setStatus(1);
			notifyStatusChanged(p, true);
			if (callbacks.getCurrentlyRunningPackage() == p) {
				callbacks.setRunningPackage(null);
			}
			callbacks.saveDownloads();

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}

			exitLoop = true;
		}

		return exitLoop;
	}

	 /**
	  * Must be called before connect. Both timeouts are 15 seconds, and the static user agent is
	  * sent. Example: size 400 sends Range bytes=400-, while size 0 sends no Range and asks for
	  * the whole body.
	  */
	 private void configureConnection(HttpURLConnection conn, long size, long dateLastModified) throws ProtocolException {
	        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
	        conn.setReadTimeout(CONNECT_TIMEOUT_MS);

	        conn.setRequestMethod("GET");
	        conn.setDoOutput(false);
	        conn.setDoInput(true);

	        conn.setInstanceFollowRedirects(true);

	        conn.setRequestProperty("User-Agent", userAgent);

	        // resume from the bytes already on disk
	        if (size > 0) {
	    		conn.setRequestProperty("Range", "bytes=" + size + "-");
	        }
	    }

	// HEAD request for Content-Length: -1 if the client cannot be set up, -2 if no valid length after MAX_ATTEMPTS tries
	public static long fetchContentLength(String uri) {
		DefaultHttpClient client;
		HttpHead headRequest;
		SchemeRegistry schemeRegistry;

		try {
			HttpParams httpParameters = new BasicHttpParams();

			schemeRegistry = new SchemeRegistry();

			// Only the http scheme is registered, so executing an https URI throws, and each
			// attempt fails until -2 is returned.
			schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));

			// 10 seconds to connect and 11 seconds of socket inactivity for each HEAD attempt.
			int timeoutConnection = 10000;

			int timeoutSocket = 11000;

			ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);

			client = new DefaultHttpClient(cm, new BasicHttpParams());
			headRequest = new HttpHead(uri);

			HttpParams params = client.getParams();

			HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);

			params.setParameter("http.useragent", userAgent);

			client.setParams(params);

		} catch (Exception cle) {

			return -1;
		}

		try {
		for (int i = 0; i < MAX_ATTEMPTS; i++) {
			try {
				// The same request is reused on every attempt; a missing Content-Length header
				// throws and is caught, and a length of 0 also leads to another try.
				HttpResponse response = client.execute(headRequest);
				long length = Long.parseLong(response.getFirstHeader("Content-Length").getValue());

				if (length > 0) {
					return length;
				}

			} catch (Exception cle) {

			}
		}
		} finally {
			// Shutting down in finally releases the connection manager whether a length or -2 is
			// returned.
			client.getConnectionManager().shutdown();
		}

		return -2;
	}
	
	private void updateProgress(DownloaderPackage packageToDownload) {
		int percent;
		try {
			// Double division avoids an exception when the full size is 0. Example: 250 of 1000
			// bytes gives 25, and negative results are not reported.
			percent = (int)((((double)packageToDownload.getCurrentSize()) / ((double)packageToDownload.getFullSize())) * 100.0);

			if (percent > -1) {
				try {
					callbacks.updatePackageProgress(packageToDownload, percent);
				} catch (Exception ex) {}

				if (packageToDownload.getDownloaderNotification() != null) {
					packageToDownload.getDownloaderNotification().updateProgress(percent);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
}
