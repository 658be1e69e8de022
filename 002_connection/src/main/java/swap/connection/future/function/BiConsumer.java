/*
 * A callback that takes two values and returns no result.
 */
package swap.connection.future.function;

public interface BiConsumer<T,V> {

    void accept(T t, V v);
}
