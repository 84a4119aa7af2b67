/*
 * Passes true and its int argument to StringValuesBuilderImpl; build wraps this.i() in a new x_2.
 */
package io.ktor.http;

import io.ktor.util.StringValuesBuilderImpl;

public final class w_2 extends StringValuesBuilderImpl implements v_2 {

    public w_2(int i) {
        super(true, i);
    }

    @Override
    public u_2 build() {
        return new x_2(this.i());
    }
}
