/*
 * Routes reporting through the EventBus default instance, registering each held report system as a
 * subscriber. reportPosition and reportEvent post to the bus only while at least one system is
 * held. setReportSystems keeps the given set by reference, so clearReportSystems also empties the
 * caller's set.
 */
package pl.prinodex.flexiplayer;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import pl.prinodex.flexistats.BaseReportEvent;
import pl.prinodex.flexistats.BaseReportSystem;
import pl.prinodex.flexistats.dto.SOURCE;
import pl.prinodex.flexistats.events.UpdatePositionEvent;

public class ReportSystemFacade {

  /**
   * Last whole second of played duration that was posted. It starts at 0, so a first report under
   * 1000 ms posts nothing.
   */
  private int lastReportedSecond;
  private Set<BaseReportSystem> reportSystems = new HashSet<>();

  public void register(BaseReportSystem reportSystem) {
    // Registers when the system is not yet held, or is held but no longer registered on the bus.
    // Adding a system that is already in the set leaves the set unchanged.
    if (!reportSystems.contains(reportSystem) || !EventBus.getDefault().isRegistered(reportSystem)) {
      reportSystems.add(reportSystem);
      EventBus.getDefault().register(reportSystem);
    }
  }

  public void unregister(BaseReportSystem reportSystem) {
    if (reportSystems.contains(reportSystem)) {
      reportSystems.remove(reportSystem);
      EventBus.getDefault().unregister(reportSystem);
    }
  }

  public void reportPosition(long position, int playedDuration, String categoryName) {
    if (reportSystems.size() == 0) {
      return;
    }
    // Position is converted from milliseconds to whole seconds, e.g. 12500 becomes 12.
    long seconds = position / 1000;

    int currentPosition = playedDuration / 1000;
    // Posts at most once per whole second of played duration: 3400 ms and then 3900 ms both give
    // 3, so the second call posts nothing. A null category is sent as "".
    if (currentPosition != lastReportedSecond) {
      UpdatePositionEvent positionEvent = new UpdatePositionEvent((int) seconds, currentPosition, (categoryName == null) ? "" : categoryName, SOURCE.VIDEO);
      EventBus.getDefault().post(positionEvent);
    }
    lastReportedSecond = currentPosition;
  }

  /**
   * Only unsubscribes from the bus; the set keeps its members until clearReportSystems.
   */
  public void unregisterAll() {
    for (BaseReportSystem provider : reportSystems) {
      EventBus.getDefault().unregister(provider);
    }
  }

  public void reportEvent(BaseReportEvent event) {
    if (reportSystems.size() == 0) {
      return;
    }
    EventBus.getDefault().post(event);
  }

  public void clearReportSystems() {
    if (reportSystems != null) {
      reportSystems.clear();
    }
  }

  /**
   * Every member of the new set is registered on the bus immediately.
   */
  public void setReportSystems(Set<BaseReportSystem> reportSystems) {
    this.reportSystems = reportSystems;
    for (BaseReportSystem provider : this.reportSystems) {
      EventBus.getDefault().register(provider);
    }
  }

}
