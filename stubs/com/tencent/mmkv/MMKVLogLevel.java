package com.tencent.mmkv;

/**
 * Stand-in for MMKV's log level type (see MMKV in this folder: the real library cannot load on
 * the host JVM). Only app.mmkv.MmkvLogHandler names it.
 */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
