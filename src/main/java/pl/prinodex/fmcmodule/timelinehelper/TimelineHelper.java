/*
 * Controls one FmcLayout tied to a Timeline window: updatePosition attaches it inside the window,
 * reports detachment outside it, and hides it while an advert plays, reading the playback state
 * from the CustomEventListener. setView gives the layout the three current listeners; after that
 * only setEventListener reaches it, so set the action and external listeners first. The first
 * attach starts a one-shot hide timer.
 */
package pl.prinodex.fmcmodule.timelinehelper;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.Timeline;
import pl.prinodex.fmcmodule.FmcExternalListener;
import pl.prinodex.fmcmodule.layouts.FmcLayout;

/**
 * Pomocnik obslugojący daną strefę feedbacków
 */

public class TimelineHelper {

  private CustomModule.ModuleActionListener actionListener;
  private CustomModule.CustomEventListener eventListener;
  FmcLayout view;
  boolean autoHide;
  private Timeline timeline;
  private boolean timerStarted;
  boolean visible;
  private FmcExternalListener externalListener;

  /**
   * Single countdown of 5000 ms; startHideTimer starts it at most once per helper, since
   * timerStarted is never reset.
   */
  private CountDownTimer hideTimer = new HideTimer(this, 5000L, 5000L);

  public TimelineHelper(Timeline timeline) {
    this.timeline = timeline;
    // Only this constructor sets visible; with the two-argument one it stays false until the hide
    // timer finishes, so setViewVisible does nothing before then.
    visible = true;
  }

  public TimelineHelper(Timeline timeline, boolean autoHide) {
    this.timeline = timeline;
    this.autoHide = autoHide;
  }

  void startHideTimer() {
    if (!timerStarted) {
      hideTimer.start();
      timerStarted = true;
    }
  }

  /**
   * Acts only with a view, visible set and no advert playing; it hides only when autoHide is on
   * and isVisible is false, otherwise it shows.
   */
  public void setViewVisible(boolean isVisible) {

    if (view != null && visible && (eventListener == null || eventListener.getState()
        .playbackState != CustomModule.PLAYBACK_STATE.ADVERT)) {
      if (autoHide && !isVisible) {
        ((View) view).setVisibility(View.GONE);
      } else {
        ((View) view).setVisibility(View.VISIBLE);
      }
    }
  }

  public void hideViewAsync() {
    new Handler(Looper.getMainLooper()).post(new HideViewTask(this));
  }

  public Timeline getTimeline() {
    return timeline;
  }

  public void setActionListener(CustomModule.ModuleActionListener actionListener) {
    this.actionListener = actionListener;

  }

  public void setEventListener(CustomModule.CustomEventListener eventListener) {
    this.eventListener = eventListener;
    if (this.view != null) {
      this.view.setCustomEventListener(eventListener);
    }
  }

  public void setFmcExternalListener(FmcExternalListener listener) {
    this.externalListener = listener;
  }

  public void setView(FmcLayout layout) {
    this.view = layout;
    if (view != null) {
      view.setCustomEventListener(eventListener);
      view.setModuleActionListener(actionListener);
      view.setExternalListener(externalListener);
    }
  }

  public void hideView() {
    if (view != null) {
      ((View) view).setVisibility(View.GONE);
    }
  }

  public void updatePosition(int position) {

    // sprawdzaj tylko wtedy md w odpowiednim przedziale czasowym! jeżeli reklamy nie dodawaj widoku!
    if (eventListener == null
        || eventListener.getState().playbackState != CustomModule.PLAYBACK_STATE.ADVERT) {

      if (view == null) {
        return;
      }
      // Position is compared with the timeline bounds divided by 1000, with a 2-unit margin before
      // the end: for start 10000 and end 20000, positions 11 to 17 attach, while 10 and below or
      // 18 and above detach.
      if (position > timeline.start / 1000 && position + 2 < timeline.end / 1000
          && ((View) view).getParent() == null) {
        view.updateLayout();
        if (eventListener != null) {
          eventListener.onViewAttached((View) view);
        }
        startHideTimer();
      } else {
        if ((position <= timeline.start / 1000 || position + 2 >= timeline.end / 1000)
            && ((View) view).getParent() != null) {

          if (eventListener != null) {
            eventListener.onViewDetached((View) view);
          }
        }
      }
    } else {
      if (view != null) {
        new Handler(Looper.getMainLooper()).post(new HideViewOnAdvertTask(this));
      }
    }
  }
}
