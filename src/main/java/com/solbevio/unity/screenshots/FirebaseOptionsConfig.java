package com.solbevio.unity.screenshots;

/** The Firebase options the game hands to ScreenshotsViewUtil.init for the screenshot uploads. */
public class FirebaseOptionsConfig {
}
