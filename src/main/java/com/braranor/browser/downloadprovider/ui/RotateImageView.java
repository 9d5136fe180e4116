/*
 * An image view that spins one full turn every 800 ms, repeating endlessly at constant speed,
 * driven by an ObjectAnimator on its rotation property. The state field tracks the cycle:
 * toggleRotation starts from the initial state and then alternates between pause and resume, while
 * stopRotation ends the animation and returns to the initial state.
 */
package com.braranor.browser.downloadprovider.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateImageView extends AppCompatImageView {

    public int state;//1:正在旋转,2:暂停,3;初始状态
    public ObjectAnimator animator;

    public RotateImageView(Context context) {
        super(context);
        initAnimator();
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimator();
    }

    public final void initAnimator() {
        state = 3;
        animator = ObjectAnimator.ofFloat(this, "rotation", 0, 360f);
        animator.setDuration(800);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 makes the animator repeat indefinitely, each cycle restarting from
        // 0 degrees.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ObjectAnimator.RESTART);
    }

    public boolean isRotating() {
        return state == 1;
    }

    public void toggleRotation() {
        // State 3 calls start, and state 2 calls resume, since resume continues a paused animation
        // rather than starting one.
        if (state == 3) {
            animator.start();
            state = 1;
        } else if (state == 2) {
            animator.resume();
            state = 1;
        } else if (state == 1) {
            animator.pause();
            state = 2;
        }
    }

    public void stopRotation() {
        // Ending resets state to 3, so the next toggle calls start rather than resume.
        animator.end();
        state = 3;
    }
}
