/*
 * Defines the contract between a host and a pluggable view module: the host drives the module
 * through its setters, show, hide and release, and the module reports back through the listener
 * interfaces it is given. SettingItem carries one setting with its options and a subscriber, and
 * State holds the playback and view mode the host returns from getState.
 */
package pl.prinodex.custommodule;

import android.view.View;

import java.util.List;

public interface CustomModule {
    
    enum VIEW_STATE {
        FULL,
        MINI
    }
    
    enum PLAYBACK_STATE {
        VOD,
        LIVE,
        ADVERT
    }
    
    /**
     * Only selected can change after construction; nothing here checks that it is one of the
     * options.
     */
    public class SettingItem {
        String title;
        String selected;
        String description;
        List<String> options;
        SettingChangedListener subscriber;
        
        public SettingItem(String title, String selected, String description, List<String> options, SettingChangedListener subscriber) {
            this.title = title;
            this.selected = selected;
            this.description = description;
            this.options = options;
            this.subscriber = subscriber;
        }
        
        public List<String> getOptions() {
            return options;
        }
        public String getSelected() {
            return selected;
        }
        public SettingChangedListener getSubscriber() {
            return subscriber;
        }
        public String getTitle() {
            return title;
        }
        public void setSelected(String selected) {
            this.selected = selected;
        }
        
        @Override
        public String toString() {
            // The subscriber is printed under the label settingChanged.
            return "SettingItem{" +
                    "title='" + title + '\'' +
                    ", selected='" + selected + '\'' +
                    ", description='" + description + '\'' +
                    ", options=" + options +
                    ", settingChanged=" + subscriber +
                    '}';
        }
    }
    
    public class State{
        /**
         * A new State starts as VOD playback in the mini view.
         */
        public PLAYBACK_STATE playbackState = PLAYBACK_STATE.VOD;
        public VIEW_STATE viewState = VIEW_STATE.MINI;
    }
    
    /**
     * Implemented by the host and registered through setListener; the module can call getState for
     * the current modes.
     */
    public interface CustomEventListener {
        void onSettingChanged(SettingItem settingChanged);
        void onSettingClicked(SettingItem settingNeeded);
        void onModuleReady(CustomModule module);
        State getState();
        void onViewAttached(View view);
        void onViewDetached(View view);
    }
    
    public interface ModuleActionListener {
        /**
         * seekTo takes an int millisecond position, while onProgress reports a long one.
         */
        void seekTo(int msec);
        void onProgress(long msec);
    }
    
    public interface ExternalEventListener {
        void onExternalEvent(String eventName, String eventInfo);
    }
    
    public interface SettingChangedListener {
        void settingChanged(String afterChange);
    }
    
    public void setTitle(String title);
    public void setVisible(boolean visible);
    public void setSize(int width, int height);
    public void show();
    public void hide();
    public void setFlag(int flag, boolean enable);
    public void setListener(CustomEventListener listener);
    public void setActionListener(ModuleActionListener listener);
    public void setExternalListener(ExternalEventListener listener);
    public void release();
    
}
