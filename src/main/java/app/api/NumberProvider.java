/*
 * Declares a one-method contract for supplying an int value.
 */
package app.api;

public interface NumberProvider {
    int getNumber();
}
