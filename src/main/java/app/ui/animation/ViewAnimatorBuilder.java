/*
 * Animates a view's properties by collecting requested targets and, on the view's next
 * message-queue pass, starting one ValueAnimator that moves them all together. Each request
 * records the current value and the delta to the target, and requests made before the posted
 * runnable runs fall into the same batch. A map from each started animator to its batch lets a new
 * request for a property take that property away from an older batch, whose animator is cancelled
 * once the batch is empty. One shared proxy listener applies interpolated values on every frame
 * and forwards lifecycle calls to the user listener.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A builder class to help programmatically build a set of property animations on a view,
 * driven by a single ValueAnimator per batch of pending values.
 */
public class ViewAnimatorBuilder extends AnimatorCompat {

    /**
     * Held weakly; when the view is gone, addOperation schedules nothing and frame updates skip
     * invalidation.
     */
    public final WeakReference<View> viewRef;
    public final ViewPropertyProxy viewProperties;

    /**
     * Duration is applied only when hasDuration is set, so the animator keeps its default
     * otherwise; startDelay and the interpolator follow the same flag pattern.
     */
    public boolean hasDuration = false;
    public long duration;

    public long startDelay = 0;
    public boolean hasStartDelay = false;

    public Interpolator interpolator;
    public boolean hasInterpolator = false;

    /**
     * A single user listener shared by all batches; it is cleared once the last tracked animator
     * ends, so it must be set again before the next animation.
     */
    public Animator.AnimatorListener listener = null;

    /**
     * One proxy serves every animator as both its update listener and its lifecycle listener,
     * looking up each animator's batch in animators.
     */
    public ListenerProxy updateListener = new ListenerProxy();

    /**
     * Values requested since the last batch started; startAnimator moves them into a new batch.
     */
    public ArrayList<PropertyValue> pendingValues = new ArrayList<PropertyValue>();

    /**
     * Posted to the view so that several calls made in one pass, such as translationX then
     * translationY, share one animator.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            startAnimator();
        }
    };

    /**
     * Maps each started animator to its batch; entries are removed in onAnimationEnd.
     */
    public HashMap<Animator, PendingAnimation> animators =
            new HashMap<Animator, PendingAnimation>();

    public ViewAnimatorBuilder(View view) {
        viewRef = new WeakReference<View>(view);
        viewProperties = ViewPropertyProxy.create(view);
    }

    @Override
    public AnimatorCompat scaleX(float value) {
        animateProperty(4, value);
        return this;
    }

    @Override
    public AnimatorCompat scaleY(float value) {
        animateProperty(8, value);
        return this;
    }

