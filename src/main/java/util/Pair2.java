/*
 * Holds two values in the public final fields first and second.
 */
package util;

public class Pair2<K, V> {
    public final K first;
    public final V second;

    public Pair2(K left, V right) {
        this.first = left;
        this.second = right;
    }

}
