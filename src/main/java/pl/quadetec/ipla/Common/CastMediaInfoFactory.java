/*
 * Converts a media definition into the cast library's media info. Images, flags and the start
 * position are taken from the MediaDef and report data. The method returns null for a null
 * MediaDef or when anything in the conversion throws.
 */
package pl.quadetec.ipla.Common;

import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.iplacast.CastMediaInfo;
import pl.quadetec.ipla.Media.MediaDef;

public class CastMediaInfoFactory {

    public static pl.prinodex.iplacast.CastMediaInfo toCastMediaInfo(MediaDef mediaDef) {
        try {
            // Stays -1 when no ReportStaticData instance exists; the value is passed to the
            // builder as the start position.
            int sourceType = -1;
            if (ReportStaticData.getInstance() != null) {
                sourceType = ReportStaticData.getInstance().getSelectionSource();
            }
            if (mediaDef == null) {
                return null;
            }

            String id = mediaDef.mediaId;
            int cpid = mediaDef.mediaCpid;
            // Each builder flag comes from a separate MediaDef check as written: autoplay from
            // isLive, loop from isChannel, live from the platform list containing "tv", and false
            // when that list is null.
            boolean autoplay = mediaDef.isLive();
            boolean loop = mediaDef.isChannel();
            boolean live = mediaDef.getPlatforms() == null ? false : mediaDef.getPlatforms().contains("tv");

            String thumbnailUrl = mediaDef.getImageUrl(480, 270);
            String imageUrl = thumbnailUrl;
            // Premium items with posters use a portrait 270x480 poster as the main image; all
            // other items reuse the 480x270 thumbnail URL.
            if (mediaDef.isPremium()) {
                if (mediaDef.getPosters() != null) {
                    imageUrl = mediaDef.getPosters().getUrl(270, 480, false);
                }
            }
            String smallImageUrl = mediaDef.getImageUrl(360, 180);
            String title = mediaDef.getTitle();
            pl.prinodex.iplacast.CastMediaInfo.CastMediaInfoBuilder builder = new pl.prinodex.iplacast.CastMediaInfo.CastMediaInfoBuilder(id, cpid)
                    .setTitle(title)
                    .setAutoplay(autoplay)
                    .setLoop(loop)
                    .setImages(imageUrl, smallImageUrl, thumbnailUrl)
                    .setLive(live)
                    .setStartPosition(sourceType);
            return builder.build();
        } catch (Exception e) {
            // Any failure, including from the builder, is printed and turned into a null result,
            // so callers must handle null.
            e.printStackTrace();
            return null;
        }
    }

}
