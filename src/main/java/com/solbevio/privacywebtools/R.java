package com.solbevio.privacywebtools;

public final class R {
    private R() {

    }
}
