package com.tencent.mmkv;

/**
 * Stand-in for MMKV's choice after a damaged file (see MMKV in this folder: the real library
 * cannot load on the host JVM). Only app.mmkv.MmkvLogHandler names it.
 */
public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
