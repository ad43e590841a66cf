/*
 * Tracks a dual screen mode flag and display changes, passes both to registered listeners, and
 * starts activities on a chosen display. setup must be called with the Application first. It
 * stores the context and registers this object for DisplayManager events, so each display add,
 * change or remove notifies second screen listeners. The mode flag changes only through
 * setDualScreenMode. isSecondScreenEnabled and the launch helpers read displays through the passed
 * Activity instead, comparing each display with the activity's default display and its on state.
 * Each listener call is wrapped in its own try, so one throwing listener does not stop the rest.
 */
package pl.prinodex.lgdualscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.WindowManager

import android.support.annotation.RequiresApi

/**
 * This object is needed for controlling dual screen functionality in the application.
 * It handle this by controlling state of extended boolean variable and handle state of dual screen by passing it to registered listeners
 * or launch intents only on active screen
 * or on only on second active screen
 */
@SuppressLint("StaticFieldLeak")
object LgDualScreenUtils : DisplayManager.DisplayListener {

    /**
     * Matched against Build.MODEL uppercased, so a reported "lm-v500" still matches.
     */
    private val supportedModelList = listOf("LM-V500", "LM-G850")
    private val TAG = "LgDualScreenUtils"

    /**
     * Registered listeners are never removed here, and a listener registered twice receives every
     * callback twice.
     */
    private var dualScreenModeListeners  = ArrayList<LgDualScreenModeListener>()
    private var secondScreenListeners    = ArrayList<LgSecondScreenListener>()
    /**
     * Starts false and is changed only by setDualScreenMode; display events never touch it.
     */
    private var dualScreenMode           = false

    /**
     * Set only by setup; getDisplaysCount reads it, while the register methods merely log when it
     * is null.
     */
    private var context: Context? = null

    init {

        Log.d(TAG, "Device info - model: " + Build.MODEL +
                ", device: " + Build.DEVICE +
                ", manufacturer: " + Build.MANUFACTURER +
                ", sdk: " + Build.VERSION.SDK_INT)

    }

    /**
     * Reports true when more than one display exists, whatever each display's on state. The count
     * is recomputed for every listener.
     */
    private fun callSecondScreenListeners() {
        secondScreenListeners?.forEach {
            try {
                it?.onSecondScreenStateChanged(getDisplaysCount() > 1)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    /**
     * Only logs; callers ignore the result, so registration goes ahead even before setup.
     */
    private fun checkIfContextIsNull(): Boolean {

        if(context == null) {
            Log.e(TAG, "Context is null!!! Call setup method!!!")
            return true
        }

        return false

    }

    /**
     * Falls back to 1 when the display array is null or anything throws. For example, before setup
     * the null context fails the cast, so listeners are told false.
     */
    private fun getDisplaysCount(): Int {
        return try {
            val displayManager = context?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            displayManager.displays?.size ?: 1
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }
    }

    private fun isModelSupported(): Boolean {
        return supportedModelList.contains(Build.MODEL.uppercase())
    }

    /**
     * Listeners are notified on every call, even when the value is unchanged.
     */
    fun setDualScreenMode(value: Boolean) {
        this.dualScreenMode = value
        callDualScreenModeListeners()
    }

    fun setup(context: Application) {
        try {
            this.context = context

            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

            // A null handler makes the callbacks run on the looper of the thread that called
            // setup.
            displayManager.registerDisplayListener(this, null)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun isDualScreenModeEnabled(): Boolean {
        return dualScreenMode
    }


    /**
     * True only on a supported model with a non-null activity, more than one display, and some
     * display other than the activity's default one in STATE_ON. Any exception yields false.
     */
    fun isSecondScreenEnabled(contextActivity: Activity?): Boolean {

        var secondaryIsOn = false

        if(isModelSupported() && contextActivity != null) {
            try {

                val manager: WindowManager = contextActivity.windowManager
                val displayManager = contextActivity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

                val display = manager.defaultDisplay
                val currentID = display.displayId

                if (displayManager.displays.size > 1) {
                    for (foreachDisplay in displayManager.displays) {
                        if (foreachDisplay.displayId != currentID && foreachDisplay.state == Display.STATE_ON) {
                            secondaryIsOn = true
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return secondaryIsOn

    }

    private fun callDualScreenModeListeners() {
        dualScreenModeListeners?.forEach {
            try {
                it.onDualScreenModeStateChanged(dualScreenMode)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    fun registerDualScreenModeListener(listener: LgDualScreenModeListener) {
        checkIfContextIsNull()

        if(dualScreenModeListeners == null) {
            dualScreenModeListeners = ArrayList()
        }
        dualScreenModeListeners.add(listener)
    }

    fun registerSecondScreenListener(listener: LgSecondScreenListener) {
        checkIfContextIsNull()

        if (secondScreenListeners == null) {
            secondScreenListeners = ArrayList()
        }
        secondScreenListeners.add(listener)
    }

    /**
     * With a single display nothing is started. Otherwise the intent starts on the display
     * matching the activity's default display if it is on. The result is false even after a
     * launch.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun launchIntentOnDefaultScreen(contextActivity: Activity, intent: Intent): Boolean {

        val displayManager = contextActivity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val windowManager = contextActivity.windowManager

        val display = windowManager.defaultDisplay
        val currentID = display.displayId

        val options = ActivityOptions.makeBasic();

        if(displayManager.displays.size > 1) {

            for (foreachDisplay in displayManager.displays) {
                if (foreachDisplay.displayId == currentID && foreachDisplay.state == Display.STATE_ON) {
                    options.launchDisplayId = foreachDisplay.displayId;
                    contextActivity.startActivity(intent, options.toBundle())
                }
            }

        }

        return false

    }

    /**
     * Unsupported models or an off secondary screen return false without launching. Otherwise the
     * intent starts once for each other display that is on, and false is still returned.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun launchIntentOnSecondScreen(contextActivity: Activity, intent: Intent): Boolean {

        if(isSecondScreenEnabled(contextActivity) == false) {
            return false
        } else {

            val displayManager = contextActivity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val windowManager = contextActivity.windowManager

            val display = windowManager.defaultDisplay
            val currentID = display.displayId

            val options = ActivityOptions.makeBasic();

            if(displayManager.displays.size > 1) {

                for (foreachDisplay in displayManager.displays) {
                    if (foreachDisplay.displayId != currentID && foreachDisplay.state == Display.STATE_ON) {
                        options.launchDisplayId = foreachDisplay.displayId;
                        // Assigning flags replaces any flags the caller had set on the intent.
                        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        contextActivity.startActivity(intent, options.toBundle())
                    }
                }

            }

            return false
        }

    }

    /**
     * Implementation of interface DisplayListener
     */

    override fun onDisplayAdded(displayId: Int) {
        // The displayId is not used; listeners receive a freshly computed display count check.
        Log.d(TAG, "displayListener - onDisplayAdded")
        callSecondScreenListeners()
    }

    override fun onDisplayChanged(displayId: Int) {
        Log.d(TAG, "displayListener - onDisplayChanged")
        callSecondScreenListeners()
    }

    override fun onDisplayRemoved(displayId: Int) {
        Log.d(TAG, "displayListener - onDisplayRemoved")
        callSecondScreenListeners()
    }

}
