/*
 * Builds unstarted threads that are daemons at minimum priority. Each name gets a Daemon- prefix,
 * and when no name is given, a process-wide sequence number is used.
 */
package br.com.velnebex.codigos.utils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadFactory {

    /**
     * Shared counter; incrementAndGet makes the first automatic name SND-Daemon-Thread-1, which
     * becomes Daemon-SND-Daemon-Thread-1 after the prefix.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private ThreadFactory() {
        throw new IllegalArgumentException("No ThreadFactory!");
    }

    public static Thread newDaemon(Runnable target) {
        return ThreadFactory.newDaemon(target, "SND-Daemon-Thread-" + COUNT.incrementAndGet());
    }

    public static Thread newDaemon(Runnable target, String name) {
        Thread thread = new Thread(Objects.requireNonNull(target), "Daemon-" + name);
        // Daemon threads do not keep the JVM running once all non-daemon threads have ended.
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }

}
