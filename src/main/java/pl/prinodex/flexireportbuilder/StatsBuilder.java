/*
 * Turns the reporting metadata carried by a PlaybackItem into configured BaseReportSystem
 * instances, with one static factory per report class (RedEvents, GemiusPrism, GemiusStream,
 * GemiusAudience). Each item-based factory first checks that the item's matching reporting section
 * exists, copies its fields into that class's SystemInfo, adds caller-supplied values such as user
 * agent, client and platform, and then constructs the system. All six factories wrap their work in
 * a try/catch that prints the stack trace and returns null. Callers must therefore treat null as
 * no reporting for that back end, whether the section was absent or reading it failed.
 */
package pl.prinodex.flexireportbuilder;

import android.content.Context;

import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.flexistats.dto.MediaId;
import pl.prinodex.gemiusaudience.GemiusAudience;
import pl.prinodex.gemiusaudience.GemiusAudienceSystemInfo;
import pl.prinodex.gemiusprism.GemiusPrism;
import pl.prinodex.gemiusprism.GemiusPrismSystemInfo;
import pl.prinodex.gemiusprismclient.GemiusPrismAppAgent;
import pl.prinodex.gemiusstream.GemiusStream;
import pl.prinodex.gemiusstream.GemiusStreamSystemInfo;
import pl.prinodex.redevents.RedEvents;
import pl.prinodex.redevents.RedEventsSystemInfo;

public class StatsBuilder {

