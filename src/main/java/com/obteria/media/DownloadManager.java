/*
 * Keeps a queue of multi-segment media downloads keyed by a content string, with maps from that
 * key to segment lists, worker threads, retry counts, seek indices and base file names.
 * setDownloadOptions must run first: it fixes the base directory, the queue file path, the
 * progress listener and the notifier. startDownloadManager then starts a worker thread and reloads
 * the saved queue by enqueuing each stored entry again. enqueue turns each caller segment into a
 * new file record and keeps the caller's list in queuedFileInfos, which saveQueue and persistEntry
 * serialize to one file. Two static locks guard the state, and pause, resume, cancel and seek find
 * elements by key, base URL or segment URL.
 */
package com.obteria.media;

import android.app.ActivityManager;
import android.app.Application;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * getInstance caches one static instance, but the public constructor can still make others. Those
 * share the static locks, activeCount, concurrency limit and cellular flag.
 */
public class DownloadManager {

    /**
     * Default for maxConcurrentDownloads, kept until setDownloadOptions supplies a positive value.
     */
    public static final int MAXIMUM_CONCURRENT_DOWNLOADS = 3;
    /**
     * checkDownloadResource writes this value as the literal 300 and adds maxConcurrentDownloads,
     * so the default limit is 303 queued keys.
     */
    public static final int MAXIMUM_WAITING_QUEUE_SIZE = 300;
    /**
     * checkLowMemory applies the same threshold as the literal 10, comparing it with available RAM
     * divided by 1048576.
     */
    public static final long MINIMUM_RAM_MEMORY_ALLOWED_MB = 10;

    /**
     * Result codes for callers; the trailing comments give the decimal form of some hex values.
     */
    public static final int CWS_RESULT_SUCCESS = 0;
    public static final int CWS_RESULT_INVALID_PARAMETER = 0x1002;//4098
    public static final int CWS_RESULT_GENERIC = 0x1005;//4101
    public static final int CWS_RESULT_NETWORK_ERROR = 0x1006;//4102
    public static final int CWS_RESULT_NETWORK_URL = 0x1007;//4103
    public static final int CWS_RESULT_UNEXPECTED = 0x1009;//4105
    public static final int CWS_RESULT_MALFORMED_URL = 0x1016;
    public static final int CWS_RESULT_INVALID_FORMAT = 0x101E;
    public static final int CWS_RESULT_OUT_OF_DISK_SPACE = 0x1031;

    /**
     * Status codes for progressListener.notifyStatus and threadNotification.sendNotification; in
     * this class only QUEUED, PAUSED and RESUMED are sent.
     */
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_STARTED = 100;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_PROGRESS = 101;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_COMPLETE = 102;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ERROR = 103;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ABORTED = 104;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_PAUSED = 105;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_RESUMED = 106;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_QUEUED = 107;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ABORT_IN_PROGRESS = 108;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_PAUSE_IN_PROGRESS = 109;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_RESUME_IN_PROGRESS = 110;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ABORT_DATA_CONNECTION_NOT_ALLOWED = 111;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ABORT_ZERO_QUEUE_SIZE = 112;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ABORT_ALREADY_IN_QUEUE = 113;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ELEMENT_EXIT = 200;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ELEMENT_EXIT_WITH_ERROR = 201;
    public static final int CWS_DOWNLOADMANAGER_NOTIFY_ELEMENT_EXIT_WITH_CANCEL = 202;

    static final int NOTIFY_INTERVAL = 100;
    /**
     * setDownloadOptions joins the same name, written as a literal, onto the base directory to
     * form queueFilePath.
     */
    static final String QUEUE_FILE_SUFFIX = ".cwsdm2";