    /**
     * Throws IllegalArgumentException if a negative duration is passed.
     * @param duration How big the duration the subject animator will run
     * @return Builder object
     */
    @Override
    public AnimatorCompat setDuration(long duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " +
                    duration);
        }

        hasDuration = true;
        this.duration = duration;

        return this;
    }

    @Override
    public AnimatorCompat setInterpolator(Interpolator interpolator) {
        hasInterpolator = true;

        this.interpolator = interpolator;
        return this;
    }

    @Override
    public AnimatorCompat setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public AnimatorCompat translationX(float value) {
        animateProperty(1, value);
        return this;
    }

    @Override
    public AnimatorCompat translationY(float value) {
        animateProperty(2, value);
        return this;
    }

    /**
     * Stores the move as a delta from the value read now. For example, translationX(100) while it
     * is 40 records start 40 and delta 60, so each frame sets 40 + 60 × fraction.
     */
    public final void animateProperty(int propId, float value) {
        float currValue = getPropertyValue(propId);
        float delta = value - currValue;
        addOperation(propId, currValue, delta);
    }

    public final void addOperation(int property, float startValue, float delta) {
        // Walks the running batches and removes this property from every one that holds it; the
        // first batch left with no properties ends the walk, and its animator is cancelled.
        if (animators.size() > 0) {
            Animator cancelAnimator = null;
            for (Animator animator : animators.keySet()) {
                PendingAnimation pending = animators.get(animator);
                if (pending.consumeProperty(property)) {
                    if (pending.propertyMask == 0) {
                        cancelAnimator = animator;
                        break;
                    }
                }
            }

            if (cancelAnimator != null) {
                // Cancelling also ends the animator, so onAnimationEnd removes it from animators.
                cancelAnimator.cancel();
            }
        }

        PropertyValue prop = new PropertyValue(property, startValue, delta);
        pendingValues.add(prop);

        View view = viewRef.get();
        if (view != null) {
            // Removing and then reposting means the batch starts once, after the last call made
            // before the view's queue runs.
            view.removeCallbacks(updateRunnable);
            view.post(updateRunnable);
        }
    }

    public final float getPropertyValue(int property) {
        // Property ids are single bits so they can be OR-ed into a batch mask; an unknown id reads
        // as 0.
        switch (property) {
            case 1:
                return viewProperties.getTranslationX();

            case 2:
                return viewProperties.getTranslationY();

            case 4:
                return viewProperties.getScaleX();

            case 8:
                return viewProperties.getScaleY();

            case 16:
                return viewProperties.getRotation();

            case 32:
                return viewProperties.getRotationX();

            case 64:
                return viewProperties.getRotationY();

            case 128:
                return viewProperties.getX();

            case 256:
                return viewProperties.getY();

            case 512:
                return viewProperties.getAlpha();
        }

        return 0;
    }

    public final void setPropertyValue(int property, float value) {
        // An unknown id is ignored.
        switch (property) {
            case 1:
                viewProperties.setTranslationX(value);
                break;

            case 2:
                viewProperties.setTranslationY(value);
                break;

            case 4:
                viewProperties.setScaleX(value);
                break;

            case 8:
                viewProperties.setScaleY(value);
                break;

            case 16:
                viewProperties.setRotation(value);
                break;

            case 32:
                viewProperties.setRotationX(value);
                break;

            case 64:
                viewProperties.setRotationY(value);
                break;

            case 128:
                viewProperties.setX(value);
                break;

            case 256:
                viewProperties.setY(value);
                break;

            case 512:
                viewProperties.setAlpha(value);
                break;
        }
    }

    public final void startAnimator() {
        // ofFloat(1.0f) only supplies a fraction from 0 to 1; the actual values come from each
        // PropertyValue's start and delta.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        // The batch is copied and pending is cleared so that requests arriving during this
        // animation start a new batch.
        ArrayList<PropertyValue> values = (ArrayList<PropertyValue>) pendingValues.clone();
        pendingValues.clear();

        // For example, a batch of translationX (1) and scaleY (8) gives mask 9.
        int propertyMask = 0;
        int count = values.size();
        for (int i = 0; i < count; ++i) {
            propertyMask |= values.get(i).property;
        }

        // The batch is registered and the listeners attached before start, so the first callbacks
        // can find it.
        animators.put(animator, new PendingAnimation(propertyMask, values));
        animator.addUpdateListener(updateListener);
        animator.addListener(updateListener);
        if (hasStartDelay) {
            animator.setStartDelay(startDelay);
        }

        if (hasDuration) {
            animator.setDuration(duration);
        }

        if (hasInterpolator) {
            animator.setInterpolator(interpolator);
        }

        animator.start();
    }

    public static class PropertyValue {
        public int property;
        public float startValue;
        public float delta;

        public PropertyValue(int property, float startValue, float delta) {
            this.property = property;
            this.startValue = startValue;
            this.delta = delta;
        }
    }

    public static class PendingAnimation {
        public int propertyMask;
        public ArrayList<PropertyValue> values;

        public PendingAnimation(int propertyMask, ArrayList<PropertyValue> values) {
            this.propertyMask = propertyMask;
            this.values = values;
        }

        /**
         * Removes any value specified by provided property index.
         *
         * @param property Property index to lookup for
         * @return {@code true} if found, {@code false} otherwise
         */
        public boolean consumeProperty(int property) {
            // The mask test skips the list scan when the bit is absent; only the first matching
            // entry is removed, and its bit is cleared with it. For example, mask 9 consuming 8
            // leaves 1.
            if ((propertyMask & property) != 0 && values != null) {
                int count = values.size();
                for (int i = 0; i < count; ++i) {
                    PropertyValue value = values.get(i);
                    if (value.property == property) {
                        values.remove(i);
                        propertyMask &= ~property;
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public class ListenerProxy  implements Animator.AnimatorListener,
            ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationStart(Animator animation) {
            if (listener != null) {
                listener.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }

            // Dropping the entry keeps the map in step with the animators that are still live;
            // once it is empty, the user listener is released so later batches do not reuse it.
            animators.remove(animation);
            if (animators.isEmpty()) {
                listener = null;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (listener != null) {
                listener.onAnimationCancel(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (listener != null) {
                listener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Every value in this animator's batch is recomputed from its stored start each frame,
            // so a property consumed by a newer batch stops being driven here.
            float fraction = valueAnimator.getAnimatedFraction();

            PendingAnimation pending = animators.get(valueAnimator);
            // 0x1ff covers every animatable property bit
            if ((pending.propertyMask & 0x1ff) != 0) {
                View view = viewRef.get();
                if (view != null) {
                    view.invalidate();
                }
            }

            ArrayList<PropertyValue> values = pending.values;
            if (values != null) {
                int count = values.size();
                for (int i = 0; i < count; ++i) {
                    PropertyValue value = values.get(i);
                    float propValue = value.startValue + value.delta * fraction;
                    setPropertyValue(value.property, propValue);
                }
            }

            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }
}
