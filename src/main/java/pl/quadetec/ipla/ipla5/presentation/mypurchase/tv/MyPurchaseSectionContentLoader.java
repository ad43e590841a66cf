/*
 * Turns the user's possessed products from a BundleRepository into up to three screen sections:
 * packs, VOD and live. downloadSections waits for the first emission of loadActivePossessions and
 * keeps the first element of the emitted pair. It sorts each product by subtype into one of three
 * lists, converting it to a UserPack or a PossessedMediaDef, then wraps each non-empty list in a
 * UiSection. The sections, startOffset and itemsLimit arguments are not read. The navigation-based
 * hooks return null or their input unchanged. PossessedMediaDef moves a product's validity text
 * into the slot where a price would normally be shown.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase.tv;

import app.data.model.Image;
import app.data.model.Product;
import app.domain.product.BundleRepository;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.GUI.Common.LayoutTypes;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.UiSection;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.SectionContentLoader;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Payments.UserPack;
import pl.quadetec.ipla.R;

public class MyPurchaseSectionContentLoader extends SectionContentLoader {

    private final String logTag2 = MyPurchaseSectionContentLoader.class.getSimpleName();

    /**
     * Only source of data for this loader; downloadSections reads it on every call.
     */
    private BundleRepository presenter;

    public MyPurchaseSectionContentLoader(BundleRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    protected NavigationData customizeContent(NavigationData navigationData) {
        // Navigation data passes through unchanged.
        return navigationData;
    }

    @Override
    protected ArrayList<UiSection> downloadSections(List<NavigationObject> sections, int startOffset, int itemsLimit) {

        ArrayList<UiSection> uiSections = new ArrayList<>();


        // Blocks until the possessed products are available
        List<Product> products = presenter.loadActivePossessions()
                .map(Pair::getFirst)
                .blockingFirst();

        List<UserPack> packsSection = new ArrayList<>();
        List<MediaDef> sectionVod = new ArrayList<>();
        List<MediaDef> sectionLive = new ArrayList<>();

        // Subtypes with no matching case fall through the switch and appear in no section.
        for (Product product : products) {
            switch (product.getSubtype()) {
                case PACKET:
                    packsSection.add(toUserPack(product));
                    break;
                case MOVIE:
                case VOD:
                    sectionVod.add(toMovieMediaDef(product));
                    break;
                case TV:
                case LIVE:
                    sectionLive.add(toLiveMediaDef(product));
                    break;
            }
        }

        // Sections are always ordered packets, VOD, live, and empty groups are left out, so the
        // result can be empty. For example, two VOD products and one TV product yield a VOD
        // section with two items followed by a live section with one.
        if (!packsSection.isEmpty()) uiSections.add(buildPacksSection(getPacketTitle(), packsSection));
        if (!sectionVod.isEmpty()) uiSections.add(buildSection(getVodTitle(), sectionVod));
        if (!sectionLive.isEmpty()) uiSections.add(buildSection(getLiveTitle(), sectionLive));

        return uiSections;
    }

    /**
     * Builds a pack entry from the product's id, square icon, name and description.
     */
    private UserPack toUserPack(Product product) {
        UserPack userPack = new UserPack();
        userPack.setMediaId(product.getId());
        userPack.setIconUrl(product.getIconSquareUrl());
        userPack.setTitle(product.getName());
        userPack.setDescription(product.getDescription());

        // The validity date is set only when the product has validity text; otherwise it stays
        // unset.
        if (product.getValidToText() != null) {
            userPack.setValidUntil(product.getValidToText().toString());
        }

        // Every pack from this loader is created with active set to false.
        userPack.setActive(false);

        return userPack;
    }

    private MediaDef toMovieMediaDef(Product product) {
        PossessedMediaDef def = new PossessedMediaDef();
        def.mediaId = product.getId();
        // Movie entries get mediaCpid 1, while toLiveMediaDef uses 0 and MEDIA_TYPE.LIVE; apart
        // from that, the two converters are identical.
        def.mediaCpid = 1;
        def.mediaType = MEDIA_TYPE.MOVIE.name();

        // A Thumbnail object is created only when there is at least one image, so an empty or null
        // list leaves thumbnails unset rather than empty.
        if (product.getThumbnails() != null && !product.getThumbnails().isEmpty()) {
            def.thumbnails = new Thumbnail();
            for (Image image : product.getThumbnails()) {
                def.thumbnails.addSource(image.getSrc(), image.getWidth(), image.getHeight());
            }
        }
        if (product.getPosters() != null && !product.getPosters().isEmpty()) {
            def.posters = new Thumbnail();
            for (Image image : product.getPosters()) {
                def.posters.addSource(image.getSrc(), image.getWidth(), image.getHeight());
            }
        }
        def.title = product.getName();

        def.description = product.getDescription();

        // The validity text goes into displayedPrice, which PossessedMediaDef returns from
        // getDisplayedPrice.
        if (product.getValidToText() != null) {
            def.displayedPrice = product.getValidToText().toString();
        }


        return def;
    }

    private MediaDef toLiveMediaDef(Product product) {
        PossessedMediaDef def = new PossessedMediaDef();
        def.mediaId = product.getId();
        // Live entries use mediaCpid 0 and the LIVE media type; the image, title and validity
        // handling matches the movie converter.
        def.mediaCpid = 0;
        def.mediaType = MEDIA_TYPE.LIVE.name();

        if (product.getThumbnails() != null && !product.getThumbnails().isEmpty()) {
            def.thumbnails = new Thumbnail();
            for (Image image : product.getThumbnails()) {
                def.thumbnails.addSource(image.getSrc(), image.getWidth(), image.getHeight());
            }
        }
        if (product.getPosters() != null && !product.getPosters().isEmpty()) {
            def.posters = new Thumbnail();
            for (Image image : product.getPosters()) {
                def.posters.addSource(image.getSrc(), image.getWidth(), image.getHeight());
            }
        }
        def.title = product.getName();

        def.description = product.getDescription();

        if (product.getValidToText() != null) {
            def.displayedPrice = product.getValidToText().toString();
        }

        return def;
    }


    private UiSection buildSection(String title, List<MediaDef> tree) {
        // Returns null for empty input, but downloadSections checks for emptiness first, so no
        // null section is added.
        if (tree == null || tree.isEmpty()) return null;
        UiSection sectionVod = new UiSection(title, UIObjectUtils.toUIObjects(tree));

        return sectionVod;
    }

    private UiSection buildPacksSection(String title, List<UserPack> packs) {
        if (packs == null || packs.isEmpty()) return null;

        UiSection section = new UiSection(title, UIObjectUtils.userPacksToUIObjects(packs));
        // The PACKS_ONLY layout marks the pack section; media sections keep the default layout of
        // UiSection.
        section.layout = LayoutTypes.PACKS_ONLY;

        return section;
    }


    /**
     * Section titles are string resources read through the IplaProcess singleton at the time each
     * section is built.
     */
    private String getVodTitle() {
        return IplaProcess.getInstance().getString(R.string.possessions_vod);
    }

    private String getLiveTitle() {
        return IplaProcess.getInstance().getString(R.string.possessions_live);
    }

    private String getPacketTitle() {
        return IplaProcess.getInstance().getString(R.string.possessions_packet);
    }

    @Override
    protected List<UIObject> loadObjectContent(NavigationObject loaderObject) {
        // This loader builds all content in downloadSections, so this hook returns null.
        return null;
    }

    @Override
    protected List<NavigationObject> loadNavigationObjects() {
        // Returns null; downloadSections does not use navigation objects.
        return null;
    }

    // Shows the product's validity text where a price would be displayed
    public class PossessedMediaDef extends MediaDef {
        /**
         * Set directly by the outer converters and stays null when the product has no validity
         * text.
         */
        String displayedPrice;

        @Override
        public CharSequence getDisplayedPrice() {
            return displayedPrice;
        }

    }
}
