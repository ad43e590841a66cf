/*
 * Keeps the open sarg, a list of pending sargs and their database, and hands every posted event to
 * a Handler running on its own thread. The constructor starts that thread and waits until it
 * reports it is ready. It then creates the first sarg and loads any sargs stored earlier.
 * rotateCurrentSarg closes the current sarg, queues and saves it if it is not sent right away, and
 * forks a new one. flushPendingSargs prepares every unsent pending sarg, saves them, deletes the
 * sent ones and reloads the list from the database.
 */
package pl.prinodex.gemiusstream;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

import pl.prinodex.flexistats.BaseReportSystem;

/**
 * Main class which provides methods to sending hits
 */
public class GemiusStreamHitManager extends BaseReportSystem {

	public GemiusStreamSarg currentSarg;
	protected Vector<GemiusStreamSarg> pendingSargs;
	public GemiusStreamDatabase database;
    /**
     * Long.MAX_VALUE outside a mid-roll block; GemiusStream sets it to the current time when a
     * mid-roll begins.
     */
    protected AtomicLong blockUntilMillis;

    Handler handler;
    private String userAgent;

    /**
     * One flush runnable per manager, holding a reference to it.
     */
    Runnable flushTask = new HitFlushTask(this);

    public GemiusStreamHitManager(Context context, GemiusStreamSystemInfo systemInfo){
        super(systemInfo);

        userAgent = systemInfo.getUserAgent();

        // Returns only after the started thread sets the shared flag, so handler is usable once
        // the constructor finishes.
        startHandlerThread();
        blockUntilMillis = new AtomicLong(Long.MAX_VALUE);
        currentSarg = new GemiusStreamSarg(systemInfo);
        database = new GemiusStreamDatabase(context);

        try {
            // If loading throws, pendingSargs stays null; rotateCurrentSarg creates the vector on
            // first use.
            pendingSargs = database.loadSargs();
        } catch(Exception e) {
        }
    }

    private void startHandlerThread() {
        // A one-element array lets the runnable flip a flag this method can read.
        final boolean[] handlerInitialized = {false};

        Thread handlerThread = new Thread(new HandlerThreadStarter(this, handlerInitialized));
        handlerThread.start();

        // Polls every 50 ms and logs each time; an interrupt is printed and the wait continues.
        while(!handlerInitialized[0]) {
            try {
                Thread.sleep(50);
                logParam("GemiusStreamHitManager", "Creating handler");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Create currentSarg as new to send the old one
     */
    protected void rotateCurrentSarg(boolean isPlaying) {
        // True only while playing and after a mid-roll began, when blockUntilMillis is a past
        // time.
        boolean blockStatus =
                isPlaying
                        && blockUntilMillis.get() < System.currentTimeMillis();
        if (currentSarg != null) {
            // send last open Sarg
            if (!currentSarg.isSent()) {
                // A sarg that prepareSend does not report as done is queued, and the whole pending
                // list is rewritten to the database.
                if (!currentSarg.prepareSend(isPlaying)) {
                    if (pendingSargs == null) {
                        pendingSargs = new Vector<GemiusStreamSarg>();
                    }
                    pendingSargs.add(currentSarg);
                    // refresh buffer
                    database.saveSargs(pendingSargs);
                }
            }

            // The next sarg is forked from the old one whether or not the old one was queued.
            currentSarg = currentSarg.forkSession(blockStatus);
        }
    }

    /**
     * Flush buffered sargs
     */
    protected void flushPendingSargs() {
        if (pendingSargs != null) {
            int sargPending = pendingSargs.size();
            for (int i = 0; i < sargPending; i++) {
                GemiusStreamSarg currSarg = pendingSargs.get(i);
                if (!currSarg.isSent()) {
                    currSarg.prepareSend(false);
                }
            }
            // After saving and deleting sent rows, the list is rebuilt from the database, so the
            // pending sargs come back one per stored action with their row ids.
            database.saveSargs(pendingSargs);
            database.deleteSentSargs(pendingSargs);
            pendingSargs.clear();
            pendingSargs = null;
            pendingSargs = database.loadSargs();
        }
    }

    /**
     * 'Public' method which should be invoked to send hit to Gemius. Method performs mainly in separate Handler thread.
     * @param e Event to serialize
     */
    public void postEvent(GemiusStreamEvent e){
        // The event travels as the message object, and the caller returns at once while the
        // handler thread processes it.
        Message msg = new Message();
        msg.obj = e;
        handler.sendMessage(msg);
    }

}
