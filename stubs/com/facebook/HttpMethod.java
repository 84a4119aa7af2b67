/* Stand-in for the Facebook SDK (com.facebook): Graph API request methods. */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
