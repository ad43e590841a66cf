package pl.quadetec.ipla.GUI.Activities.Login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.Activities.navigation.ActivityLauncher;

/**
 * Klasa odpowiedzialna za uruchamianie aktywnosci logowania.
 */
public class LoginLauncher {

    /**
     * Rozpoczyna proces logowania natywnego.
     */
    public static void startNativeLogin(FragmentActivity activity, int appeventsSourceViewId) {
        startLogin(activity, LoginType.NATIVE, appeventsSourceViewId);
    }

    /**
     * Rozpoczyna proces logowania.
     *
     * @param activity   Kontekst w którym jest uruchamiane logowanie
     * @param loginType  Rodzaj logowania
     * @param sourceViewId Identyfikator widoku zrodlowego dla AppEventow
     */
    public static void startLogin(FragmentActivity activity, LoginType loginType, int sourceViewId) {
        Bundle additionalParams = new Bundle();
        additionalParams.putInt("LOGIN_TYPE_PARAMETER_KEY", loginType.getId());
        additionalParams.putInt("appeventsSourceViewId", sourceViewId);
        ActivityLauncher.startActivityForResult(activity, LoginActivity.class, 10000, additionalParams);
    }

    /**
     * Rozpoczyna proces logowania z fragmentu
     *
     * @param sourceFragment   Fragment oczekujacy rezultatu logowania.
     * @param loginType        Rodzaj logowania.
     * @param requestCode      Kod przekazywany w rezultacie (get sourceFragment.onActivityResult()).
     * @param appeventsSourceViewId Identyfikator widoku zrodlowego dla AppEventow
     */
    public static void startLoginFromFragment(Fragment sourceFragment, LoginType loginType, int requestCode, int appeventsSourceViewId) {
        Bundle additionalParams = new Bundle();
        additionalParams.putInt("LOGIN_TYPE_PARAMETER_KEY", loginType.getId());
        additionalParams.putInt("appeventsSourceViewId", appeventsSourceViewId);
        ActivityLauncher
                .startFragmentForResult(sourceFragment, LoginActivity.class, requestCode, additionalParams);
    }

    /**
     * Rozpoczyna proces logowania. Następnie oczekuje na rezultat w activity.
     */
    public static void startLoginForResult(FragmentActivity activity, LoginType loginType, int requestCode, int appeventsSourceViewId) {
        Bundle additionalParams = new Bundle();
        additionalParams.putInt("LOGIN_TYPE_PARAMETER_KEY", loginType.getId());
        additionalParams.putInt("appeventsSourceViewId", appeventsSourceViewId);
        ActivityLauncher.startActivityForResult(activity, LoginActivity.class, requestCode, additionalParams);
    }

}
