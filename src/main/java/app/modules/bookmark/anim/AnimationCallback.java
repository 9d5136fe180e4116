package app.modules.bookmark.anim;

/**
 * Told when an animation made by AnimationUtils has ended.
 */
public interface AnimationCallback {
    void onAnimationEnd();
}
