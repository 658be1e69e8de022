/*
 * Lets a lambda that throws checked exceptions be used where a Consumer is expected, and rethrows
 * any failure as unchecked.
 */
package br.com.velnebex.codigos.function;

import java.util.function.Consumer;

@FunctionalInterface
public interface CheckedConsumer<T> extends Consumer<T>{
    
    @Override
    public default void accept(T t) {
        try {
            acceptThrowable(t);
            
        } catch (Throwable ex) {
            // Every Throwable is wrapped, including unchecked exceptions and Errors, so callers
            // always get a RuntimeException with the original as its cause.
            throw new RuntimeException(ex);
        }
    }

    void acceptThrowable(T t) throws Exception;
}
