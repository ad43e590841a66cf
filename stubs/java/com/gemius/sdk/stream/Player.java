// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.stream;

import android.content.Context;
import android.util.Log;

/**
 * Stream measurement of one player: programs and adverts are registered, then their events are
 * reported with the playing offset. The stand-in writes every call to the log (tag "GemiusStream")
 * as the hit it would send to the hit collector; it opens no connection.
 */
public class Player {

    public enum EventType {
        PLAY, PAUSE, STOP, CLOSE, BUFFER, BREAK, SEEK, COMPLETE, NEXT, CHANGE_VOL, CHANGE_QUAL, CHANGE_RES, SKIP
    }

    private static final String TAG = "GemiusStream";

    private final String playerID;
    private final String hitCollectorHost;
    private final String gemiusID;
    private Context context;

    public Player(String playerID, String hitCollectorHost, String gemiusID, PlayerData playerData) {
        this.playerID = playerID;
        this.hitCollectorHost = hitCollectorHost;
        this.gemiusID = gemiusID;
        hit("player", "data=" + playerData);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void newProgram(String programID, ProgramData data) {
        hit("newProgram", "program=" + programID + " data=" + data);
    }

    public void newAd(String adID, AdData data) {
        hit("newAd", "ad=" + adID + " data=" + data);
    }

    public void programEvent(String programID, Integer offset, EventType type, EventProgramData data) {
        hit("programEvent", "program=" + programID + " offset=" + offset + " type=" + type + " data=" + data);
    }

    public void adEvent(String programID, String adID, Integer offset, EventType type, EventAdData data) {
        hit("adEvent", "program=" + programID + " ad=" + adID + " offset=" + offset + " type=" + type + " data=" + data);
    }

    private void hit(String call, String text) {
        Log.i(TAG, call + " host=" + hitCollectorHost + " id=" + gemiusID + " player=" + playerID + " " + text);
    }
}
