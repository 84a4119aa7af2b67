/*
 * Builder interface extending io.ktor.util.r_2; its build method returns a u_2.
 */
package io.ktor.http;

public interface v_2 extends io.ktor.util.r_2 {

    u_2 build();

}
