package app.multiwindow.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Implementations paint a view's content onto the given canvas using the supplied paint.
 */
public interface ViewDrawer {

    /**
     * draw current view content.
     *
     * @param canvas current canvas.
     */
    void draw(Canvas canvas, View view, Paint paint);
}
