/*
 * Static entry points that start either RegisterActivity or TvRegisterActivity. The
 * RegisterActivity paths put three things in a bundle: the register type id, an isPlus flag (PLUS
 * only) and the app-events source view id. They then start it for result with
 * TvRegisterActivity.REGISTER_REQUEST_CODE (3000), so callers match the result on that code.
 */
package pl.quadetec.ipla.GUI.Activities.Register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.Activities.navigation.ActivityLauncher;

public class RegisterLauncher {

    public static void startRegister(FragmentActivity activity, RegisterType registerType, int appeventsSourceViewId) {
        // Passes a null bundle, so startRegisterWithBundle creates an empty one and ends with the
        // same extras as startRegisterWithSource.
        startRegisterWithBundle(activity, registerType, null, appeventsSourceViewId);
    }

    public static void startRegisterWithSource(FragmentActivity activity, RegisterType registerType, int source) {
        Bundle bundle = new Bundle();
        bundle.putInt("REGISTER_TYPE_PARAMETER_KEY", registerType.getId());
        if (registerType == RegisterType.PLUS) bundle.putBoolean("isPlus", true);
        bundle.putInt("appeventsSourceViewId", source);

        ActivityLauncher.startActivityForResult(activity, RegisterActivity.class, TvRegisterActivity.REGISTER_REQUEST_CODE, bundle);
    }

    public static void startRegisterWithBundle(FragmentActivity activity, RegisterType registerType, Bundle bundle, int appeventsSourceViewId) {
        // A bundle supplied by the caller is written into directly, so its own extras travel
        // along, but any same-named keys are overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("REGISTER_TYPE_PARAMETER_KEY", registerType.getId());
        // isPlus is only added for PLUS; for other types the key is absent rather than false.
        if (registerType == RegisterType.PLUS) bundle.putBoolean("isPlus", true);
        bundle.putInt("appeventsSourceViewId", appeventsSourceViewId);

        ActivityLauncher.startActivityForResult(activity, RegisterActivity.class, TvRegisterActivity.REGISTER_REQUEST_CODE, bundle);
    }

    public static void startTvRegisterForResult(Activity activity, int appeventsSourceViewId) {
        Intent lIntent = new Intent(activity, TvRegisterActivity.class);
        lIntent.putExtra("appeventsSourceViewId", appeventsSourceViewId);
        activity.startActivityForResult(lIntent, TvRegisterActivity.REGISTER_REQUEST_CODE);
    }

    public static void startTvRegister(Activity activity) {
        Intent lIntent = new Intent(activity, TvRegisterActivity.class);
        // Unlike startTvRegisterForResult, this starts with no request code and no source id, so
        // no result is delivered back to the caller.
        activity.startActivity(lIntent);
    }

}
