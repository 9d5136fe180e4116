import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.AppRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host: starts the manifest's launcher activity under Robolectric, follows the activities it starts in
 * this app, lets the start-up work run for 5 s of the clock, prints the shown screen's view tree and writes
 * target/launch.png. The second-language guide counts as done (the browser screen shows), unless {@code -Dguide} asks
 * for the first run's guide. Its runner starts the local servers of the run's data folder before the application is
 * created (see AppRunner), unless the run names its own with {@code -Dume.server}.
 * Run: {@code mvn -q test -Dtest=Launch [-Durl=https://example.com] [-Dtext=hello] [-Dguide] [-Dume.server=URL]}.
 * Not matched by Surefire's default patterns, so {@code mvn test} leaves it out.
 * While the manifest's application class is left out of the build, it runs with a plain android.app.Application.
 */
@RunWith(AppRunner.class)
@AppRunner.Start
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Launch {
    static final String LAUNCHER = "com.braranor.browser.MainActivity";

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = launcherName(app);
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity " + name + " is left out of the build; nothing to start.");
            return;
        }
        // The guide counts as done, as its last page records it, unless -Dguide asks for the first run.
        if (System.getProperty("guide") == null) {
            com.braranor.browser.dataprovider.DataProvider.getInstance().getTranslationSettingsProvider().setGuideCardNew(true);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String url = System.getProperty("url");
        if (url != null && !url.isEmpty()) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        String text = System.getProperty("text");
        if (text != null && !text.isEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setClassName(app, name);

        Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // follow the hand-overs to this app's own activities (e.g. launcher -> browser)
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next == null || next.getComponent() == null
                    || !app.getPackageName().equals(next.getComponent().getPackageName())) break;
            Class<? extends Activity> nextCls;
            try {
                nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " started " + next.getComponent().getClassName() + ", which is left out of the build.");
                break;
            }
            System.out.println(shown.getClass().getName() + " -> " + nextCls.getName() + " " + next);
            shown = Robolectric.buildActivity(nextCls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();

        View decor = shown.getWindow().getDecorView();
        System.out.println("Shown: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        printTree(decor, "");
        writePng(decor, new File(System.getProperty("png", "target/launch.png")));
    }

    /** The launcher from the packaged manifest; the literal name when the manifest names none. */
    static String launcherName(Context app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        return found.isEmpty() ? LAUNCHER : found.get(0).activityInfo.name;
    }

    /** Lets the start-up work run as on a device: 5 s of the clock, while the local servers answer. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static void printTree(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                line.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof android.webkit.WebView) {
            line.append(" url=").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        }
        if (v.getVisibility() != View.VISIBLE) line.append(v.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTree(g.getChildAt(i), indent + "  ");
        }
    }

    static void writePng(View decor, File file) throws Exception {
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) {
            w = decor.getResources().getDisplayMetrics().widthPixels;
            h = decor.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + w + "x" + h + ")");
    }
}
