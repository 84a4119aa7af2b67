/*
 * Declares one getHeaders method whose result has type j_2.
 */
package io.ktor.http;

public interface o_2 {
    j_2 getHeaders();
}
