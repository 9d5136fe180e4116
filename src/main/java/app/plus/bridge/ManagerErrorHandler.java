/*
 * Base for managers that receive errors as numeric codes or as messages.
 */
package app.plus.bridge;

public abstract class ManagerErrorHandler implements Initializable {
    public abstract void onErrorCode(final int errorCode);

    public abstract void onErrorMessage(final String errorMessage);
}
