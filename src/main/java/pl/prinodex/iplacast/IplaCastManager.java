/*
 * Process-wide cast coordinator. setup() creates the single instance once and starts the
 * SAMSUNG_CAST and CHROMECAST device searches, which report through an
 * IplaCastManagerSearchListener into availableDevices. Registered CastButtons get a
 * CustomRouteDialogFactory, are shown only while some device is available, and have their state
 * follow isConnected(). connect creates a protocol manager for the chosen device, and startCast
 * and disconnect are passed to that manager; only SAMSUNG_CAST devices can be connected.
 */
package pl.prinodex.iplacast;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.media.MediaRouteSelector;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.iplacast.Chromecast.ChromecastDeviceSearchManager;
import pl.prinodex.iplacast.GUI.CastButton;
import pl.prinodex.iplacast.SamsungCast.SamsungCastDeviceSearchManager;
import pl.prinodex.iplacast.SamsungCast.SamsungCastManager;

public class IplaCastManager {

    private static final String TAG = "IplaCastManager";

    private BaseCastManager castManager;
    private static  IplaCastManager instance;

    private Context context;

    /**
     * Package-private so IplaCastManagerSearchListener can add and remove devices directly.
     */
    ArrayList<CastDevice> availableDevices;
    private SamsungCastDeviceSearchManager samsungSearchManager;
    private ChromecastDeviceSearchManager chromecastSearchManager;
    private CastDeviceSearchListener searchListener = new IplaCastManagerSearchListener(this);
    private List<CastButton> buttons;

    /**
     * Called by the search listener after each list change and by setupButton; the state comes
     * only from isConnected().
     */
    final void refreshButtonState()
    {
        Log.d(TAG, "refreshButtonState");
        setButtonsState(isConnected() ?  CastButton.ButtonState.CONNECTED : CastButton.ButtonState.DISCONNECTED);
    }

    /**
     * Returns null until setup has run.
     */
    public static IplaCastManager getInstance()
    {
        return instance;
    }

    /**
     * Later calls are ignored together with their context, so the first context is kept.
     */
    public static void setup(Context context)
    {
        if(instance == null)
        {
            instance = new IplaCastManager();
            instance.initialize(context);
        }
    }

    /**
     * Returns the live list, not a copy; CustomRouteDialogFactory clones it before use.
     */
    public ArrayList<CastDevice> getAvailableDeviceList()
    {
        return availableDevices;
    }

    @Nullable
    public String getConnectedDeviceName()
    {
        return castManager != null &&  castManager.getCastDevice() != null ? castManager.getCastDevice().getName() : null;
    }

    public void setButtonsState(CastButton.ButtonState state) {

        Log.d(TAG, "setButtonsState");

        if(buttons == null)
        {
            return;
        }

        // Visibility depends only on whether any device is available, and the state is set only on
        // visible buttons, so a hidden button keeps its previous state.
        for(CastButton b : buttons)
        {
            if(availableDevices != null && availableDevices.size() > 0) {
                b.setButtonVisibility(true);
                b.setButtonState(state);
                Log.d(TAG, "IplaCastButton setButtonsState visible");
            }
            else {
                b.setButtonVisibility(false);
                Log.d(TAG, "IplaCastButton setButtonsState gone");
            }
        }
    }

    public void setupButton(CastButton button)
    {
        try
        {
            Log.d(TAG, "setupButton");

            button.setDialogFactory(new CustomRouteDialogFactory());
            button.setRouteSelector(MediaRouteSelector.EMPTY);

            // Any exception from the cast framework lands in the catch, which hides the button
            // before it is added to buttons.
            com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(context, button);

            if (buttons == null) {
                buttons = new ArrayList<>();
            }

            buttons.add(button);

            // Applies current visibility and state to all registered buttons, the new one
            // included.
            refreshButtonState();
        }
        catch (Exception ex)
        {
            if(button != null) {
                button.setButtonVisibility(false);
            }
            ex.printStackTrace();
        }
    }

    public boolean isConnected() {
        return castManager != null && castManager.isConnected();
    }

    public void connect(CastDevice device)
    {
        Log.d(TAG, "connect");

        // Only SAMSUNG_CAST gets a manager; any other type leaves castManager as it was.
        switch (device.getCastType()) {
            case SAMSUNG_CAST:
                castManager = (BaseCastManager)(new SamsungCastManager(context));
                castManager.connect(device);
                break;
            default:
                Log.d(TAG, "device not supported");
                break;
        }
    }

    public void startCast(Activity activity, CastMediaInfo info)
    {
        try
        {
            // Always starts at position 0; before any connect castManager is null, the call fails
            // into the catch and nothing is cast.
            castManager.startCast(activity, info, 0);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void disconnect() {

        try
        {
            // If disconnect throws, castManager stays set and button states are not changed.
            castManager.disconnect();
            castManager = null;

            setButtonsState(CastButton.ButtonState.DISCONNECTED);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void initialize(Context c) {
        Log.d(TAG, "initialize");

        try
        {

            context = c;

            // Created before the searches start, so their callbacks find an existing list.
            availableDevices = new ArrayList<CastDevice>();

            // One catch covers the whole block, so a failure in the SAMSUNG_CAST search setup also
            // skips starting the CHROMECAST search.
            samsungSearchManager = new SamsungCastDeviceSearchManager(context, searchListener);
            samsungSearchManager.startSearch();

            chromecastSearchManager = new ChromecastDeviceSearchManager(context, searchListener);
            chromecastSearchManager.startSearch();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void releaseButton(CastButton button) {

        try

        {
            Log.d(TAG, "releaseButton");

            if(buttons == null)
            {
                return;
            }

            // A removed button gets no further state updates, and its visibility is left as it
            // was.
            if(buttons.contains(button)) {
                buttons.remove(button);
            }
        }
        catch (Exception ex)
        {
            if(button != null) {
                button.setButtonVisibility(false);
            }

            ex.printStackTrace();
        }
    }
}
