package com.google.android.gms.auth.api.signin;

/**
 * Plain stand-in for Google Sign-In's options (see GoogleSignIn): holds what LoginFragment asks
 * for (an id token for the server's client id, the e-mail address).
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String idTokenClientId;
    final boolean requestEmail;

    GoogleSignInOptions(String idTokenClientId, boolean requestEmail) {
        this.idTokenClientId = idTokenClientId;
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private String idTokenClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            idTokenClientId = options.idTokenClientId;
            requestEmail = options.requestEmail;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClientId, requestEmail);
        }
    }
}
