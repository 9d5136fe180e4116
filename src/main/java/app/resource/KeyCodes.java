package app.resource;

/**
 * Equality tests on raw download status codes; each x - status == 0 is just status == x.
 */
public class KeyCodes {
    // Also true for 103.
    public static boolean isKey120To123(int status) {
        return 120 - status == 0 || 122 - status == 0 ||
                123 - status == 0 || 121 - status == 0 || 103 - status == 0;
    }

    public static boolean isKey106(int status) {
        return 106 - status == 0;
    }

    public static boolean isKey100(int status) {
        return 100 - status == 0;
    }

    public static boolean isKey101(int status) {
        return 101 - status == 0;
    }

    public static boolean isKey130(int status) {
        return 130 - status == 0;
    }

    public static boolean isSuccessful(int status) {
        return 160 - status == 0;
    }

    /**
     * True for 160, 144, 120 to 123, and also 103.
     */
    public static boolean isMainKey(int status) {
        return isSuccessful(status) || isKey144(status) || isKey120To123(status);
    }

    public static boolean isKey103Or104(int status) {
        return 103 - status == 0 || 104 - status == 0;
    }

    public static boolean isKey107(int status) {
        return 107 - status == 0;
    }

    public static boolean isCancelled(int status) {
        return 143 - status == 0;
    }

    public static boolean isKey144(int status) {
        return 144 - status == 0;
    }

    public static boolean isKey120(int status) {
        return 120 - status == 0;
    }

    /**
     * Union of the main keys plus 104, 106 and 143. It excludes 100, 101, 107 and 130.
     */
    public static boolean isAnyKey(int status) {
        return isKey120To123(status) || isKey103Or104(status) || isKey106(status) ||
                isSuccessful(status) || isCancelled(status) || isKey144(status);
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
