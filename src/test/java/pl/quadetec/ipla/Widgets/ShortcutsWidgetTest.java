/*
 * Drives the shortcuts (navigation) widget through configuration. Three of the shortcuts are
 * unticked, and the widget's view is then checked for the visibility of individual icons. Tapping
 * the channels icon starts the app from cold, so regulation and cookie screens are cleared in a
 * loop until the "News 24" channel text appears. As in the category widget test, the app.backend
 * property is set once per class.
 */
package pl.quadetec.ipla.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Widgets.Navigation.IplaNavigationWidget;
import pl.quadetec.ipla.Widgets.Navigation.IplaNavigationWidgetConfigureActivity;
import pl.quadetec.ipla.backend.BackendStub;

/** The shortcuts home-screen widget as the launcher host adds, configures and updates it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortcutsWidgetTest {

    @BeforeClass
    public static void startBackend() {
        // Set before any test in the class runs, so the launch below sees it.
        System.setProperty("app.backend", BackendStub.start());
    }

    /** The shortcuts widget shows the ticked shortcuts only; its channels icon opens the channel list. */
    @Test
    public void shortcutsWidgetShowsTheTickedShortcuts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The id links the configure intent to the getViewFor reads after accept.
        int widgetId = shadowOf(manager).createWidget(IplaNavigationWidget.class, android.R.layout.simple_list_item_1);
        RunApp driver = RunApp.launch(new Intent(app, IplaNavigationWidgetConfigureActivity.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // All six start ticked: the user keeps channels, live and downloads.
        driver.doStep("click:id/ipla_navigation_widget_options_observed");
        // Each click toggles one option off. Observed, recently watched and to-watch end unticked.
        driver.doStep("click:id/ipla_navigation_widget_options_recently_watched");
        driver.doStep("click:id/ipla_navigation_widget_options_to_watch");
        // Accept applies the three remaining choices to the widget.
        driver.doStep("click:id/configure_widget_accept_button");
        // Read without a wait loop, so the test expects the widget's update to be in place once
        // the accept step returns.
        View widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.nav_widget_channels).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.nav_widget_downloads).getVisibility());
        // An unticked shortcut is expected to be GONE, not INVISIBLE, so it takes no space in the
        // widget row.
        assertEquals(View.GONE, widget.findViewById(R.id.nav_widget_observed).getVisibility());

        widget.findViewById(R.id.nav_widget_channels).performClick();
        // Up to 100 rounds of 200 ms, about 20 s. The loop stops once a view with the text "News
        // 24" is found in the current screen.
        for (int i = 0; i < 100 && driver.find("text/News 24") == null; i++) {
            if (driver.find("id/rules_accept_checkbox") != null) {
                driver.doStep("click:id/rules_accept_checkbox");
                driver.doStep("click:id/rules_accept_button");
            } else if (driver.find("id/cookie_accept_button") != null) {
                driver.doStep("click:id/select_all_button");
                driver.doStep("click:id/cookie_accept_button");
            }
            driver.doStep("wait:200");
        }
        // This catches the case where the loop above ran out of rounds.
        assertNotNull(driver.find("text/News 24"));
    }
}
