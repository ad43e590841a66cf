/*
 * Builds the live TV page from a single download of live channels, grouped into one section per
 * broadcast day. loadSectionPage bypasses the navigation object path, so loadNavigationObjects and
 * loadObjectContent both return null. Every call downloads all channels again, regardless of the
 * offset and limit arguments. On the first page, marked by the inherited offset being 0, it also
 * attaches the live channel filter tree and one LiveChannelNavigationObject per section.
 */
package pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders;

import android.support.v4.util.Pair;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.LiveDayItemDateComparator;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelDataSource;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.LiveDayItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.Utils.Constants;
import pl.quadetec.ipla.Utils.DateUtils;

public class LiveSectionContentLoader extends SectionContentLoader {

  private final String tag = LiveSectionContentLoader.class.getSimpleName();

  private static final int maxChannels = 300;


  /**
   * Each navigation object shares the same sections list and keeps its own index into it; null
   * input gives null.
   */
  private List<NavigationObject> buildChannelNavigationObjects(ArrayList<Pair<String, List<UIObject>>> sectionsPairs) {
    if (sectionsPairs == null) {
      return null;
    }
    List<NavigationObject> objects = new ArrayList<>();
    for (int i = 0; i < sectionsPairs.size(); i++) {
      objects.add(new LiveChannelNavigationObject(this, sectionsPairs, i));
    }
    return objects;
  }

  @Override
  public List<NavigationObject> loadNavigationObjects() {
    return null;
  }

  @Override
  protected List<UIObject> loadObjectContent(NavigationObject navigationObject) {
    return null;
  }

  @Override
  public NavigationData loadSectionPage(List<NavigationObject> navigationObjects, int offset, int limit) { // page loading is ignored for live stream sections
    Log.d(tag, "Live content downloading for offset: " + offset + ", limit: " + limit);
    NavigationData data = new NavigationData();
    ArrayList<Pair<String, List<UIObject>>> sections = downloadLiveChannels();
    data.addSections(sections);
    // downloadLiveChannels never returns null, so with no channels the first page still gets an
    // empty navigation object list.
    if (this.offset == 0 && sections != null) {
      data.filters = GetMediaServicesRPC.getInstance().getChannelsTreeNavigation(Constants.CHANNEL_TYPE.LIVE);
      data.navigationObjects = buildChannelNavigationObjects(sections);
    }
    return data;
  }

  private void updatePrices(List<MediaDef> mediaList) {
    PriceAndRestrictionInfoUpdater updater = new PriceAndRestrictionInfoUpdater();
    updater.refreshAll(mediaList);
  }

  private ArrayList<Pair<String, List<UIObject>>> downloadLiveChannels() {
    ArrayList<Pair<String, List<UIObject>>> sections = new ArrayList<>();
    // Fetches up to 200 live channels from offset 0 and refreshes their price and restriction info
    // before looking up their programme entries by media id.
    CategoryContent cc = GetMediaServicesRPC.getInstance().getChannels(
        Constants.CHANNEL_TYPE.LIVE, null, null, 0, 200);
    if (cc != null && cc.getResults() != null) {
      List<MediaDef> mediaList = cc.getResults();
      String[] ids = new String[mediaList.size()];
      for(int i = 0; i < mediaList.size(); ++i){
        ids[i] = mediaList.get(i).getMediaId();
      }
      updatePrices(mediaList);
      HashMap<String, List<ChannelItem>> channelItemMap = ChannelDataSource.fetchChannelMap(ids);
      List<LiveDayItem> liveDayItems = new ArrayList<>();
      for (MediaDef def : mediaList) {
        // Channels without programme entries are dropped, and only the first ChannelItem of each
        // channel is kept.
        if (channelItemMap != null && channelItemMap.get(def.getMediaId()) != null) {
          ChannelItem item = channelItemMap.get(def.getMediaId()).get(0);
          LiveDayItem liveDayItem = new LiveDayItem();
          liveDayItem.mediaDef = def;
          liveDayItem.channelItem = item;
          liveDayItems.add(liveDayItem);
        }
      }
      // dateMap groups items by their start day, while date keeps the raw start time of the first
      // item seen for each day; sorting those fixed-format ISO strings orders the days
      // chronologically.
      HashMap<String, List<LiveDayItem>> dateMap = new HashMap<>();
      List<String> date = new ArrayList<>();
      if (liveDayItems.size() > 0) {
        for (LiveDayItem item : liveDayItems) {
          String day = DateUtils.convertIsoToDayMonthYear(item.channelItem.startTime);
          if (dateMap.containsKey(day)) {
            dateMap.get(day).add(item);
          } else {
            date.add(item.channelItem.startTime);
            List<LiveDayItem> list = new ArrayList<>();
            list.add(item);
            dateMap.put(day, list);
          }
        }
        Collections.sort(date);
        for (String dateItem : date) {
          // The raw start time is reformatted to look up that day's group, which is then sorted
          // with LiveDayItemDateComparator; for example, four channels whose current items start
          // on two days produce two sections in day order.
          String day = DateUtils.reformatDate(dateItem, "yyyy-MM-dd'T'HH:mm:ss'Z'", "d MMMM yyyy");
          List<LiveDayItem> list = dateMap.get(day);
          String labelDay = null;
          Collections.sort(list, new LiveDayItemDateComparator());
          List<UIObject> mediaDefs = new ArrayList<>();
          for (LiveDayItem item : list) {
            // The section label ends up as the dayLabel of the last item after sorting, and each
            // MediaDef gets its ChannelItem attached as its guide item.
            labelDay = item.channelItem.dayLabel;
            item.mediaDef.setGuideItem(item.channelItem);
            mediaDefs.add(item.mediaDef);
          }
          sections.add(new Pair<String, List<UIObject>>(labelDay, mediaDefs));
        }
      }
    }
    return sections;
  }

}