    /**
     * A null item or null reporting field throws inside the try and ends as null, exactly like a
     * missing redevents section.
     */
    public static BaseReportSystem buildRedEventsFromItem(PlaybackItem item, String userAgent, String portal, boolean isLive) {

        try {
            if (item.reporting.redevents == null)
                return null;
            RedEventsSystemInfo info = new RedEventsSystemInfo();
            MediaId mediaId = new MediaId();
            mediaId.setId(item.reporting.redevents.mediaId.id);
            // The reporting mediaId's index is stored as the MediaId cpid; the other item-based
            // factories use the same mapping.
            mediaId.setCpid(item.reporting.redevents.mediaId.index);
            info.setMediaId(mediaId);
            info.setIntervalInSeconds(item.reporting.redevents.interval);
            info.setService(item.reporting.redevents.service);
            info.setVideoLength(item.reporting.redevents.duration);
            info.setUserAgent(userAgent);
            // The isLive flag becomes the info's production setting.
            info.setProduction(isLive);
            info.setPortal(portal);
            return new RedEvents(info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Needs a Context for the GemiusPrism constructor; client and platform come from the caller,
     * not from the item.
     */
    public static BaseReportSystem buildGemiusPrism(PlaybackItem item, Context context, String userAgent, String client, String platform) {

        try {
            if (item.reporting.gprism == null)
                return null;
            MediaId mediaId = new MediaId();
            mediaId.setId(item.reporting.gstream.mediaId.id);
            mediaId.setCpid(item.reporting.gstream.mediaId.index);

            GemiusPrismSystemInfo info = new GemiusPrismSystemInfo();
            info.setCategoryPath(item.reporting.gprism.categoryPath);
            info.setDistributor(item.reporting.gprism.distributor);
            info.setAccounts(item.reporting.gprism.accounts);
            info.setService(item.reporting.gprism.service);
            info.setMediaType(item.reporting.gprism.mediaType);
            info.setVideoLength(item.reporting.gprism.duration);
            info.setTitle(item.reporting.gprism.title);
            info.setMediaId(mediaId);
            info.setUserAgent(userAgent);

            info.setClient(client);
            info.setPlatform(platform);

            return new GemiusPrism(context, info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Group and player come from the caller; every other field, including categories and
     * additionalVector, is copied straight from the gstream section without checks.
     */
    public static BaseReportSystem buildGemiusStream(PlaybackItem item, Context context, String userAgent, String group, String player) {

        try {
            if (item.reporting.gstream == null)
                return null;
            MediaId mediaId = new MediaId();
            mediaId.setId(item.reporting.gstream.mediaId.id);
            mediaId.setCpid(item.reporting.gstream.mediaId.index);

            GemiusStreamSystemInfo info = new GemiusStreamSystemInfo();
            info.setService(item.reporting.gstream.service);
            info.setVideoLength(item.reporting.gstream.duration);
            info.setUserAgent(userAgent);
            info.setMediaId(mediaId);
            info.setTitle(item.reporting.gstream.title);
            info.setKeyCategory(item.reporting.gstream.keyCategory);
            info.setCategories(item.reporting.gstream.categories);
            info.setAdditionalVector(item.reporting.gstream.additionalVector);
            info.setDistributor(item.reporting.gstream.distributor);
            info.setMediaType(item.reporting.gstream.mediaType);
            info.setAccounts(item.reporting.gstream.accounts);
            info.setGroup(group);
            info.setPlayer(player);

            return new GemiusStream(context, info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same RedEvents system as buildRedEventsFromItem, but from explicit values, so no
     * PlaybackItem is needed; any exception raised while building is still printed and turned into
     * null.
     */
    public static BaseReportSystem buildRedEvents(String id, int cpid, String userAgent, String portal, int intervalInSeconds, String service, int videoLength, boolean production) {

        try {
            RedEventsSystemInfo info = new RedEventsSystemInfo();
            MediaId mediaId = new MediaId();
            mediaId.setId(id);
            mediaId.setCpid(cpid);

            info.setMediaId(mediaId);
            info.setIntervalInSeconds(intervalInSeconds);

            info.setService(service);
            info.setVideoLength(videoLength);
            info.setUserAgent(userAgent);
            info.setProduction(production);
            info.setPortal(portal);
            return new RedEvents(info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same field mapping as buildGemiusPrism; the only difference is that the caller's
     * GemiusPrismAppAgent is passed to the three-argument GemiusPrism constructor.
     */
    public static BaseReportSystem buildGemiusPrismWithAgent(PlaybackItem item, Context context, GemiusPrismAppAgent appAgent, String userAgent, String client, String platform) {

        try {
            if (item.reporting.gprism == null)
                return null;
            MediaId mediaId = new MediaId();
            mediaId.setId(item.reporting.gstream.mediaId.id);
            mediaId.setCpid(item.reporting.gstream.mediaId.index);

            GemiusPrismSystemInfo info = new GemiusPrismSystemInfo();
            info.setCategoryPath(item.reporting.gprism.categoryPath);
            info.setDistributor(item.reporting.gprism.distributor);
            info.setAccounts(item.reporting.gprism.accounts);
            info.setService(item.reporting.gprism.service);
            info.setMediaType(item.reporting.gprism.mediaType);
            info.setVideoLength(item.reporting.gprism.duration);
            info.setTitle(item.reporting.gprism.title);
            info.setMediaId(mediaId);
            info.setUserAgent(userAgent);

            info.setClient(client);
            info.setPlatform(platform);

            return new GemiusPrism(context, appAgent, info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Typology is the one field converted rather than copied: parseNumericField turns the gaStream
     * text into an int, so an unparseable value becomes 0 instead of aborting the build.
     */
    public static BaseReportSystem buildGemiusAudience(PlaybackItem item, Context context, String userAgent, String client, String platform) {

        try {
            if (item.reporting.gaStream == null)
                return null;
            MediaId mediaId = new MediaId();
            mediaId.setId(item.reporting.redevents.mediaId.id);
            mediaId.setCpid(item.reporting.redevents.mediaId.index);
            GemiusAudienceSystemInfo info = new GemiusAudienceSystemInfo();
            info.setUserAgent(userAgent);
            info.setTitle(item.reporting.gaStream.title);
            info.setDistributor(item.reporting.gaStream.distributor);
            info.setPremiereDate(item.reporting.gaStream.premiereDate);
            info.setTypology(parseNumericField(item));
            info.setMediaId(mediaId);
            info.setVideoLength(item.reporting.gaStream.duration);
            info.setCategoryPath(item.reporting.gaStream.categoryPath);
            info.setFunctionalCategory(item.reporting.gaStream.functionalCategory);
            info.setSeries(item.reporting.gaStream.series);
            info.setService(item.reporting.gaStream.service);
            info.setMediaType(item.reporting.gaStream.mediaType);
            info.setPartner(item.reporting.gaStream.partner);
            info.setAccounts(item.reporting.gaStream.accounts);

            info.setClient(client);
            info.setPlatform(platform);

            return new GemiusAudience(context, info);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // typology as a number, 0 when missing or not numeric
    private static int parseNumericField(PlaybackItem item) {
        try {
            // For example "3" gives 3, while "A3" or null throws NumberFormatException and the
            // catch returns 0.
            return Integer.parseInt(item.reporting.gaStream.typology);
        } catch (Exception e) {
            return 0;
        }
    }

}
