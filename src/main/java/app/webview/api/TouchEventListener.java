/*
 * Receives the touch events that the wrapper's view passes on through setOnTouchEventListener.
 */
package app.webview.api;

import android.view.MotionEvent;

public interface TouchEventListener {
    boolean onTouchEvent(MotionEvent event);
}
