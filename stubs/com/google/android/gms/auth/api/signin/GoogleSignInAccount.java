package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Plain stand-in for a signed-in Google account (see GoogleSignIn): the stand-in signs nobody in,
 * so none is ever handed out; it carries the profile fields LoginFragment sends to the account
 * server.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String idToken, String displayName, String email, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
