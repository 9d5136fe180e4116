/*
 * Drives Google sign-in from a fragment that has no view. A request either starts at once or waits
 * in the pending flags until onActivityCreated builds the sign-in client. Sign-in then uses a
 * cached Google account or opens the sign-in screen, exchanges the Google ID token for a server
 * token through authorizeGoogle, fetches the profile, and stores both in AccountManager. A loading
 * dialog covers the chain; success and failure paths close it and report to the LoginCallback, and
 * success also posts app bus events and shows a SignInDialog.
 */
package app.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.onboarding.SignInDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.braranor.account.model.AccountInfo;
import com.braranor.account.model.TokenInfo;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginFragment extends Fragment {

    public AlertDialog loadingDialog;
    public AccountManager accountManager;
    public LoginCallback callback;
    public GoogleSignInClient signInClient;
    public GoogleSignInOptions signInOptions;
    /**
     * pendingLogin marks a request made before the fragment was added, and when pendingLogout is
     * also set that request is a sign-out.
     */
    public boolean pendingLogin = false;
    public boolean pendingLogout = false;
    /**
     * Passed on to SignInDialog after a successful login.
     */
    public boolean fromSettings = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accountManager = AccountManager.getInstance(getActivity());

        // Asks for an ID token issued for the manager's client id, plus the email; requestToken
        // forwards both to authorizeGoogle.
        signInOptions =
                new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(accountManager.getClientId())
                        .requestEmail()
                        .build();
        signInClient = GoogleSignIn.getClient(getActivity(), signInOptions);

        // Replays the latest request made while detached. login and signOut each overwrite both
        // flags, so the last call wins.
        if (pendingLogin) {
            if (pendingLogout) {
                signOut();
            } else {
                startSignIn();
            }
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Built once and then reused. It cannot be cancelled by back or an outside touch, so
            // only dismissLoadingDialog closes it.
            loadingDialog = new AlertDialog.Builder(requireActivity(), 0)
                    .setCancelable(false)
                    .setView(R.layout.account_loading_alert)
                    .create();
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
        try {
            // An empty ColorDrawable has color 0, which gives the dialog window a transparent
            // background; any failure here is ignored.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        } catch (Exception e) {}
    }

    public void login(boolean fromSettings, LoginCallback callback) {
        this.fromSettings = fromSettings;
        this.callback = callback;
        if (isAdded()) {
            pendingLogin = false;
            startSignIn();
        } else {
            // Clearing pendingLogout lets this login override an earlier deferred sign-out.
            pendingLogout = false;
            pendingLogin = true;
        }
    }

    public final void startSignIn() {
        showLoadingDialog();
        // A Google account already signed in on the device skips the sign-in screen and is treated
        // as returning, so newUser is cleared before the token exchange.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (account != null) {
            AccountManager.getInstance(requireActivity()).newUser = false;
            requestToken(account);
        } else {
            // Request code 871 is matched in onActivityResult.
            startActivityForResult(signInClient.getSignInIntent(), 871);
        }
    }

    public void signOut() {
        if (isAdded()) {
            pendingLogin = false;
            // Only signs out of the Google client; AccountManager.logout clears the stored token
            // and profile itself.
            signInClient.signOut();
            AppBus.getInstance().post(new BusEvent(264));
        } else {
            pendingLogout = true;
            pendingLogin = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 871) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in was cancelled or failed, which routes
                // to the failure branch below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                requestToken(account);
            } catch (ApiException e) {
                dismissLoadingDialog();
                Toast.makeText(getActivity(), "Google Play Auth Failed", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                if (callback != null) {
                    callback.onLoginFinished(null, e);
                }
            }
        } else {
            // Any other request code only closes the loading dialog, and the callback is not
            // called.
            dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the callback keeps late network results from reaching a caller that is already
        // destroyed.
        callback = null;
        super.onDestroy();
    }

    public final void requestToken(GoogleSignInAccount account) {
        if (account == null) {
            // A null account closes the dialog without notifying the callback.
            dismissLoadingDialog();
            return;
        }
        String url = account.getPhotoUrl() != null
                ? account.getPhotoUrl().toString()
                : "";
        // The exchange runs on io and delivers on the main thread; on success fetchAccount
        // receives the server token.
        accountManager.getApi().authorizeGoogle(
                        account.getId(),
                        account.getIdToken(),
                        account.getDisplayName(),
                        account.getEmail(),
                        url,
                        accountManager.getAppId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::fetchAccount, this::onTokenError);
    }

    /**
     * Like onAuthError, this path shows a toast and notifies the callback.
     */
    private void onTokenError(Throwable throwable) {
        throwable.printStackTrace();
        if (getActivity() != null) {
            // Posting to the decor view runs the failure handling on the UI thread; with no
            // activity, the error is only logged.
            getActivity().getWindow().getDecorView().post(() -> onLoginFailed(throwable));
        }
    }

    private void onAuthError(Throwable throwable) {
        throwable.printStackTrace();
        // Handles a failed profile fetch from fetchAccount; the token saved just before it stays
        // stored.
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().post(() -> onLoginFailed(throwable));
        }
    }

    private void onLoginFailed(Throwable ex) {
        dismissLoadingDialog();
        Toast.makeText(getActivity(), "Login Failed", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onLoginFinished(null, ex);
        }
    }

    private void showLoginFailed() {
        dismissLoadingDialog();
        Toast.makeText(getActivity(), "Login Failed", Toast.LENGTH_SHORT).show();
    }

    public final void fetchAccount(TokenInfo tokenInfo) {
        // The token is saved before the profile request, so it stays saved even if that request
        // fails.
        accountManager.saveToken(tokenInfo._tk_);
        accountManager.getApi().fetchUserInfo(tokenInfo._tk_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountReceived, this::onAuthError);
    }

    private void onAccountReceived(AccountInfo account) {
        dismissLoadingDialog();
        // storeAccount also sets newUser from the account's email before the dialog below is
        // shown.
        accountManager.storeAccount(account);
        if (callback != null) {
            callback.onLoginFinished(account, null);
        }
        FragmentActivity activity = getActivity();
        AppBus.getInstance().post(new BusEvent(263));

        if (activity != null) {
            // A completed purchase selects SignInDialog mode 2 and posts one more bus event;
            // otherwise mode 1 is shown.
            if (accountManager.isSyncSupported()) {
                new SignInDialog(fromSettings, 2)
                        .show(activity);
                AppBus.getInstance().post(new BusEvent(2305));
            } else {
                new SignInDialog(fromSettings, 1)
                        .show(requireActivity());
            }
        }
    }

    public void dismissLoadingDialog() {
        Dialog dialog = this.loadingDialog;
        // Acts only on a dialog that exists and is showing, so calling it twice, or before
        // showLoadingDialog, does nothing.
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
