/*
 * Checks Promise: chaining through thenApply, thenAccept and whenComplete, failure flowing down
 * that chain, a callback that throws failing the promise it returns, and a timed get that waits
 * its full limit. Completed values and errors are read through timed gets, so a stage that never
 * settles fails the test instead of blocking. The last test wakes a waiter early on the promise's
 * own monitor to show that a wake-up alone does not end get.
 */
package swap.connection.future;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

class PromiseTest {

    @Test
    void completesThroughTheChainAndFailsToTheErrorHandler() throws Exception {
        Promise<Integer> source = new Promise<>();
        // 21 is doubled to 42, recorded by thenAccept, and then whenComplete records a null
        // exception.
        Promise<Integer> doubled = source.thenApply(value -> value * 2);
        List<Object> seen = new ArrayList<>();
        Promise<Integer> accepted = doubled.thenAccept(seen::add);
        Promise<Void> finished = accepted.whenComplete((value, ex) -> seen.add(ex));

        // A 50 ms get on an unsettled promise must time out, not return.
        assertThrows(TimeoutException.class, () -> source.get(50, TimeUnit.MILLISECONDS));
        source.complete(21);
        // Waiting on the last stage makes sure every callback has run before seen is read.
        finished.get(1, TimeUnit.SECONDS);
        assertEquals(42, doubled.get(1, TimeUnit.SECONDS));
        assertEquals(List.of(42), seen.subList(0, 1));
        assertNull(seen.get(1));

        Promise<String> failing = new Promise<>();
        IOException down = new IOException("down");
        // The handler registered with onError receives the very exception passed to fail, at index
        // 2 of seen.
        failing.onError(seen::add).fail(down);
        assertSame(down, seen.get(2));
        // get wraps the failure, and its cause is the same IOException instance.
        assertSame(down, assertThrows(ExecutionException.class, () -> failing.get(1, TimeUnit.SECONDS)).getCause());
    }

    @Test
    void failAndAThrowingCallbackSettleThePromisesChainedToIt() throws Exception {
        IOException down = new IOException("down");
        Promise<Integer> source = new Promise<>();
        Promise<Integer> applied = source.thenApply(value -> value);
        Promise<Integer> accepted = applied.thenAccept(value -> { });
        Exception[] seen = new Exception[1];
        Promise<Void> finished = accepted.whenComplete((value, ex) -> seen[0] = ex);

        // Failing the source reaches every later stage: applied and accepted both fail, and
        // whenComplete sees an ExecutionException, not the raw IOException.
        source.fail(down);
        finished.get(1, TimeUnit.SECONDS);
        assertThrows(ExecutionException.class, () -> applied.get(1, TimeUnit.SECONDS));
        assertThrows(ExecutionException.class, () -> accepted.get(1, TimeUnit.SECONDS));
        assertEquals(ExecutionException.class, seen[0].getClass());

        Promise<Integer> next = new Promise<>();
        IllegalStateException thrown = new IllegalStateException("callback failed");
        // A whenComplete callback that throws fails the promise it returns, with the thrown
        // instance as the cause.
        Promise<Void> after = next.whenComplete((value, ex) -> {
            throw thrown;
        });
        next.complete(1);
        assertSame(thrown, assertThrows(ExecutionException.class, () -> after.get(1, TimeUnit.SECONDS)).getCause());
    }

    @Test
    void aTimedGetWaitsItsWholeTimeAndNoLonger() throws Exception {
        Promise<Integer> promise = new Promise<>();
        // Limits of 0 ms and 500 µs must time out at once; the 2 s bound catches a sub-millisecond
        // limit that waits forever.
        assertTimeoutPreemptively(Duration.ofSeconds(2), () -> {
            assertThrows(TimeoutException.class, () -> promise.get(0, TimeUnit.MILLISECONDS));
            assertThrows(TimeoutException.class, () -> promise.get(500, TimeUnit.MICROSECONDS));
        });

        // An early wake-up, such as a spurious one, leaves the wait running.
        new Thread(() -> {
            try {
                Thread.sleep(100);
                // notifyAll at about 100 ms wakes the waiter on the promise's monitor before any
                // value exists; completion follows at about 300 ms.
                synchronized (promise) {
                    promise.notifyAll();
                }
                Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
            promise.complete(7);
        }).start();
        // get returns 7 only if it went back to waiting after the early wake-up.
        assertEquals(7, promise.get(5, TimeUnit.SECONDS));
    }
}
