package com.braranor.home.view.wrapper;

/**
 * The local-pictures cover choice tells its screen that it was chosen or wants a new picture.
 */
public interface LocalWrapperOperatorListener {
    void onLocalModeSelected();

    void onAddPictureClick();
}
