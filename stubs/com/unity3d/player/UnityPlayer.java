/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the host engine, not rebuilt here): the activity that the
 * game runs in, and UnitySendMessage, which prints each message and keeps it for the caller to read.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent, as {gameObject, method, message}. */
    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
        messages.add(new String[]{gameObject, method, message});
    }
}
