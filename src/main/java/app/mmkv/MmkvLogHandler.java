/*
 * Callback contract that receives MMKV log lines and picks a recovery strategy when a file fails
 * its CRC or length check.
 */
package app.mmkv;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public interface MmkvLogHandler {
    public void log(MMKVLogLevel level, String file, int line, String function, String message);

    public MMKVRecoverStrategic onCrcCheckFail(String mmapId);

    public MMKVRecoverStrategic onFileLengthError(String mmapId);
}
