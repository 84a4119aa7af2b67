/*
 * Reaches a class named by a decoded string through reflection. getActivity reads an activity from
 * one of its fields and caches it, and call invokes one of its three-string methods. WebViewTools
 * uses call to send a Unity object name, a method name and a parameter. The one shared instance,
 * ins, is used everywhere.
 */
package com.solbevio.privacywebtools;

import strings.StringDecoder;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnityActivity {
    public static UnityActivity ins= new UnityActivity();
    private UnityActivity(){

    }
    public Activity activity;
    public Activity getActivity() {
        // Once a lookup succeeds, the cached activity is returned with no further reflection. A
        // failed lookup leaves the field null and returns null, so the next call tries again.
        if(activity==null){
            try {
                Class<?> unityPlayerClass= Class.forName(StringDecoder.decode("",
                        ""));
                Field currentActivityField= unityPlayerClass.getDeclaredField(StringDecoder.decode("",
                        ""));
                activity=(Activity) currentActivityField.get(unityPlayerClass);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            }
        }
        return  activity;
    }

    public boolean call(String name, String method, String params)
    {
        try {
            Class<?> unityPlayerClass= Class.forName(StringDecoder.decode("",
                    ""));
           Method targetMethod = unityPlayerClass.getMethod(
                   StringDecoder.decode("",
                           ""), String.class, String.class, String.class);
            // The class object itself is passed as the target. Any listed reflection failure makes
            // call return false, including an exception thrown by the invoked method, which
            // arrives as InvocationTargetException.
            targetMethod.invoke(unityPlayerClass,name,method,params);
            return true;
        } catch( ClassNotFoundException |NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            return  false;
        }
    }
}
