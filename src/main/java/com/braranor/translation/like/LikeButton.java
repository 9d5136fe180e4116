/*
 * liked holds the state, and setLiked is the one path that updates the image and selected state.
 * Taps use it, and so do both drawable setters, so a newly set resource shows at once. The
 * constructor installs the click handling; another setOnClickListener call would replace it.
 */
package com.braranor.translation.like;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Two-state image toggle: shows the like drawable when liked and the unlike drawable otherwise. A
 * tap on an enabled button flips the state and tells the listener.
 */
public class LikeButton extends AppCompatImageView {
    private boolean liked;
    private int likeDrawableRes;
    private int unlikeDrawableRes;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            if (!isEnabled())
                return;
            // The state flips first, so the listener is told the new state.
            setLiked(!liked);
            if (onLikeListener != null) {
                if (liked)
                    onLikeListener.liked(this);
                else
                    onLikeListener.unLiked(this);
            }
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        int res = liked ? likeDrawableRes : unlikeDrawableRes;
        // A resource id of 0 means none has been set, and the current image is kept.
        if (res != 0)
            setImageResource(res);
        // The selected state mirrors liked, so state-based drawables follow it.
        setSelected(liked);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLikeDrawableRes(int resId) {
        likeDrawableRes = resId;
        setLiked(liked);
    }

    public void setUnlikeDrawableRes(int resId) {
        unlikeDrawableRes = resId;
        setLiked(liked);
    }
}