    /**
     * Static, so a value set through one instance applies to every instance.
     */
    static int maxConcurrentDownloads = MAXIMUM_CONCURRENT_DOWNLOADS;
    static String TAG = "DownloadManager";
    /**
     * Guards queuedElements, activeElements, activeThreads and activeCount. enqueue takes mapLock
     * while holding this lock, so taking them in the reverse order elsewhere could deadlock.
     */
    protected static Object elementLock = new Object();
    /**
     * Guards queuedFileInfos and the counter maps saved alongside it, and keeps queue-file writes
     * from overlapping.
     */
    protected static Object mapLock = new Object();
    /**
     * Decremented only by removeActiveElement, and only when an active element for the key was
     * present.
     */
    static int activeCount = 0;
    static DownloadManager instance = null;
    /**
     * Read when a key is enqueued, to pause segments on non-Wi-Fi links, and passed to each new
     * DownloadElementImpl.
     */
    static boolean allowDownloadOverCellular = true;

    /**
     * Loaded by reflection in getApplication to reach the process Application without a Context.
     */
    String activityThreadClassName = "android.app.ActivityThread";
    Application application = null;
    DownloadProgressListener progressListener = null;
    DownloadThreadNotification threadNotification = null;
    String baseDirectory = null;
    String queueFilePath = null;
    /**
     * Created and started by startDownloadManager and joined by stopDownloader, so start must come
     * before stop.
     */
    Thread downloadWorker = null;
    /**
     * Set under elementLock by stopDownloader after stopAll.
     */
    boolean stopped = false;
    DownloadCallback pendingCallback = null;

    /**
     * A plain HashMap, used only under mapLock. It maps each key to the caller's DownloadFileInfo
     * list and is the object written to and read from the queue file.
     */
    Map queuedFileInfos;
    Map activeElements;
    Map activeThreads;
    /**
     * A LinkedHashMap, so keys are iterated in the order they were enqueued.
     */
    Map queuedElements;
    /**
     * retryCounts, seekIndices and baseFileNames all use the content key. enqueue fills them, and
     * removeQueueEntry or clearQueues empties them.
     */
    Map retryCounts;
    Map seekIndices;
    Map baseFileNames;

    public DownloadManager() {
        queuedElements = Collections.synchronizedMap(new LinkedHashMap());
        activeElements = Collections.synchronizedMap(new HashMap());
        queuedFileInfos = new HashMap();
        retryCounts = Collections.synchronizedMap(new HashMap());
        seekIndices = Collections.synchronizedMap(new HashMap());
        baseFileNames = Collections.synchronizedMap(new HashMap());
        activeThreads = Collections.synchronizedMap(new HashMap());

        // Null if the reflective lookup fails; the exception is only printed.
        application = getApplication();

    }

