/*
 * A button that opens or closes the device's second screen and refuses to do either while casting.
 * Every constructor ends in the three-argument one, which injects the Chromecast API from the
 * application component and makes the button its own click listener. When clicked during an active
 * cast, it shows a dialog with the casting message. Otherwise, on API level 26 or higher with the
 * second screen enabled, the current dual-screen mode decides between opening and closing. The
 * context is cast to Activity, so the button must be inflated in an activity.
 */
package pl.quadetec.ipla.lgdualscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import javax.inject.Inject;

import pl.prinodex.chromecast.presentation.api.ChromecastAPI;
import pl.prinodex.lgdualscreen.LgDualScreenBaseButtonAppCompat;
import pl.prinodex.lgdualscreen.LgDualScreenUtils;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

import app.client.core.lgdualscreen.LgDualScreenEvents;

import timber.log.Timber;

public class IplaLgDualScreenButton extends LgDualScreenBaseButtonAppCompat implements View.OnClickListener {
    @Inject
    public ChromecastAPI chromecastAPI;

    public IplaLgDualScreenButton(Context context) {
        this(context, null);
    }

    public IplaLgDualScreenButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IplaLgDualScreenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection runs inside the constructor, so chromecastAPI is set before any click can
        // reach onClick.
        IplaProcess.getInstance().getAppComponent().inject(this);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Timber.a("onClick", new Object[0]);

        if (chromecastAPI.isActive()) {
            // The casting check comes first, so during a cast neither opening nor closing is
            // attempted.
            new AlertDialog.Builder(wrapContext(getContext()))
                    .c(R.string.lg_dual_screen_second_screen_unavailable_during_casting)
                    .d(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .a()
                    .show();
        } else if (Build.VERSION.SDK_INT >= 26 && LgDualScreenUtils.instance.isSecondScreenEnabled((Activity)this.getContext())) {
            // The dual-screen activity in this document sets this mode true in onResume and false
            // in onPause, so while it is showing, a click closes it; otherwise a click opens it.
            if (!LgDualScreenUtils.instance.getDualScreenMode()) {
                LgDualScreenEvents.ScreenLauncher.openSecondScreen((Activity)this.getContext());
            } else {
                LgDualScreenEvents.ScreenLauncher.closeSecondScreen();
            }
        }

    }

    /**
     * The AppCompat dialog needs an AppCompat theme, so the host context is wrapped in a light
     * AppCompat theme whatever its own theme is.
     */
    private Context wrapContext(Context context) {
        return new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light);
    }
}
