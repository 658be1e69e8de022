/*
 * Maps one value of type T to a result of type R.
 */
package swap.connection.future.function;

public interface Function<T, R> {

    R apply(T t);
}
