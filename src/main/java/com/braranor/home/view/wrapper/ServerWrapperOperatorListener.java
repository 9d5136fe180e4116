package com.braranor.home.view.wrapper;

/**
 * The server-picture cover choice tells its screen that it was chosen.
 */
public interface ServerWrapperOperatorListener {
    void onServerModeSelected();
}
