package com.braranor.sumebrowser.core.impl.tab;

/**
 * Tab creation records; Tab takes the state a tab was created in.
 */
public class TabUma {
    /**
     * This enum has no fields. Each state's ordinal() follows the declaration order.
     */
    public enum TabCreationState {
        LIVE_IN_FOREGROUND, LIVE_IN_BACKGROUND, FROZEN_ON_RESTORE, FROZEN_FOR_LAZY_LOAD
    }
}
