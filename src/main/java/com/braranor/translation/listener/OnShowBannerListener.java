package com.braranor.translation.listener;

/**
 * Told that the translation card starts to open.
 */
public interface OnShowBannerListener {
    void OnShowBannerClick();
}
