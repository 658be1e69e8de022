package br.com.velnebex.codigos.function;

import java.util.function.Function;

/**
 * Lets a lambda that throws checked exceptions be used as a Function. Anything thrown is rethrown
 * wrapped in a RuntimeException.
 */
@FunctionalInterface
public interface CheckedFunction<T, R> extends Function<T, R> {

    @Override
    public default R apply(T t) {
        try {
            return applyThrowable(t);

        } catch (Throwable ex) {
            throw new RuntimeException(ex);
        }
    }

    R applyThrowable(T t) throws Exception;
}
