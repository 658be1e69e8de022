/*
 * Static helpers that start external commands through Runtime.exec and read their standard output;
 * processExecuting runs the Windows tasklist program and searches its text for a process name. The
 * private constructor throws, so the class is used only through its static members.
 */
package br.com.velnebex.codigos.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Scanner;

public final class ProcessUtils {

    public static final int SUCCESS = 0;

    /**
     * Returns every byte of standard output; standard error is not read here.
     */
    public static byte[] read(Process process) throws IOException {
        Objects.requireNonNull(process);

        try (BufferedInputStream in = new BufferedInputStream(process.getInputStream())) {
            // Reads until the process closes its output, so output not yet written is waited for.
            return in.readAllBytes();
        }
    }

    private static String toString(InputStream inputStream) {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; empty input gives an empty string.
        try (Scanner s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    public static boolean processExecuting(final String processName) throws IOException {
        // Relies on the windir environment variable, so it runs only on Windows; a plain substring
        // match means a name like "chrome" also matches "chromedriver.exe".
        Process process = exec(System.getenv("windir") + "/system32/tasklist.exe");

        try (InputStream in = process.getInputStream()) {
            String pidInfo = toString(in);
            return pidInfo.contains(processName);
        } finally {
            process.destroy();
        }
    }

    /**
     * Blocks until the command ends and returns its exit code; interruption is rethrown as an
     * unchecked exception.
     */
    public static int waitFor(String exc) throws IOException {
        try {
            return exec(exc).waitFor();
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static Process exec(String exc) throws IOException {
        // This exec overload splits the string on whitespace, so a single argument containing
        // spaces cannot be passed this way.
        return Runtime.getRuntime().exec(Objects.requireNonNull(exc));
    }

    private ProcessUtils() {
        throw new IllegalArgumentException("No ProcessUtils!");
    }

}
