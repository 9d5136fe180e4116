package app.mmkv;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

/**
 * Receives MMKV log lines and returns the recovery choice after a CRC or file-length failure.
 */
public interface MmkvLogHandler {
    public void log(MMKVLogLevel mmkvLogLevel, String str, int i, String str2, String str3);

    public MMKVRecoverStrategic onCrcCheckFail(String str);

    public MMKVRecoverStrategic onFileLengthError(String str);
}
