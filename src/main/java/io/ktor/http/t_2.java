/*
 * Returns the List that kotlin.collections.q_2.q builds from 53 values read from s_2.d. Each call
 * reads all 53 accessors again and passes the results in the order written.
 */
package io.ktor.http;

import java.util.List;

public abstract class t_2 {
    public static final List a() {
        return kotlin.collections.q_2.q(s_2.d.f(), s_2.d.R(), s_2.d.H(), s_2.d.B(), s_2.d.g(), s_2.d.b(), s_2.d.w(), s_2.d.v(), s_2.d.N(), s_2.d.C(), s_2.d.t(), s_2.d.u(), s_2.d.s(), s_2.d.k(), s_2.d.O(), s_2.d.A(), s_2.d.Z(), s_2.d.Q(), s_2.d.S(), s_2.d.F(), s_2.d.d(), s_2.d.V(), s_2.d.E(), s_2.d.j(), s_2.d.y(), s_2.d.r(), s_2.d.x(), s_2.d.I(), s_2.d.K(), s_2.d.e(), s_2.d.m(), s_2.d.p(), s_2.d.G(), s_2.d.D(), s_2.d.L(), s_2.d.X(), s_2.d.M(), s_2.d.h(), s_2.d.W(), s_2.d.q(), s_2.d.i(), s_2.d.T(), s_2.d.Y(), s_2.d.U(), s_2.d.J(), s_2.d.o(), s_2.d.z(), s_2.d.c(), s_2.d.P(), s_2.d.l(), s_2.d.b0(), s_2.d.a0(), s_2.d.n());
    }
}
