/*
 * Removes the finished download notice from its container after clearing its animation and click
 * handler.
 */
package app.resource;

public class CloseRunnable implements Runnable {
    public final CloseAnimationListener listener;

    public CloseRunnable(CloseAnimationListener closeAnimationListener) {
        this.listener = closeAnimationListener;
    }

    @Override
    public void run() {
        listener.flyAnimation.flyingView.clearAnimation();
        listener.flyAnimation.flyingView.setOnClickListener(null);
        listener.group.removeView(listener.flyAnimation.rootView);
        // Nulling rootView makes the next createView inflate a fresh layout.
        listener.flyAnimation.rootView = null;
    }
}
