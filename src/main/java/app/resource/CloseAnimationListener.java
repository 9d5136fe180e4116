/*
 * Finishes the download notice's close animation by handing cleanup to the container, rather than
 * removing views inside the animation callback.
 */
package app.resource;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class CloseAnimationListener implements Animation.AnimationListener {
    public final DownloadFlyAnimation flyAnimation;
    public final ViewGroup group;

    public CloseAnimationListener(DownloadFlyAnimation flyAnimation, ViewGroup group) {
        this.flyAnimation = flyAnimation;
        this.group = group;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the removal to a later turn of the message loop, after this callback has
        // returned.
        group.post(new CloseRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
