/*
 * Declares one getHeaders method whose result has type i_2.
 */
package io.ktor.http;

public interface n_2 {
    i_2 getHeaders();
}
