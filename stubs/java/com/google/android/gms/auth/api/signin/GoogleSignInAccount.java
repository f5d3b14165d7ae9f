// Plain stand-in for Google Sign-In's GoogleSignInAccount (m = the account's email).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String m() {
        return email;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount(" + email + ")";
    }
}
