/*
 * Opens the media card screen with startActivityForResult for a live item, a VOD item, a channel
 * or a packet. Live, VOD and channel share startMediaCard, which puts the media id, a keyMediaCpId
 * value, the MEDIA_TYPE and the source view id into the intent. The packet path sends a packetId
 * extra instead and carries no media id or keyMediaCpId.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Activity;
import android.content.Intent;

import pl.quadetec.ipla.Media.MEDIA_TYPE;

public class MediaCardLauncher {

    public static void openLive(final Activity activity, final String mediaId, final int appeventsSourceViewId) {
        // Live and channel pass 0 as keyMediaCpId and VOD passes 1; each type uses its own request
        // code, so the caller's onActivityResult can tell the results apart.
        startMediaCard(activity, mediaId, appeventsSourceViewId, 0, MEDIA_TYPE.LIVE, 5003);
    }

    public static void openVod(final Activity activity, final String mediaId, final int appeventsSourceViewId) {
        startMediaCard(activity, mediaId, appeventsSourceViewId, 1, MEDIA_TYPE.VOD, 5005);
    }

    public static void openChannel(final Activity activity, final String mediaId, final int appeventsSourceViewId) {
        startMediaCard(activity, mediaId, appeventsSourceViewId, 0, MEDIA_TYPE.CHANNEL, 5004);
    }

    private static void startMediaCard(final Activity activity, final String mediaId, final int appeventsSourceViewId, final int mediaCpId, final MEDIA_TYPE type, final int requestCode) {
        Intent intent = new Intent(activity, MediaCardActivity.class);
        intent.putExtra("keyMediaId", mediaId);
        intent.putExtra("keyMediaCpId", mediaCpId);
        intent.putExtra("keyMediaType", type);
        intent.putExtra("appeventsSourceViewId", appeventsSourceViewId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPacket(final Activity activity, final String packetId, final int appeventsSourceViewId) {
        Intent intent = new Intent(activity, MediaCardActivity.class);
        intent.putExtra("packetId", packetId);
        intent.putExtra("keyMediaType", MEDIA_TYPE.PACKET);
        intent.putExtra("appeventsSourceViewId", appeventsSourceViewId);
        activity.startActivityForResult(intent, 4002);
    }
}
