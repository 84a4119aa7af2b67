/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service not served here: the access token of the user
 * that the login stand-in makes up.
 */
package com.facebook;

public final class AccessToken {
    private static volatile AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
        if (accessToken == null) {
            Profile.setCurrentProfile(null);
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Never expires here, unlike the SDK's token.
     */
    public boolean isExpired() {
        return false;
    }
}
