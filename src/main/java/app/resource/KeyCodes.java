package app.resource;

/**
 * Equality tests on raw key codes; each x - keyCode == 0 is just keyCode == x.
 */
public class KeyCodes {
    // Also true for 103.
    public static boolean isKey120To123(int keyCode) {
        return 120 - keyCode == 0 || 122 - keyCode == 0 ||
                123 - keyCode == 0 || 121 - keyCode == 0 || 103 - keyCode == 0;
    }

    public static boolean isKey106(int keyCode) {
        return 106 - keyCode == 0;
    }

    public static boolean isKey100(int keyCode) {
        return 100 - keyCode == 0;
    }

    public static boolean isKey101(int keyCode) {
        return 101 - keyCode == 0;
    }

    public static boolean isKey130(int keyCode) {
        return 130 - keyCode == 0;
    }

    public static boolean isSuccessful(int keyCode) {
        return 160 - keyCode == 0;
    }

    /**
     * True for 160, 144, 120 to 123, and also 103.
     */
    public static boolean isMainKey(int keyCode) {
        return isSuccessful(keyCode) || isKey144(keyCode) || isKey120To123(keyCode);
    }

    public static boolean isKey103Or104(int keyCode) {
        return 103 - keyCode == 0 || 104 - keyCode == 0;
    }

    public static boolean isKey107(int keyCode) {
        return 107 - keyCode == 0;
    }

    public static boolean isCancelled(int keyCode) {
        return 143 - keyCode == 0;
    }

    public static boolean isKey144(int keyCode) {
        return 144 - keyCode == 0;
    }

    public static boolean isKey120(int keyCode) {
        return 120 - keyCode == 0;
    }

    /**
     * Union of the main keys plus 104, 106 and 143. It excludes 100, 101, 107 and 130.
     */
    public static boolean isAnyKey(int keyCode) {
        return isKey120To123(keyCode) || isKey103Or104(keyCode) || isKey106(keyCode) ||
                isSuccessful(keyCode) || isCancelled(keyCode) || isKey144(keyCode);
    }

    /** 100: new or resumed, waiting for the service to queue it. */
    public static boolean isWaiting(int status) {
        return isKey100(status);
    }

    /** 101: queued, waiting for a download token. */
    public static boolean isQueued(int status) {
        return isKey101(status);
    }

    /** Paused, waiting for a network, failed, cancelled or done: the service lets the row go. */
    public static boolean isStopped(int status) {
        return isAnyKey(status);
    }

    /** 106: an error with a retry pending. */
    public static boolean canRetry(int status) {
        return isKey106(status);
    }
}
