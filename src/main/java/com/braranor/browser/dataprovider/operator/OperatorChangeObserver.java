package com.braranor.browser.dataprovider.operator;

/**
 * Told by OperatorDataManager which defaults the operator config brings on first launch.
 */
public interface OperatorChangeObserver {
    void onStartUrlChange(String url);

    void onHomePageChange(String url);

    void onEngineNameChange(String engineName);

    void onInitDataAfter(String operator);
}
