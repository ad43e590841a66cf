/*
 * Drives the category home-screen widget from the launcher host's side. A widget id is made on
 * Robolectric's AppWidgetManager shadow and passed to the configure activity, which RunApp
 * launches and clicks through. The widget's view is then read back by that same id until its first
 * tile has a title. Tapping the tile starts the app from cold, so regulation and cookie screens
 * are cleared in a loop until the VOD card opens, and the card's title must equal the tile's. A
 * second test calls IplaWidgetActionHelper.handleIntent directly and checks which extras it
 * removes from the intent.
 */
package pl.quadetec.ipla.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Widgets.Category.IplaCategoryWidget;
import pl.quadetec.ipla.Widgets.Category.IplaCategoryWidgetConfigureActivity;
import pl.quadetec.ipla.backend.BackendStub;

/** The category home-screen widget as the launcher host adds, configures and updates it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryWidgetTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before the class. Every test in the class therefore sees the same app.backend
        // value, which is whatever BackendStub.start returns.
        System.setProperty("app.backend", BackendStub.start());
    }

    /** The host adds the category widget, the user picks "recommended"; a tile opens its card. */
    @Test
    public void categoryWidgetTileOpensItsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // The id returned here links three things: the configure intent's EXTRA_APPWIDGET_ID, and
        // both later getViewFor reads. The layout argument is only the view the shadow starts the
        // widget with.
        int widgetId = shadowOf(manager).createWidget(IplaCategoryWidget.class, android.R.layout.simple_list_item_1);
        RunApp driver = RunApp.launch(new Intent(app, IplaCategoryWidgetConfigureActivity.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        driver.doStep("click:id/ipla_category_widget_options_recommended_layout");
        driver.doStep("click:id/configure_widget_accept_button");
        // Polls for up to 50 rounds of 200 ms, about 10 s of driver time. It stops as soon as the
        // first title view exists in the widget's current view.
        for (int i = 0; i < 50 && shadowOf(manager).getViewFor(widgetId).findViewById(R.id.cat_widget_item_title) == null; i++) {
            driver.doStep("wait:200");
        }
        View widget = shadowOf(manager).getViewFor(widgetId);
        // The tile is looked up again on a fresh getViewFor result, because the widget's view can
        // change between the polls above.
        View tile = widget.findViewById(R.id.category_widget_item_thumb_0_0);
        // The title is read before the click. It is compared with the card's title bar once the
        // card is open.
        String title = ((TextView) tile.findViewById(R.id.cat_widget_item_title)).getText().toString();
        tile.performClick();
        // The app is not running: the tile opens it through the launcher (start regulations first).
        for (int i = 0; i < 100 && driver.current().getClass() != VodOverviewMobileActivity.class; i++) {
            // The rules screen is tested before the cookie screen. Each round clears at most one
            // of them, then waits 200 ms. After 100 rounds (about 20 s) the loop gives up.
            if (driver.find("id/rules_accept_checkbox") != null) {
                driver.doStep("click:id/rules_accept_checkbox");
                driver.doStep("click:id/rules_accept_button");
            } else if (driver.find("id/cookie_accept_button") != null) {
                driver.doStep("click:id/select_all_button");
                driver.doStep("click:id/cookie_accept_button");
            }
            driver.doStep("wait:200");
        }
        // The loop can also end by running out of rounds, so this assertion is what reports a card
        // that never opened.
        assertEquals(VodOverviewMobileActivity.class, driver.current().getClass());
        assertEquals(title, ((TextView) driver.find("id/activity_vod_overview_title_bar_title_text_view")).getText().toString());
    }

    /** A widget intent is handled once: its action and media keys are taken off the intent itself. */
    @Test
    public void handledWidgetIntentLosesItsActionKeys() {
        // The test checks only that both keys are removed after handling. The action id value -1
        // and media id "m1" are not checked for any effect.
        Intent intent = new Intent().putExtra(IplaWidgetActionHelper.EXTRA_ACTION_ID, -1).putExtra("keyMediaId", "m1");
        IplaWidgetActionHelper.handleIntent(intent);
        assertFalse(intent.hasExtra(IplaWidgetActionHelper.EXTRA_ACTION_ID));
        assertFalse(intent.hasExtra("keyMediaId"));
    }
}
