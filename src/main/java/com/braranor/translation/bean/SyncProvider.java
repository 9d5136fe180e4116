/*
 * Contract for two sync passes, one for word history, one for text.
 */
package com.braranor.translation.bean;

/// <summary>
/// 同步数据
/// </summary>
public interface SyncProvider {
    void updateSyncData();
    void updateSyncTextData();
}
