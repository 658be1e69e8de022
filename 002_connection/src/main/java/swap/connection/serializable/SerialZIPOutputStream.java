/*
 * Turns an object graph into the framed format that SerialZIPInputStream reads. write walks the
 * object by reflection into a GZIP buffer, writing each class name and, for each field in
 * getFields order, a presence flag and the value. It then puts the compressed block behind an int
 * length on mainStream. With the no-argument constructor the frames collect in memory for
 * getBytes; with a given stream they go straight to it.
 */
package swap.connection.serializable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

public class SerialZIPOutputStream extends SerialZipStream implements Closeable {

    /**
     * Set only by the no-argument constructor; getBytes refuses to work while it is null.
     */
    private ByteArrayOutputStream baos;
    private final DataOutputStream mainStream;

    public SerialZIPOutputStream() {
        baos = new ByteArrayOutputStream();
        this.mainStream = new DataOutputStream(baos);
    }

    public SerialZIPOutputStream(OutputStream stream) {
        if (stream instanceof DataOutputStream) {
            this.mainStream = (DataOutputStream) stream;
        } else {
            this.mainStream = new DataOutputStream(stream);
        }
    }

    /**
     * Returns every frame written so far, back to back, since each write flushes mainStream into
     * baos.
     */
    public byte[] getBytes() {
        if (baos == null) {
            throw new UnsupportedOperationException("Not supported for this case.");
        }
        try {
            baos.flush();
        } catch (Exception ex) {
        }
        return baos.toByteArray();
    }

    @Override
    public void close() throws IOException {
        mainStream.close();
    }

    /**
     * Writes the runtime class name, passed through convertName, with no presence flag before it,
     * so the object given here must not be null.
     */
    private void write(DataOutputStream stream, Object object) throws IOException, IllegalArgumentException, IllegalAccessException {
        stream.writeUTF(convertName(object.getClass().getName()));
        if (object.getClass().isAssignableFrom(ArrayList.class)) {
            write(stream, ArrayList.class, object);
        } else {
            ArrayList<Field> fields = getFields(object.getClass());
            for (Field field : fields) {
                field.setAccessible(true);
                write(stream, field.getType(), field.get(object));
                field.setAccessible(false);
            }
        }
    }

    private void write(DataOutputStream stream, Class tClass, Object object) throws IOException, IllegalArgumentException, IllegalAccessException {
        if (object != null) {
            stream.writeBoolean(true);
            // The branch is picked by the declared type, and the cast must fit the real value;
            // field.get has boxed primitive values, and these casts unbox them again.
            if (tClass.isAssignableFrom(int.class) || tClass.isAssignableFrom(Integer.class)) {
                stream.writeInt((int) object);
            } else if (tClass.isAssignableFrom(long.class) || tClass.isAssignableFrom(Long.class)) {
                stream.writeLong((long) object);
            } else if (tClass.isAssignableFrom(double.class) || tClass.isAssignableFrom(Double.class)) {
                stream.writeDouble((double) object);
            } else if (tClass.isAssignableFrom(float.class) || tClass.isAssignableFrom(Float.class)) {
                stream.writeFloat((float) object);
            } else if (tClass.isAssignableFrom(boolean.class) || tClass.isAssignableFrom(Boolean.class)) {
                stream.writeBoolean((boolean) object);
            } else if (tClass.isAssignableFrom(Date.class)) {
                stream.writeLong(((Date) object).getTime());
            } else if (tClass.isAssignableFrom(String.class)) {
                stream.writeUTF((String) object);
            } else if (tClass.isAssignableFrom(byte[].class)) {
                byte[] bytes = (byte[]) object;
                stream.writeInt(bytes.length);
                stream.write(bytes);
            } else if (tClass.isAssignableFrom(ArrayList.class)) {
                Object objectLocal;
                ArrayList list = (ArrayList) object;
                stream.writeInt(list.size());
                for (int cont = 0; cont < list.size(); cont++) {
                    objectLocal = list.get(cont);
                    // A null element goes under Object; its flag alone tells the reader it is null.
                    Class tClassLocal = null == objectLocal ? Object.class : objectLocal.getClass();
                    // Elements use their runtime class both for the name and for the branch, so
                    // one list can mix types.
                    stream.writeUTF(convertName(tClassLocal.getName()));
                    write(stream, tClassLocal, objectLocal);
                }
            } else {
                write(stream, object);
            }
        } else {
            stream.writeBoolean(false);
        }
    }

    public void write(Object object) throws IOException, IllegalArgumentException, IllegalAccessException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        GZIPOutputStream zip = new GZIPOutputStream(buffer);
        DataOutputStream stream = new DataOutputStream(zip);
        try {
            write(stream, object);
            // The GZIP trailer has to be in buffer before its size is taken, or the frame would be
            // cut short for the reader's GZIPInputStream.
            zip.finish();
        } finally {
            zip.close();
        }
        buffer.close();
        // Example: a 40-byte compressed block goes out as 44 bytes, a 4-byte big-endian length and
        // then the block, which readBytes on the reading side consumes.
        mainStream.writeInt(buffer.size());
        mainStream.write(buffer.toByteArray());
        mainStream.flush();
    }
}
