package com.obteria.media;

import java.io.IOException;
import java.util.ArrayList;

/** 
 * ActiveCloakBookmarkManager reads and writes bookmarks through the native library.
 */

public class ActiveCloakBookmarkManager {

    public class ActiveCloakBookmark {
        public long position;
        public long duration;
        public String contentId;
    }

    private ActiveCloakAgent agent = null;
    private NativeCore nativeCore;
    private int bookmarkHandle = 0;
    /**
     * BookmarkManager constructor. Opens the bookmark handle; on failure the
     * handle stays 0.
     * @param agent Agent of this Bookmark Manager
     * @param serverUrl the value used to open the bookmark handle
     */
    
    public ActiveCloakBookmarkManager(ActiveCloakAgent agent, String serverUrl) {
    	this.agent = agent;
    	// This manager uses its own NativeCore instance, not the agent's static one.
    	this.nativeCore = new NativeCore();

    	try {
			// On failure the handle stays 0. The delete and single-get methods then do nothing,
			// but getAllBookmarks and setBookmark still pass 0.
			bookmarkHandle = nativeCore.openBookmarkStore(serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}	
    }
    
    /**
     * Returns the text after the first `before`, up to the first `after` that follows it. For
     * example, `"Duration":90,` gives "90". A missing `before` or `after` throws
     * StringIndexOutOfBoundsException.
     */
    private String extractBetween(String source, String before, String after)
    {
    	String substring = source.substring(source.indexOf(before));
    	int beforeMatchIndex = substring.indexOf(after);
    	
        return substring.substring(before.length(), beforeMatchIndex);
    }

    /**
     * Release the bookmarks handle
     */
    public void close() throws ActiveCloakException {
    	if(bookmarkHandle!=0)
    		nativeCore.closeBookmarkStore(bookmarkHandle);
    	bookmarkHandle = 0;
    }

    /**
     * Delete all bookmarks associated with this object.
     */
    
    public void deleteAllBookmarks() throws ActiveCloakException, IOException {
    	if(bookmarkHandle!=0)
    		nativeCore.deleteAllBookmarks(bookmarkHandle);
    }

	/**
	 * Delete the Bookmark associated with the media element handle
	 * @param mediaHandle The bookmark media element handle
	 */
    
    public void deleteBookmark(String mediaHandle) throws ActiveCloakException, IOException {
    	if(bookmarkHandle!=0)
            nativeCore.deleteBookmark(mediaHandle, bookmarkHandle);
    }

    /**
     * Get objects for all Bookmarks associated with this bookmark object.
     *
     * @return Array of ActiveCloakBookmark objects, or null if there are no bookmarks
     */
    
    public ActiveCloakBookmark[] getAllBookmarks() throws ActiveCloakException, IOException {
    	ActiveCloakBookmark[] mArray = null;
    	ArrayList<ActiveCloakBookmark  > bookmarkList = new ArrayList<ActiveCloakBookmark>();
    	String bookmarks = nativeCore.getAllBookmarks(bookmarkHandle);
    	if(bookmarks!=null)
    	{
        	String position ;
        	String duration;
        	String mediaId;
    		long bPosition;
    		long bDuration;
		    while(bookmarks!=null)
		    {
		    	ActiveCloakBookmark b = new ActiveCloakBookmark();

		        // Position ends at "}", so it has to be the last field of each object.
		        position = extractBetween(bookmarks,"\"Position\":","}");

	            // A value outside long range or with spaces throws NumberFormatException.
	            bPosition = Long.parseLong(position);
		        b.position = bPosition;

		        duration = extractBetween(bookmarks,"\"Duration\":",",");
	            bDuration = Long.parseLong(duration);
		        b.duration = bDuration;

		        // The raw text up to the comma, so any quotes around the id remain.
		        mediaId = extractBetween(bookmarks,"\"ContentId\":",",");
		        b.contentId = mediaId;
		        
		        // Zero-duration entries are skipped, so the result can be an empty array. Null is
		        // returned only when the native call returns null.
		        if((bDuration!=0)&&(mediaId!=null))
		        	bookmarkList.add(b);
		        
		        int tempPosition = bookmarks.indexOf("}");
		        if(tempPosition>0)
		        {
		        	// Skips the "}" and one separator, so "},{" resumes at "{".
		        	tempPosition += 2;
		        	bookmarks = bookmarks.substring(tempPosition);
		        	// The remaining text starts with "{", so a key found at index 0 or missing
		        	// ends the loop.
		        	if(bookmarks.indexOf("\"ContentId\":")<=0)
		        		bookmarks = null;
		        }
		    }

	    	if(bookmarkList!=null)
	    	{
		    	ActiveCloakBookmark []array = new ActiveCloakBookmark[bookmarkList.size()];
		    	mArray = (ActiveCloakBookmark []) bookmarkList.toArray(array);
	    	}
    	}

        return mArray;

    }

    /**
     * Get the Bookmark presentation position and duration associated with  the media element handle
     * @param mediaHandle The bookmark media element handle
     * @return Instance of ActiveCloakBookmark with timing information if bookmark exists, otherwise time values are 0.
     */
    
    public ActiveCloakBookmark getBookmark(String mediaHandle) throws ActiveCloakException, IOException {
    	
    	
    	    	
        ActiveCloakBookmark bookmark = new ActiveCloakBookmark();

        // A null handle or closed store returns zeros with contentId unchanged.
        if((mediaHandle!=null)&&(bookmarkHandle!=0))
        {    	
	        bookmark.contentId = mediaHandle;
	        
	        String bookmarks = nativeCore.getBookmark(mediaHandle, bookmarkHandle);

	        if(bookmarks!=null)
			{
		        String position = extractBetween(bookmarks,"\"Position\":","}");
	            long bPosition = Long.parseLong(position);
	            
	       
		        String duration = extractBetween(bookmarks,"\"Duration\":",",");
	            long bDuration = Long.parseLong(duration);
	            
	            if (bDuration != 0) {
	                bookmark.position = bPosition;
	                bookmark.duration = bDuration;
	            }
			}
        }

        return bookmark;
    }

    /**
     * Set the position value for a Bookmark based on media Handle.
     * @param mediaHandle The bookmark media element handle
     * @param position Presentation position
     * @param duration Duration of the media content
     */
    
    public void setBookmark(String mediaHandle, long position, long duration) throws ActiveCloakException, IOException {
    	// Passes the handle even when it is 0.
    	nativeCore.setBookmark(mediaHandle, position, duration, bookmarkHandle);
    }
}
