/* Stand-in for the Facebook SDK (com.facebook): the profile of the signed-in user, named after the made-up id. */
package com.facebook;

public final class Profile {
    private static volatile Profile current;

    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    /**
     * Set at once here; the SDK fetches it asynchronously.
     */
    public static void fetchProfileForCurrentAccessToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        setCurrentProfile(token == null ? null : new Profile("User " + token.getUserId()));
    }

    public String getName() {
        return name;
    }
}
