/*
 * Carries three public change flags and logs on creation: an error when none is set, otherwise a
 * debug line listing all three.
 */
package pl.quadetec.ipla.GUI.models;

import android.util.Log;

/**
 * Posted when user media have changed.
 */
public class UserMediaChangedEvent
{
    private static final String TAG = "UserMediaChangedEvent";

    public boolean mediaChanged;
    public boolean recentlyViewedChanged;
    public boolean bookmarksChanged;

    public UserMediaChangedEvent(boolean mediaChanged, boolean recentlyViewedChanged, boolean bookmarksChanged)
    {
        super();
        this.mediaChanged = mediaChanged;
        this.recentlyViewedChanged = recentlyViewedChanged;
        this.bookmarksChanged = bookmarksChanged;

        // Example: (false, false, false) still builds the event but logs an error, while (true,
        // false, false) logs the debug line.
        if (!mediaChanged && !recentlyViewedChanged && !bookmarksChanged)
        {
            Log.e(TAG, "User media changed event posted, but no user media changed reported - check your code dude!");
        }
        else
        {
            Log.d(TAG, "User media change event, observed changed: " + mediaChanged + ", recently viewed changed: " + recentlyViewedChanged + ", bookmarks changed: " + bookmarksChanged);
        }
    }
}
