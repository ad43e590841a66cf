package pl.quadetec.ipla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUIModeManager;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;
import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.prinodex.stubs.SmartTvStub;
import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.AndroidTV.TvDriver;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * "Start the app": runs the app under Robolectric as a user would, with the backend stand-in on
 * 127.0.0.1. Not a test (Surefire's default includes skip it). Run with
 * {@code mvn -q test -Dtest=RunApp} and any of:
 * <ul>
 * <li>-Dapp.tv=true: start the TV (leanback) launcher instead of the phone launcher;</li>
 * <li>-Dapp.activity=fq.Class and -Dapp.extras=key=value,...: start that activity;</li>
 * <li>-Dapp.data=uri and -Dapp.action=action: the intent's data and action (e.g. a VIEW link);</li>
 * <li>-Dapp.steps="click:id/name;click:text/Label;type:id/name=text;ime:id/name;back;menu:Title;drawer:left;key:DPAD_DOWN;wait:2000"</li>
 * <li>-Dapp.broadcast=action, -Dapp.service=fq.Class, -Dapp.query=content://..., -Dapp.widget=fq.Provider:
 * what Android would deliver instead of (or before) an activity.</li>
 * </ul>
 * The screen (views with ids and texts, dialogs, toasts) is printed after the start and after each
 * step; a PNG of the last screen goes to target/screenshots (or -Dapp.screenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowShownSurfaceView.class)
public class RunApp {
  private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  private final Map<ActivityController<? extends Activity>, ShadowActivity.IntentForResult> startedFor = new HashMap<>();
  private Application app;
  private Bitmap frame;

  private static String backend;
  private static SmartTvStub smartTv;

  /** Runs before Robolectric creates the application, so its first request reaches the stand-in. */
  @BeforeClass
  public static void startBackend() throws Exception {
    backend = BackendStub.start();
    System.setProperty("app.backend", backend);
    if (System.getProperty("multiscreen.hosts") == null) {
      // One Smart TV on the network, to cast to.
      smartTv = new SmartTvStub("tv-living", "Living room TV");
      System.setProperty("multiscreen.hosts", smartTv.host());
    }
    if (Boolean.getBoolean("app.tv")) {
      // A TV reports its UI mode through UiModeManager; the app reads it once, while it starts.
      new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }
  }

  /**
   * For tests: starts the activity of intent as Android would (with the manifest's application)
   * and returns the driver that runs steps on it, e.g. "wait:6000", "click:id/name".
   */
  public static RunApp launch(Intent intent) throws Exception {
    RunApp driver = new RunApp();
    driver.app = RuntimeEnvironment.getApplication();
    driver.start(intent);
    return driver;
  }

  @Test
  public void run() throws Exception {
    app = RuntimeEnvironment.getApplication();
    if (Boolean.getBoolean("app.tv")) {
      RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television-xhdpi");
      TvDriver.onWifi();
    }
    System.out.println("=== application " + app.getClass().getName() + ", backend stand-in " + backend + " ===");

    String broadcast = System.getProperty("app.broadcast", "");
    if (!broadcast.isEmpty()) {
      app.sendBroadcast(new Intent(broadcast).setPackage(app.getPackageName()));
      idle();
      System.out.println("broadcast delivered: " + broadcast);
    }
    String service = System.getProperty("app.service", "");
    if (!service.isEmpty()) {
      Class<? extends android.app.Service> cls = Class.forName(service).asSubclass(android.app.Service.class);
      Robolectric.buildService(cls, new Intent(app, cls)).create().startCommand(0, 1);
      idle();
      System.out.println("service started: " + service);
    }
    String query = System.getProperty("app.query", "");
    if (!query.isEmpty()) {
      printCursor(app.getContentResolver().query(Uri.parse(query), null, null, null, null));
    }
    String widget = System.getProperty("app.widget", "");
    if (!widget.isEmpty()) {
      AppWidgetManager manager = AppWidgetManager.getInstance(app);
      int widgetId = shadowOf(manager).createWidget(Class.forName(widget).asSubclass(android.appwidget.AppWidgetProvider.class), android.R.layout.simple_list_item_1);
      Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
          .setComponent(new ComponentName(app, widget))
          .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId});
      app.sendBroadcast(update);
      idle();
      System.out.println("widget " + widgetId + " updated: " + widget);
    }
    boolean activityWanted = System.getProperty("app.activity") != null
        || (broadcast.isEmpty() && service.isEmpty() && query.isEmpty() && widget.isEmpty());
    if (!activityWanted) {
      return;
    }
    start(firstIntent());
    printScreen("start");
    String steps = System.getProperty("app.steps", "");
    for (String step : steps.split(";")) {
      step = step.trim();
      if (step.isEmpty()) continue;
      doStep(step);
      printScreen(step);
    }
    screenshot();
  }

  private Intent firstIntent() {
    String wanted = System.getProperty("app.activity", "");
    Intent intent;
    if (!wanted.isEmpty()) {
      intent = new Intent().setClassName(app.getPackageName(), wanted);
    } else if (Boolean.getBoolean("app.tv")) {
      intent = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
      if (intent == null) throw new IllegalStateException("manifest has no LEANBACK_LAUNCHER activity");
    } else {
      intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      if (intent == null) throw new IllegalStateException("manifest has no MAIN/LAUNCHER activity");
    }
    if (!System.getProperty("app.action", "").isEmpty()) intent.setAction(System.getProperty("app.action"));
    if (!System.getProperty("app.data", "").isEmpty()) intent.setData(Uri.parse(System.getProperty("app.data")));
    for (String kv : System.getProperty("app.extras", "").split(",")) {
      int eq = kv.indexOf('=');
      if (eq > 0) intent.putExtra(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
    }
    return intent;
  }

  private void start(Intent intent) throws Exception {
    // A phone's shared storage is mounted (Robolectric's device starts with it removed).
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // A device's process creates the manifest's content providers before its first activity
    // (e.g. the Facebook SDK's init provider); Robolectric creates them only when first used.
    for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
      app.getContentResolver().acquireContentProviderClient(provider.authority).close();
    }
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
    stack.push(controller);
    idle();
    followStartedActivities();
  }

  /** Starts, as Android would, every activity that the current one asked for. */
  private void followStartedActivities() throws Exception {
    for (int guard = 0; guard < 10; guard++) {
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next == null) {
        turnScreen();
        while (!stack.isEmpty() && stack.peek().get().isFinishing() && stack.size() > 1) {
          popFinished();
        }
        turnScreen();
        return;
      }
      if (next.getComponent() == null) {
        System.out.println("-> outside intent: " + next);
        continue;
      }
      if (!stack.isEmpty()) {
        ActivityController<? extends Activity> top = stack.peek();
        if (top.get().isFinishing()) {
          popFinished();
          if (!stack.isEmpty()) stack.peek().pause().stop();
        } else {
          top.pause().stop();
        }
      }
      System.out.println("-> " + next.getComponent().getClassName());
      Class<? extends Activity> cls =
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      ShadowActivity.IntentForResult forResult =
          stack.isEmpty() ? null : shadowOf(stack.peek().get()).getNextStartedActivityForResult();
      stack.push(Robolectric.buildActivity(cls, next).setup());
      startedFor.put(stack.peek(), forResult);
      idle();
    }
  }

  /** As a phone's window manager: the screen turns to the fixed orientation the top activity asks for (a TV does not turn). */
  private void turnScreen() {
    int asked = current().getRequestedOrientation();
    Configuration config = app.getResources().getConfiguration();
    boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    boolean port = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
    int wanted = land ? Configuration.ORIENTATION_LANDSCAPE : port ? Configuration.ORIENTATION_PORTRAIT : config.orientation;
    if (wanted == config.orientation || (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) return;
    RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
    // A finishing activity is not told: it goes away.
    if (!current().isFinishing()) stack.peek().configurationChange();
    idle();
  }

  /** Closes the finished top activity; one started for a result hands it to the one below. */
  private void popFinished() {
    ActivityController<? extends Activity> done = stack.pop();
    ShadowActivity.IntentForResult forResult = startedFor.remove(done);
    int resultCode = shadowOf(done.get()).getResultCode();
    Intent data = shadowOf(done.get()).getResultIntent();
    done.pause().stop().destroy();
    ActivityController<? extends Activity> below = stack.peek();
    if (below == null) return;
    if (forResult != null) {
      shadowOf(below.get()).receiveResult(forResult.intent, resultCode, data);
    }
    below.restart().resume();
    // As a window manager does, its window is laid out again at the screen's size (it may have turned meanwhile).
    ((ShadowViewRootImpl) Shadow.extract(below.get().getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
    idle();
  }

  public void doStep(String step) throws Exception {
    Activity activity = current();
    if (step.equals("back")) {
      activity.onBackPressed();
      idle();
      if (activity.isFinishing() && stack.size() > 1) {
        popFinished();
      }
    } else if (step.startsWith("click:")) {
      View view = find(step.substring(6)), tapped = view;
      if (view == null) throw new IllegalArgumentException("no view for " + step);
      Dialog dialog = ShadowDialog.getLatestDialog();
      // A dialog of an activity further down is hidden under the top one.
      Context owner = dialog == null ? null : dialog.getContext();
      while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
      if (dialog != null && dialog.isShowing() && view.getRootView() != dialog.getWindow().getDecorView()
          && (owner == activity || !(owner instanceof Activity))) {
        // A finger can't reach a screen under an open dialog: the tap lands outside the dialog.
        long now = SystemClock.uptimeMillis();
        dialog.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        System.out.println("not delivered: " + step + " is under the open dialog" + (dialog.isShowing() ? "" : ", which closed"));
        idle();
        followStartedActivities();
        return;
      }
      while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) view = (View) view.getParent();
      if (!view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
        // A row of a list: the list reports the tap on that row, as a touch would.
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
      } else if (view.isClickable()) {
        view.performClick();
      } else {
        // Nothing takes a click: a finger's tap (down and up) at the view's centre.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
          tapped.dispatchTouchEvent(MotionEvent.obtain(now, now, action, tapped.getWidth() / 2f, tapped.getHeight() / 2f, 0));
        }
      }
      idle();
    } else if (step.startsWith("type:")) {
      String spec = step.substring(5);
      int eq = spec.indexOf('=');
      View view = find(spec.substring(0, eq));
      if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field for " + step);
      view.requestFocus();
      ((EditText) view).setText(spec.substring(eq + 1));
      idle();
    } else if (step.startsWith("ime:")) {
      // The keyboard's action key (search, go, done) on a text field, as its imeOptions give it.
      View view = find(step.substring(4));
      if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field for " + step);
      int action = ((EditText) view).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
      ((EditText) view).onEditorAction(action != 0 ? action : android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
      idle();
    } else if (step.startsWith("menu:")) {
      String title = step.substring(5);
      android.view.Menu menu = shadowOf(activity).getOptionsMenu();
      if (menu == null) throw new IllegalArgumentException("no options menu");
      MenuItem hit = null;
      for (int i = 0; i < menu.size(); i++) {
        MenuItem item = menu.getItem(i);
        if (title.contentEquals(String.valueOf(item.getTitle())) || title.equals(idName(item.getItemId()))) hit = item;
      }
      if (hit == null) throw new IllegalArgumentException("no menu item " + title);
      activity.onOptionsItemSelected(hit);
      idle();
    } else if (step.startsWith("drawer:")) {
      DrawerLayout drawer = findDrawer(activity.getWindow().getDecorView());
      if (drawer == null) throw new IllegalArgumentException("no drawer");
      drawer.openDrawer(step.endsWith("right") ? Gravity.END : Gravity.START);
      idle();
    } else if (step.startsWith("key:")) {
      // A remote's key (DPAD_UP, DPAD_CENTER, BACK ...), pressed and released, as the window
      // delivers it: to the views and the activity, and an arrow nobody takes moves the focus.
      int code = KeyEvent.keyCodeFromString("KEYCODE_" + step.substring(4));
      if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + step);
      pressKey(code, KeyEvent.ACTION_DOWN);
      pressKey(code, KeyEvent.ACTION_UP);
      idle();
      if (activity.isFinishing() && stack.size() > 1) {
        popFinished();
      }
    } else if (step.startsWith("wait:")) {
      // The app's loaders run on their own threads: real time passes while the main looper runs.
      long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
      while (System.currentTimeMillis() < end) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        drawFrame();
        followStartedActivities();
      }
    } else {
      throw new IllegalArgumentException("unknown step " + step);
    }
    followStartedActivities();
  }

  private void pressKey(int code, int action) {
    View root = dialogOrDecor();
    KeyEvent event = new KeyEvent(action, code);
    // As the window does first: a key takes it out of touch mode (a D-pad key that thereby moves the focus is used up).
    // Touch mode is the device's: windows opened later start out of it too.
    ReflectionHelpers.callStaticMethod(ShadowWindowManagerGlobal.class, "setInTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, false));
    if (root.getViewRootImpl() != null && (Boolean) ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(),
        "checkForLeavingTouchModeAndConsume", ReflectionHelpers.ClassParameter.from(KeyEvent.class, event))) return;
    if (root.dispatchKeyEvent(event) || action != KeyEvent.ACTION_DOWN) return;
    int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
        : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
        : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
        : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
    View focused = root.findFocus();
    if (direction != 0 && focused != null) {
      View next = focused.focusSearch(direction);
      if (next != null && next != focused) next.requestFocus(direction);
    } else if (direction != 0) {
      root.restoreDefaultFocus();
    }
  }

  /** Draws the window once, as a device's frames do: scroll-driven animations (drawers) advance. */
  private void drawFrame() {
    View decor = current().getWindow().getDecorView();
    if (decor.getWidth() > 0 && decor.getHeight() > 0) {
      if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
        frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      }
      decor.draw(new Canvas(frame));
    }
  }

  /** For tests: closes every open activity, top first, as Android does when the task goes away. */
  public void close() {
    while (!stack.isEmpty()) {
      ActivityController<? extends Activity> top = stack.pop();
      try {
        top.pause().stop().destroy();
      } catch (RuntimeException e) {
        System.out.println("close " + top.get().getClass().getName() + ": " + e);
      }
    }
    idle();
  }

  public Activity current() {
    return stack.peek().get();
  }

  public View find(String spec) {
    View root = dialogOrDecor();
    if (spec.startsWith("id/")) {
      int id = app.getResources().getIdentifier(spec.substring(3), "id", app.getPackageName());
      View v = id == 0 ? null : root.findViewById(id);
      return v != null || id == 0 ? v : current().getWindow().getDecorView().findViewById(id);
    }
    String text = spec.startsWith("text/") ? spec.substring(5) : spec;
    View v = findText(root, text);
    return v != null ? v : findText(current().getWindow().getDecorView(), text);
  }

  private View dialogOrDecor() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
    return current().getWindow().getDecorView();
  }

  private static View findText(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View hit = findText(g.getChildAt(i), text);
        if (hit != null) return hit;
      }
    }
    return null;
  }

  /** The first text shown in a view or under it. */
  private static String firstText(View v) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      String text = firstText(((ViewGroup) v).getChildAt(i));
      if (text != null) return text;
    }
    return null;
  }

  private static DrawerLayout findDrawer(View v) {
    if (v instanceof DrawerLayout) return (DrawerLayout) v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        DrawerLayout hit = findDrawer(g.getChildAt(i));
        if (hit != null) return hit;
      }
    }
    return null;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void printScreen(String after) {
    Activity activity = current();
    StringBuilder sb = new StringBuilder();
    sb.append("=== after ").append(after).append(": ").append(activity.getClass().getName())
        .append(" title=\"").append(activity.getTitle()).append("\" ===\n");
    dump(activity.getWindow().getDecorView(), 0, sb);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      sb.append("--- dialog ").append(dialog.getClass().getSimpleName()).append(" ---\n");
      dump(dialog.getWindow().getDecorView(), 1, sb);
    }
    View focus = activity.getWindow().getDecorView().findFocus();
    if (focus != null) {
      String text = firstText(focus);
      sb.append("--- focus: ").append(focus.getClass().getSimpleName())
          .append(focus.getId() > 0 ? " #" + idName(focus.getId()) : "")
          .append(text != null ? " \"" + text + "\"" : "").append('\n');
    }
    if (ShadowToast.getLatestToast() != null) {
      sb.append("--- toast: \"").append(AccountJobsTest.toast()).append("\"\n");
    }
    System.out.print(sb);
  }

  private void screenshot() throws Exception {
    Activity activity = current();
    View decor = activity.getWindow().getDecorView();
    String png = System.getProperty("app.screenshot",
        "target/screenshots/" + activity.getClass().getSimpleName() + ".png");
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    int[] result = {-1};
    PixelCopy.request(activity.getWindow(), bitmap, r -> result[0] = r, new Handler(Looper.getMainLooper()));
    idle();
    if (result[0] != PixelCopy.SUCCESS) {
      decor.draw(new Canvas(bitmap));
    }
    File out = new File(png).getAbsoluteFile();
    out.getParentFile().mkdirs();
    try (FileOutputStream fos = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    System.out.println("screenshot: " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
  }

  private static void printCursor(Cursor cursor) {
    if (cursor == null) {
      System.out.println("query: no cursor");
      return;
    }
    System.out.println("query: " + cursor.getCount() + " rows " + String.join(",", cursor.getColumnNames()));
    while (cursor.moveToNext()) {
      StringBuilder row = new StringBuilder("  ");
      for (int i = 0; i < cursor.getColumnCount(); i++) {
        row.append(cursor.getColumnName(i)).append('=').append(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : cursor.getString(i)).append(' ');
      }
      System.out.println(row);
    }
    cursor.close();
  }

  private String idName(int id) {
    try {
      return app.getResources().getResourceEntryName(id);
    } catch (RuntimeException e) {
      return "0x" + Integer.toHexString(id);
    }
  }

  private void dump(View v, int depth, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = v.getId() != View.NO_ID && v.getId() > 0 ? " #" + idName(v.getId()) : "";
    boolean leafText = v instanceof TextView && ((TextView) v).getText().length() > 0;
    if (leafText || id.length() > 0) {
      sb.append("  ".repeat(Math.min(depth, 20))).append(v.getClass().getSimpleName()).append(id);
      if (leafText) sb.append(": \"").append(((TextView) v).getText()).append('"');
      if (v.isFocused()) sb.append(" (focused)");
      sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
    }
  }
}
