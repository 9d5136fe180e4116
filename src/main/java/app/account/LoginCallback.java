package app.account;

import com.braranor.account.model.AccountInfo;

/**
 * Result listener for AccountManager.login. In each call shown, exactly one argument is non-null.
 */
public interface LoginCallback {

    /**
     * Login finished
     *
     * @param account The account signed, null if failed.
     * @param ex      The error while login, null if successful
     */
    void onLoginFinished(AccountInfo account, Throwable ex);
}
