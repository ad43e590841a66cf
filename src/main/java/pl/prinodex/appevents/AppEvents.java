package pl.prinodex.appevents;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.prinodex.appevents.core.AppStaticDataProvider;
import pl.prinodex.appevents.core.EventHandler;
import pl.prinodex.appevents.models.Event;

/**
 * Application events logger. Each event sent gets the session, device and user fields of the
 * static data provider given to init and is passed to every registered handler. Events sent
 * before the first handler is registered are kept (up to Config.MAX_PENDING_EVENTS) and passed
 * to it when it comes.
 */
public class AppEvents {

    private static AppEvents instance;

    private final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private final List<Event> pending = new ArrayList<>();
    private AppStaticDataProvider dataProvider;
    private Context context;

    private AppEvents() {
    }

    public static synchronized AppEvents getInstance() {
        if (instance == null) {
            instance = new AppEvents();
        }
        return instance;
    }

    /**
     * Starts a new application session: keeps the provider and makes the session id that every
     * following event carries.
     */
    public void init(@NonNull Context context, @NonNull AppStaticDataProvider dataProvider) {
        this.context = context.getApplicationContext();
        this.dataProvider = dataProvider;
        dataProvider.createSessionId();
    }

    public Context getContext() {
        return context;
    }

    public AppStaticDataProvider getDataProvider() {
        return dataProvider;
    }

    public void addEventHandler(@NonNull EventHandler handler) {
        List<Event> waiting;
        synchronized (pending) {
            if (handlers.contains(handler)) {
                return;
            }
            handlers.add(handler);
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (Event event : waiting) {
            handler.handle(event);
        }
    }

    public void removeEventHandler(@NonNull EventHandler handler) {
        handlers.remove(handler);
    }

    public void sendEvent(@NonNull Event event) {
        fillStaticData(event);
        synchronized (pending) {
            if (handlers.isEmpty()) {
                if (pending.size() >= Config.MAX_PENDING_EVENTS) {
                    pending.remove(0);
                }
                pending.add(event);
                return;
            }
        }
        for (EventHandler handler : handlers) {
            handler.handle(event);
        }
    }

    private void fillStaticData(Event event) {
        event.time = new Date();
        AppStaticDataProvider provider = dataProvider;
        if (provider == null) {
            return;
        }
        String sessionId = provider.getAppSessionId();
        event.appSessionId = sessionId != null ? sessionId : provider.createSessionId();
        event.clientVersion = provider.getClientVersion();
        event.devClass = provider.getDevClass();
        event.devModel = provider.getDevModel();
        event.devType = provider.getDevType();
        event.devVendor = provider.getDevVendor();
        event.osVersion = provider.getOsVersion();
        event.platform = provider.getPlatform();
        event.portal = provider.getPortal();
        event.userAgent = provider.getUserAgent();
        event.userId = provider.getUserId();
        event.userType = provider.getUserType();
    }
}
