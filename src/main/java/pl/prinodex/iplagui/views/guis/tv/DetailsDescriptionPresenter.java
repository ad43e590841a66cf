/*
 * Leanback presenter that binds a VideoInfo to the title and body views and, between start and
 * stop, keeps a PeriodicRefreshTask scheduled on a Handler. That task reads the handler and
 * videoInfo fields directly and reposts itself only while handler is non-null, so stop ends the
 * cycle by clearing pending callbacks and nulling the handler.
 */
package pl.prinodex.iplagui.views.guis.tv;

import android.os.Handler;
import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter;

import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.iplagui.views.guis.tv.SeeAlso.OnPlaybackFragmentListener;

/**
 * Shows the title and the current program or description, and periodically refreshes TV details.
 */
public class DetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {
	
	private static final int REFRESH_INTERVAL_MS = 1000 * 60 * 15; // 15min
	
    Handler handler;
    VideoInfo videoInfo;
    OnPlaybackFragmentListener listener;


	private ViewHolder viewHolder;
    
    public void setListener(OnPlaybackFragmentListener listener) {
    	this.listener = listener;
    }
    
    /**
     * new Handler() binds to the calling thread's Looper, so start must be called on a thread that
     * has one.
     */
    public void start() {
    	handler = new Handler();
    	handler.postDelayed(new PeriodicRefreshTask(this), REFRESH_INTERVAL_MS);
    }
    
    public void stop() {
    	if (handler != null) {
	    	handler.removeCallbacksAndMessages(null);
	    	handler = null;
    	}
    }

    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object item) {
    	this.viewHolder = viewHolder;
    	videoInfo = (VideoInfo) item;
        if (videoInfo != null) {
        	
            if (videoInfo.getTitle() != null) {
            	viewHolder.getTitle().setText(videoInfo.getTitle());
            }
            
            // The current program takes precedence over the description; when both are null, the
            // body keeps its previous text.
            if ((videoInfo.getCurrentProgram() == null) && (videoInfo.getDescription() != null)) {
            	viewHolder.getBody().setText(videoInfo.getDescription());
            } else if (videoInfo.getCurrentProgram() != null) {
            	viewHolder.getBody().setText(videoInfo.getCurrentProgram());
            }
        }
    }
    
    final void loadDetails() {
    	// Runs LoadDetailsTask on a new background thread, so the listener's onPlaybackStart is
    	// called off the handler's thread.
    	new Thread(new LoadDetailsTask(this)).start();
    }
    
}
