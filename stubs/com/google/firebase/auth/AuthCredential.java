/* Stand-in for Firebase Auth (com.google.firebase.auth.AuthCredential): a provider's token to sign in with. */
package com.google.firebase.auth;

public class AuthCredential {
    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
