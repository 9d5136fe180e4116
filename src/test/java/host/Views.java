package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.Predicate;

/** Finds views in a view tree by the text they show, touches them as a finger would and draws their frames. */
public final class Views {
    private Views() {}

    /** The first TextView in root's tree (root included, depth first) whose text equals text, or null. */
    public static TextView find(View root, String text) {
        return find(root, shown -> text.contentEquals(shown));
    }

    /** The first TextView in root's tree (root included, depth first) whose text contains text, or null. */
    public static TextView findContaining(View root, String text) {
        return find(root, shown -> shown.toString().contains(text));
    }

    /**
     * Touches the screen at v's on-screen centre: a down and an up dispatched to its window's decor view, so the touch
     * lands on whatever view is drawn there (a view that is hidden, covered or of no size is not hit); then runs the
     * main looper.
     */
    public static void tap(View v) {
        press(v, 0);
    }

    /** Scrolls v's scrolling parents until v is on screen, as a user's swipe would, then taps it. */
    public static void scrollToAndTap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        tap(v);
    }

    /** Holds a finger on v's on-screen centre past the long-press time, then lifts it. */
    public static void longPress(View v) {
        press(v, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * Draws v's window for a second of 16 ms frames, as a display does, so what runs on drawing (a pager's page scroll, a
     * scroller's computeScroll, animations) runs to its end.
     */
    public static void drawFrames(View v) {
        View decor = v.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void press(View v, long holdMillis) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View decor = v.getRootView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMillis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + Math.max(holdMillis, 50), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View v, Predicate<CharSequence> matches) {
        if (v instanceof TextView && matches.test(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
