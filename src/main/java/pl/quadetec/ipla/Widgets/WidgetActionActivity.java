/*
 * Short-lived entry screen for widget taps. If the main activity is already running, it copies the
 * widget extras into a MainActivity intent and hands that intent to IplaWidgetActionHelper
 * directly. Otherwise it starts the launcher screen with the same extras. It finishes in every
 * case, including after an exception.
 */
package pl.quadetec.ipla.Widgets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.LauncherActivities.MobileLauncherActivity;
import pl.quadetec.ipla.GUI.MainActivity;

public class WidgetActionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            DialogManager.showProgressWheel(this);

            Intent intent;
            if (MainActivity.getInstance() != null) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtras(getIntent().getExtras());
                IplaWidgetActionHelper.handleIntent(intent);
            } else {
                intent = new Intent(this, MobileLauncherActivity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

}