    /**
     * The element must really be a DownloadFileInfo or the cast throws ClassCastException. A
     * failure in initialize is printed and the partly set-up impl is still returned.
     */
    private DownloadElementImpl createElementImpl(DownloadElement downloadelement) {
        DownloadElementImpl downloadelementimpl = new DownloadElementImpl(baseDirectory,
                allowDownloadOverCellular, progressListener);
        DownloadFileInfo downloadfileinfo = (DownloadFileInfo) downloadelement;

        try {
            downloadelementimpl
                    .initialize(application, downloadfileinfo.getURL(), downloadfileinfo
                            .getUrlType(), downloadfileinfo.getLocalFile(), downloadfileinfo
                            .getSubdirectory(), downloadfileinfo.getRequiredBitrate(),
                            downloadfileinfo.getCookie(), downloadfileinfo.getBaseUrl(),
                            downloadfileinfo.getBaseFileName(), threadNotification);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return downloadelementimpl;
    }

    /**
     * Makes the instance on the first call and returns the same one after that.
     */
    public static DownloadManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new DownloadManager();
            return instance;
        }
    }

    /**
     * Returns null both when no thread is registered for the key and when the registered thread
     * reports that it cannot take an element.
     */
    final DownloadThread getThread(String s) {
        DownloadThread downloadthread = (DownloadThread) activeThreads.get(s);
        if (downloadthread == null) {
            downloadthread = null;
        } else if (!downloadthread.canSetDownlaodElement()) {
            downloadthread = null;
        }

        return downloadthread;
    }

    /**
     * Empties the in-memory queue, stops each active element and each key's thread, then drops the
     * threads. activeElements and the saved queue are left as they are, so loadQueue can restore
     * the entries on a later start.
     */
    void stopAll() throws ActiveCloakException {
        synchronized (elementLock) {
            queuedElements.clear();

            for (Iterator iterator = activeElements.keySet().iterator(); iterator.hasNext(); ) {
                String s = (String) iterator.next();
                DownloadElement downloadelement = (DownloadElement) activeElements.get(s);
                if (downloadelement != null) {
                    downloadelement.stop();
                }
            }

            for (Iterator iterator1 = activeThreads.entrySet().iterator(); iterator1.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator1.next();
                ((DownloadThread) entry.getValue()).stopDownloadThread();
            }

            activeThreads.clear();
        }
    }

    /**
     * Expects a thread to be registered for s, because the lookup result is used without a null
     * check.
     */
    protected void stopDownload(String s) {
        synchronized (elementLock) {
            queuedElements.remove(s);
            DownloadThread downloadthread = (DownloadThread) activeThreads.get(s);
            downloadthread.stopDownloadThread();
            activeThreads.remove(s);
        }
    }

    /**
     * Adds the entry, then rewrites the whole queue file from queuedFileInfos. Any I/O or
     * serialization exception gives false, but the in-memory put remains.
     */
    boolean persistEntry(String s, List list) {
        boolean flag = true;
        synchronized (mapLock) {
            try {
                queuedFileInfos.put(s, list);
                FileOutputStream fileoutputstream = new FileOutputStream(queueFilePath);
                try {
                    ObjectOutputStream objectoutputstream = new ObjectOutputStream(fileoutputstream);
                    objectoutputstream.writeObject(queuedFileInfos);
                    objectoutputstream.flush();
                    objectoutputstream.close();
                } finally {
                    fileoutputstream.close();
                }
            } catch (Exception _ex) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Throws if list is empty or s is already queued. Otherwise it stores the caller's list for
     * persistence, builds one queued element per segment and registers a new DownloadThread for s.
     * flag chooses whether the queue file is rewritten. The return value is true whenever the
     * method returns.
     */
    boolean enqueue(List list, String s, String s1, boolean flag) throws ActiveCloakException {
        ActiveCloakUrlType activecloakurltype = ActiveCloakUrlType.HLS;
        if (list.size() == 0) {
            throw new ActiveCloakException("Zero queue size");
        }

        boolean flag1 = false;
        // This block runs until just after the thread is registered, so the whole enqueue is
        // atomic with respect to other elementLock users.
        synchronized (elementLock) {
            // The duplicate check looks only at queuedElements, so a key held in activeElements
            // alone is not rejected here.
            ArrayList arraylist = (ArrayList) queuedElements.get(s);
            if (arraylist != null) {
                throw new ActiveCloakException("Content already in the queue");
            }

        synchronized (mapLock) {
            queuedFileInfos.put(s, list);
            // Retry count and seek index start at zero for every newly enqueued key, including
            // keys restored by loadQueue.
            retryCounts.put(s, new Integer(0));
            seekIndices.put(s, new Integer(0));
            baseFileNames.put(s, s1);
        }

        ArrayList arraylist1 = new ArrayList();

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            DownloadFileInfo downloadfileinfo1 = (DownloadFileInfo) iterator.next();
            // The caller's record also gets the base file name, so the list kept in
            // queuedFileInfos carries it into the queue file.
            downloadfileinfo1.setBaseFileName(s1);
            String s2 = downloadfileinfo1.getLocalFile();
            String s3 = downloadfileinfo1.getLocalFile();
            // Overwritten on each pass, so the status sent below uses the URL type of the last
            // segment.
            activecloakurltype = downloadfileinfo1.getUrlType();

            // Split the local file into its directory part and file name
            String s4 = null;
            try {
                // Example: "a/b/seg1.ts" gives directory "a/b" and name "seg1.ts"; with
                // subdirectory "sub" the directory becomes "sub/a/b".
                s4 = s2.substring(0, s2.lastIndexOf('/'));
                s3 = s3.substring(s3.lastIndexOf('/') + 1);
                if (downloadfileinfo1.getSubdirectory() != null) {
                    s4 = downloadfileinfo1.getSubdirectory() + "/" + s4;
                }
            } catch (IndexOutOfBoundsException indexoutofboundsexception) {
                // With no slash, lastIndexOf returns -1 and substring(0, -1) throws before the
                // name is cut. The name stays the whole local file, and the directory becomes the
                // subdirectory, or null.
                if (downloadfileinfo1.getSubdirectory() == null) {
                    s4 = null;
                } else {
                    s4 = downloadfileinfo1.getSubdirectory();
                }
            }

            // The queued element is a new record carrying the split name and directory, the key s
            // and the segment end time. The caller's object is not queued itself.
            DownloadFileInfo downloadfileinfo = new DownloadFileInfo(downloadfileinfo1.getURL(), downloadfileinfo1
                    .getUrlType(), s3, s4, downloadfileinfo1.getRequiredBitrate(), downloadfileinfo1
                    .getCookie(), s, s1, downloadfileinfo1.segEndTime);
            if (!allowDownloadOverCellular) {
                NetworkOperator networkoperator = new NetworkOperator();
                // Segments are paused only when a connection exists and it is not Wi-Fi; with no
                // connection at all they stay unpaused.
                if (networkoperator.isConnected(application) && !networkoperator.isWifiConnected(application)) {
                    downloadfileinfo.pause();
                    flag1 = true;
                }
            }
            arraylist1.add(((DownloadElement) (downloadfileinfo)));
        }

        // queueDownload passes true. loadQueue passes false, because the entries it restores came
        // from the file and do not need writing back one by one.
        if (flag) {
            saveQueue();
        }
        synchronized (elementLock) {
            queuedElements.put(s, arraylist1);
            // One DownloadThread per key; cancelDownload, stopDownload and stopAll stop it and
            // remove it.
            activeThreads.put(s, new DownloadThread(s));
        }
        }
        // Sent after the locks are released. The segment count is the size of the caller's list.
        progressListener.notifyStatus(s, activecloakurltype.getValue(),
                s1, "", CWS_DOWNLOADMANAGER_NOTIFY_QUEUED, 0.0F, 0L, list.size(), 0, 0);
        // A second PAUSED status follows QUEUED if any segment was paused for cellular.
        if (flag1)
            progressListener.notifyStatus(s, activecloakurltype.getValue(), s1, "", CWS_DOWNLOADMANAGER_NOTIFY_PAUSED, 0.0F, 0L, list.size(), 0, 0);
        return true;
    }

    /**
     * Empties the persisted maps, then writes the empty map to the queue file.
     */
    protected void clearQueues() {
        synchronized (mapLock) {
            queuedFileInfos.clear();
            retryCounts.clear();
            seekIndices.clear();
            baseFileNames.clear();
        }
        saveQueue();
    }

    /**
     * activeCount changes only when an entry was actually removed, so a repeated call cannot
     * decrement twice.
     */
    void removeActiveElement(String s) {
        synchronized (elementLock) {
            if (activeElements.get(s) != null) {
                activeElements.remove(s);
                activeCount--;
            }
        }
    }

    protected DownloadProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * Unknown keys are ignored, not started at one.
     */
    protected void incrementRetry(String s) {
        synchronized (mapLock) {
            Integer integer = (Integer) retryCounts.get(s);
            if (integer != null)
                retryCounts.put(s, new Integer(integer.intValue() + 1));
        }
    }

    /**
     * Like stopAll, but active elements are cancelled. clearQueues then runs after elementLock is
     * released and empties the saved queue, so nothing returns on the next start.
     */
    public void cancelAllDownloads()
            throws ActiveCloakException {
        synchronized (elementLock) {
            queuedElements.clear();

            for (Iterator iterator = activeElements.keySet().iterator(); iterator.hasNext(); ) {
                String s = (String) iterator.next();
                DownloadElement downloadelement = (DownloadElement) activeElements.get(s);
                if (downloadelement != null) {
                    downloadelement.cancel();
                }
            }

            for (Iterator iterator1 = activeThreads.entrySet().iterator(); iterator1.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator1.next();
                ((DownloadThread) entry.getValue()).stopDownloadThread();
            }

            activeThreads.clear();
        }

        clearQueues();
    }

    /**
     * Each step tolerates a missing element or thread. removeQueueEntry runs after elementLock is
     * released, which also drops the key from the queue file.
     */
    public void cancelDownload(String s)
            throws ActiveCloakException {
        synchronized (elementLock) {
            queuedElements.remove(s);
            DownloadElement downloadelement = (DownloadElement) activeElements.get(s);
            if (downloadelement != null) {
                downloadelement.cancel();
            }
            DownloadThread downloadthread = (DownloadThread) activeThreads.get(s);
            if (downloadthread != null)
                downloadthread.stopDownloadThread();
            activeThreads.remove(s);

        }

        removeQueueEntry(s);
    }

    /**
     * getDownloadElement searches queued segments by URL first, then activeElements using the same
     * string as key.
     */
    public void cancelDownloadElement(String s)
            throws ActiveCloakException {
        DownloadElement downloadelement = getDownloadElement(s);
        synchronized (elementLock) {
            if (downloadelement != null) {
                downloadelement.cancel();
            }
        }
    }

    /**
     * Counts queued keys, not segments. With the default concurrency of 3 the limit is 303, so a
     * 303rd key already throws; the memory check follows.
     */
    public void checkDownloadResource() throws ActiveCloakException {
        int i = maxConcurrentDownloads + 300;
        if (queuedElements.size() >= i) {
            throw new ActiveCloakException("Maximum queue size: " + i + " reached");
        }
        checkLowMemory();
    }

    int getActiveCount() {
        return activeCount;
    }

    /**
     * Returns 0 for a key with no retry record.
     */
    protected int getRetryCount(String s) {
        int i = 0;
        synchronized (mapLock) {
            Integer integer = (Integer) retryCounts.get(s);
            if (integer != null)
                i = integer.intValue();
        }
        return i;
    }

    /**
     * Calls the static currentApplication method reflectively. It returns null and prints the
     * exception if the class or method cannot be reached.
     */
    Application getApplication() {
        Application application1 = null;
        try {
            Class class1 = Class.forName(activityThreadClassName);
            Method method = class1.getMethod("currentApplication", new Class[0]);
            application1 = (Application) method.invoke(null, new Object[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return application1;
    }

    /**
     * Drops the key from every persisted map and rewrites the queue file; the in-memory queue and
     * threads are not touched.
     */
    protected void removeQueueEntry(String s) {
        synchronized (mapLock) {
            queuedFileInfos.remove(s);
            retryCounts.remove(s);
            seekIndices.remove(s);
            baseFileNames.remove(s);
        }
        saveQueue();
    }

    /**
     * Counts the segments stored for the key in the persisted map, or 0 if the key is absent.
     */
    protected int getQueuedCount(String s) {
        int i = 0;
        synchronized (mapLock) {
            List list = (List) queuedFileInfos.get(s);
            if (list != null)
                i = list.size();
        }
        return i;
    }

    /**
     * Example: 8,388,608 bytes available gives 8 MB, which is below 10, so it throws. "activity"
     * is the system service name for ActivityManager.
     */
    void checkLowMemory() throws ActiveCloakException {
        Application application1 = getApplication();
        android.app.ActivityManager.MemoryInfo memoryinfo = new android.app.ActivityManager.MemoryInfo();
        ActivityManager activitymanager = (ActivityManager) application1.getSystemService("activity");
        activitymanager.getMemoryInfo(memoryinfo);
        long l = memoryinfo.availMem / 1048576L;
        if (l < 10L)
            throw new ActiveCloakException("Low RAM memory");
    }

    /**
     * A missing or unreadable file, as on a first run, leaves flag false and nothing is restored.
     */
    void loadQueue() {
        boolean flag = false;
        Map map = null;
        synchronized (mapLock) {
            try {
                FileInputStream fileinputstream = new FileInputStream(queueFilePath);
                try {
                    ObjectInputStream objectinputstream = new ObjectInputStream(fileinputstream);
                    map = (Map) objectinputstream.readObject();
                    objectinputstream.close();
                } finally {
                    fileinputstream.close();
                }
                flag = true;
            } catch (Exception _ex) {
                flag = false;
            }
        }

        if (flag) {


            try {

                for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                    List list = (ArrayList) entry.getValue();
                    String s = (String) entry.getKey();
                    // Takes the base file name from the first stored segment. An empty list throws
                    // here, and the outer catch then ends the restore.
                    String s1 = ((DownloadFileInfo) list.get(0)).getBaseFileName();
                    // enqueue either returns true or throws. A duplicate key or any other
                    // exception therefore skips all remaining entries, and the exception is only
                    // printed.
                    if (!enqueue(list, s, s1, false))
                        break;
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }


        }
    }

    /**
     * True only when s has no queued segments and no active element has s as its base URL.
     */
    protected boolean isBaseUrlIdle(String s) {
        synchronized (elementLock) {
            boolean flag = true;
            List list = (ArrayList) queuedElements.get(s);
            if (list == null || list.size() == 0)
                flag = true;
            else
                flag = false;
            if (flag) {
                String s1;
                // The outer loop breaks after its first pass, so activeElements is scanned exactly
                // once by the inner loop, and only if it is not empty.
                for (Iterator iterator = activeElements.keySet().iterator(); iterator.hasNext(); ) {
                    s1 = (String) iterator.next();
                    DownloadElement downloadelement;

                    for (Iterator iterator1 = activeElements.keySet().iterator(); iterator1.hasNext(); ) {
                        s1 = (String) iterator1.next();
                        downloadelement = (DownloadElement) activeElements.get(s1);
                        if (downloadelement != null && downloadelement.getBaseUrl().equals(s)) {
                            flag = false;
                            break;
                        }
                    }
                    break;
                }
            }
            return flag;
        }
    }

    /**
     * Looks up by key only; returns null if nothing is active under s.
     */
    public DownloadElement getActiveDownloadElement(String s) {
        DownloadElement downloadelement = null;
        synchronized (elementLock) {
            downloadelement = (DownloadElement) activeElements.get(s);
            return downloadelement;
        }
    }

    public int getActiveDownloads() {
        int i = 0;
        synchronized (elementLock) {
            i = activeElements.size();
        }
        return i;
    }

    /**
     * Queued segments are matched by URL, while the active fallback is looked up by key, using the
     * same string for both.
     */
    public DownloadElement getDownloadElement(String s) {
        DownloadElement downloadelement = getQueuedDownloadElement(s);
        if (downloadelement == null)
            downloadelement = getActiveDownloadElement(s);
        return downloadelement;
    }

    /**
     * The inner break leaves only the current list. If several keys hold the same URL, the match
     * from the last such key in insertion order is returned.
     */
    public DownloadElement getQueuedDownloadElement(String s) {
        synchronized (elementLock) {
            DownloadElement downloadelement = null;
            for (Iterator iterator = queuedElements.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                Iterator iterator1 = ((ArrayList) entry.getValue()).iterator();

                while (iterator1.hasNext()) {
                    DownloadElement downloadelement1 = (DownloadElement) iterator1.next();
                    if (downloadelement1.getURL().equals(s)) {
                        downloadelement = downloadelement1;
                        break;
                    }
                }


            }

            return downloadelement;
        }
    }

    /**
     * Active elements plus every queued segment. Example: one active and queued lists of 4 and 2
     * give 7.
     */
    public int getTotalDownloads() {
        int i = 0;
        synchronized (elementLock) {
            i += activeElements.size();
            for (Iterator iterator = queuedElements.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                ArrayList arraylist = (ArrayList) entry.getValue();
                i += arraylist.size();
            }
        }
        return i;
    }

    /**
     * Example: "a/b/c.ts" gives "c.ts"; with no slash, lastIndexOf gives -1 and the whole string
     * is returned.
     */
    protected String getFileName(String s) {
        return s.substring(s.lastIndexOf("/") + 1);
    }

    /**
     * Rewrites the entire file from queuedFileInfos and gives false on any failure; no map entry
     * is changed.
     */
    boolean saveQueue() {
        boolean flag = true;
        synchronized (mapLock) {
            try {
                FileOutputStream fileoutputstream = new FileOutputStream(queueFilePath);
                try {
                    ObjectOutputStream objectoutputstream = new ObjectOutputStream(fileoutputstream);
                    objectoutputstream.writeObject(queuedFileInfos);
                    objectoutputstream.flush();
                    objectoutputstream.close();
                } finally {
                    fileoutputstream.close();
                }
            } catch (Exception _ex) {
                flag = false;
            }

        }
        return flag;
    }

    /**
     * Pauses every queued segment whose base URL is s across all keys, plus the active element
     * keyed by s. The status reports the base file name of the last element paused, or null if
     * none matched. It is sent even when nothing was paused, and its URL type is always HLS.
     */
    public void pauseDownload(String s) throws ActiveCloakException {
        String s1 = null;
        synchronized (elementLock) {
            for (Iterator iterator = queuedElements.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                ArrayList arraylist = (ArrayList) entry.getValue();
                Iterator iterator1 = arraylist.iterator();
                while (iterator1.hasNext()) {
                    DownloadElement downloadelement1 = (DownloadElement) iterator1.next();
                    if (downloadelement1 != null && downloadelement1.getBaseUrl().equals(s)) {
                        downloadelement1.pause();
                        s1 = downloadelement1.getBaseFileName();
                    }
                }
            }

            DownloadElement downloadelement = (DownloadElement) activeElements.get(s);
            if (downloadelement != null) {
                downloadelement.pause();
                s1 = downloadelement.getBaseFileName();
            }
        }
        threadNotification
                .sendNotification(s, CWS_DOWNLOADMANAGER_NOTIFY_PAUSED, 0, s, s1, ActiveCloakUrlType.HLS);
    }

    /**
     * Returns true even when no element matched.
     */
    public boolean pauseDownloadElement(String s)
            throws ActiveCloakException {
        DownloadElement downloadelement = getDownloadElement(s);
        synchronized (elementLock) {
            if (downloadelement != null) {
                downloadelement.pause();
            }
        }
        return true;
    }

    /**
     * Public entry point; passes true so the new entry is written to the queue file right away.
     */
    public boolean queueDownload(List list, String s, String s1)
            throws ActiveCloakException {
        return enqueue(list, s, s1, true);
    }

    /**
     * Needs s to be active or to have a non-empty queued list, otherwise the lookup below fails.
     * RESUMED is sent before any element is resumed, and the two steps use separate lock scopes.
     */
    public void resumeDownload(String s) throws ActiveCloakException {
        String s1 = null;
        synchronized (elementLock) {
            DownloadElement downloadelement = (DownloadElement) activeElements.get(s);
            if (downloadelement != null) {
                s1 = downloadelement.getBaseFileName();
            } else {
                ArrayList arraylist = (ArrayList) queuedElements.get(s);
                s1 = ((DownloadElement) arraylist.get(0)).getBaseFileName();
            }
        }
        threadNotification
                .sendNotification(s, CWS_DOWNLOADMANAGER_NOTIFY_RESUMED, 0, s, s1, ActiveCloakUrlType.HLS);

        synchronized (elementLock) {
            for (Iterator iterator = queuedElements.entrySet().iterator(); iterator.hasNext(); ) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                ArrayList arraylist1 = (ArrayList) entry.getValue();
                Iterator iterator1 = arraylist1.iterator();
                while (iterator1.hasNext()) {
                    DownloadElement downloadelement2 = (DownloadElement) iterator1.next();
                    if (downloadelement2 != null && downloadelement2.getBaseUrl().equals(s)) {
                        downloadelement2.resume();
                        String s2 = downloadelement2.getBaseFileName();
                    }
                }
            }

            DownloadElement downloadelement1 = (DownloadElement) activeElements.get(s);
            if (downloadelement1 != null) {
                downloadelement1.resume();
                String s3 = downloadelement1.getBaseFileName();
            }
        }
    }

    /**
     * Returns true even when no element matched.
     */
    public boolean resumeDownloadElement(String s)
            throws ActiveCloakException {
        DownloadElement downloadelement = getDownloadElement(s);
        synchronized (elementLock) {
            if (downloadelement != null) {
                downloadelement.resume();
            }
        }
        return true;
    }

    /**
     * Finds the first key whose base file name starts with the last path segment of s. Example:
     * "x/movie" matches "movie_hd". It then records which queued segment to resume from.
     */
    public void seekTo(String s, float f) {
        boolean flag = false;
        String s1 = s.substring(s.lastIndexOf('/') + 1);
        String s2 = null;
        // Iterating a synchronized map requires holding the map's own monitor.
        synchronized (baseFileNames) {
        Iterator iterator = baseFileNames.entrySet().iterator();
        do {
            if (!iterator.hasNext())
                break;
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            String s3 = (String) entry.getValue();
            if (!s3.startsWith(s1))
                continue;
            s2 = (String) entry.getKey();
            flag = true;
            break;
        } while (true);
        }
        if (flag) {
            List list = (ArrayList) queuedElements.get(s2);
            if (list != null && list.size() != 0) {
                synchronized (elementLock) {
                    // Index of the first queued segment ending at or after the seek position
                    flag = false;
                    int i = 0;
                    for (Iterator iterator1 = list.iterator(); iterator1.hasNext(); ) {
                        DownloadElement downloadelement = (DownloadElement) iterator1.next();
                        // Example: end times 10, 20 and 30 with f = 15 give index 1.
                        if (downloadelement.getSegEndTime() >= f) {
                            flag = true;
                            break;
                        }
                        i++;
                    }

                    // If no segment ends at or after f, as with f = 40 in the example above, the
                    // index falls back to 0.
                    if (!flag)
                        i = 0;
                    seekIndices.put(s2, new Integer(i));
                }
            }
        }
    }

    /**
     * Must run before startDownloadManager or queueDownload, because they use queueFilePath,
     * progressListener and threadNotification. Null options leave the static settings unchanged,
     * and a non-positive maximum is ignored.
     */
    public void setDownloadOptions(String s, ActiveCloakDownloadOptions activecloakdownloadoptions, DownloadProgressListener downloadprogresslistener) {
        if (activecloakdownloadoptions != null) {
            allowDownloadOverCellular = activecloakdownloadoptions.allowDownloadOverCellular();
            if (activecloakdownloadoptions.getMaxConcurrentDownloads() > 0)
                maxConcurrentDownloads = activecloakdownloadoptions.getMaxConcurrentDownloads();
        }
        progressListener = downloadprogresslistener;
        baseDirectory = s;
        // Example: base directory "/data/dl" gives "/data/dl/.cwsdm2".
        queueFilePath = s + "/" + ".cwsdm2";
        threadNotification = new DownloadThreadNotification(this);

    }

    /**
     * The worker thread starts before the saved entries are re-enqueued. Always returns true;
     * restore failures are only printed.
     */
    public boolean startDownloadManager()
            throws ActiveCloakException {
        downloadWorker = new DownloadWorkerThread(this);
        downloadWorker.start();
        loadQueue();
        return true;
    }

    /**
     * Needs startDownloadManager to have run, because downloadWorker is joined without a null
     * check. The join blocks until the worker thread ends, and an interruption is only printed.
     */
    public void stopDownloader() throws ActiveCloakException {
        stopAll();
        synchronized (elementLock) {
            stopped = true;
        }
        try {
            downloadWorker.join();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


}
