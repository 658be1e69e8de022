/*
 * A callback that takes one value and returns no result.
 */
package swap.connection.future.function;

public interface Consumer<T> {

    void accept(T t);
}
