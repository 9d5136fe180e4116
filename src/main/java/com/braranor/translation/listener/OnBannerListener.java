package com.braranor.translation.listener;

/**
 * Told which banner page was clicked.
 */
public interface OnBannerListener {
    void OnBannerClick(Object data, int position);
}
