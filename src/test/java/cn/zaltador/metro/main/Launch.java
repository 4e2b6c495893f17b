package cn.zaltador.metro.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import cn.zaltador.metro.server.MetroServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The program's start: launches the manifest's LAUNCHER activity (or -Dactivity=<class name of the
 * manifest>) under Robolectric, lets it run its own chain, prints the texts on screen and saves a
 * screenshot to target/screenshots/<activity>.png; -Dclicks=... then clicks through the screens. The server
 * stand-in (stubs/server) runs in-process.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=...] [-Dclicks=同意,示例市] [-Dsns=QZONE] [-Dextras=key=value,...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
  @Test
  public void start() throws Exception {
    MetroServer server = MetroServer.start(0);
    System.setProperty("metro.server", server.url());
    System.out.println("server stand-in at " + server.url());
    Context ctx = RuntimeEnvironment.getApplication();
    // -Dsns=SINA|QWEIBO|QZONE|RENR: the network the share screens work for (CBSnsService.to, which their callers set)
    if (!System.getProperty("sns", "").isEmpty()) {
      cn.zaltador.api.sns.CBSnsService.to = cn.zaltador.api.sns.CBSnsService.SHARE_TO.valueOf(System.getProperty("sns"));
    }
    String name = System.getProperty("activity", "");
    Intent intent = name.isEmpty()
        ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
        : new Intent().setComponent(new ComponentName(ctx, name));
    if (intent == null) throw new AssertionError("no LAUNCHER activity in the manifest");
    // -Dextras=key=value,...: string extras, as a caller puts them (e.g. extra=square_auth_api for the account screens)
    for (String kv : System.getProperty("extras", "").split(",")) {
      if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
    }
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    run();
    show(activity);
    // -Dclicks=text1,text2,...: clicks the shown view with each text in turn, following the activities it starts
    for (String text : System.getProperty("clicks", "").split(",")) {
      if (text.isEmpty()) continue;
      View view = null;
      for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
        View found = find(root, text);
        if (found != null) view = found;
      }
      if (view == null) throw new AssertionError("no view shows " + text);
      System.out.println("click " + text);
      while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
      view.performClick();
      run();
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null) {
        activity = Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        run();
      }
      show(activity);
    }
  }

  /** Lets the app's own chain run: the main looper and its background work, a few seconds of both. */
  static void run() throws InterruptedException {
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
  }

  static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) return null;
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Prints the texts of every window on screen (the activity and its dialogs) and saves a screenshot. */
  static void show(Activity activity) throws Exception {
    System.out.println("== " + activity.getClass().getName());
    ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
    List<View> roots = new java.util.ArrayList<>();
    Object token = activity.getWindow().getDecorView().getApplicationWindowToken();
    for (View root : wm.getViews()) if (root.getApplicationWindowToken() == token) roots.add(root);
    for (View root : roots) {
      StringBuilder texts = new StringBuilder();
      collectTexts(root, texts);
      System.out.println("window " + root.getClass().getSimpleName() + ":" + texts);
    }
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    for (View r : roots) r.draw(canvas);
    File out = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
    out.getParentFile().mkdirs();
    try (FileOutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot " + out.getAbsolutePath());
  }

  static void collectTexts(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(" [").append(((TextView) view).getText()).append(']');
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
    }
  }
}
