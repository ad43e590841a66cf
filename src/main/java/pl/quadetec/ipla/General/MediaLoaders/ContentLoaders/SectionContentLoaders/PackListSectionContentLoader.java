/*
 * Builds the packet list page without navigation objects: downloadSections loads all packet
 * products from the PacketRepository and splits them by access into at most two sections. Products
 * the user has access to form the first section, as UserPack items carrying a validity text. The
 * rest form the second section, as Pack items carrying a price. loadNavigationObjects and
 * loadObjectContent return null because downloadSections produces the whole page in one call.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import app.data.model.Product;
import app.domain.product.PacketRepository;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.loaders.UiSection;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Payments.Pack;
import pl.quadetec.ipla.Payments.UserPack;
import pl.quadetec.ipla.R;

public class PackListSectionContentLoader extends SectionContentLoader {

  private PacketRepository packetRepository;

  public PackListSectionContentLoader(PacketRepository packetRepository) {
    this.packetRepository = packetRepository;
  }

  /**
   * The objects, sectionIndex and offset arguments are ignored, and each call blocks on the
   * repository's first emission.
   */
  @Override
  public ArrayList<UiSection> downloadSections(List<NavigationObject> objects, int sectionIndex, int offset) {
    ArrayList<UiSection> sections = new ArrayList<>();
    // Products default to an empty list through blockingFirst; a null or empty list returns no
    // sections.
    List<Product> products = packetRepository.loadPacketProducts().blockingFirst(new ArrayList());
    if (products == null || products.isEmpty()) {
      return sections;
    }
    addActivePackSection(sections, products);
    addInactivePackSection(sections, products);
    return sections;
  }

  private void addActivePackSection(ArrayList<UiSection> list, List<Product> packs) {
    // An empty section is never added, so the result holds zero, one or two sections, with active
    // packets first.
    List<Product> activePacks = filterActive(packs);
    if (activePacks.isEmpty()) {
      return;
    }
    UiSection activePackSection = buildActivePackSection(activePacks);
    list.add(activePackSection);
  }

  private void addInactivePackSection(ArrayList<UiSection> list, List<Product> packs) {
    List<Product> inactivePacks = filterInactive(packs);
    if (inactivePacks.isEmpty()) {
      return;
    }
    List<Product> limitedInactivePacks = inactivePacks;
    UiSection inactivePackSection = buildInactivePackSection(limitedInactivePacks);
    list.add(inactivePackSection);
  }

  /**
   * The two filters partition the products by getHasAccess, so each product lands in exactly one
   * of the two sections.
   */
  private List<Product> filterActive(List<Product> packs) {
    List<Product> activePacks = new ArrayList<>();
      for (Product pack : packs) {
        if (pack.getHasAccess()) {
          activePacks.add(pack);
        }
      }
    return activePacks;
  }

  private List<Product> filterInactive(List<Product> packs) {
    List<Product> inactivePacks = new ArrayList<>();
    for (Product pack : packs) {
      if (!pack.getHasAccess()) {
        inactivePacks.add(pack);
      }
    }
    return inactivePacks;
  }

  private UiSection buildActivePackSection(List<Product> activePacks) {
    List<UserPack> userPacks = toUserPacks(activePacks);
    return new UiSection(getActivePacksTitle(), UIObjectUtils.userPacksToUIObjects(userPacks));
  }

  private UiSection buildInactivePackSection(List<Product> inactivePacks) {
    List<Pack> packs = toPacks(inactivePacks);
    return new UiSection(getInactivePacksTitle(), UIObjectUtils.packsToUIObjects(packs));
  }

  private List<Pack> toPacks(List<Product> packs) {
    List<Pack> result = new ArrayList<>();
    for (Product pack : packs) {
      Pack packDef = new Pack();
      packDef.setMediaId(pack.getId());
      packDef.setTitle(pack.getName());
      packDef.setDescription(pack.getDescription());
      packDef.setBannerUrl(pack.getIconSquareUrl());
      // A product without a best price gets an empty price string rather than null.
      if (pack.getBestPrice() != null) {
        packDef.setPrice(pack.getBestPrice().getPriceValueText());
      } else {
        packDef.setPrice("");
      }
      result.add(packDef);
    }
    return result;
  }

  private List<UserPack> toUserPacks(List<Product> packs) {
    List<UserPack> result = new ArrayList<>();
    for (Product pack : packs) {
      UserPack packDef = new UserPack();
      packDef.setMediaId(pack.getId());
      packDef.setTitle(pack.getName());
      packDef.setDescription(pack.getDescription());
      packDef.setBannerUrl(pack.getIconSquareUrl());
      // validUntil is set only when a validity text exists; otherwise it keeps the UserPack
      // default.
      if (pack.getValidToText() != null) {
        packDef.setValidUntil(pack.getValidToText().toString());
      }
      result.add(packDef);
    }
    return result;
  }

  /**
   * Both section titles come from string resources, so they follow the app's current locale.
   */
  private String getActivePacksTitle() {
    return IplaProcess.getInstance().getString(R.string.active_packets);
  }

  private String getInactivePacksTitle() {
    return IplaProcess.getInstance().getString(R.string.title_packets);
  }

  @Override
  public List<NavigationObject> loadNavigationObjects() {
    return null;
  }

  @Override
  protected List<UIObject> loadObjectContent(NavigationObject object) {
    return null;
  }

}
