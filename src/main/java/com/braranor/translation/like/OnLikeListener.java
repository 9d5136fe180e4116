package com.braranor.translation.like;

/**
 * Told when a {@link LikeButton} is tapped: liked when it was off, unLiked when it was on.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
