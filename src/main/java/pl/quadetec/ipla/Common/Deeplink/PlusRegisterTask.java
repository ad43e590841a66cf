package pl.quadetec.ipla.Common.Deeplink;

import android.os.Bundle;

import pl.quadetec.ipla.GUI.Activities.Register.RegisterLauncher;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterType;
import pl.quadetec.ipla.GUI.MainActivity;

/**
 * Runnable that starts PLUS registration on MainActivity with the stored bundle. The bundle is
 * held by reference, so entries added before run executes are seen.
 */
final class PlusRegisterTask implements Runnable {
    final Bundle bundle;

    PlusRegisterTask(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void run() {
        RegisterLauncher.startRegisterWithBundle(MainActivity.getInstance(), RegisterType.PLUS, bundle, -1);
    }
}
