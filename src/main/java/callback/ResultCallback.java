/*
 * Generic callback that takes a value and returns one of the same type.
 */
package callback;

public interface ResultCallback<T> {
    public T onResult(T value);
}
