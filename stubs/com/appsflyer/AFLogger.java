/* Stand-in for the AppsFlyer SDK's log levels (com.appsflyer.AFLogger). */
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        VERBOSE
    }
}
