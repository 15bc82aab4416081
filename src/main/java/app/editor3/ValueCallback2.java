/*
 * Single-method callback that passes one value of type T onward.
 */
package app.editor3;

public interface ValueCallback2<T> {
    void accept(T value);
}
