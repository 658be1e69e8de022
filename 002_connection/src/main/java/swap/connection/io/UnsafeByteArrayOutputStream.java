/*
 * A ByteArrayOutputStream that exposes its internal buffer and count, and can start from an array
 * the caller already holds.
 */
package swap.connection.io;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class UnsafeByteArrayOutputStream extends ByteArrayOutputStream {

    private static final int MAX_SIZE = Integer.MAX_VALUE - 8;

    public UnsafeByteArrayOutputStream() {
    }

    public UnsafeByteArrayOutputStream(int size) {
        super(size);
    }

    /**
     * The given array becomes the buffer itself and counts as full, so the first write lands after
     * its last byte and forces growth.
     */
    public UnsafeByteArrayOutputStream(byte[] buf) {
        if (null == buf) {
            throw new NullPointerException("buf cannot be null");
        }
        this.buf = buf;
        this.count = buf.length;
    }

    @Override
    public byte[] toByteArray() {
        return Arrays.copyOf(buf, count);
    }

    @Override
    public void write(int b) {
        ensureCapacity(count + 1);
        buf[count] = (byte) b;
        count += 1;
    }

    /**
     * Returns the backing array itself, not a copy; only the first getCount bytes hold written
     * data.
     */
    public byte[] toUnsafeByteArray() {
        return buf;
    }

    public int getCount() {
        return count;
    }

    public int getLength() {
        return buf.length;
    }

    /**
     * Grows the buffer (doubling it, or to the requested size if larger) so it can hold
     * at least minCapacity bytes.
     */
    protected final void ensureCapacity(int minCapacity) {
        // overflow-conscious code
        if (minCapacity - buf.length > 0) {
            // Example: a 32-byte buffer asked for 33 bytes doubles to 64; asked for 100 it goes
            // straight to 100.
            int oldCapacity = buf.length;
            int newSize = oldCapacity << 1;
            if (newSize - minCapacity < 0) {
                newSize = minCapacity;
            }
            if (newSize - MAX_SIZE > 0) {
                if (minCapacity < 0) {
                    throw new OutOfMemoryError();
                }
                // Past MAX_SIZE the size is capped at MAX_SIZE, unless minCapacity itself is
                // larger, and then it is Integer.MAX_VALUE.
                newSize = (minCapacity > MAX_SIZE) ? Integer.MAX_VALUE : MAX_SIZE;
            }
            buf = Arrays.copyOf(buf, newSize);
        }
    }

}
