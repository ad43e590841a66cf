/*
 * Builds short, brace-wrapped text summaries of the stream SDK's player, program, ad and event
 * data objects by concatenating their getter values, for use in debug output.
 */
package pl.prinodex.gemiusaudience.utils;

import com.gemius.sdk.stream.AdData;
import com.gemius.sdk.stream.EventAdData;
import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.PlayerData;
import com.gemius.sdk.stream.ProgramData;

public class DebugUtils {

    /**
     * Each method reads the getters directly, so passing null throws a NullPointerException
     * instead of producing text.
     */
    public static String describePlayerData(final PlayerData data) {
        return "{volume: " + data.getVolume() +
               ", resolution: " + data.getResolution() + "}";
    }

    public static String describeEventProgramData(final EventProgramData data) {
        return "{volume: " + data.getVolume() +
               ", autoPlay: " + data.getAutoPlay() +
               ", resolution: " + data.getResolution() + "}";
    }

    public static String describeEventAdData(final EventAdData data) {
        return "{volume: " + data.getVolume() +
               ", autoPlay: " + data.getAutoPlay() +
               ", resolution: " + data.getResolution() + "}";
    }

    /**
     * The two "only for live" fields are still printed for every program, so non-live programs
     * show whatever those getters return.
     */
    public static String describeProgramData(final ProgramData data) {
        return "{name: " + data.getName() +
                ", duration: " + data.getDuration() +
                ", programType: " + data.getProgramType() +
                ", transmissionType: " + data.getTransmissionType() +
                ", transmissionChannel(only for live): " + data.getTransmissionChannel() +
                ", transmissionStartTime (only for live): " + data.getTransmissionStartTime() +
                ", volume: " + data.getVolume() +
                ", resolution: " + data.getResolution() + "}";
    }

    public static String describeAdData(final AdData data) {
        return "{volume: " + data.getVolume() +
               ", resolution: " + data.getResolution() + "}";
    }
}
