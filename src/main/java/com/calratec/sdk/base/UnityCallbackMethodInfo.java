package com.calratec.sdk.base;

public class UnityCallbackMethodInfo {
    public String gameobjectName;
    public String motholdName;
    public int methodID;

    public UnityCallbackMethodInfo() {
    }
}
