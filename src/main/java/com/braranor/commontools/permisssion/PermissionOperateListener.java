package com.braranor.commontools.permisssion;

/**
 * Receives the two buttons of a PermissionView: cancel and allow.
 */
public interface PermissionOperateListener {
    void onCancel();

    void onAllow();
}
