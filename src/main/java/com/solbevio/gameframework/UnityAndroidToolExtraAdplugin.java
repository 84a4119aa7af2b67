/*
 * Declares an empty class with no fields or methods.
 */
package com.solbevio.gameframework;

public class UnityAndroidToolExtraAdplugin {
}
